package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.login.OtpLoginViewModel;

/**
 * Pushes edits to phoneInput into the view model's otpCode LiveData, the same LiveData
 * LoginPhoneBindingImpl reads.
 */
class LoginPhoneListener implements InverseBindingListener {
        final LoginPhoneBindingImpl mHolder;
        LoginPhoneListener(LoginPhoneBindingImpl binding) {
            this.mHolder = binding;
        }

        @Override
        public void onChange() {
            // Inverse of mLoginViewModel.otpCode

            String phoneInputGetSourceValue = TextViewBindingAdapter.getTextString(mHolder.phoneInput);

            // mLoginViewModel != null

            boolean booleanMLoginViewModelJavaLangObjectNull = false;
            // mLoginViewModel

            OtpLoginViewModel mLoginViewModel = mHolder.mLoginViewModel;
            // mLoginViewModel != null

            booleanMLoginViewModelJavaLangObjectNull = (mLoginViewModel) != (null);
            // While no view model is bound, the edit is dropped.
            if (booleanMLoginViewModelJavaLangObjectNull) {

                // mLoginViewModel.otpCode
                MutableLiveData<String> mLoginViewModelOtpCode = null;
                // mLoginViewModel.otpCode != null
                boolean mLoginViewModelOtpCodeJavaLangObjectNull = false;

                mLoginViewModelOtpCode = mLoginViewModel.getOtpCode();

                mLoginViewModelOtpCodeJavaLangObjectNull = (mLoginViewModelOtpCode) != (null);
                // The edit is also dropped if getOtpCode returns null.
                if (mLoginViewModelOtpCodeJavaLangObjectNull) {

                    mLoginViewModelOtpCode.setValue(phoneInputGetSourceValue);
                }
            }
        }
    }
