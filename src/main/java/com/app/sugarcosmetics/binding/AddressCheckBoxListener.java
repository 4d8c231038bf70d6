/*
 * Copies the checked state of the holder's termsCheckBox2 into the view model's defaultAddress
 * LiveData each time data binding reports that the box changed. The holder provides both the box
 * and the current view model, and both are read again on every call, so a view model swapped in
 * later is picked up without rebuilding this listener.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.addresscreen.viewmodel.EditAddressViewModel;

class AddressCheckBoxListener implements InverseBindingListener {
        /**
         * Binding that owns the checkbox and the view model; it is fixed at construction and is
         * never null-checked, so a null binding would fail on the first change.
         */
        final AddressFormBindingImpl2 mHolder;
        AddressCheckBoxListener(AddressFormBindingImpl2 binding) {
            this.mHolder = binding;
        }

        /**
         * Reads the box before checking anything else, then writes only when the view model and
         * its defaultAddress LiveData both exist; if either one is null, the change is dropped
         * without an error.
         */
        @Override
        public void onChange() {
            // Inverse of mEditAddressViewModel.defaultAddress

            boolean termsCheckBox2IsChecked = mHolder.termsCheckBox2.isChecked();

            // mEditAddressViewModel != null

            boolean booleanMEditAddressViewModelJavaLangObjectNull = false;
            // mEditAddressViewModel

            EditAddressViewModel mEditAddressViewModel = mHolder.viewModel;
            // mEditAddressViewModel != null

            booleanMEditAddressViewModelJavaLangObjectNull = (mEditAddressViewModel) != (null);
            if (booleanMEditAddressViewModelJavaLangObjectNull) {

                // mEditAddressViewModel.defaultAddress
                MutableLiveData<Boolean> mEditAddressViewModelDefaultAddress = null;
                // mEditAddressViewModel.defaultAddress != null
                boolean mEditAddressViewModelDefaultAddressJavaLangObjectNull = false;

                mEditAddressViewModelDefaultAddress = mEditAddressViewModel.getDefaultAddress();

                mEditAddressViewModelDefaultAddressJavaLangObjectNull = (mEditAddressViewModelDefaultAddress) != (null);
                if (mEditAddressViewModelDefaultAddressJavaLangObjectNull) {

                    // LiveData.setValue must run on the main thread, which is where checkbox
                    // change callbacks arrive.
                    mEditAddressViewModelDefaultAddress.setValue(termsCheckBox2IsChecked);
                }
            }
        }
    }
