/*
 * Copies the text of addressInput into the view model's address-line LiveData each time the
 * binding reports an edit, carrying typed input from the view back to the model.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;

class AddressSecondListener implements InverseBindingListener {
  final AddressScreenBinding binding;

  AddressSecondListener(AddressScreenBinding binding) {
    this.binding = binding;
  }

  @Override
  public void onChange() {
    String value = TextViewBindingAdapter.getTextString(binding.addressInput);
    AddressFormViewModel addressViewModel = binding.viewModel;
    // A null view model or LiveData discards the typed value, and nothing is queued for later.
    if (addressViewModel != null) {
      MutableLiveData<String> addressLine_ = addressViewModel.getAddressLine();
      if (addressLine_ != null) {
        addressLine_.setValue(value);
      }
    }
  }
}
