/*
 * Mirrors the text of the holder's phoneInput into the view model's phoneNumber LiveData each time
 * data binding signals a change to that field. Every call looks up the view model through the
 * holder, so a replaced model receives later edits without this listener being recreated.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.addresscreen.viewmodel.EditAddressViewModel;

class AddressStateListener implements InverseBindingListener {
        /**
         * Binding providing phoneInput and the view model; it is set once and is never
         * null-checked.
         */
        final AddressFormBindingImpl2 mHolder;
        AddressStateListener(AddressFormBindingImpl2 binding) {
            this.mHolder = binding;
        }

        /**
         * Gets the current text as a String and then stores it only when the view model and its
         * phoneNumber LiveData are both present; a null at either level skips the write without
         * any error.
         */
        @Override
        public void onChange() {
            // Inverse of mEditAddressViewModel.phoneNumber

            String phoneInputGetSourceValue = TextViewBindingAdapter.getTextString(mHolder.phoneInput);

            // mEditAddressViewModel != null

            boolean booleanMEditAddressViewModelJavaLangObjectNull = false;
            // mEditAddressViewModel

            EditAddressViewModel mEditAddressViewModel = mHolder.viewModel;
            // mEditAddressViewModel != null

            booleanMEditAddressViewModelJavaLangObjectNull = (mEditAddressViewModel) != (null);
            if (booleanMEditAddressViewModelJavaLangObjectNull) {

                // mEditAddressViewModel.phoneNumber
                MutableLiveData<String> mEditAddressViewModelPhoneNumber = null;
                // mEditAddressViewModel.phoneNumber != null
                boolean mEditAddressViewModelPhoneNumberJavaLangObjectNull = false;

                mEditAddressViewModelPhoneNumber = mEditAddressViewModel.getPhoneNumber();

                mEditAddressViewModelPhoneNumberJavaLangObjectNull = (mEditAddressViewModelPhoneNumber) != (null);
                if (mEditAddressViewModelPhoneNumberJavaLangObjectNull) {

                    // Writing through setValue rather than postValue keeps the update synchronous,
                    // and it depends on text callbacks arriving on the main thread.
                    mEditAddressViewModelPhoneNumber.setValue(phoneInputGetSourceValue);
                }
            }
        }
    }
