package com.app.sugarcosmetics.binding;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;

class AddressCityListener implements androidx.databinding.InverseBindingListener {
    final AddressScreenBinding owner;

    AddressCityListener(AddressScreenBinding binding) {
        this.owner = binding;
    }

    /**
     * Copies streetInput text into the view model's getStreet() value. Nothing is written when the
     * view model or that value is null.
     */
    @Override
    public void onChange() {
        String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(owner.phoneNumberInput);
        AddressFormViewModel viewModelJ = owner.viewModel;
        if (viewModelJ != null) {
            androidx.lifecycle.MutableLiveData<String> streetAddress1 = viewModelJ.getStreet();
            if (streetAddress1 != null) {
                streetAddress1.setValue(textString);
            }
        }
    }
}
