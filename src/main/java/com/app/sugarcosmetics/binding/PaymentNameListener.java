/*
 * Copies the text of the holder's cvvInput into the view model's guestVerifyMessage LiveData each
 * time data binding signals that the field changed. Both the field and the view model are fetched
 * through the holder on every call rather than being cached.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;

class PaymentNameListener implements InverseBindingListener {
        /**
         * Binding that supplies cvvInput and the view model; it is fixed at construction.
         */
        final PreferredUpiBindingImpl mHolder;
        PaymentNameListener(PreferredUpiBindingImpl binding) {
            this.mHolder = binding;
        }

        /**
         * Takes the current text as a String and stores it only when the view model and its
         * guestVerifyMessage LiveData are both non-null; otherwise the value stays only in the
         * view and no error is raised.
         */
        @Override
        public void onChange() {
            // Inverse of mViewModel.guestVerifyMessage

            String cvvInputGetSourceValue = TextViewBindingAdapter.getTextString(mHolder.cvvInput);

            // mViewModel != null

            boolean booleanMViewModelJavaLangObjectNull = false;
            // mViewModel

            PaymentViewModel mViewModel = mHolder.viewModel;
            // mViewModel != null

            booleanMViewModelJavaLangObjectNull = (mViewModel) != (null);
            if (booleanMViewModelJavaLangObjectNull) {

                // mViewModel.guestVerifyMessage
                MutableLiveData<String> mViewModelGuestVerifyMessage = null;
                // mViewModel.guestVerifyMessage != null
                boolean mViewModelGuestVerifyMessageJavaLangObjectNull = false;

                mViewModelGuestVerifyMessage = mViewModel.getGuestVerifyMessage();

                mViewModelGuestVerifyMessageJavaLangObjectNull = (mViewModelGuestVerifyMessage) != (null);
                if (mViewModelGuestVerifyMessageJavaLangObjectNull) {

                    // The write is synchronous, so observers of guestVerifyMessage run before this
                    // method returns; this relies on the main thread, which is where text watchers
                    // fire.
                    mViewModelGuestVerifyMessage.setValue(cvvInputGetSourceValue);
                }
            }
        }
    }
