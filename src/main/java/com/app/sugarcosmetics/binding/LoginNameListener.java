package com.app.sugarcosmetics.binding;

import com.app.sugarcosmetics.login.SignUpViewModel;

class LoginNameListener implements androidx.databinding.InverseBindingListener {
    final SignUpBindingImpl owner;

    LoginNameListener(SignUpBindingImpl binding) {
        this.owner = binding;
    }

    /**
     * Copies firstNameInput text into the getMobileNumber() value. A null view model or null value
     * drops the text.
     */
    @Override
    public void onChange() {
        String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(owner.firstNameInput);
        SignUpViewModel viewModelJ = owner.mViewModel;
        if (viewModelJ != null) {
            androidx.lifecycle.MutableLiveData<String> mobileNumber = viewModelJ.getMobileNumber();
            if (mobileNumber != null) {
                mobileNumber.setValue(textString);
            }
        }
    }
}
