/*
 * Inverse half of a two-way text binding: on each edit it copies the current text of a
 * UpiPaymentBindingImpl's codeInput into the referral model's referral-code LiveData. It reads the
 * binding's codeInput and referralViewModel fields each time, so it always writes to the model
 * currently set.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.referral.ReferralViewModel;

class ReferralInputListener implements InverseBindingListener {
    final UpiPaymentBindingImpl binding;

    ReferralInputListener(UpiPaymentBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        // text of the code input
        String codeInputText = null;
        // referralViewModel != null
        boolean referralViewModelJavaLangObjectNull = false;
        // referralViewModel.referralCodeLiveData
        MutableLiveData<String> referralViewModelReferralCodeLiveData = null;
        // referralViewModel.referralCodeLiveData != null
        boolean referralViewModelReferralCodeLiveDataJavaLangObjectNull = false;

        // The text is read before the model checks, so it is fetched even when the edit is later
        // dropped.
        codeInputText = TextViewBindingAdapter.getTextString(binding.codeInput);
        // referralViewModel
        ReferralViewModel referralViewModel = binding.referralViewModel;

        referralViewModelJavaLangObjectNull = (referralViewModel) != (null);
        // With no model, or a model whose LiveData is null, the edit is not written anywhere.
        if (referralViewModelJavaLangObjectNull) {

            referralViewModelReferralCodeLiveData = referralViewModel.getReferralCodeLiveData();

            referralViewModelReferralCodeLiveDataJavaLangObjectNull = (referralViewModelReferralCodeLiveData) != (null);
            if (referralViewModelReferralCodeLiveDataJavaLangObjectNull) {

                referralViewModelReferralCodeLiveData.setValue(codeInputText);
            }
        }
    }
}
