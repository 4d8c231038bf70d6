/*
 * Keeps the address form's nine text inputs and nine MutableLiveData fields of
 * AddressFormViewModel in step through one 11-bit mask. LiveData callbacks enter through
 * onFieldChange, setViewModel and invalidateAll add their own bits, and executeBindings later
 * takes the mask, clears it and refreshes only what the set bits cover. Edits going the other way
 * go through the nine InverseBindingListener fields. These are attached as text watchers, together
 * with the length and emptiness validators, only in a full-invalidation pass. The local field ids
 * 0 to 8 passed to updateLiveDataRegistration must match the onFieldChange cases and the count of
 * 9 given to the superclass constructor.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.BR;
import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;

/**
 * Binds the form's nine text inputs two ways to MutableLiveData fields of AddressFormViewModel and
 * installs validation on them once. Dirty bits: 0x1 address line, 0x2 street, 0x4 city, 0x8
 * phone number, 0x10 pincode, 0x20 email, 0x40 full name, 0x80 locality, 0x100 state, 0x200 view
 * model replaced, 0x400 full invalidation.
 */
public class AddressScreenBinding extends AddressFormBinding3  {

    /**
     * Null because this layout maps no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view resource ids to slots 10 to 36 of the bindings array. Slots 0 to 9, which hold
        // the root and the nine bound inputs, are found by their binding tags instead, so only
        // views with no expressions appear here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 10);
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.frameLayout, 12);
        sViewsWithIds.put(R.id.background_imageView, 13);
        sViewsWithIds.put(R.id.guidelineLeft, 14);
        sViewsWithIds.put(R.id.guidelineRight, 15);
        sViewsWithIds.put(R.id.btnShopNow, 16);
        sViewsWithIds.put(R.id.text_or, 17);
        sViewsWithIds.put(R.id.text_guest, 18);
        sViewsWithIds.put(R.id.ll_fullName, 19);
        sViewsWithIds.put(R.id.til_first_name, 20);
        sViewsWithIds.put(R.id.textinput_last_name, 21);
        sViewsWithIds.put(R.id.ll_phoneNumber, 22);
        sViewsWithIds.put(R.id.tilPhoneNumber, 23);
        sViewsWithIds.put(R.id.ll_EmailId, 24);
        sViewsWithIds.put(R.id.textinput_emailID_id, 25);
        sViewsWithIds.put(R.id.ll_flat_house, 26);
        sViewsWithIds.put(R.id.til_flat_house_number, 27);
        sViewsWithIds.put(R.id.ll_address, 28);
        sViewsWithIds.put(R.id.textinput_address_Line, 29);
        sViewsWithIds.put(R.id.ll_pincode, 30);
        sViewsWithIds.put(R.id.textinput_pinCode, 31);
        sViewsWithIds.put(R.id.bEdit, 32);
        sViewsWithIds.put(R.id.ll_City, 33);
        sViewsWithIds.put(R.id.textinput_city, 34);
        sViewsWithIds.put(R.id.textinput_state, 35);
        sViewsWithIds.put(R.id.btnEdit, 36);
    }
    /**
     * Slot 0 of the bindings array. It is not passed to the superclass and is kept here only so
     * its tag can be cleared.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // two-way binding listeners for the edit text fields
    private InverseBindingListener flatNumberWatcher = new com.app.sugarcosmetics.binding.AddressFirstListener(this);
    /**
     * Each listener is built with this binding passed in. None of them is attached to a view until
     * an executeBindings pass with bit 0x400 set hands it to setTextWatcher.
     */
    private InverseBindingListener addressWatcher = new com.app.sugarcosmetics.binding.AddressSecondListener(this);
    private InverseBindingListener cityWatcher = new com.app.sugarcosmetics.binding.AddressThirdListener(this);
    private InverseBindingListener emailWatcher = new com.app.sugarcosmetics.binding.AddressFieldListener(this);
    private InverseBindingListener firstNameWatcher = new com.app.sugarcosmetics.binding.AddressLineListener(this);
    private InverseBindingListener lastNameWatcher = new com.app.sugarcosmetics.binding.AddressPostalListener(this);
    private InverseBindingListener phoneWatcher = new com.app.sugarcosmetics.binding.AddressCityListener(this);
    private InverseBindingListener pincodeWatcher = new com.app.sugarcosmetics.binding.AddressFieldOneInverseListener(this);
    private InverseBindingListener stateWatcher = new com.app.sugarcosmetics.binding.AddressFieldTwoInverseListener(this);
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor runs
     * invalidateAll. That call then overwrites the mask with 0x400 alone, which still refreshes
     * every input, because every refresh mask includes 0x400 (for example 0x400 & 0x601 is
     * nonzero).
     */
    private long dirtyFlags = -1;

