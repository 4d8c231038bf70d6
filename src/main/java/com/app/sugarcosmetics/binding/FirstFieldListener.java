/*
 * Two-way binding callback. When data binding reports a text change on streetInput, it copies that
 * text into the addressLine LiveData of the binding's AddressFormViewModel.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;

// Writes the text of the first field back into the view model.
class FirstFieldListener implements androidx.databinding.InverseBindingListener {
    final AddressFormBindingImpl binding;

    FirstFieldListener(AddressFormBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {

        // getTextString reads the view's current text as a String.
        java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(binding.streetInput);

        AddressFormViewModel viewModel = binding.viewModel;

        // A missing view model or a null LiveData drops the edit without error. setValue must run
        // on the main thread, where data binding calls onChange.
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAddressLine = viewModel.getAddressLine();

            boolean viewModelAddressLineJavaLangObjectNull = (viewModelAddressLine) != (null);
            if (viewModelAddressLineJavaLangObjectNull) {

                viewModelAddressLine.setValue(callbackArg0);
            }
        }
    }
}
