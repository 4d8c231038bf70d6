/*
 * Writes the text of emailInput into the OtpLoginViewModel's toast-message LiveData on each
 * reported edit, using the model the binding holds at that moment.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.login.OtpLoginViewModel;

class LoginFieldListener implements InverseBindingListener {
  final LoginFormBinding3 binding;

  LoginFieldListener(LoginFormBinding3 binding) {
    this.binding = binding;
  }

  @Override
  public void onChange() {
    String value = TextViewBindingAdapter.getTextString(binding.emailInput);
    OtpLoginViewModel loginViewModel = binding.mLoginViewModel;
    // If the model or the LiveData is null, nothing is written. setValue requires the main thread.
    if (loginViewModel != null) {
      MutableLiveData<String> toastMessage_ = loginViewModel.getToastMessage();
      if (toastMessage_ != null) {
        toastMessage_.setValue(value);
      }
    }
  }
}
