package com.app.sugarcosmetics.binding;

import com.app.sugarcosmetics.login.SignUpViewModel;

class LoginNameListener implements androidx.databinding.i_2 {
    final SignUpBindingImpl owner;

    LoginNameListener(SignUpBindingImpl binding) {
        this.owner = binding;
    }

    /**
     * Copies firstNameInput text into the getMobileNumber() value. A null view model or null value
     * drops the text.
     */
    @Override
    public void a() {
        String textString = androidx.databinding.j0.h_2.a(owner.firstNameInput);
        SignUpViewModel viewModelJ = owner.viewModel;
        if (viewModelJ != null) {
            androidx.lifecycle.s0<String> mobileNumber = viewModelJ.getMobileNumber();
            if (mobileNumber != null) {
                mobileNumber.setValue(textString);
            }
        }
    }
}
