/*
 * Inverse listener for the owning AddressScreenBinding: on each text change it copies
 * phoneNumberInput's text into the view model's street LiveData, and does nothing when the view
 * model or that LiveData is null.
 */
package com.app.sugarcosmetics.binding;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;

class AddressCityListener implements androidx.databinding.InverseBindingListener {
    final AddressScreenBinding owner;

    AddressCityListener(AddressScreenBinding binding) {
        this.owner = binding;
    }

    @Override
    public void onChange() {
        String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(owner.phoneNumberInput);
        AddressFormViewModel viewModel = owner.viewModel;
        if (viewModel != null) {
            androidx.lifecycle.MutableLiveData<String> street = viewModel.getStreet();
            if (street != null) {
                street.setValue(textString);
            }
        }
    }
}
