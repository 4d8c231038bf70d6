/*
 * Writes the text of passwordInput into the OtpLoginViewModel's error-message LiveData on each
 * reported edit, with the model looked up from the binding at call time.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.login.OtpLoginViewModel;

class LoginPhoneListener2 implements InverseBindingListener {
  final LoginFormBinding3 binding;

  LoginPhoneListener2(LoginFormBinding3 binding) {
    this.binding = binding;
  }

  @Override
  public void onChange() {
    String value = TextViewBindingAdapter.getTextString(binding.passwordInput);
    OtpLoginViewModel loginViewModel = binding.mLoginViewModel;
    // A missing model or LiveData discards the value silently.
    if (loginViewModel != null) {
      MutableLiveData<String> errorMessage_ = loginViewModel.getErrorMessage();
      if (errorMessage_ != null) {
        errorMessage_.setValue(value);
      }
    }
  }
}
