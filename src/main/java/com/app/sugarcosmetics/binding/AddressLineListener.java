package com.app.sugarcosmetics.binding;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;

class AddressLineListener implements androidx.databinding.InverseBindingListener {
    final AddressScreenBinding owner;

    AddressLineListener(AddressScreenBinding binding) {
        this.owner = binding;
    }

    /**
     * Copies phoneInput text into the view model's phone number value. When the view model or that
     * value is null, the edit is discarded.
     */
    @Override
    public void onChange() {
        String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(owner.firstNameInput);
        AddressFormViewModel viewModelJ = owner.viewModel;
        if (viewModelJ != null) {
            androidx.lifecycle.MutableLiveData<String> phonenumber = viewModelJ.getPhoneNumber();
            if (phonenumber != null) {
                phonenumber.setValue(textString);
            }
        }
    }
}
