/*
 * Concrete binding for the payment OTP dialog. It finds the dialog's views with mapBindings and
 * passes them to OtpPaymentDialogBinding. On the first binding pass it attaches validation rules
 * to the OTP field, requiring a non-empty value of 4 to 6 characters. setClickListener only stores
 * the listener, so later passes do no work.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class OtpVerifyBinding extends OtpPaymentDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 2 to 10. Slot 0 is the root and slot 1 the OTP input; both are found
     * by their tags and cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text_view_static1, 2);
        sViewsWithIds.put(2131363534, 3);
        sViewsWithIds.put(R.id.textView_static2, 4);
        sViewsWithIds.put(2131363617, 5);
        sViewsWithIds.put(2131363694, 6);
        sViewsWithIds.put(2131363781, 7);
        sViewsWithIds.put(2131363558, 8);
        sViewsWithIds.put(2131361978, 9);
        sViewsWithIds.put(2131361969, 10);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OtpVerifyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count: root, OTP input and the nine mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private OtpVerifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not the slot numbers: slot 10 is the back
        // image, 9 the submit button and 1 the OTP input.
        super(bindingComponent, root, 0
            , ((ImageView) bindings[10])
            , ((Button) bindings[9])
            , ((TextInputEditText) bindings[1])
            , ((TextView) bindings[8])
            , ((TextView) bindings[3])
            , ((TextView) bindings[2])
            , ((TextView) bindings[4])
            , ((TextInputLayout) bindings[5])
            , ((TextView) bindings[6])
            , ((TextView) bindings[7])
            );

        // The OTP input is tag-found because the rules in executeBindings target it; the tag is
        // removed once found.
        this.otpInput.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // Sets no dirty bit and requests no rebind, since no view in this layout is bound to the
        // listener.
        this.mClickListener = clickListener;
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
                // 0x1 is the only bit; it selects the validation block in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under the lock lets a concurrent invalidateAll set 0x1
            // again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs on the first pass and after any invalidateAll. Empty input gets the
        // title_otp_is_empty_error message. Both length rules use title_otp_should_valid_error:
        // "123" is shorter than the minimum 4, and "1234567" is longer than the maximum 6.
        if ((dirtyFlags & 0x1L) != 0) {
            // validation rules for the OTP field
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.otpInput, true, this.otpInput.getResources().getString(R.string.title_otp_is_empty_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.otpInput, 6, this.otpInput.getResources().getString(R.string.title_otp_should_valid_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.otpInput, 4, this.otpInput.getResources().getString(R.string.title_otp_should_valid_error), false);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.otpInput, null, null, true);
        }
    }
}
