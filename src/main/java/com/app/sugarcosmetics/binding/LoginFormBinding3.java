/*
 * Concrete binding for the sign-up form layout that ties three text inputs to an OtpLoginViewModel
 * in both directions. executeBindings copies the view model's error message, phone number and
 * toast message into passwordInput, nameInput and emailInput. It registers each LiveData in slots
 * 0 to 2 so later changes reach onFieldChange, which sets one dirty bit and lets the runtime
 * rebind. On the first bind it also attaches validators, plus text watchers whose inverse
 * listeners push edits back. Dirty bits are 1, 2 and 4 for the three LiveData, 8 for setViewModel
 * and 16 for invalidateAll; until a view model is set, every field binds to null.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.login.OtpLoginViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class LoginFormBinding3 extends SignUpFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout ids to slots 4 to 19 of the views array. Slots 0 to 3 are not listed; the
     * constructor reads slot 0 as the root and slots 1 to 3 as the three inputs.
     */
    private static final SparseIntArray idMap = new SparseIntArray();
    /**
     * Each inverse listener is wired to one input in executeBindings: emailListener to nameInput,
     * firstNameListener to emailInput, and lastNameListener to passwordInput.
     */
    private androidx.databinding.InverseBindingListener emailListener = new LoginPasswordListener(this);
    private androidx.databinding.InverseBindingListener firstNameListener = new LoginFieldListener(this);
    private androidx.databinding.InverseBindingListener lastNameListener = new LoginPhoneListener2(this);
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        idMap.put(R.id.layout_mobile_number, 4);
        idMap.put(R.id.login_cardview_background, 5);
        idMap.put(R.id.login_cardview, 6);
        idMap.put(R.id.layout_content_cards, 7);
        idMap.put(R.id.textinput_first_name, 8);
        idMap.put(R.id.textinput_last_name, 9);
        idMap.put(R.id.textinput_email, 10);
        idMap.put(R.id.button_sign_me_up, 11);
        idMap.put(R.id.layout_continue_with, 12);
        idMap.put(R.id.textview_or_connect_with, 13);
        idMap.put(R.id.layout_social_login, 14);
        idMap.put(R.id.iv_google, 15);
        idMap.put(R.id.iv_facebook, 16);
        idMap.put(R.id.layout_google_login, 17);
        idMap.put(R.id.textview_contact_us, 18);
        idMap.put(R.id.toolbar, 19);
    }

    public LoginFormBinding3(androidx.databinding.DataBindingComponent component, View root) {
        // Twenty slots, indexes 0 to 19, matching the highest idMap entry.
        this(component, root, ViewDataBinding.mapBindings(component, root, 20, includes, idMap));
    }

    private LoginFormBinding3(androidx.databinding.DataBindingComponent component, View root, Object[] views) {
        // localFieldCount 3 reserves the three LiveData slots that onFieldChange dispatches on.
        super(component, root, 3, (Button)views[11], (AppCompatImageView)views[16], (AppCompatImageView)views[15], (ConstraintLayout)views[7], (LinearLayout)views[12], (ConstraintLayout)views[4], (LinearLayout)views[14], (CardView)views[6], (CardView)views[5], (TextInputEditText)views[3], (TextInputEditText)views[1], (TextInputEditText)views[2], (TextInputLayout)views[10], (TextInputLayout)views[8], (TextInputLayout)views[9], (TextView)views[18], (TextView)views[13], (TextView)views[17], (Toolbar)views[19]);
        // Every bit is set until invalidateAll replaces the value with 16.
        this.dirtyFlags = -1L;
        ConstraintLayout layout = (ConstraintLayout)views[0];
        this.rootLayout = layout;
        this.rootLayout.setTag(null);
        this.nameInput.setTag(null);
        this.emailInput.setTag(null);
        this.passwordInput.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Handles a change in slot 0, which executeBindings registers as the view model's error
     * message. It sets bit 1 so the next pass re-reads that value; any fieldId other than 0 is
     * ignored and returns false.
     */
    private boolean onEmailChanged(androidx.lifecycle.MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1, registered as the phone number; it sets bit 2 so mask 26 re-reads it.
     */
    private boolean onFirstNameChanged(androidx.lifecycle.MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2, registered as the toast message; it sets bit 4 so mask 28 re-reads it.
     */
    private boolean onLastNameChanged(androidx.lifecycle.MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 22 is the same id setViewModel notifies with. Any other id leaves the binding untouched
        // and returns false.
        if (22 == variableId) {
            setViewModel((OtpLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 marks the initial bind. executeBindings uses it to attach validators and
            // watchers once, and it falls inside all three read masks.
            this.dirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by slot: 0 goes to onEmailChanged, 1 to onFirstNameChanged, 2 to
        // onLastNameChanged, and any other slot returns false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return localFieldId != 2 ? false : this.onLastNameChanged((androidx.lifecycle.MutableLiveData)object, fieldId);
            } else {
                return this.onFirstNameChanged((androidx.lifecycle.MutableLiveData)object, fieldId);
            }
        } else {
            return this.onEmailChanged((androidx.lifecycle.MutableLiveData)object, fieldId);
        }
    }

    @Override
    public void setViewModel(OtpLoginViewModel viewModel) {
        // The field is stored before the flag is raised, so the rebind that follows sees the new
        // model. Bit 8 is inside masks 25, 26 and 28, so all three LiveData are re-read and
        // re-registered against it.
        this.mLoginViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        OtpLoginViewModel viewModel = this.mLoginViewModel;
        String errorMessage;
        String phoneNumber;
        String toastMessage;
        // Mask 31 covers every bit; when flags is zero, all three values stay null and nothing
        // below is written.
        if ((flags & 31L) != 0L) {
            // Mask 25 is bits 1, 8 and 16, so the error message is re-read when its LiveData
            // changed, the view model changed, or on the first bind. For example, setViewModel
            // after the first pass leaves flags at 8, and 8 & 25 = 8.
            if ((flags & 25L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getErrorMessage();
                } else {
                    data = null;
                }

                // Called even with null so slot 0 always follows the current view model, and an
                // old view model's LiveData stops driving this binding.
                this.updateLiveDataRegistration(0, data);
                if (data != null) {
                    errorMessage = (String)data.getValue();
                } else {
                    errorMessage = null;
                }
            } else {
                errorMessage = null;
            }

            // Mask 26 is bits 2, 8 and 16 for the phone number.
            if ((flags & 26L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getPhoneNumber();
                } else {
                    data = null;
                }

                // Slot 1 is re-pointed the same way as slot 0, including to null.
                this.updateLiveDataRegistration(1, data);
                if (data != null) {
                    phoneNumber = (String)data.getValue();
                } else {
                    phoneNumber = null;
                }
            } else {
                phoneNumber = null;
            }

            // Mask 28 is bits 4, 8 and 16 for the toast message.
            if ((flags & 28L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getToastMessage();
                } else {
                    data = null;
                }

                this.updateLiveDataRegistration(2, data);
                if (data != null) {
                    toastMessage = (String)data.getValue();
                } else {
                    toastMessage = null;
                }
            } else {
                toastMessage = null;
            }
        } else {
            toastMessage = null;
            errorMessage = null;
            phoneNumber = null;
        }

        if ((flags & 26L) != 0L) {
            // Guarded by the same mask as the read, so nameInput is written only when phoneNumber
            // was recomputed; otherwise its null default would wipe the field.
            // TextViewBindingAdapter.setText skips unchanged text, so the round trip through the
            // watcher does not loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, phoneNumber);
        }

        // Initial bind only: attach validators and the two-way text listeners.
        if ((flags & 16L) != 0L) {
            // Each input first gets an empty-text check with its own error string, then a type
            // check, as the calls below show.
            EditText field = this.nameInput;
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(field, true, field.getResources().getString(R.string.title_email_is_empty_error), false);
            field = this.nameInput;
            // The pattern accepts any text with at least one character on each side of an @.
            br.com.ilhasoft.support.validation.binding.RegexBindings.bindingRegex(field, "^(.+)@(.+)$", field.getResources().getString(R.string.title_email_should_valid_error), false);
            // Only the change-notification argument is given, so every edit of nameInput invokes
            // emailListener, which writes the text back to the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, this.emailListener);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.nameInput, null, null, true);
            field = this.emailInput;
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(field, true, field.getResources().getString(R.string.title_first_name_is_empty_error), false);
            // Every edit of emailInput invokes firstNameListener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, this.firstNameListener);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.emailInput, null, null, true);
            field = this.passwordInput;
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(field, true, field.getResources().getString(R.string.title_last_name_is_empty_error), false);
            // Every edit of passwordInput invokes lastNameListener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, this.lastNameListener);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.passwordInput, null, null, true);
        }

        if ((flags & 28L) != 0L) {
            // Written only when mask 28 recomputed toastMessage.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, toastMessage);
        }

        if ((flags & 25L) != 0L) {
            // Written only when mask 25 recomputed errorMessage.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, errorMessage);
        }
    }
}
