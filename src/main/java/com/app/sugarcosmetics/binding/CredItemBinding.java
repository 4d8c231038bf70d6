/*
 * Concrete binding for the credit item row. It finds the row's four views with mapBindings, passes
 * them to CredAdapterBinding and binds no variables. Its single dirty bit is set on construction
 * and cleared by the first executeBindings pass.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;

public class CredItemBinding extends CredAdapterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps three view ids to slots 1 to 3; slot 0 is the root, found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view_check, 1);
        sViewsWithIds.put(R.id.text_view_title, 2);
        sViewsWithIds.put(R.id.image_view_next, 3);
    }
    /**
     * The all-ones start value is replaced by 0x2 when invalidateAll() runs at the end of the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CredItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root plus the three mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CredItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the check image, 3 the next image, 0 the root and 2 the title. The argument
        // order follows the base constructor, not the slot numbers.
        super(bindingComponent, root, 0
            , ((ImageView) bindings[1])
            , ((ImageView) bindings[3])
            , ((ConstraintLayout) bindings[0])
            , ((TextView) bindings[2])
            );
        // Removes the tag mapBindings used to find the root; setRootTag then ties the root to this
        // binding.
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
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is used; it stays set until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all this pass does; afterwards hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
