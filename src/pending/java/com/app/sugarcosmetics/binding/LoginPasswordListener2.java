package com.app.sugarcosmetics.binding;

import com.app.sugarcosmetics.login.SignUpViewModel;

class LoginPasswordListener2 implements androidx.databinding.i_2 {
    final SignUpBindingImpl owner;

    LoginPasswordListener2(SignUpBindingImpl binding) {
        this.owner = binding;
    }

    /**
     * Copies emailInput text into the getSuccessMessage() value. A null view model or null value
     * drops the edit.
     */
    @Override
    public void a() {
        String textString = androidx.databinding.j0.h_2.a(owner.emailInput);
        SignUpViewModel viewModelJ = owner.viewModel;
        if (viewModelJ != null) {
            androidx.lifecycle.s0<String> successMessage = viewModelJ.getSuccessMessage();
            if (successMessage != null) {
                successMessage.setValue(textString);
            }
        }
    }
}
