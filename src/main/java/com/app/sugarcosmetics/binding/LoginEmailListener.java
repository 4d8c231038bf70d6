/*
 * Writes the emailEditText text into the AccountViewModel's email LiveData on each edit. The model
 * is read from the binding's mLoginFormViewModel at call time, so a later model swap is picked up.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.login.AccountViewModel;

class LoginEmailListener implements InverseBindingListener {
  final LoginBindingImpl binding;

  LoginEmailListener(LoginBindingImpl binding) {
    this.binding = binding;
  }

  @Override
  public void onChange() {
    String value = TextViewBindingAdapter.getTextString(binding.emailEditText);
    AccountViewModel accountViewModel = binding.mLoginFormViewModel;
    // If the model or the LiveData is null, the edit is dropped.
    if (accountViewModel != null) {
      MutableLiveData<String> email_ = accountViewModel.getEmail();
      if (email_ != null) {
        email_.setValue(value);
      }
    }
  }
}
