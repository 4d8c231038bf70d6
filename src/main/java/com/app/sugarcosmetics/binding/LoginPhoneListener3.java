/*
 * Inverse listener for the owning SignUpBindingImpl: on each text change it copies lastNameInput's
 * text into the view model's OTP-value LiveData, and does nothing when either is null.
 */
package com.app.sugarcosmetics.binding;

import com.app.sugarcosmetics.login.SignUpViewModel;

class LoginPhoneListener3 implements androidx.databinding.InverseBindingListener {
    final SignUpBindingImpl owner;

    LoginPhoneListener3(SignUpBindingImpl binding) {
        this.owner = binding;
    }

    @Override
    public void onChange() {
        String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(owner.lastNameInput);
        SignUpViewModel viewModel = owner.mViewModel;
        if (viewModel != null) {
            androidx.lifecycle.MutableLiveData<String> otpValue = viewModel.getOtpValue();
            if (otpValue != null) {
                otpValue.setValue(textString);
            }
        }
    }
}
