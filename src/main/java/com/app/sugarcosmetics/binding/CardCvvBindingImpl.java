/*
 * Binds a saved-card row whose only bound behaviour is validation of the CVV field. The
 * constructor resolves 8 view slots, keeps the CVV input (slot 1) and the root (slot 0), then
 * calls invalidateAll to set bit 0x1. The first executeBindings sees that bit and attaches three
 * length rules to the input. With no variables and no observed fields, bit 0x1 is set only by
 * invalidateAll, so the rules are attached again only on a full invalidation.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;

public class CardCvvBindingImpl extends CardCvvBinding  {

    private static final ViewDataBinding.IncludedLayouts sCardIncludes = null;
    private static final SparseIntArray sCardViewsWithIds;
    static {
        sCardViewsWithIds = new SparseIntArray();
        sCardViewsWithIds.put(R.id.img_icon_bank, 2);
        sCardViewsWithIds.put(R.id.constraintLayout, 3);
        sCardViewsWithIds.put(R.id.textinput_cvv, 4);
        sCardViewsWithIds.put(R.id.button_card, 5);
        sCardViewsWithIds.put(R.id.textView_card, 6);
        sCardViewsWithIds.put(R.id.textView_forgot_remove, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CardCvvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The slot count is 8: the root at 0, the tagged CVV input at 1, and the six id-mapped
        // views at 2–7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sCardIncludes, sCardViewsWithIds));
    }
    private CardCvvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        this.cvvInput.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            // Flags are copied and cleared under the lock, so an invalidation that arrives during
            // binding is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // The CVV must be non-empty and 3 to 4 characters long. For example, "12" trips the
            // min-length rule and "12345" trips the max-length rule; both rules show the same
            // validity message.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.cvvInput, true, this.cvvInput.getResources().getString(R.string.title_cvv_is_empty_error), false);br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.cvvInput, 4, this.cvvInput.getResources().getString(R.string.title_cvv_should_valid_error), false);br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.cvvInput, 3, this.cvvInput.getResources().getString(R.string.title_cvv_should_valid_error), false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
