/*
 * Inverse listener for the owning AddressScreenBinding: on each text change it copies emailInput's
 * text into the view model's email LiveData, and does nothing when the view model or that LiveData
 * is null.
 */
package com.app.sugarcosmetics.binding;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;

class AddressFieldListener implements androidx.databinding.InverseBindingListener {
    final AddressScreenBinding owner;

    AddressFieldListener(AddressScreenBinding binding) {
        this.owner = binding;
    }

    @Override
    public void onChange() {
        String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(owner.emailInput);
        AddressFormViewModel viewModel = owner.viewModel;
        if (viewModel != null) {
            androidx.lifecycle.MutableLiveData<String> email = viewModel.getEmail();
            if (email != null) {
                email.setValue(textString);
            }
        }
    }
}
