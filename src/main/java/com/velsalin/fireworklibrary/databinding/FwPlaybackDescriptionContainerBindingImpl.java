/*
 * Looks up the description container, caption, pinned text and arrow of
 * fw_playback_description_container once and hands them to the base class, binding no data to
 * them. The constructor schedules one rebind, and after that the dirty flag only tells
 * hasPendingBindings whether that rebind has run.
 */
package com.velsalin.fireworklibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.velsalin.fireworklibrary.views.expandlayout.ExpandTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.R;

public class FwPlaybackDescriptionContainerBindingImpl extends FwPlaybackDescriptionContainerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the array mapBindings returns; the slots must match the
        // indexes the private constructor casts, or a view lands in the wrong field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.description_container, 1);
        sViewsWithIds.put(R.id.caption, 2);
        sViewsWithIds.put(R.id.tv_pin, 3);
        sViewsWithIds.put(R.id.im_arrow_down, 4);
    }
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FwPlaybackDescriptionContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root at 0 and the views with ids after it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FwPlaybackDescriptionContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (ExpandTextView) bindings[3]
            , (ImageView) bindings[4]
            );
        // Slot 0 is the root, so the layout's root must be a LinearLayout or this cast throws.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the tag mapBindings read from the root; setRootTag then stores this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
