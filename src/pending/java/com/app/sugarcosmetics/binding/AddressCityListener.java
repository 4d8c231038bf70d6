package com.app.sugarcosmetics.binding;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;

class AddressCityListener implements androidx.databinding.i_2 {
    final AddressScreenBinding owner;

    AddressCityListener(AddressScreenBinding binding) {
        this.owner = binding;
    }

    /**
     * Copies streetInput text into the view model's getStreet() value. Nothing is written when the
     * view model or that value is null.
     */
    @Override
    public void a() {
        String textString = androidx.databinding.j0.h_2.a(owner.streetInput);
        AddressFormViewModel viewModelJ = owner.viewModel;
        if (viewModelJ != null) {
            androidx.lifecycle.s0<String> streetAddress1 = viewModelJ.getStreet();
            if (streetAddress1 != null) {
                streetAddress1.setValue(textString);
            }
        }
    }
}
