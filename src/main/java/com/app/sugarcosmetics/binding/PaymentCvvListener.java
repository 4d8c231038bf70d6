/*
 * Inverse listener for the owning PaymentCvvBinding: on each text change it copies cvvField's text
 * into the view model's verify-error LiveData, and does nothing when the view model or that
 * LiveData is null.
 */
package com.app.sugarcosmetics.binding;

import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;

class PaymentCvvListener implements androidx.databinding.InverseBindingListener {
    final PaymentCvvBinding owner;

    PaymentCvvListener(PaymentCvvBinding binding) {
        this.owner = binding;
    }

    @Override
    public void onChange() {
        String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(owner.cvvField);
        PaymentViewModel viewModel = owner.viewModel;
        if (viewModel != null) {
            androidx.lifecycle.MutableLiveData<String> verifyError = viewModel.getVerifyError();
            if (verifyError != null) {
                verifyError.setValue(textString);
            }
        }
    }
}
