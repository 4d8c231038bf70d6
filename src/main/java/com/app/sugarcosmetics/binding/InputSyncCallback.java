/*
 * Carries edits from LoginBindingImpl's passwordInput back into its AccountViewModel. Each
 * onChange reads the field's current text and stores it in the model's message LiveData.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.login.AccountViewModel;

class InputSyncCallback implements InverseBindingListener {
    /**
     * The binding whose view and current view model are read on every change. It is fixed at
     * construction.
     */
    final LoginBindingImpl mSelf;

    InputSyncCallback(LoginBindingImpl binding) {
        mSelf = binding;
    }

    @Override
    public void onChange() {
        String passwordInputText = TextViewBindingAdapter.getTextString(mSelf.passwordInput);
        AccountViewModel loginFormViewModel = mSelf.mLoginFormViewModel;
        // loginFormViewModel != null
        boolean loginFormViewModelJavaLangObjectNull = (loginFormViewModel) != (null);
        // If either the view model or its message LiveData is null, the edit is dropped rather
        // than kept for later.
        if (loginFormViewModelJavaLangObjectNull) {


            MutableLiveData<java.lang.String> message = loginFormViewModel.getMessage();


            // loginFormViewModel.message != null
            boolean loginFormViewModelMessageJavaLangObjectNull = (message) != (null);
            if (loginFormViewModelMessageJavaLangObjectNull) {




                // LiveData.setValue must be called on the main thread.
                message.setValue(passwordInputText);
            }
        }
    }
}
