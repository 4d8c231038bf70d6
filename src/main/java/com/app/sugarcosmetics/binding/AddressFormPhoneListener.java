/*
 * Reacts to edits in the address form's phone input by reading the field's current string and
 * storing it as the value of a MutableLiveData fetched from the binding's view model, which is
 * looked up again on each call.
 */
package com.app.sugarcosmetics.binding;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;

// Two-way binding listener: copies the text of the phone field into the view model.
class AddressFormPhoneListener implements androidx.databinding.InverseBindingListener {
    final AddressFormBindingImpl binding;

    AddressFormPhoneListener(AddressFormBindingImpl viewBinding) {
        this.binding = viewBinding;
    }

    @Override
    public void onChange() {
        java.lang.String phoneInputText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.phoneInput);
        // binding.viewModel.getFullName()
        androidx.lifecycle.MutableLiveData viewModelFullName = null;
        // binding.viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // binding.viewModel
        AddressFormViewModel viewModel = binding.viewModel;
        // binding.viewModel.getFullName() != null
        boolean viewModelFullNameJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A null view model or null LiveData makes the change a no-op, so edits made before a
        // model is bound are not kept.
        if (viewModelJavaLangObjectNull) {



            viewModelFullName = viewModel.getFullName();

            viewModelFullNameJavaLangObjectNull = (viewModelFullName) != (null);
            if (viewModelFullNameJavaLangObjectNull) {




                viewModelFullName.setValue(phoneInputText);
            }
        }
    }
}
