/*
 * Two-way binding callback. When data binding reports a text change on stateInput, it copies that
 * text into the locality LiveData of the binding's AddressFormViewModel.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;

// Writes the text of the third field back into the view model.
class ThirdFieldListener implements androidx.databinding.InverseBindingListener {
    final AddressFormBindingImpl binding;

    ThirdFieldListener(AddressFormBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {

        // getTextString reads the view's current text as a String.
        java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(binding.stateInput);

        AddressFormViewModel viewModel = binding.viewModel;

        // A missing view model or a null locality LiveData drops the edit without error. setValue
        // must run on the main thread, where data binding calls onChange.
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLocality = viewModel.getLocality();

            boolean viewModelLocalityJavaLangObjectNull = (viewModelLocality) != (null);
            if (viewModelLocalityJavaLangObjectNull) {

                viewModelLocality.setValue(callbackArg0);
            }
        }
    }
}
