/*
 * Inverse half of a two-way checkbox binding: on each change it writes the primary checkbox's
 * checked state into the address model's default-address LiveData.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;

class CheckboxListener implements InverseBindingListener {
    final AddressFormBindingImpl binding;

    CheckboxListener(AddressFormBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        // primaryCheckBox.isChecked()
        boolean primaryCheckBoxChecked = binding.primaryCheckBox.isChecked();
        // viewModel
        AddressFormViewModel viewModel = binding.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // If there is no model, or the model's LiveData is null, the change is dropped;
        // LiveData.setValue must run on the main thread.
        if (viewModelJavaLangObjectNull) {

            // viewModel.defaultAddress
            MutableLiveData<Boolean> viewModelDefaultAddress = viewModel.getDefaultAddress();
            if (viewModelDefaultAddress != null) {

                viewModelDefaultAddress.setValue(primaryCheckBoxChecked);
            }
        }
    }
}
