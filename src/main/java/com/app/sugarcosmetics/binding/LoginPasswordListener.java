/*
 * Writes the text of nameInput into the OtpLoginViewModel's phone-number LiveData whenever the
 * binding reports an edit, reading the model from the binding at call time.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.login.OtpLoginViewModel;

class LoginPasswordListener implements InverseBindingListener {
  final LoginFormBinding3 binding;

  LoginPasswordListener(LoginFormBinding3 binding) {
    this.binding = binding;
  }

  @Override
  public void onChange() {
    String value = TextViewBindingAdapter.getTextString(binding.nameInput);
    OtpLoginViewModel loginViewModel = binding.mLoginViewModel;
    // A null model or LiveData drops the value instead of throwing.
    if (loginViewModel != null) {
      MutableLiveData<String> phoneNumber_ = loginViewModel.getPhoneNumber();
      if (phoneNumber_ != null) {
        phoneNumber_.setValue(value);
      }
    }
  }
}
