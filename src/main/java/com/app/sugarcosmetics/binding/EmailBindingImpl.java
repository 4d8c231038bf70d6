/*
 * Binds a single email field to a ForgotPasswordViewModel in both directions. mDirtyFlags uses bit
 * 0x1 for the email LiveData, 0x2 for the model and 0x8 for a full invalidate. executeBindings
 * reads getEmail() and sets the field text whenever any of these bits is set. Only the 0x8 pass
 * installs the empty and regex validators and the EmailInverseListener watcher that writes typed
 * text back into the LiveData.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.google.android.material.textfield.TextInputLayout;

public class EmailBindingImpl extends LoginFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Unbound views take slots 2 and 3 after the root scroll view (0) and the email input (1),
        // which gives the array size of 4.
        sViewsWithIds.put(R.id.textinput_email, 2);
        sViewsWithIds.put(R.id.button_submit, 3);
    }
    // views
    @NonNull
    final com.google.android.material.textfield.TextInputEditText emailInput;
    // listeners
    private androidx.databinding.InverseBindingListener emailListener = new EmailInverseListener(this);
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public EmailBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 LiveData slot, used for the email; the casts follow the LoginFormBinding constructor's
        // parameter order.
        super(bindingComponent, root, 1
            , (AppCompatButton) bindings[3]
            , (NestedScrollView) bindings[0]
            , (TextInputLayout) bindings[2]
            );
        this.scrollView.setTag(null);
        // Left package-private so EmailInverseListener can read its text.
        this.emailInput = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.emailInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone suffices because the 0xb mask (0x8 | 0x2 | 0x1) that gates reading and
                // setting the email includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 16 is the viewModel variable id in this binding, the same value passed to
        // notifyPropertyChanged; other ids return false.
        if (16 == variableId) {
            setViewModel((com.app.sugarcosmetics.login.ForgotPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.app.sugarcosmetics.login.ForgotPasswordViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass fetch getEmail() from the new model and move the slot-0
            // observer to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.app.sugarcosmetics.offerclick.ProductClickHandler ClickHandler) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmailLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmailLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> EmailLiveData, int fieldId) {
        // fieldId 0 means the email value changed; bit 0x1 schedules a text refresh.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared atomically so a change arriving mid-pass sets new bits for
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailLiveData = null;
        com.app.sugarcosmetics.login.ForgotPasswordViewModel viewModel = this.viewModel;
        java.lang.String viewModelEmailLiveDataGet = null;

        if ((dirtyFlags & 0xbL) != 0) {


                if ((dirtyFlags & 0xbL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEmail()
                            viewModelEmailLiveData = viewModel.getEmail();
                        }
                        // Moves the slot-0 observer to the current email LiveData, or unregisters
                        // it when the model is null.
                        updateLiveDataRegistration(0, viewModelEmailLiveData);


                        if (viewModelEmailLiveData != null) {
                            // read viewModel.getEmail().get()
                            viewModelEmailLiveDataGet = viewModelEmailLiveData.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // With a null model or value the field is set to null text; typing then writes back
            // only once a model with a non-null LiveData exists.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, viewModelEmailLiveDataGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.emailInput, true, this.emailInput.getResources().getString(R.string.title_email_is_empty_error), false);
            // The pattern needs at least one character on each side of an @ sign, so "a@b" passes
            // and "@b" fails.
            br.com.ilhasoft.support.validation.binding.RegexBindings.bindingRegex(this.emailInput, "^(.+)@(.+)$", this.emailInput.getResources().getString(R.string.title_email_should_valid_error), false);
            // Registered after the validators; later text changes reach EmailInverseListener and
            // from there getEmail().
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(emailInput, null, null, null, emailListener);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.emailInput, null, null, true);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.getEmail()
        flag 1 (0x2L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