    public AddressScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an array of 37 slots, indices 0 to 36, since 36 is
        // the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private AddressScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of LiveData local field ids this binding uses, 0 through 8. The
        // casts must follow the superclass's parameter order exactly, because each bindings slot
        // is handed to the parameter at the same position.
        super(bindingComponent, root, 9
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[13]
            , (android.widget.Button) bindings[32]
            , (android.widget.Button) bindings[16]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.Button) bindings[36]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[27]
            , (com.google.android.material.textfield.TextInputLayout) bindings[29]
            , (com.google.android.material.textfield.TextInputLayout) bindings[34]
            , (com.google.android.material.textfield.TextInputLayout) bindings[25]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[23]
            , (com.google.android.material.textfield.TextInputLayout) bindings[31]
            , (com.google.android.material.textfield.TextInputLayout) bindings[35]
            , (androidx.appcompat.widget.Toolbar) bindings[11]
            );
        // Clears the binding tags that mapBindings used to find these views, leaving the tags free
        // once mapping is done.
        this.flatNumberInput.setTag(null);
        this.addressInput.setTag(null);
        this.cityInput.setTag(null);
        this.emailInput.setTag(null);
        this.firstNameInput.setTag(null);
        this.lastNameInput.setTag(null);
        this.phoneNumberInput.setTag(null);
        this.pincodeInput.setTag(null);
        this.stateInput.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so it can be looked up from that view later.
        setRootTag(root);
        // Makes the first executeBindings pass run the one-time setup block and push all nine
        // values.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only id 3 is accepted, the same id setViewModel passes to notifyPropertyChanged. Any
        // other id returns false and changes nothing. A value under id 3 that is not an
        // AddressFormViewModel fails the cast with ClassCastException.
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((AddressFormViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same lock that the writers use. This binding has no included
        // bindings whose pending state would also need checking.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the mask rather than ORing into it. Dropping the other pending bits loses
            // nothing, because every refresh mask also tests 0x400.
            dirtyFlags = 1024;
        }
        // Schedules executeBindings outside the lock.
        requestRebind();
    }

    /**
     * Called when an observed LiveData changes. localFieldId is the id given to
     * updateLiveDataRegistration, so these cases must stay in step with those ids: 0 address line,
     * 1 street, 2 city, 3 phone number, 4 pincode, 5 email, 6 full name, 7 locality, 8 state.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAddressLine((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeStreet((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeCity((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangePhoneNumber((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangePincode((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeEmail((MutableLiveData<String>) object, fieldId);
            case 6 :
                return onChangeFullName((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onChangeLocality((MutableLiveData<String>) object, fieldId);
            case 8 :
                return onChangeState((MutableLiveData<String>) object, fieldId);
        }
        // Any id outside 0 to 8 returns false, so no rebind is requested for it.
        return false;
    }
    /**
     * Each onChange handler sets only its own field's bit and returns true so a rebind follows.
     * Any fieldId other than BR._all is ignored. This one sets the full name bit, 0x40.
     */
    private boolean onChangeFullName(MutableLiveData<String> fullName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Address line, bit 0x1, tested by mask 0x601 (0x400 | 0x200 | 0x1) in executeBindings.
     */
    private boolean onChangeAddressLine(MutableLiveData<String> addressLine, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * State, bit 0x100.
     */
    private boolean onChangeState(MutableLiveData<String> state, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Email, bit 0x20. Mask 0x620 in executeBindings re-reads the email LiveData and rewrites
     * emailInput.
     */
    private boolean onChangeEmail(MutableLiveData<String> email, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Phone number, bit 0x8, tested by mask 0x608.
     */
    private boolean onChangePhoneNumber(MutableLiveData<String> phoneNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * City, bit 0x4, tested by mask 0x604.
     */
    private boolean onChangeCity(MutableLiveData<String> city, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Street, bit 0x2, tested by mask 0x602.
     */
    private boolean onChangeStreet(MutableLiveData<String> street, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Locality, bit 0x80, tested by mask 0x680.
     */
    private boolean onChangeLocality(MutableLiveData<String> locality, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Pincode, bit 0x10, tested by mask 0x610.
     */
    private boolean onChangePincode(MutableLiveData<String> pincode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AddressFormViewModel ViewModel) {
        // Bit 0x200 is part of every per-field mask. So after a swap, each block fetches its
        // LiveData from the new model and re-registers its id, which moves observation to the new
        // model's LiveData. With a null model every LiveData local stays null, and each input is
        // passed a null value.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        // Id 3 matches the only id setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes the mask and zeroes it in one locked step. A bit set by a change that arrives
            // during this pass is kept for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads the field once, so every block in this pass uses the same model even if
        // setViewModel runs meanwhile.
        AddressFormViewModel viewModel = this.viewModel;
        MutableLiveData<String> viewModelAddressLine = null;
        MutableLiveData<String> viewModelStreet = null;
        MutableLiveData<String> viewModelCity = null;
        MutableLiveData<String> viewModelPhoneNumber = null;
        MutableLiveData<String> viewModelPincode = null;
        MutableLiveData<String> viewModelEmail = null;
        MutableLiveData<String> viewModelFullName = null;
        MutableLiveData<String> viewModelLocality = null;
        MutableLiveData<String> viewModelState = null;
        String viewModelAddressLineValue = null;
        String viewModelStreetValue = null;
        String viewModelCityValue = null;
        String viewModelPhoneNumberValue = null;
        String viewModelPincodeValue = null;
        String viewModelEmailValue = null;
        String viewModelFullNameValue = null;
        String viewModelLocalityValue = null;
        String viewModelStateValue = null;

        // 0x7ff covers all eleven bits, so this is false only when nothing is pending.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Worked example: an email change leaves only 0x20 set, and 0x20 & 0x601 is 0, so this
            // block is skipped and addressInput keeps its text. A view-model swap (0x200) or a
            // full invalidation (0x400) enters every block.
            if ((dirtyFlags & 0x601L) != 0) {
                if (viewModel != null) {
                    // read viewModel.addressLine
                    viewModelAddressLine = viewModel.getAddressLine();
                }
                // Re-registers on every entry, even with the same LiveData. Id 0 must stay in step
                // with case 0 of onFieldChange.
                updateLiveDataRegistration(0, viewModelAddressLine);
                if (viewModelAddressLine != null) {
                    // The value may be null if the LiveData was never set, and that null is passed
                    // on to setText.
                    viewModelAddressLineValue = viewModelAddressLine.getValue();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                if (viewModel != null) {
                    // read viewModel.street
                    viewModelStreet = viewModel.getStreet();
                }
                updateLiveDataRegistration(1, viewModelStreet);
                if (viewModelStreet != null) {
                    viewModelStreetValue = viewModelStreet.getValue();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                if (viewModel != null) {
                    // read viewModel.city
                    viewModelCity = viewModel.getCity();
                }
                updateLiveDataRegistration(2, viewModelCity);
                if (viewModelCity != null) {
                    viewModelCityValue = viewModelCity.getValue();
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                if (viewModel != null) {
                    // read viewModel.phoneNumber
                    viewModelPhoneNumber = viewModel.getPhoneNumber();
                }
                updateLiveDataRegistration(3, viewModelPhoneNumber);
                if (viewModelPhoneNumber != null) {
                    viewModelPhoneNumberValue = viewModelPhoneNumber.getValue();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pincode
                    viewModelPincode = viewModel.getPincode();
                }
                updateLiveDataRegistration(4, viewModelPincode);
                if (viewModelPincode != null) {
                    viewModelPincodeValue = viewModelPincode.getValue();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.getEmail();
                }
                updateLiveDataRegistration(5, viewModelEmail);
                if (viewModelEmail != null) {
                    viewModelEmailValue = viewModelEmail.getValue();
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {
                if (viewModel != null) {
                    // read viewModel.fullName
                    viewModelFullName = viewModel.getFullName();
                }
                updateLiveDataRegistration(6, viewModelFullName);
                if (viewModelFullName != null) {
                    viewModelFullNameValue = viewModelFullName.getValue();
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                if (viewModel != null) {
                    // read viewModel.locality
                    viewModelLocality = viewModel.getLocality();
                }
                updateLiveDataRegistration(7, viewModelLocality);
                if (viewModelLocality != null) {
                    viewModelLocalityValue = viewModelLocality.getValue();
                }
            }
            // Mask 0x700 is 0x400 | 0x200 | 0x100, the state bit.
            if ((dirtyFlags & 0x700L) != 0) {
                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
                updateLiveDataRegistration(8, viewModelState);
                if (viewModelState != null) {
                    viewModelStateValue = viewModelState.getValue();
                }
            }
        }
        // Each setText uses the same mask as the block that loaded its value, so it never writes
        // the null default of a value that was not read in this pass. Here flatNumberInput takes
        // the full name value under 0x640. It is the only input whose text is written before its
        // watcher is attached in a full pass.
        if ((dirtyFlags & 0x640L) != 0) {
            TextViewBindingAdapter.setText(this.flatNumberInput, viewModelFullNameValue);
        }
        // Only bit 0x400 enters this block. A LiveData change or a view-model swap therefore never
        // attaches a second watcher or validator, but each later invalidateAll runs the block
        // again.
        if ((dirtyFlags & 0x400L) != 0) {
            // one-time setup: validation rules and text watchers
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.flatNumberInput, true, this.flatNumberInput.getResources().getString(R.string.title_flat_number_is_empty_error), false);
            TextViewBindingAdapter.setTextWatcher(this.flatNumberInput, null, null, null, flatNumberWatcher);
            // Caps the field at 130 characters with no message, while the emptiness check above
            // carries its own message.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.flatNumberInput, 130, null, false);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.flatNumberInput, null, null, true);

            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.addressInput, true, this.addressInput.getResources().getString(R.string.title_address_is_empty_error), false);
            TextViewBindingAdapter.setTextWatcher(this.addressInput, null, null, null, addressWatcher);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.addressInput, 130, null, false);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.addressInput, null, null, true);

            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.cityInput, true, this.cityInput.getResources().getString(R.string.title_city_is_empty_error), false);
            TextViewBindingAdapter.setTextWatcher(this.cityInput, null, null, null, cityWatcher);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.cityInput, 130, null, false);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.cityInput, null, null, true);

            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.emailInput, true, this.emailInput.getResources().getString(R.string.title_email_id), false);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailWatcher);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.emailInput, 130, null, false);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.emailInput, null, null, true);

            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.firstNameInput, true, this.firstNameInput.getResources().getString(R.string.title_first_name_is_empty_error), false);
            TextViewBindingAdapter.setTextWatcher(this.firstNameInput, null, null, null, firstNameWatcher);
            // The two name inputs are capped at 30 characters instead of 130.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.firstNameInput, 30, null, false);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.firstNameInput, null, null, true);

            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.lastNameInput, true, this.lastNameInput.getResources().getString(R.string.title_last_name_is_empty_error), false);
            TextViewBindingAdapter.setTextWatcher(this.lastNameInput, null, null, null, lastNameWatcher);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.lastNameInput, 30, null, false);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.lastNameInput, null, null, true);

            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.phoneNumberInput, true, this.phoneNumberInput.getResources().getString(R.string.title_phone_number_is_empty_error), false);
            // The maximum and the minimum are both 10 and share one message, so only exactly ten
            // characters pass. For example, 9 or 11 characters show the same error.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.phoneNumberInput, 10, this.phoneNumberInput.getResources().getString(R.string.title_phone_number_should_valid_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.phoneNumberInput, 10, this.phoneNumberInput.getResources().getString(R.string.title_phone_number_should_valid_error), false);
            TextViewBindingAdapter.setTextWatcher(this.phoneNumberInput, null, null, null, phoneWatcher);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.phoneNumberInput, null, null, true);

            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.pincodeInput, true, this.pincodeInput.getResources().getString(R.string.title_pincode_is_empty_error), false);
            // As with the phone number, equal bounds of 6 require exactly six characters.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.pincodeInput, 6, this.pincodeInput.getResources().getString(R.string.title_pincode_should_valid_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.pincodeInput, 6, this.pincodeInput.getResources().getString(R.string.title_pincode_should_valid_error), false);
            TextViewBindingAdapter.setTextWatcher(this.pincodeInput, null, null, null, pincodeWatcher);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.pincodeInput, null, null, true);

            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.stateInput, true, this.stateInput.getResources().getString(R.string.title_state_is_empty_error), false);
            TextViewBindingAdapter.setTextWatcher(this.stateInput, null, null, null, stateWatcher);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.stateInput, 130, null, false);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.stateInput, null, null, true);
        }
        // Each remaining write pairs an input with the value its mask loaded: addressInput takes
        // the address line (0x601), cityInput the state (0x700), emailInput the email (0x620),
        // firstNameInput the phone number (0x608), lastNameInput the city (0x604),
        // phoneNumberInput the street (0x602), pincodeInput the locality (0x680) and stateInput
        // the pincode (0x610).
        if ((dirtyFlags & 0x601L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text already matches,
            // which stops a two-way update from echoing back and forth.
            TextViewBindingAdapter.setText(this.addressInput, viewModelAddressLineValue);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            TextViewBindingAdapter.setText(this.cityInput, viewModelStateValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, viewModelEmailValue);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            TextViewBindingAdapter.setText(this.firstNameInput, viewModelPhoneNumberValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            TextViewBindingAdapter.setText(this.lastNameInput, viewModelCityValue);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            TextViewBindingAdapter.setText(this.phoneNumberInput, viewModelStreetValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            TextViewBindingAdapter.setText(this.pincodeInput, viewModelLocalityValue);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            TextViewBindingAdapter.setText(this.stateInput, viewModelPincodeValue);
        }
    }
}
