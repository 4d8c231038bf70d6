package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a layout made of a ConstraintLayout root, a TextView and a divider View, with no
 * variables or observed fields. mapBindings places the two id-bearing children in slots 1 and 2,
 * the private constructor passes them to BaseTextViewBinding, and the root is tagged and marked
 * dirty. executeBindings only clears the dirty flag, because there is nothing to bind into the
 * views.
 */
public class TextViewBindingImpl extends BaseTextViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two child view ids to the slots read in the constructor: slot 1 becomes the divider
     * and slot 2 the TextView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131362188, 1);
        sViewsWithIds.put(2131361999, 2);
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRootLayout;

    public TextViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots hold the root at index 0 and the two children at indexes 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TextViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed; the slot order here must match the table above, with
        // slot 2 as the TextView and slot 1 as the divider.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (View) bindings[1]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used on the root, then tags the root with this binding
        // for later lookup from the view.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every id is reported as set although the value is discarded, because this layout
        // declares no variables.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until the first pass clears the 0x1 set by invalidateAll.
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
            // Any non-zero value is enough, because executeBindings ignores which bits are set.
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
        // Clearing the flags is the whole pass; the text and the divider are left as the layout
        // defined them.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
