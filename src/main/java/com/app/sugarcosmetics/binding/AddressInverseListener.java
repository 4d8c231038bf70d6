/*
 * Inverse-binding callback for an AddressFormBindingImpl2: when that binding's firstNameInput text
 * changes, the callback copies the text into the bound EditAddressViewModel's getFullName()
 * LiveData. It keeps the binding in a final field and reads its viewModel on every call, so a
 * model set later is used. If the model or its LiveData is null, the edit is dropped.
 */
package com.app.sugarcosmetics.binding;

class AddressInverseListener implements androidx.databinding.InverseBindingListener {
        final AddressFormBindingImpl2 binding;

        AddressInverseListener(AddressFormBindingImpl2 binding) {
            this.binding = binding;
        }

        @Override
        public void onChange() {
            // Inverse of viewModel.getFullName()
            //         is viewModel.getFullName().set((java.lang.String) callbackArg_0)
             java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.firstNameInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getFullName()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetFullName = null;
            // viewModel
            com.app.sugarcosmetics.addresscreen.viewmodel.EditAddressViewModel viewModel = binding.viewModel;
            // viewModel.getFullName() != null
            boolean viewModelGetFullNameJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGetFullName = viewModel.getFullName();

                viewModelGetFullNameJavaLangObjectNull = (viewModelGetFullName) != (null);
                if (viewModelGetFullNameJavaLangObjectNull) {




                    // setValue notifies observers at once and needs the main thread, which is
                    // where TextWatcher callbacks run.
                    viewModelGetFullName.setValue(callbackArg_0);
                }
            }
        }
    }
