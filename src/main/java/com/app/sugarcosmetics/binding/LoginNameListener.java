/*
 * Inverse listener for the owning SignUpBindingImpl: on each text change it copies
 * firstNameInput's text into the view model's mobile-number LiveData, and does nothing when the
 * view model or that LiveData is null.
 */
package com.app.sugarcosmetics.binding;

import com.app.sugarcosmetics.login.SignUpViewModel;

class LoginNameListener implements androidx.databinding.InverseBindingListener {
    final SignUpBindingImpl owner;

    LoginNameListener(SignUpBindingImpl binding) {
        this.owner = binding;
    }

    @Override
    public void onChange() {
        String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(owner.firstNameInput);
        SignUpViewModel viewModel = owner.mViewModel;
        if (viewModel != null) {
            androidx.lifecycle.MutableLiveData<String> mobileNumber = viewModel.getMobileNumber();
            if (mobileNumber != null) {
                mobileNumber.setValue(textString);
            }
        }
    }
}
