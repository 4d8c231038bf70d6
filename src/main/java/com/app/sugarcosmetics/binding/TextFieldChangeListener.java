/*
 * Carries one edit from a CardPaymentBinding view back into PaymentViewModel each time a two-way
 * text binding reports a change.
 */
package com.app.sugarcosmetics.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;

/**
 * Inverse listener for binding.cvvInput. On each change it copies the field's current text into
 * the view model's getOrderPlaced LiveData.
 */
class TextFieldChangeListener implements InverseBindingListener {
    final CardPaymentBinding binding;

    TextFieldChangeListener(final CardPaymentBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        String inputNumber = TextViewBindingAdapter.getTextString(binding.cvvInput);

        final PaymentViewModel viewModel = binding.viewModel;
        // Reads binding.viewModel on every call, so after a model swap the next edit goes to the
        // new model. With no model, or a null LiveData, the text is dropped.
        if (viewModel != null) {
            final MutableLiveData<String> viewModelOrderPlaced = viewModel.getOrderPlaced();
            if (viewModelOrderPlaced != null) {
                viewModelOrderPlaced.setValue(inputNumber);
            }
        }
    }
}
