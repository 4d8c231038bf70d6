/*
 * Binds one text input to a view model's LiveData<String>. The value is shown in the field, edits
 * flow back through an inverse listener attached as a text watcher, and empty and regex validators
 * are attached to the same field. setReferralViewModel sets bit 0x2, a LiveData emission sets 0x1,
 * and invalidateAll sets 0x4. Every one of these bits re-reads and displays the value, while only
 * 0x4 attaches the validators and the watcher.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.R;

public class UpiPaymentBindingImpl extends ReferralBinding  {

    private static final ViewDataBinding.IncludedLayouts sUpiIncludes = null;
    private static final SparseIntArray sUpiViewsWithIds;
    static {
        sUpiViewsWithIds = new SparseIntArray();
        sUpiViewsWithIds.put(2131363822, 2);
        sUpiViewsWithIds.put(R.id.textinput_vpa, 3);
        sUpiViewsWithIds.put(R.id.button_save_upi, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private androidx.databinding.InverseBindingListener vpaListener = new ReferralInputListener(this);

    public UpiPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sUpiIncludes, sUpiViewsWithIds));
    }
    private UpiPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the single observer slot 0 used for the code LiveData.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.codeInput.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 30 matches the id the setter sends to notifyPropertyChanged; all other ids are
        // rejected.
        if (30 == variableId) {
            setReferralViewModel((com.app.sugarcosmetics.referral.ReferralViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setReferralViewModel(com.app.sugarcosmetics.referral.ReferralViewModel ReferralViewModel) {
        this.referralViewModel = ReferralViewModel;
        synchronized(this) {
                // 0x2 makes executeBindings fetch the LiveData from the new model.
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets only 0x4, which lies in both the 0x7 and 0x4 masks, so a single pass
                // both refreshes the text and attaches validation.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observer; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onVpaChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onVpaChanged(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelReferralCode, int fieldId) {
        // field id 0 means any property of the observed value changed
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
        synchronized(this) {
            // Copying and clearing the flags under the lock keeps any bits set during the pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelReferralCodeValue = null;
        com.app.sugarcosmetics.referral.ReferralViewModel viewModel = this.referralViewModel;
        LiveData<java.lang.String> viewModelReferralCode = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    viewModelReferralCode = viewModel.getReferralCodeLiveData();
                }
                // Registering again each pass keeps the observer on the current model's LiveData.
                // With a null model the slot is registered with null and the displayed text
                // becomes null.
                updateLiveDataRegistration(0, viewModelReferralCode);


                if (viewModelReferralCode != null) {
                    viewModelReferralCodeValue = viewModelReferralCode.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // This runs on all three bits, so a model swap, a newly emitted value and a full
            // invalidation each refresh the displayed text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeInput, viewModelReferralCodeValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Example: after an emission only bit 0x1 is set, and 0x1 & 0x4 = 0, so the validators
            // and the text watcher added here on the first pass are not attached again.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.codeInput, true, this.codeInput.getResources().getString(R.string.title_vpa_is_empty_error), false);br.com.ilhasoft.support.validation.binding.RegexBindings.bindingRegex(this.codeInput, "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+", this.codeInput.getResources().getString(R.string.title_vpa_should_valid_error), false);androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeInput, null, null, null, vpaListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
