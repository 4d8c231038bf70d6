package com.app.sugarcosmetics.binding;

import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;

class PaymentCvvListener implements androidx.databinding.i_2 {
    final PaymentCvvBinding owner;

    PaymentCvvListener(PaymentCvvBinding binding) {
        this.owner = binding;
    }

    /**
     * Copies cvvField text into the getVerifyError() value. owner.viewModel is read on each call,
     * and a null model or null value drops the text.
     */
    @Override
    public void a() {
        String textString = androidx.databinding.j0.h_2.a(owner.cvvField);
        PaymentViewModel viewModelJ = owner.viewModel;
        if (viewModelJ != null) {
            androidx.lifecycle.s0<String> phoneUpdateMsg = viewModelJ.getVerifyError();
            if (phoneUpdateMsg != null) {
                phoneUpdateMsg.setValue(textString);
            }
        }
    }
}
