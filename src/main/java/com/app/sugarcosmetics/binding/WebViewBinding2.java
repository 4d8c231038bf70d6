/*
 * Concrete WebViewBinding for a layout made of a root ConstraintLayout and one WebView. It binds
 * no variables. A single dirty bit is set on construction and cleared by the first executeBindings
 * pass, and the web view itself is driven through the base class's fields.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class WebViewBinding2 extends WebViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps the web view's id to slot 1; slot 0 is the root, found by its tag.
        sViewsWithIds.put(2131363116, 1);
    }

    public WebViewBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 slots: the root and the web view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private WebViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , ((ConstraintLayout) bindings[0])
            , ((WebView) bindings[1])
            );
        // Removes the tag mapBindings used to find the root; setRootTag then ties the root to this
        // binding.
        this.rootLayout.setTag(null);
        
        setRootTag(root);
        // mDirtyFlags is declared at the bottom of the class, but its initializer still runs
        // before this constructor body, so invalidateAll overwrites the all-ones value rather than
        // being overwritten by it.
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
                // 0x2 is the only bit used; hasPendingBindings reports true until the next pass.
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
    /**
     * The all-ones start value is replaced by 0x2 when invalidateAll() runs at the end of the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
