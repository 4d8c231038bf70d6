/*
 * Fills CouponsBaseBinding with the views of the coupons layout and binds nothing else.
 * executeBindings and onFieldChange do no view work, so the only state is one dirty flag, set when
 * the binding is created and cleared on the first pass. The screen's code drives the list,
 * progress bar and empty text directly through the public fields.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

public class CouponsFragmentBinding extends CouponsBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 1 to 6. Slot 0 is the root ConstraintLayout, which mapBindings finds
     * by its own tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362165, 1);
        sViewsWithIds.put(R.id.guidelineleft, 2);
        sViewsWithIds.put(R.id.guidelineright, 3);
        sViewsWithIds.put(2131362807, 4);
        sViewsWithIds.put(R.id.recyclerview_available_coupons, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public CouponsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: the root plus the six mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CouponsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , ((View) bindings[1])
            , ((Guideline) bindings[2])
            , ((Guideline) bindings[3])
            , ((TextView) bindings[4])
            , ((ProgressBar) bindings[6])
            , ((RecyclerView) bindings[5])
            );

        // The root is kept in a private field here because the base class has no field for it. Its
        // tag is cleared once it has been found.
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
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses; setting it makes hasPendingBindings true
                // until the next pass.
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
        // Clearing the flags is the pass's only effect, and it is what makes hasPendingBindings
        // return false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
