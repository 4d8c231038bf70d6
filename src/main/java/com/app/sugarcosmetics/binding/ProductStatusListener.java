/*
 * Copies the holder's secondInput text into the view model's name LiveData whenever data binding
 * reports an edit to that field. Both the input and the view model are looked up through the
 * holder on each call, so a replaced model receives later edits.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;

class ProductStatusListener implements InverseBindingListener {
        /**
         * Binding that owns secondInput and mViewModel; it is set once at construction.
         */
        final RecipientDetailBindingImpl mHolder;
        ProductStatusListener(RecipientDetailBindingImpl binding) {
            this.mHolder = binding;
        }

        /**
         * The text is taken first and then written only if both the view model and its name
         * LiveData exist; a null at either level leaves the model unchanged.
         */
        @Override
        public void onChange() {
            // Inverse of viewModel.name

            String secondInputGetSourceValue = TextViewBindingAdapter.getTextString(mHolder.secondInput);

            // viewModel != null

            boolean booleanViewModelJavaLangObjectNull = false;
            // viewModel

            ProductScreenViewModel viewModel = mHolder.mViewModel;
            // viewModel != null

            booleanViewModelJavaLangObjectNull = (viewModel) != (null);
            if (booleanViewModelJavaLangObjectNull) {

                // viewModel.name
                MutableLiveData<String> viewModelName = null;
                // viewModel.name != null
                boolean viewModelNameJavaLangObjectNull = false;

                viewModelName = viewModel.getName();

                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {

                    // This write reaches observers of name immediately and relies on being called
                    // on the main thread, where text callbacks arrive.
                    viewModelName.setValue(secondInputGetSourceValue);
                }
            }
        }
    }
