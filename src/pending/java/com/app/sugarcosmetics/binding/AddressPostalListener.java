package com.app.sugarcosmetics.binding;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;

class AddressPostalListener implements androidx.databinding.i_2 {
    final AddressScreenBinding owner;

    AddressPostalListener(AddressScreenBinding binding) {
        this.owner = binding;
    }

    /**
     * Copies cityInput text into the view model's city value. With a null view model or null city
     * value, the edit is discarded.
     */
    @Override
    public void a() {
        String textString = androidx.databinding.j0.h_2.a(owner.cityInput);
        AddressFormViewModel viewModelJ = owner.viewModel;
        if (viewModelJ != null) {
            androidx.lifecycle.s0<String> city = viewModelJ.getCity();
            if (city != null) {
                city.setValue(textString);
            }
        }
    }
}
