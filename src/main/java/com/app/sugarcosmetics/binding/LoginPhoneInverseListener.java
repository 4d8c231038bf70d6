/*
 * Inverse-binding callback for an OtpValidationBindingImpl: when its otpInput text changes, the
 * callback writes the text into the login model's getLoginStatus() LiveData. The model is read
 * from the binding's mLoginViewModel field on each call, and nothing is written while that model
 * or its LiveData is null.
 */
package com.app.sugarcosmetics.binding;

class LoginPhoneInverseListener implements androidx.databinding.InverseBindingListener {
    final OtpValidationBindingImpl binding;

    LoginPhoneInverseListener(OtpValidationBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        // Inverse of viewModel.LoginStatus.get()
        //         is viewModel.LoginStatus.set((java.lang.String) callbackArg_0)
        java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.otpInput);
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.LoginStatus
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLoginStatus = null;
        // viewModel.LoginStatus != null
        boolean viewModelLoginStatusJavaLangObjectNull = false;
        // viewModel
        com.app.sugarcosmetics.login.OtpLoginViewModel viewModel = binding.mLoginViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelLoginStatus = viewModel.getLoginStatus();

            viewModelLoginStatusJavaLangObjectNull = (viewModelLoginStatus) != (null);
            if (viewModelLoginStatusJavaLangObjectNull) {




                // setValue notifies observers synchronously, so this callback relies on running on
                // the main thread, as text-change callbacks do.
                viewModelLoginStatus.setValue(callbackArg_0);
            }
        }
    }
}
