/*
 * Copies the holder's firstInput text into the view model's email LiveData each time data binding
 * signals that the field changed. The view model is read from the holder's mViewModel on every
 * call, so the write always targets the model bound at that moment.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;

class ProductNameListener implements InverseBindingListener {
        /**
         * Binding that supplies firstInput and mViewModel; it is assigned once and is not
         * null-checked.
         */
        final RecipientDetailBindingImpl mHolder;
        ProductNameListener(RecipientDetailBindingImpl binding) {
            this.mHolder = binding;
        }

        /**
         * Reads the text, then stores it only when the view model and its email LiveData are both
         * present; if either one is null, the change is dropped without an error.
         */
        @Override
        public void onChange() {
            // Inverse of viewModel.email

            String firstInputGetSourceValue = TextViewBindingAdapter.getTextString(mHolder.firstInput);

            // viewModel != null

            boolean booleanViewModelJavaLangObjectNull = false;
            // viewModel

            ProductScreenViewModel viewModel = mHolder.mViewModel;
            // viewModel != null

            booleanViewModelJavaLangObjectNull = (viewModel) != (null);
            if (booleanViewModelJavaLangObjectNull) {

                // viewModel.email
                MutableLiveData<String> viewModelEmail = null;
                // viewModel.email != null
                boolean viewModelEmailJavaLangObjectNull = false;

                viewModelEmail = viewModel.getEmail();

                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {

                    // setValue notifies observers synchronously and must be called on the main
                    // thread, which is where text watchers run.
                    viewModelEmail.setValue(firstInputGetSourceValue);
                }
            }
        }
    }
