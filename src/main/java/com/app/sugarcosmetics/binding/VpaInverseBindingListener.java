/*
 * Inverse-binding callback for UpiPaymentBinding: each call reads upiIdInput's text and writes it
 * into the view model's getLastPaymentError LiveData, the same LiveData the binding reads back
 * into that field. The viewModel field is read at call time, not at construction.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;

class VpaInverseBindingListener implements InverseBindingListener {
    final UpiPaymentBinding binding;

    VpaInverseBindingListener(UpiPaymentBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        // Writes the text typed into the UPI id field back into the view model
        String callbackArg_0 = TextViewBindingAdapter.getTextString(binding.upiIdInput);
        // localize variables for thread safety
        // binding.viewModel
        PaymentViewModel viewModel = binding.viewModel;
        // binding.viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // A null view model or a null LiveData leaves the text unsaved; MutableLiveData.setValue
        // must be called on the main thread.
        if (viewModelJavaLangObjectNull) {
            MutableLiveData<String> lastPaymentError = viewModel.getLastPaymentError();

            viewModelJavaLangObjectNull = (lastPaymentError) != (null);
            if (viewModelJavaLangObjectNull) {
                lastPaymentError.setValue(callbackArg_0);
            }
        }
    }
}
