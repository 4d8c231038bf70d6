/*
 * Copies the text of flatNumberInput back into the view model's full-name LiveData each time the
 * binding reports an edit, so typed input flows from the view to the model.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;

class AddressFirstListener implements InverseBindingListener {
  final AddressScreenBinding binding;

  AddressFirstListener(AddressScreenBinding binding) {
    this.binding = binding;
  }

  @Override
  public void onChange() {
    String value = TextViewBindingAdapter.getTextString(binding.flatNumberInput);
    AddressFormViewModel addressViewModel = binding.viewModel;
    // With no view model set, or a null LiveData, the edit is dropped without error.
    if (addressViewModel != null) {
      MutableLiveData<String> fullName_ = addressViewModel.getFullName();
      if (fullName_ != null) {
        fullName_.setValue(value);
      }
    }
  }
}
