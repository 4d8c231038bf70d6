/*
 * Copies the text of the holder's expiryDateInput into the view model's paytmError LiveData
 * whenever data binding reports an edit to that field. The holder is asked for the current view
 * model on each call, so a model swapped in later gets subsequent edits.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;

class PaymentStatusListener implements InverseBindingListener {
        /**
         * Binding that owns expiryDateInput and the view model; it is set once in the constructor.
         */
        final PreferredUpiBindingImpl mHolder;
        PaymentStatusListener(PreferredUpiBindingImpl binding) {
            this.mHolder = binding;
        }

        /**
         * The text is read first and then written only when both the view model and its paytmError
         * LiveData exist; a null at either level drops the edit without an error.
         */
        @Override
        public void onChange() {
            // Inverse of mViewModel.paytmError

            String expiryInputGetSourceValue = TextViewBindingAdapter.getTextString(mHolder.expiryDateInput);

            // mViewModel != null

            boolean booleanMViewModelJavaLangObjectNull = false;
            // mViewModel

            PaymentViewModel mViewModel = mHolder.viewModel;
            // mViewModel != null

            booleanMViewModelJavaLangObjectNull = (mViewModel) != (null);
            if (booleanMViewModelJavaLangObjectNull) {

                // mViewModel.paytmError
                MutableLiveData<String> mViewModelPaytmError = null;
                // mViewModel.paytmError != null
                boolean mViewModelPaytmErrorJavaLangObjectNull = false;

                mViewModelPaytmError = mViewModel.getPaytmError();

                mViewModelPaytmErrorJavaLangObjectNull = (mViewModelPaytmError) != (null);
                if (mViewModelPaytmErrorJavaLangObjectNull) {

                    // Like any LiveData.setValue call, this must happen on the main thread, which
                    // is where text-change callbacks are delivered.
                    mViewModelPaytmError.setValue(expiryInputGetSourceValue);
                }
            }
        }
    }
