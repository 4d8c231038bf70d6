/*
 * Inverse listener for the owning AddressScreenBinding: on each text change it copies
 * lastNameInput's text into the view model's city LiveData, and does nothing when the view model
 * or that LiveData is null.
 */
package com.app.sugarcosmetics.binding;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;

class AddressPostalListener implements androidx.databinding.InverseBindingListener {
    final AddressScreenBinding owner;

    AddressPostalListener(AddressScreenBinding binding) {
        this.owner = binding;
    }

    @Override
    public void onChange() {
        String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(owner.lastNameInput);
        AddressFormViewModel viewModel = owner.viewModel;
        if (viewModel != null) {
            androidx.lifecycle.MutableLiveData<String> city = viewModel.getCity();
            if (city != null) {
                city.setValue(textString);
            }
        }
    }
}
