/*
 * Copies the card holder input's text into the payment model's checksum-error LiveData whenever
 * onChange is called for that input's text attribute.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;

class PaymentCardNumberInverseListener implements InverseBindingListener {

    final CardPaymentBinding binding;

    PaymentCardNumberInverseListener(CardPaymentBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        String value = TextViewBindingAdapter.getTextString(binding.cardHolderInput);
        PaymentViewModel viewModel = binding.viewModel;
        boolean hasViewModel = viewModel != null;

        // A missing view model or LiveData drops the change silently; otherwise setValue notifies
        // observers at once and must run on the main thread.
        if (hasViewModel) {
            MutableLiveData<String> liveData = viewModel.getChecksumError();
            boolean hasLiveData = liveData != null;
            if (hasLiveData) {
                liveData.setValue(value);
            }
        }
    }
}
