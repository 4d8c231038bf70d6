/*
 * Two-way binding callback: when the owner's pincodeInput text changes, it copies that text into
 * the view model's city LiveData.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.addresscreen.viewmodel.EditAddressViewModel;

class AddressTextListener implements InverseBindingListener {
    final AddressFormBindingImpl2 owner;
    AddressTextListener(AddressFormBindingImpl2 binding) {
        owner = binding;
    }

    @Override
    public void onChange() {
        String pincodeInputTextString = TextViewBindingAdapter.getTextString(owner.pincodeInput);
        EditAddressViewModel viewModel = owner.viewModel;
        if (viewModel != null) {
            MutableLiveData<String> viewModelCity = viewModel.getCity();
            if (viewModelCity != null) {
                viewModelCity.setValue(pincodeInputTextString);
            }

        }
    }
}
