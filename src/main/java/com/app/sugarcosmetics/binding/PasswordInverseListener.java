/*
 * Pushes the password input's current text into the sign-up model's error-text LiveData.
 * SignUpBindingImpl writes that same LiveData's value back into the password input.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.login.SignUpViewModel;

class PasswordInverseListener implements InverseBindingListener {

    final SignUpBindingImpl binding;

    PasswordInverseListener(SignUpBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        String value = TextViewBindingAdapter.getTextString(binding.passwordInput);
        SignUpViewModel viewModel = binding.mViewModel;
        boolean hasViewModel = viewModel != null;

        // Skipped when no view model is set or its error-text LiveData is null, so such edits are
        // lost.
        if (hasViewModel) {
            MutableLiveData<String> liveData = viewModel.getErrorText();
            boolean hasLiveData = liveData != null;
            if (hasLiveData) {
                liveData.setValue(value);
            }
        }
    }
}
