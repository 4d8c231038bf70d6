package com.app.sugarcosmetics.binding;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;

class AddressLineListener implements androidx.databinding.i_2 {
    final AddressScreenBinding owner;

    AddressLineListener(AddressScreenBinding binding) {
        this.owner = binding;
    }

    /**
     * Copies phoneInput text into the view model's phone number value. When the view model or that
     * value is null, the edit is discarded.
     */
    @Override
    public void a() {
        String textString = androidx.databinding.j0.h_2.a(owner.phoneInput);
        AddressFormViewModel viewModelJ = owner.viewModel;
        if (viewModelJ != null) {
            androidx.lifecycle.s0<String> phonenumber = viewModelJ.getPhoneNumber();
            if (phonenumber != null) {
                phonenumber.setValue(textString);
            }
        }
    }
}
