/*
 * Gives typed access to the sender and text views of a moderator chat row, with no data bound to
 * them. mapBindings finds both views by id into the slots listed in sViewsWithIds, and the
 * constructor passes them to the base class. The one dirty bit only marks that the first bind pass
 * is still due.
 */
package com.velsalin.fireworklibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.R;

public class FwModeratorMessageItemBindingImpl extends FwModeratorMessageItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot indexes match the casts in the constructor: username at 1, caption at 2.
        sViewsWithIds.put(R.id.username, 1);
        sViewsWithIds.put(R.id.caption, 2);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FwModeratorMessageItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root at 0 and the views with ids after it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FwModeratorMessageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, so field changes are never reported.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough here because the only pass clears it and updates no view.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings resets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound: the views are only looked up.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
