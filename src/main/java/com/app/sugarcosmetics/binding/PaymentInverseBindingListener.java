/*
 * Inverse-binding callback for CardPaymentBinding: each time it fires, it reads the current text
 * of expiryDateInput and stores it in the view model's guestOtpError LiveData. It keeps the
 * binding it was built with and reads that binding's viewModel field on every call, so a view
 * model set after construction is still reached.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;

class PaymentInverseBindingListener implements InverseBindingListener {
    final CardPaymentBinding binding;

    PaymentInverseBindingListener(CardPaymentBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        // Writes the text typed into the OTP field back into the view model
        String callbackArg_0 = TextViewBindingAdapter.getTextString(binding.expiryDateInput);
        // localize variables for thread safety
        // binding.viewModel
        PaymentViewModel viewModel = binding.viewModel;
        // binding.viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);


        // Without a view model, or when getGuestOtpError returns null, the typed text is dropped
        // with no error.
        if (viewModelJavaLangObjectNull) {

            // binding.viewModel.getGuestOtpError()
            MutableLiveData<String> guestOtpError = viewModel.getGuestOtpError();

            viewModelJavaLangObjectNull = (guestOtpError) != (null);

            if (viewModelJavaLangObjectNull) {

                guestOtpError.setValue(callbackArg_0);
            }
        }
    }
}
