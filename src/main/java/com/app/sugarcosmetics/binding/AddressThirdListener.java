package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;

/**
 * Copies the text of stateInput into the address model's state LiveData on every text change.
 */
class AddressThirdListener implements InverseBindingListener {
  final AddressScreenBinding viewModel;

  AddressThirdListener(AddressScreenBinding viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void onChange() {
    String value = TextViewBindingAdapter.getTextString(viewModel.cityInput);
    AddressFormViewModel addressViewModel = viewModel.viewModel;
    // A null model or LiveData silently drops the edit.
    if (addressViewModel != null) {
      MutableLiveData<String> state_ = addressViewModel.getState();
      if (state_ != null) {
        state_.setValue(value);
      }
    }
  }
}
