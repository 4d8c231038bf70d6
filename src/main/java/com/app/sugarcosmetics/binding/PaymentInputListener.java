/*
 * Copies the text of the holder's creditCardInput into the view model's orderError LiveData
 * whenever data binding reports a change to that field. The current view model is read from the
 * holder on each call, so edits go to whichever model is bound at that moment.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;

class PaymentInputListener implements InverseBindingListener {
        /**
         * Binding that owns creditCardInput and the view model; it is assigned once and is not
         * null-checked.
         */
        final PreferredUpiBindingImpl mHolder;
        PaymentInputListener(PreferredUpiBindingImpl binding) {
            this.mHolder = binding;
        }

        /**
         * Reads the text first, then writes it only if both the view model and its orderError
         * LiveData exist; with either one null, the edit is not stored anywhere.
         */
        @Override
        public void onChange() {
            // Inverse of mViewModel.orderError

            String creditCardInputGetSourceValue = TextViewBindingAdapter.getTextString(mHolder.creditCardInput);

            // mViewModel != null

            boolean booleanMViewModelJavaLangObjectNull = false;
            // mViewModel

            PaymentViewModel mViewModel = mHolder.viewModel;
            // mViewModel != null

            booleanMViewModelJavaLangObjectNull = (mViewModel) != (null);
            if (booleanMViewModelJavaLangObjectNull) {

                // mViewModel.orderError
                MutableLiveData<String> mViewModelOrderError = null;
                // mViewModel.orderError != null
                boolean mViewModelOrderErrorJavaLangObjectNull = false;

                mViewModelOrderError = mViewModel.getOrderError();

                mViewModelOrderErrorJavaLangObjectNull = (mViewModelOrderError) != (null);
                if (mViewModelOrderErrorJavaLangObjectNull) {

                    // setValue delivers to observers immediately and must run on the main thread,
                    // where text callbacks arrive.
                    mViewModelOrderError.setValue(creditCardInputGetSourceValue);
                }
            }
        }
    }
