/*
 * Copies the text of cityInput into the view model's state LiveData on each reported edit, so the
 * model follows what the user types.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;

class AddressThirdListener implements InverseBindingListener {
  final AddressScreenBinding binding;

  AddressThirdListener(AddressScreenBinding binding) {
    this.binding = binding;
  }

  @Override
  public void onChange() {
    String value = TextViewBindingAdapter.getTextString(binding.cityInput);
    AddressFormViewModel addressViewModel = binding.viewModel;
    // A null view model or LiveData discards the value. setValue is used, so onChange has to run
    // on the main thread.
    if (addressViewModel != null) {
      MutableLiveData<String> state_ = addressViewModel.getState();
      if (state_ != null) {
        state_.setValue(value);
      }
    }
  }
}
