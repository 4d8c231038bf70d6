/*
 * Inverse listener for the owning AddressScreenBinding: on each text change it copies
 * firstNameInput's text into the view model's phone-number LiveData, and does nothing when the
 * view model or that LiveData is null.
 */
package com.app.sugarcosmetics.binding;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;

class AddressLineListener implements androidx.databinding.InverseBindingListener {
    final AddressScreenBinding owner;

    AddressLineListener(AddressScreenBinding binding) {
        this.owner = binding;
    }

    @Override
    public void onChange() {
        String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(owner.firstNameInput);
        AddressFormViewModel viewModel = owner.viewModel;
        if (viewModel != null) {
            androidx.lifecycle.MutableLiveData<String> phoneNumber = viewModel.getPhoneNumber();
            if (phoneNumber != null) {
                phoneNumber.setValue(textString);
            }
        }
    }
}
