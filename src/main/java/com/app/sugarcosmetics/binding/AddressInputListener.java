/*
 * Copies the text of the holder's lastNameInput into the view model's addressLine LiveData
 * whenever data binding signals that the field's text changed. The view and the view model are
 * both looked up through the holder on each call, so the write always goes to the model that is
 * bound at that moment.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.addresscreen.viewmodel.EditAddressViewModel;

class AddressInputListener implements InverseBindingListener {
        /**
         * Binding that supplies lastNameInput and the view model; it is set once and is not
         * null-checked.
         */
        final AddressFormBindingImpl2 mHolder;
        AddressInputListener(AddressFormBindingImpl2 binding) {
            this.mHolder = binding;
        }

        /**
         * Takes the field's current text as a String, then stores it only when the view model and
         * its addressLine LiveData are both non-null; otherwise the edit is silently not recorded.
         */
        @Override
        public void onChange() {
            // Inverse of mEditAddressViewModel.addressLine

            String lastNameInputGetSourceValue = TextViewBindingAdapter.getTextString(mHolder.lastNameInput);

            // mEditAddressViewModel != null

            boolean booleanMEditAddressViewModelJavaLangObjectNull = false;
            // mEditAddressViewModel

            EditAddressViewModel mEditAddressViewModel = mHolder.viewModel;
            // mEditAddressViewModel != null

            booleanMEditAddressViewModelJavaLangObjectNull = (mEditAddressViewModel) != (null);
            if (booleanMEditAddressViewModelJavaLangObjectNull) {

                // mEditAddressViewModel.addressLine
                MutableLiveData<String> mEditAddressViewModelAddressLine = null;
                // mEditAddressViewModel.addressLine != null
                boolean mEditAddressViewModelAddressLineJavaLangObjectNull = false;

                mEditAddressViewModelAddressLine = mEditAddressViewModel.getAddressLine();

                mEditAddressViewModelAddressLineJavaLangObjectNull = (mEditAddressViewModelAddressLine) != (null);
                if (mEditAddressViewModelAddressLineJavaLangObjectNull) {

                    // setValue notifies observers right away and needs the main thread;
                    // text-change callbacks already run there.
                    mEditAddressViewModelAddressLine.setValue(lastNameInputGetSourceValue);
                }
            }
        }
    }
