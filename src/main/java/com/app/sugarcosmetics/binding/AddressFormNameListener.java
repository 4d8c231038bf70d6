/*
 * Reacts to edits in the address form's name input by reading the field's current string and
 * storing it as the value of a MutableLiveData fetched from the binding's view model. The view
 * model is read from binding.viewModel on every call, so the listener writes to whichever model
 * the binding holds at that moment.
 */
package com.app.sugarcosmetics.binding;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;

// Two-way binding listener: copies the text of the name field into the view model.
class AddressFormNameListener implements androidx.databinding.InverseBindingListener {
    final AddressFormBindingImpl binding;

    AddressFormNameListener(AddressFormBindingImpl viewBinding) {
        this.binding = viewBinding;
    }

    @Override
    public void onChange() {
        java.lang.String nameInputText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.nameInput);
        // binding.viewModel.getPhoneNumber()
        androidx.lifecycle.MutableLiveData viewModelPhoneNumber = null;
        // binding.viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // binding.viewModel
        AddressFormViewModel viewModel = binding.viewModel;
        // binding.viewModel.getPhoneNumber() != null
        boolean viewModelPhoneNumberJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // If the view model or its LiveData is null, the typed text is not stored anywhere and
        // nothing is thrown.
        if (viewModelJavaLangObjectNull) {



            viewModelPhoneNumber = viewModel.getPhoneNumber();

            viewModelPhoneNumberJavaLangObjectNull = (viewModelPhoneNumber) != (null);
            if (viewModelPhoneNumberJavaLangObjectNull) {




                viewModelPhoneNumber.setValue(nameInputText);
            }
        }
    }
}
