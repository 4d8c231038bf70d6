/*
 * Writes the state input's current text into the address form model's pincode LiveData each time
 * onChange is called, giving that field its view-to-model direction.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;

class AddressFieldTwoInverseListener implements androidx.databinding.InverseBindingListener {

    AddressFieldTwoInverseListener(AddressScreenBinding binding) {
        this.binding = binding;
    }

    final AddressScreenBinding binding;

    @Override
    public void onChange() {
        String pincode = TextViewBindingAdapter.getTextString(binding.stateInput);
        AddressFormViewModel viewModel = binding.viewModel;
        boolean hasViewModel = viewModel != null;

        // With no view model, or with a null pincode LiveData, the change is dropped; otherwise
        // setValue delivers it at once and must run on the main thread.
        if (hasViewModel) {
            MutableLiveData<String> viewModelPincode = viewModel.getPincode();
            boolean hasPincode = viewModelPincode != null;
            if (hasPincode) {
                viewModelPincode.setValue(pincode);
            }
        }
    }
}
