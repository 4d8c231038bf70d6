/*
 * Keeps the sign-up form's four text inputs in two-way sync with LiveData on SignUpViewModel and
 * installs their validation rules. setViewModel and LiveData changes set bits in mDirtyFlags.
 * executeBindings takes and clears those bits, re-registers and reads each affected LiveData, and
 * writes its value into one input. In the other direction, each input's text watcher calls its
 * inverse listener, which writes the typed text back into the model. Validators and text watchers
 * are installed only when bit 0x20, set by invalidateAll, is present.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.login.SignUpViewModel;
import com.google.android.material.textfield.TextInputEditText;

public class SignUpBindingImpl extends AuthFormBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 5 to 14 of the bindings array so mapBindings can find views
     * that have ids but no binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131363611, 5);
        sViewsWithIds.put(R.id.textinput_last_name, 6);
        sViewsWithIds.put(R.id.textinput_email, 7);
        sViewsWithIds.put(R.id.textinput_password, 8);
        sViewsWithIds.put(R.id.button_create_account, 9);
        sViewsWithIds.put(R.id.textview_or_connect_with, 10);
        sViewsWithIds.put(2131362010, 11);
        sViewsWithIds.put(2131362012, 12);
        sViewsWithIds.put(2131363634, 13);
        sViewsWithIds.put(2131363794, 14);
    }

    // views
    final TextInputEditText firstNameInput;
    final TextInputEditText lastNameInput;
    final TextInputEditText emailInput;
    final TextInputEditText passwordInput;
    /**
     * One inverse listener per input, each given this binding so it can read the input and the
     * current view model when the text changes.
     */
    private InverseBindingListener firstNameInputandroidTextAttrChanged = new LoginNameListener(this);
    private InverseBindingListener lastNameInputandroidTextAttrChanged = new LoginPhoneListener3(this);
    private InverseBindingListener emailInputandroidTextAttrChanged = new LoginPasswordListener2(this);
    private InverseBindingListener passwordInputandroidTextAttrChanged = new PasswordInverseListener(this);
    /**
     * Bit layout: 0x1 to 0x8 mark LiveData fields 0 to 3 as changed, 0x10 marks a new view model
     * and 0x20 a full invalidate. The initial -1 sets all bits until the constructor's
     * invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public SignUpBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private SignUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData registrations, matching indices 0 to 3 passed to
        // updateLiveDataRegistration in executeBindings.
        super(bindingComponent, root, 4
                , (androidx.appcompat.widget.AppCompatButton) bindings[9]
                , (com.omega_r.libs.OmegaCenterIconButton) bindings[11]
                , (com.omega_r.libs.OmegaCenterIconButton) bindings[12]
                , (androidx.core.widget.NestedScrollView) bindings[0]
                , (com.google.android.material.textfield.TextInputLayout) bindings[7]
                , (com.google.android.material.textfield.TextInputLayout) bindings[5]
                , (com.google.android.material.textfield.TextInputLayout) bindings[6]
                , (com.google.android.material.textfield.TextInputLayout) bindings[8]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[14]
        );
        // Clearing the tags removes the markers that mapBindings used to locate these views.
        this.scrollView.setTag(null);
        this.firstNameInput = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.firstNameInput.setTag(null);
        this.lastNameInput = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.lastNameInput.setTag(null);
        this.emailInput = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.emailInput.setTag(null);
        this.passwordInput = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.passwordInput.setTag(null);
        setRootTag(root);
        // invalidate all for the first time.
        invalidateAll();
    }

    /**
     * Handles local field 0, the OTP-value LiveData. Only a whole-value change (fieldId 0) sets
     * bit 0x1, which makes executeBindings refresh lastNameInput.
     */
    private boolean onLastNameChanged(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1 is the mobile-number LiveData; bit 0x2 makes executeBindings rewrite
     * firstNameInput.
     */
    private boolean onFirstNameChanged(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2 is the success-message LiveData; bit 0x4 refreshes emailInput.
     */
    private boolean onEmailChanged(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3 is the error-text LiveData, the same one PasswordInverseListener writes to;
     * bit 0x8 refreshes passwordInput.
     */
    private boolean onPasswordChanged(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 31 is accepted, as the view model. Any other id returns false, so the
        // caller knows the variable was not applied.
        if (31 == variableId) {
            setViewModel((SignUpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns the flags rather than ORing them, so pending bits are replaced by 0x20.
            // Every mask in executeBindings includes 0x20, so a full pass still refreshes all four
            // inputs and reinstalls the validators.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onLastNameChanged((MutableLiveData<String>) object, fieldId);
            case 1:
                return onFirstNameChanged((MutableLiveData<String>) object, fieldId);
            case 2:
                return onEmailChanged((MutableLiveData<String>) object, fieldId);
            case 3:
                return onPasswordChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(SignUpViewModel ViewModel) {
        // Bit 0x10 makes every LiveData section in executeBindings fetch its LiveData again from
        // the new model. For example, 0x10 & 0x31 is nonzero, so the OTP LiveData is re-registered
        // under index 0, while the 0x20 validator setup is skipped.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        // notifyPropertyChanged(31) tells listeners on this binding that the view-model variable
        // changed; requestRebind schedules executeBindings.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under the lock means a change that arrives during this
            // pass sets new bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SignUpViewModel viewModel = mViewModel;
        // viewModel.getErrorText().getValue()
        String viewModelErrorText = null;
        // viewModel.getSuccessMessage().getValue()
        String viewModelSuccessMessage = null;
        // viewModel.getOtpValue().getValue()
        String OtpValue = null;
        // viewModel.getMobileNumber().getValue()
        String mobileNumber = null;
        // viewModel.getOtpValue()
        LiveData<String> viewModelOtpValue = null;
        // viewModel.getErrorText()
        LiveData<String> viewModelErrorTextLiveData = null;
        // viewModel.getMobileNumber()
        LiveData<String> viewModelMobileNumber = null;
        // viewModel.getSuccessMessage()
        LiveData<String> viewModelSuccessMessageLiveData = null;

        // 0x3f is the union of all bits. Each inner mask is 0x30 plus one field bit, so a field is
        // reread when it changed, when the model changed, or when everything was invalidated.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    viewModelOtpValue = viewModel.getOtpValue();
                }
                // Called even with a null LiveData, so an earlier registration at index 0 is
                // dropped when the model is removed or replaced.
                updateLiveDataRegistration(0, viewModelOtpValue);


                if (viewModelOtpValue != null) {
                    OtpValue = viewModelOtpValue.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    viewModelMobileNumber = viewModel.getMobileNumber();
                }
                updateLiveDataRegistration(1, viewModelMobileNumber);


                if (viewModelMobileNumber != null) {
                    mobileNumber = viewModelMobileNumber.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    viewModelSuccessMessageLiveData = viewModel.getSuccessMessage();
                }
                updateLiveDataRegistration(2, viewModelSuccessMessageLiveData);


                if (viewModelSuccessMessageLiveData != null) {
                    viewModelSuccessMessage = viewModelSuccessMessageLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    viewModelErrorTextLiveData = viewModel.getErrorText();
                }
                updateLiveDataRegistration(3, viewModelErrorTextLiveData);


                if (viewModelErrorTextLiveData != null) {
                    viewModelErrorText = viewModelErrorTextLiveData.getValue();
                }
            }
        }
        // firstNameInput receives the mobile-number value read above under the same 0x32 mask.
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.firstNameInput, mobileNumber);
        }
        // Runs only on a full invalidate. For each input it adds an empty-value rule with its
        // error string, attaches the inverse listener through setTextWatcher, and calls
        // bindingTypeValidation with null arguments.
        if ((dirtyFlags & 0x20L) != 0) {
            // one-time setup of validation rules and text watchers

            final EditText editText1
                    = this.firstNameInput;
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(editText1,
                    true, editText1.getResources().getString(R.string.title_first_name_is_empty_error), false);
            // The before, on and after callbacks are null; only the inverse listener is attached,
            // so each edit reaches the model through it.
            TextViewBindingAdapter.setTextWatcher(this.firstNameInput, null
                    , null
                    , null
                    , this.firstNameInputandroidTextAttrChanged);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.firstNameInput,
                    null,
                    null,
                    true);
            final EditText editText2
                    = this.lastNameInput;
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(editText2,
                    true, editText2.getResources().getString(R.string.title_last_name_is_empty_error), false);
            TextViewBindingAdapter.setTextWatcher(this.lastNameInput, null
                    , null
                    , null
                    , this.lastNameInputandroidTextAttrChanged);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.lastNameInput,
                    null,
                    null,
                    true);
            final EditText editText3
                    = this.emailInput;
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(editText3,
                    true, editText3.getResources().getString(R.string.title_email_is_empty_error), false);
            // Besides the empty check, the email must match ^(.+)@(.+)$, meaning at least one
            // character on each side of an @. So a@b and a@b@c pass, while @b and ab fail.
            br.com.ilhasoft.support.validation.binding.RegexBindings.bindingRegex(editText3,
                    "^(.+)@(.+)$", editText3.getResources().getString(R.string.title_email_should_valid_error), false);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null
                    , null
                    , null
                    , this.emailInputandroidTextAttrChanged);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.emailInput,
                    null,
                    null,
                    true);
            final EditText editText4
                    = this.passwordInput;
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(editText4,
                    true, editText4.getResources().getString(R.string.title_password_is_empty_error), false);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null
                    , null
                    , null
                    , this.passwordInputandroidTextAttrChanged);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.passwordInput,
                    null,
                    null,
                    true);
        }
        // lastNameInput is filled from the OTP-value LiveData.
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.lastNameInput, OtpValue);
        }
        // emailInput shows the success-message value.
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.emailInput, viewModelSuccessMessage);
        }
        // passwordInput is written from the error-text LiveData, which PasswordInverseListener
        // also updates from this input, so the two directions share one value.
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.passwordInput, viewModelErrorText);
        }
    }
}
