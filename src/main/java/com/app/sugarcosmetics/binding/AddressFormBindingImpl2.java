/*
 * Binds an edit-address form to an EditAddressViewModel. Its six LiveData values (full name,
 * default-address flag, address line, city, phone number, landmark) fill five inputs and a
 * checkbox, while inverse listeners carry edits back. Each change marks a bit in dirtyFlags:
 * onFieldChange sets one bit per LiveData, setViewModel sets 0x40 and invalidateAll sets 0x80.
 * executeBindings takes and clears those bits under the lock, then refreshes only the views whose
 * mask matches; the 0x80 pass also installs the validation rules and text watchers. The
 * constructor ends with invalidateAll so that the first pass runs with that full-refresh bit set.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import br.com.ilhasoft.support.validation.binding.LengthBindings;
import br.com.ilhasoft.support.validation.binding.TypeBindings;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.addresscreen.viewmodel.EditAddressViewModel;
import com.app.sugarcosmetics.customview.SugarCordinatorBehaviorButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class AddressFormBindingImpl2 extends AddressFormBinding2 {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 9 to 21 of the bindings array come from this id map. Together with slots 0 to 8, which
     * the constructor reads directly, they make up the 22 slots requested from mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parent, 9);
        sViewsWithIds.put(2131362936, 10);
        sViewsWithIds.put(2131362937, 11);
        sViewsWithIds.put(2131362098, 12);
        sViewsWithIds.put(2131363611, 13);
        sViewsWithIds.put(R.id.prefield_code, 14);
        sViewsWithIds.put(2131363617, 15);
        sViewsWithIds.put(2131363591, 16);
        sViewsWithIds.put(R.id.textinput_area, 17);
        sViewsWithIds.put(2131362295, 18);
        sViewsWithIds.put(2131363618, 19);
        sViewsWithIds.put(2131363592, 20);
        sViewsWithIds.put(2131362028, 21);
    }

    // two-way binding listeners
    private InverseBindingListener addressInputListener = new AddressInputListener(this);
    /**
     * Each listener receives this binding at construction. The 0x80 pass attaches
     * addressInverseListener to firstNameInput, addressInputListener to lastNameInput,
     * addressNameListener to landmarkInput, addressStateListener to phoneInput,
     * addressTextListener to pincodeInput and addressCheckBoxListener to termsCheckBox2.
     */
    private InverseBindingListener addressCheckBoxListener = new AddressCheckBoxListener(this);
    private InverseBindingListener addressStateListener = new AddressStateListener(this);
    private InverseBindingListener addressTextListener = new AddressTextListener(this);
    private InverseBindingListener addressInverseListener = new AddressInverseListener(this);
    private InverseBindingListener addressNameListener = new AddressNameListener(this);
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final TextInputEditText phoneInput3;
    @NonNull
    final CheckBox termsCheckBox2;


    /**
     * Bits: 0x1 full name, 0x2 default address, 0x4 address line, 0x8 city, 0x10 phone number,
     * 0x20 landmark, 0x40 view model, 0x80 full refresh. It starts at -1, but the constructor
     * replaces that through invalidateAll.
     */
    private long dirtyFlags = -1L;

    public AddressFormBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and returns 22 slots, indexed as in sViewsWithIds and in
        // the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private AddressFormBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed local fields. It has to cover ids 0 to 5, which
        // onFieldChange and updateLiveDataRegistration use for the six LiveData values.
        super(bindingComponent, root, 6
                , (AppBarLayout) bindings[1]
                , (SugarCordinatorBehaviorButton) bindings[21]
                , (CheckBox) bindings[12]
                , (TextInputEditText) bindings[5]
                , (TextInputEditText) bindings[7]
                , (TextInputEditText) bindings[18]
                , (TextInputEditText) bindings[6]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (NestedScrollView) bindings[9]
                , (TextInputLayout) bindings[14]
                , (TextInputLayout) bindings[16]
                , (TextInputLayout) bindings[20]
                , (TextInputLayout) bindings[17]
                , (TextInputLayout) bindings[13]
                , (TextInputLayout) bindings[15]
                , (TextInputLayout) bindings[19]
                , (TextInputEditText) bindings[2]
                , (TextInputEditText) bindings[4]
        );

        // Clears the tags that mapBindings read to locate these views.
        this.appBarLayout.setTag(null);
        this.firstNameInput.setTag(null);
        this.lastNameInput.setTag(null);
        this.landmarkInput.setTag(null);
        // The root, phoneInput3 and termsCheckBox2 are fields of this class rather than the base
        // binding, so they are cast and stored here.
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneInput3 = (TextInputEditText) bindings[3];
        this.phoneInput3.setTag(null);
        this.termsCheckBox2 = (CheckBox) bindings[8];
        this.termsCheckBox2.setTag(null);
        this.phoneInput.setTag(null);
        this.pincodeInput.setTag(null);

        // setRootTag links the root view back to this binding. invalidateAll then schedules the
        // first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x80 alone. Every view mask in executeBindings includes 0x80,
     * so one rebind refreshes every view and installs the listeners and validation rules.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }
    /**
     * Only variable id 35 is accepted, and its value is cast to EditAddressViewModel, so a value
     * of another type throws ClassCastException. Any other id returns false to tell the caller it
     * was not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (35 == variableId) {
            setViewModel((EditAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    /**
     * True while any dirty bit is still waiting for executeBindings to clear it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x40 so that every LiveData is fetched again from the new model and re-registered. With
     * a null model each registration becomes null, the text inputs are set to null and the
     * checkbox is unchecked.
     */
    @Override
    public void setViewModel(@Nullable EditAddressViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding that variable 35 changed, then schedules
        // executeBindings rather than running it immediately.
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    /**
     * Called when a registered LiveData changes. localFieldId is the id passed to
     * updateLiveDataRegistration, so case 0 is the full name and case 5 is the landmark. Returning
     * true tells the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFullName((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeDefaultAddress((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeAddressLine((MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangeCity((MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangePhoneNumber((MutableLiveData<String>) object, fieldId);
            case 5:
                return onChangeLandmark((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Each onChange method sets only its own bit, and only when fieldId is 0. For example, a new
     * full name sets 0x1, and executeBindings then updates firstNameInput alone, because 0xc1 is
     * the only view mask containing 0x1.
     */
    private boolean onChangeFullName(MutableLiveData<String> fullName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDefaultAddress(MutableLiveData<Boolean> defaultAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAddressLine(MutableLiveData<String> addressLine, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCity(MutableLiveData<String> city, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePhoneNumber(MutableLiveData<String> phoneNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }


    private boolean onChangeLandmark(MutableLiveData<String> landmark, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears dirtyFlags under the lock, so any bit set while this pass runs survives
     * for the next pass. The work below uses the local copy.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Reads the model once into a local, so a setViewModel call during the pass cannot switch
        // models halfway through.
        EditAddressViewModel viewModel = this.viewModel;
        LiveData<String> viewModelCity = null;
        LiveData<String> viewModelPhone = null;
        LiveData<String> viewModelFullName = null;
        String viewModelFullNameValue = null;
        String viewModelCityValue = null;
        boolean viewModelDefaultAddressChecked = false;
        Boolean viewModelDefaultAddressValue = null;
        LiveData<Boolean> viewModelDefaultAddress = null;
        LiveData<String> viewModelAddressLine = null;
        String viewModelAddressLineValue = null;
        String viewModelLandmarkValue = null;
        LiveData<String> viewModelLandmark = null;
        String viewModelPhoneNumber = null;

        // 0xff covers all eight bits, so this block reads LiveData whenever anything at all is
        // dirty.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask joins one LiveData bit with 0x40 and 0x80. For example, 0xc1 = 0x80 | 0x40
            // | 0x1, so the full name is re-read after a full refresh, a new model or a full-name
            // change, and skipped otherwise.
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    viewModelFullName = viewModel.getFullName();
                }
                // Registers under id 0 even when the LiveData is null, which removes any observer
                // left on the previous model's LiveData.
                updateLiveDataRegistration(0, viewModelFullName);
                if (viewModelFullName != null) {
                    viewModelFullNameValue = viewModelFullName.getValue();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    viewModelDefaultAddress = viewModel.getDefaultAddress();
                }
                updateLiveDataRegistration(1, viewModelDefaultAddress);
                if (viewModelDefaultAddress != null) {
                    viewModelDefaultAddressValue = viewModelDefaultAddress.getValue();
                }
                // safeUnbox turns a null Boolean into false, so a missing model or unset flag
                // leaves the checkbox unchecked.
                viewModelDefaultAddressChecked = ViewDataBinding.safeUnbox(viewModelDefaultAddressValue);
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (viewModel != null) {
                    viewModelAddressLine = viewModel.getAddressLine();
                }
                updateLiveDataRegistration(2, viewModelAddressLine);
                if (viewModelAddressLine != null) {
                    viewModelAddressLineValue = viewModelAddressLine.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                if (viewModel != null) {
                    viewModelCity = viewModel.getCity();
                }
                updateLiveDataRegistration(3, viewModelCity);
                if (viewModelCity != null) {
                    viewModelCityValue = viewModelCity.getValue();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                if (viewModel != null) {
                    viewModelPhone = viewModel.getPhoneNumber();
                }
                updateLiveDataRegistration(4, viewModelPhone);
                if (viewModelPhone != null) {
                    viewModelPhoneNumber = viewModelPhone.getValue();
                }
            }

            if ((dirtyFlags & 0xe0L) != 0) {
                if (viewModel != null) {
                    viewModelLandmark = viewModel.getLandmark();
                }
                updateLiveDataRegistration(5, viewModelLandmark);
                if (viewModelLandmark != null) {
                    viewModelLandmarkValue = viewModelLandmark.getValue();
                }
            }
        }

        // Views are written only after all values are read. Because the masks are split, a phone
        // change (0x10) matches only 0xd0 and touches phoneInput alone.
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.firstNameInput, viewModelFullNameValue);
        }
        // Only the 0x80 bit from invalidateAll enters this block. setViewModel's 0x40 does not, so
        // swapping models keeps the watchers and rules already attached.
        if ((dirtyFlags & 0x80L) != 0) {
            // validation rules and two-way listeners are attached only once
            LengthBindings.bindingEmpty(this.firstNameInput, true, this.firstNameInput.getResources().getString(R.string.title_flat_number_is_empty_error), false);
            TextViewBindingAdapter.setTextWatcher(this.firstNameInput, null, null, null, addressInverseListener);
            // firstNameInput is capped at 130 characters, with no custom message for that rule.
            LengthBindings.bindingMaxLength(this.firstNameInput, 130, null, false);

            TypeBindings.bindingTypeValidation(this.firstNameInput, null, null, true);
            TextViewBindingAdapter.setTextWatcher(this.lastNameInput, null, null, null, addressInputListener);
            // Max and min are both 6, so landmarkInput must be non-empty and exactly 6 characters
            // long.
            LengthBindings.bindingEmpty(this.landmarkInput, true, this.landmarkInput.getResources().getString(R.string.title_pincode_is_empty_error), false);
            LengthBindings.bindingMaxLength(this.landmarkInput, 6, this.landmarkInput.getResources().getString(R.string.title_pincode_should_valid_error), false);
            LengthBindings.bindingMinLength(this.landmarkInput, 6, this.landmarkInput.getResources().getString(R.string.title_pincode_should_valid_error), false);

            TextViewBindingAdapter.setTextWatcher(this.landmarkInput, null, null, null, addressNameListener);

            TypeBindings.bindingTypeValidation(this.landmarkInput, null, null, true);
            // phoneInput3 gets an empty check and type validation but no text watcher or setText
            // here, so this class neither fills it from the model nor writes its edits back.
            LengthBindings.bindingEmpty(this.phoneInput3, true, this.phoneInput3.getResources().getString(R.string.title_phone_number_is_empty_error), false);

            TypeBindings.bindingTypeValidation(this.phoneInput3, null, null, true);
            // Checkbox changes are reported only through addressCheckBoxListener; the null
            // argument is the plain change listener.
            CompoundButtonBindingAdapter.setListeners(this.termsCheckBox2, null, addressCheckBoxListener);
            LengthBindings.bindingEmpty(this.phoneInput, true, this.phoneInput.getResources().getString(R.string.title_first_name_is_empty_error), false);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, addressStateListener);
            // ((30) | 0) is simply 30, the maximum length for phoneInput. Likewise, (10 | 0) below
            // is 10.
            LengthBindings.bindingMaxLength(this.phoneInput, ((30) | 0), null, false);

            TypeBindings.bindingTypeValidation(this.phoneInput, null, null, true);
            LengthBindings.bindingEmpty(this.pincodeInput, true, this.pincodeInput.getResources().getString(R.string.title_phone_number_is_empty_error), false);
            // Max and min are both 10, so pincodeInput must hold exactly 10 characters.
            LengthBindings.bindingMaxLength(this.pincodeInput, ((10 | 0)), this.pincodeInput.getResources().getString(R.string.title_phone_number_should_valid_error), false);
            LengthBindings.bindingMinLength(this.pincodeInput, ((10 | 0)), this.pincodeInput.getResources().getString(R.string.title_phone_number_should_valid_error), false);

            TextViewBindingAdapter.setTextWatcher(this.pincodeInput, null, null, null, addressTextListener);
            TypeBindings.bindingTypeValidation(this.pincodeInput, null, null, true);
        }
        // lastNameInput shows the address line and is refreshed on 0x4, 0x40 or 0x80.
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.lastNameInput, viewModelAddressLineValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.landmarkInput, viewModelLandmarkValue);
        }


        // The checkbox state follows the default-address flag under mask 0xc2.
        if ((dirtyFlags & 0xc2L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.termsCheckBox2, viewModelDefaultAddressChecked);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.phoneInput, viewModelPhoneNumber);
        }
        // pincodeInput shows the city value and is refreshed under mask 0xc8.
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.pincodeInput, viewModelCityValue);
        }
    }

}
