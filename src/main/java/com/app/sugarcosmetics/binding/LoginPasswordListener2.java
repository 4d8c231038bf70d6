/*
 * Inverse listener for the owning SignUpBindingImpl: on each text change it copies emailInput's
 * text into the view model's success-message LiveData, and does nothing when the view model or
 * that LiveData is null.
 */
package com.app.sugarcosmetics.binding;

import com.app.sugarcosmetics.login.SignUpViewModel;

class LoginPasswordListener2 implements androidx.databinding.InverseBindingListener {
    final SignUpBindingImpl owner;

    LoginPasswordListener2(SignUpBindingImpl binding) {
        this.owner = binding;
    }

    @Override
    public void onChange() {
        String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(owner.emailInput);
        SignUpViewModel viewModel = owner.mViewModel;
        if (viewModel != null) {
            androidx.lifecycle.MutableLiveData<String> successMessage = viewModel.getSuccessMessage();
            if (successMessage != null) {
                successMessage.setValue(textString);
            }
        }
    }
}
