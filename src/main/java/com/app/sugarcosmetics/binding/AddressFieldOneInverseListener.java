/*
 * Copies the text typed into the pincode input into the address form model's locality LiveData,
 * giving the inverse (view-to-model) direction of that binding on AddressScreenBinding.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;

class AddressFieldOneInverseListener implements androidx.databinding.InverseBindingListener {

    AddressFieldOneInverseListener(AddressScreenBinding binding) {
        this.binding = binding;
    }

    final AddressScreenBinding binding;

    @Override
    public void onChange() {
        String locality = TextViewBindingAdapter.getTextString(binding.pincodeInput);
        AddressFormViewModel viewModel = binding.viewModel;
        boolean hasViewModel = viewModel != null;

        // Nothing is stored when no view model is bound or its locality LiveData is null, so edits
        // made before binding are not recorded.
        if (hasViewModel) {
            MutableLiveData<String> viewModelLocality = viewModel.getLocality();
            boolean hasLocality = viewModelLocality != null;
            if (hasLocality) {
                viewModelLocality.setValue(locality);
            }
        }
    }
}
