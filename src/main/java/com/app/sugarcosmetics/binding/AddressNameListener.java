/*
 * Pushes the holder's landmarkInput text into the view model's landmark LiveData when data binding
 * reports an edit to that field. The holder supplies both the field and the current view model,
 * and neither is cached here.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.addresscreen.viewmodel.EditAddressViewModel;

class AddressNameListener implements InverseBindingListener {
        /**
         * Binding that owns landmarkInput and the view model; it is assigned once in the
         * constructor.
         */
        final AddressFormBindingImpl2 mHolder;
        AddressNameListener(AddressFormBindingImpl2 binding) {
            this.mHolder = binding;
        }

        /**
         * Reads the text first, then writes it only if both the view model and its landmark
         * LiveData exist; with either one null, the typed text stays in the view and the model
         * keeps its old value.
         */
        @Override
        public void onChange() {
            // Inverse of mEditAddressViewModel.landmark

            String landmarkInputGetSourceValue = TextViewBindingAdapter.getTextString(mHolder.landmarkInput);

            // mEditAddressViewModel != null

            boolean booleanMEditAddressViewModelJavaLangObjectNull = false;
            // mEditAddressViewModel

            EditAddressViewModel mEditAddressViewModel = mHolder.viewModel;
            // mEditAddressViewModel != null

            booleanMEditAddressViewModelJavaLangObjectNull = (mEditAddressViewModel) != (null);
            if (booleanMEditAddressViewModelJavaLangObjectNull) {

                // mEditAddressViewModel.landmark
                MutableLiveData<String> mEditAddressViewModelLandmark = null;
                // mEditAddressViewModel.landmark != null
                boolean mEditAddressViewModelLandmarkJavaLangObjectNull = false;

                mEditAddressViewModelLandmark = mEditAddressViewModel.getLandmark();

                mEditAddressViewModelLandmarkJavaLangObjectNull = (mEditAddressViewModelLandmark) != (null);
                if (mEditAddressViewModelLandmarkJavaLangObjectNull) {

                    // Because setValue notifies observers synchronously, it has to be called on
                    // the main thread, where text watchers fire.
                    mEditAddressViewModelLandmark.setValue(landmarkInputGetSourceValue);
                }
            }
        }
    }
