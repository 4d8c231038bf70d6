/*
 * Writes the text of codeInput into the ReferralViewModel's referral-code LiveData on each edit.
 * ReferralBindingImpl observes that LiveData on slot 0, so the new value marks it dirty and leads
 * to a rebind.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.referral.ReferralViewModel;

class ReferralCodeListener implements InverseBindingListener {
  final ReferralBindingImpl binding;

  ReferralCodeListener(ReferralBindingImpl binding) {
    this.binding = binding;
  }

  @Override
  public void onChange() {
    String value = TextViewBindingAdapter.getTextString(binding.codeInput);
    ReferralViewModel referralViewModel = binding.mReferralViewModel;
    // If the model or the LiveData is null, the value is dropped.
    if (referralViewModel != null) {
      MutableLiveData<String> referralCodeLiveData_ = referralViewModel.getReferralCodeLiveData();
      if (referralCodeLiveData_ != null) {
        referralCodeLiveData_.setValue(value);
      }
    }
  }
}
