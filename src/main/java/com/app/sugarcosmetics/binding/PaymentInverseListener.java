/*
 * Inverse-binding callback for a PreferredUpiBindingImpl: when that binding's cardHolderName text
 * changes, the callback stores the text in the PaymentViewModel's getRazorpayError() LiveData. The
 * binding's viewModel is read on every call, so the callback follows model changes. While the
 * model or that LiveData is null, edits are dropped.
 */
package com.app.sugarcosmetics.binding;

class PaymentInverseListener implements androidx.databinding.InverseBindingListener {
        final PreferredUpiBindingImpl binding;

        PaymentInverseListener(PreferredUpiBindingImpl binding) {
            this.binding = binding;
        }

        @Override
        public void onChange() {
            // Inverse of viewModel.getRazorpayError()
            //         is viewModel.getRazorpayError().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.cardHolderName);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getRazorpayError()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetRazorpayError = null;
            // viewModel.getRazorpayError() != null
            boolean viewModelGetRazorpayErrorJavaLangObjectNull = false;
            // viewModel
            com.app.sugarcosmetics.paymentscreen.PaymentViewModel viewModel = binding.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGetRazorpayError = viewModel.getRazorpayError();

                viewModelGetRazorpayErrorJavaLangObjectNull = (viewModelGetRazorpayError) != (null);
                if (viewModelGetRazorpayErrorJavaLangObjectNull) {




                    // Observers of getRazorpayError() receive the typed text at once, on the main
                    // thread where setValue must be called.
                    viewModelGetRazorpayError.setValue(callbackArg_0);
                }
            }
        }
    }
