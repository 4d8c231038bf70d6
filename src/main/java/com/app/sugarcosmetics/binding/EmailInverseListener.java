/*
 * Inverse-binding callback for an EmailBindingImpl: when its emailInput text changes, the text is
 * copied into the bound ForgotPasswordViewModel's getEmail() LiveData. The binding's viewModel is
 * read on every call, so changes made before a model is set are dropped, as are changes when
 * getEmail() returns null.
 */
package com.app.sugarcosmetics.binding;

class EmailInverseListener implements androidx.databinding.InverseBindingListener {
        final EmailBindingImpl binding;

        EmailInverseListener(EmailBindingImpl binding) {
            this.binding = binding;
        }

        @Override
        public void onChange() {
            // Inverse of viewModel.Email.get()
            //         is viewModel.Email.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.emailInput);
            // localize variables for thread safety
            // viewModel.Email != null
            boolean viewModelEmailJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.Email
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
            // viewModel
            com.app.sugarcosmetics.login.ForgotPasswordViewModel viewModel = binding.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmail = viewModel.getEmail();

                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {




                    // Setting the value marks the binding's email bit, and the next pass writes
                    // the same text back, where setText sees no change.
                    viewModelEmail.setValue(callbackArg_0);
                }
            }
        }
    }
