/*
 * Binds an address form layout to an AddressFormViewModel in both directions, driven by a
 * dirty-flag bitmask. Six MutableLiveData values of the model (address line, street, phone number,
 * locality, default-address flag, full name) each own one local field slot and one bit;
 * onFieldChange sets that bit when the observed LiveData changes, setViewModel sets 0x40 and
 * invalidateAll sets 0x80. executeBindings takes and clears the flags under the lock, re-reads and
 * re-registers only the LiveData whose bit, the model bit or the setup bit is set, then pushes
 * values into the views. The 0x80 pass also installs the validators and the inverse listeners,
 * which copy edited text and the checkbox state back into the LiveData and so start the next
 * round.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;

public class AddressFormBindingImpl extends AddressFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings gets nothing to expand here.
        sIncludes = null;
        // Maps the ids of views with no binding expression to their slots in the array mapBindings
        // fills; they take indices 10 to 22 after the bound views at 0 to 9, which is why the
        // array size passed below is 23.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parent, 10);
        sViewsWithIds.put(R.id.header_view, 11);
        sViewsWithIds.put(R.id.header_close_view, 12);
        sViewsWithIds.put(R.id.paytm_option_active_layout, 13);
        sViewsWithIds.put(R.id.textinput_email, 14);
        sViewsWithIds.put(R.id.prefield_code, 15);
        sViewsWithIds.put(R.id.textinput_phone, 16);
        sViewsWithIds.put(R.id.textinput_city, 17);
        sViewsWithIds.put(R.id.textinput_area, 18);
        sViewsWithIds.put(R.id.textinput_zip, 19);
        sViewsWithIds.put(R.id.textinput_state, 20);
        sViewsWithIds.put(R.id.add_button, 21);
        sViewsWithIds.put(R.id.progressBar, 22);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    /**
     * Taken from bindings index 3; it only receives validation rules in the 0x80 pass, with no
     * text binding or watcher.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText phoneInput2;
    // listeners
    private androidx.databinding.InverseBindingListener defaultAddressListener = new androidx.databinding.InverseBindingListener(){
        // Installed on primaryCheckBox in the 0x80 pass; it writes the new checked state into
        // getDefaultAddress(), and if the model or that LiveData is null the toggle is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.getDefaultAddress().get()
            //         is viewModel.getDefaultAddress().set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = primaryCheckBox.isChecked();
            // localize variables for thread safety
            // viewModel.getDefaultAddress()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelGetDefaultAddress = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getDefaultAddress() != null
            boolean viewModelGetDefaultAddressJavaLangObjectNull = false;
            // viewModel
            com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel viewModel = AddressFormBindingImpl.this.viewModel;

            // Both the model and its LiveData are checked, so a form shown before setViewModel
            // simply ignores user input.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGetDefaultAddress = viewModel.getDefaultAddress();

                viewModelGetDefaultAddressJavaLangObjectNull = (viewModelGetDefaultAddress) != (null);
                if (viewModelGetDefaultAddressJavaLangObjectNull) {




                    // setValue notifies observers synchronously and must run on the main thread;
                    // here it sets bit 0x10 through onChangeDefaultAddress, so the next pass
                    // re-applies the same checked state to the checkbox.
                    viewModelGetDefaultAddress.setValue(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener phoneNumberListener = new androidx.databinding.InverseBindingListener(){
        // Installed as the watcher on nameInput; it copies that field's current text into
        // getPhoneNumber(), doing nothing when the model or that LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.getPhoneNumber()
            //         is viewModel.getPhoneNumber().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameInput);
            // localize variables for thread safety
            // viewModel.getPhoneNumber() != null
            boolean viewModelGetPhoneNumberJavaLangObjectNull = false;
            // viewModel.getPhoneNumber()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetPhoneNumber = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel viewModel = AddressFormBindingImpl.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGetPhoneNumber = viewModel.getPhoneNumber();

                viewModelGetPhoneNumberJavaLangObjectNull = (viewModelGetPhoneNumber) != (null);
                if (viewModelGetPhoneNumberJavaLangObjectNull) {




                    // This marks bit 0x4, so the next executeBindings writes the same text back to
                    // nameInput; TextViewBindingAdapter.setText skips unchanged text, which stops
                    // the round trip there.
                    viewModelGetPhoneNumber.setValue(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener fullNameListener = new androidx.databinding.InverseBindingListener(){
        // Installed as the watcher on phoneInput; its text goes into getFullName() under the same
        // two null checks.
        @Override
        public void onChange() {
            // Inverse of viewModel.getFullName()
            //         is viewModel.getFullName().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneInput);
            // localize variables for thread safety
            // viewModel.getFullName() != null
            boolean viewModelGetFullNameJavaLangObjectNull = false;
            // viewModel.getFullName()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetFullName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel viewModel = AddressFormBindingImpl.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGetFullName = viewModel.getFullName();

                viewModelGetFullNameJavaLangObjectNull = (viewModelGetFullName) != (null);
                if (viewModelGetFullNameJavaLangObjectNull) {




                    // Observers see bit 0x20, and the next pass pushes the value back into
                    // phoneInput.
                    viewModelGetFullName.setValue(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener addressLineListener = new androidx.databinding.InverseBindingListener(){
        // Installed as the watcher on streetInput; its text goes into getAddressLine(), marking
        // bit 0x1.
        @Override
        public void onChange() {
            // Inverse of viewModel.getAddressLine()
            //         is viewModel.getAddressLine().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(streetInput);
            // localize variables for thread safety
            // viewModel
            com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel viewModel = AddressFormBindingImpl.this.viewModel;
            // viewModel.getAddressLine()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetAddressLine = null;
            // viewModel.getAddressLine() != null
            boolean viewModelGetAddressLineJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGetAddressLine = viewModel.getAddressLine();

                viewModelGetAddressLineJavaLangObjectNull = (viewModelGetAddressLine) != (null);
                if (viewModelGetAddressLineJavaLangObjectNull) {




                    viewModelGetAddressLine.setValue(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener streetListener = new androidx.databinding.InverseBindingListener(){
        // Installed as the watcher on zipInput; its text goes into getStreet(), marking bit 0x2.
        @Override
        public void onChange() {
            // Inverse of viewModel.getStreet()
            //         is viewModel.getStreet().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(zipInput);
            // localize variables for thread safety
            // viewModel
            com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel viewModel = AddressFormBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getStreet() != null
            boolean viewModelGetStreetJavaLangObjectNull = false;
            // viewModel.getStreet()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetStreet = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGetStreet = viewModel.getStreet();

                viewModelGetStreetJavaLangObjectNull = (viewModelGetStreet) != (null);
                if (viewModelGetStreetJavaLangObjectNull) {




                    viewModelGetStreet.setValue(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener localityListener = new androidx.databinding.InverseBindingListener(){
        // Installed as the watcher on stateInput; its text goes into getLocality(), marking bit
        // 0x8.
        @Override
        public void onChange() {
            // Inverse of viewModel.getLocality()
            //         is viewModel.getLocality().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(stateInput);
            // localize variables for thread safety
            // viewModel.getLocality()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetLocality = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getLocality() != null
            boolean viewModelGetLocalityJavaLangObjectNull = false;
            // viewModel
            com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel viewModel = AddressFormBindingImpl.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGetLocality = viewModel.getLocality();

                viewModelGetLocalityJavaLangObjectNull = (viewModelGetLocality) != (null);
                if (viewModelGetLocalityJavaLangObjectNull) {




                    // An edited value comes back to stateInput on the next pass through the 0xc8
                    // block.
                    viewModelGetLocality.setValue(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings walks root and fills a 23-slot array, finding bound views by their tags and
     * unbound ones through sViewsWithIds; the private constructor then unpacks that array.
     */
    public AddressFormBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * 6 is the number of LiveData slots, 0 to 5, used by updateLiveDataRegistration and
     * onFieldChange. Each array index is cast to the type the superclass expects, in its parameter
     * order; a layout whose view types differ would fail here with ClassCastException.
     */
    private AddressFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.app.sugarcosmetics.customview.SugarCordinatorBehaviorButton) bindings[21]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (android.widget.ProgressBar) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            );
        // Clears the lookup tags mapBindings used to find these views, now that they are held in
        // fields.
        this.appBar.setTag(null);
        this.primaryCheckBox.setTag(null);
        this.nameInput.setTag(null);
        this.phoneInput.setTag(null);
        this.streetInput.setTag(null);
        this.cityInput.setTag(null);
        this.zipInput.setTag(null);
        this.stateInput.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneInput2 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.phoneInput2.setTag(null);
        // setRootTag attaches this binding to the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        // Schedules the first executeBindings, which installs validators and listeners and loads
        // every value from the model, if one is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags; 0x80 alone is enough because every read mask
                // in executeBindings (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0) includes it, so one full
                // invalidate refreshes every view and also reruns the setup block.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 3 is the variable id for viewModel, the same id passed to notifyPropertyChanged; any
        // other id returns false, and a value of another type throws ClassCastException at the
        // cast.
        if (3 == variableId) {
            setViewModel((com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from setViewModel, invalidateAll or a LiveData change, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel ViewModel) {
        // The field is written outside the lock; bit 0x40 then makes every read block in
        // executeBindings fetch LiveData from the new model and move its observers there.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Observers of this binding hear that variable 3 changed before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and slot n sets bit 1 << n
        // (slot 3, locality, sets 0x8); unknown slots return false, and the cast relies on each
        // slot holding the LiveData type registered there.
        switch (localFieldId) {
            case 0 :
                return onChangeAddressLine((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeStreet((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangePhoneNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeLocality((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeDefaultAddress((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeFullName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAddressLine(androidx.lifecycle.MutableLiveData<java.lang.String> addressLine, int fieldId) {
        // fieldId 0 is the signal that the LiveData value itself changed; returning true reports
        // the change as handled so a rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhoneNumber(androidx.lifecycle.MutableLiveData<java.lang.String> phoneNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStreet(androidx.lifecycle.MutableLiveData<java.lang.String> street, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocality(androidx.lifecycle.MutableLiveData<java.lang.String> locality, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDefaultAddress(androidx.lifecycle.MutableLiveData<java.lang.Boolean> defaultAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFullName(androidx.lifecycle.MutableLiveData<java.lang.String> fullName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one synchronized step, so a change that arrives
        // during this pass sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAddressLine = null;
        java.lang.String viewModelStreetValue = null;
        java.lang.String viewModelPhoneNumberValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneNumber = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStreet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLocality = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDefaultAddress = null;
        com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel viewModel = this.viewModel;
        java.lang.String viewModelLocalityValue = null;
        java.lang.String viewModelFullNameValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFullName = null;
        java.lang.String viewModelAddressLineValue = null;
        java.lang.Boolean viewModelDefaultAddressValue = null;
        boolean viewModelDefaultAddressChecked = false;

        // 0xff covers all eight flags; the read blocks inside run only for the groups whose bits
        // are set, and values left null mean no change is read.
        if ((dirtyFlags & 0xffL) != 0) {


                if ((dirtyFlags & 0xc1L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getAddressLine()
                            viewModelAddressLine = viewModel.getAddressLine();
                        }
                        // Registering slot 0 again moves the observer from any earlier LiveData to
                        // the current one; with a null model the slot is unregistered and the view
                        // text becomes null.
                        updateLiveDataRegistration(0, viewModelAddressLine);


                        if (viewModelAddressLine != null) {
                            // read viewModel.getAddressLine().get()
                            viewModelAddressLineValue = viewModelAddressLine.getValue();
                        }
                }
                // 0xc2: the street LiveData (bit 0x2) is re-read, and slot 1 re-registered, under
                // the same rules.
                if ((dirtyFlags & 0xc2L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getStreet()
                            viewModelStreet = viewModel.getStreet();
                        }
                        updateLiveDataRegistration(1, viewModelStreet);


                        if (viewModelStreet != null) {
                            // read viewModel.getStreet().get()
                            viewModelStreetValue = viewModelStreet.getValue();
                        }
                }
                // 0xc4: the phone number LiveData (bit 0x4) goes through slot 2.
                if ((dirtyFlags & 0xc4L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getPhoneNumber()
                            viewModelPhoneNumber = viewModel.getPhoneNumber();
                        }
                        updateLiveDataRegistration(2, viewModelPhoneNumber);


                        if (viewModelPhoneNumber != null) {
                            // read viewModel.getPhoneNumber().get()
                            viewModelPhoneNumberValue = viewModelPhoneNumber.getValue();
                        }
                }
                // 0xc8: the locality LiveData (bit 0x8) goes through slot 3.
                if ((dirtyFlags & 0xc8L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getLocality()
                            viewModelLocality = viewModel.getLocality();
                        }
                        updateLiveDataRegistration(3, viewModelLocality);


                        if (viewModelLocality != null) {
                            // read viewModel.getLocality().get()
                            viewModelLocalityValue = viewModelLocality.getValue();
                        }
                }
                // 0xd0 adds bit 0x10 for the default-address flag, observed in slot 4.
                if ((dirtyFlags & 0xd0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getDefaultAddress()
                            viewModelDefaultAddress = viewModel.getDefaultAddress();
                        }
                        updateLiveDataRegistration(4, viewModelDefaultAddress);


                        // A null model, LiveData or value leaves this Boolean null, and safeUnbox
                        // then turns it into false, so the checkbox shows unchecked.
                        if (viewModelDefaultAddress != null) {
                            // read viewModel.getDefaultAddress().get()
                            viewModelDefaultAddressValue = viewModelDefaultAddress.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getDefaultAddress().get())
                        viewModelDefaultAddressChecked = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDefaultAddressValue);
                }
                // 0xe0 adds bit 0x20 for the full name, observed in slot 5.
                if ((dirtyFlags & 0xe0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getFullName()
                            viewModelFullName = viewModel.getFullName();
                        }
                        updateLiveDataRegistration(5, viewModelFullName);


                        if (viewModelFullName != null) {
                            // read viewModel.getFullName().get()
                            viewModelFullNameValue = viewModelFullName.getValue();
                        }
                }
        }
        // Only this write depends on bit 0x10, so toggling the checkbox doesn't rewrite any text
        // field.
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.primaryCheckBox, viewModelDefaultAddressChecked);
        }
        // 0x80 comes only from invalidateAll, so this runs on the first bind and after each full
        // invalidate; setListeners and setTextWatcher swap out the listener they installed before,
        // so repeating the block doesn't stack listeners.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.primaryCheckBox, null, defaultAddressListener);
            // nameInput must not be empty and is capped at 30 characters; its text flows into
            // getPhoneNumber through phoneNumberListener.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.nameInput, true, this.nameInput.getResources().getString(R.string.title_first_name_is_empty_error), false);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(nameInput, null, null, null, phoneNumberListener);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.nameInput, 30, null, false);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.nameInput, null, null, true);
            // phoneInput must not be empty and is capped at 130 characters; its text flows into
            // getFullName through fullNameListener.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.phoneInput, true, this.phoneInput.getResources().getString(R.string.title_flat_number_is_empty_error), false);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(phoneInput, null, null, null, fullNameListener);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.phoneInput, 130, null, false);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.phoneInput, null, null, true);
            // streetInput feeds getAddressLine with no length rules, and cityInput gets only type
            // validation and no binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(streetInput, null, null, null, addressLineListener);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.cityInput, null, null, false);
            // zipInput has both a maximum and a minimum of 10 characters with the same message, so
            // it must be exactly 10 characters long; a 9-character value fails the minimum rule.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.zipInput, true, this.zipInput.getResources().getString(R.string.title_phone_number_is_empty_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.zipInput, 10, this.zipInput.getResources().getString(R.string.title_phone_number_should_valid_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.zipInput, 10, this.zipInput.getResources().getString(R.string.title_phone_number_should_valid_error), false);
            // zipInput edits flow into getStreet through streetListener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(zipInput, null, null, null, streetListener);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.zipInput, null, null, true);
            // stateInput likewise must be exactly 6 characters, from matching minimum and maximum
            // rules, and must not be empty.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.stateInput, true, this.stateInput.getResources().getString(R.string.title_pincode_is_empty_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.stateInput, 6, this.stateInput.getResources().getString(R.string.title_pincode_should_valid_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.stateInput, 6, this.stateInput.getResources().getString(R.string.title_pincode_should_valid_error), false);
            // stateInput edits flow into getLocality through localityListener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(stateInput, null, null, null, localityListener);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.stateInput, null, null, true);

            // phoneInput2 receives validation only, and nothing in this class reads or writes its
            // text.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.phoneInput2, true, this.phoneInput2.getResources().getString(R.string.title_phone_number_is_empty_error), false);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.phoneInput2, null, null, true);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // These text writes come after the setup block, so on the first pass the new watchers
            // fire and copy the same value back into the LiveData; the following pass ends because
            // setText skips text that is already shown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, viewModelPhoneNumberValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, viewModelFullNameValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // streetInput shows getAddressLine(), matching the LiveData its watcher writes to.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.streetInput, viewModelAddressLineValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.zipInput, viewModelStreetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stateInput, viewModelLocalityValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getAddressLine()
        flag 1 (0x2L): viewModel.getStreet()
        flag 2 (0x4L): viewModel.getPhoneNumber()
        flag 3 (0x8L): viewModel.getLocality()
        flag 4 (0x10L): viewModel.getDefaultAddress()
        flag 5 (0x20L): viewModel.getFullName()
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
