/*
 * Binds a list screen made of an app bar, a scrolling container, a recycler view, an empty-state
 * text and a progress bar, but evaluates no data for them. It only resolves the views into the
 * base class fields and tracks one dirty bit. The public constructor scans the view tree into a
 * 10-slot array and the private one hands the slots to the base class. invalidateAll then
 * schedules a single rebind, which only clears the flag.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;

public class AppBarListBindingImpl extends SugarListBinding  {

    private static final ViewDataBinding.IncludedLayouts sAppBarIncludes = null;
    /**
     * Maps each view id found in the tree to its slot in the bindings array. Slots 0–2 are the
     * tagged views (the main container, the app bar and the inner root), which are found by tag
     * rather than by id.
     */
    private static final SparseIntArray sAppBarViewsWithIds;
    static {
        sAppBarViewsWithIds = new SparseIntArray();
        sAppBarViewsWithIds.put(R.id.title, 3);
        sAppBarViewsWithIds.put(R.id.main_scroll, 4);
        sAppBarViewsWithIds.put(R.id.guidelineleft, 5);
        sAppBarViewsWithIds.put(R.id.guidelineright, 6);
        sAppBarViewsWithIds.put(R.id.noDataTextView, 7);
        sAppBarViewsWithIds.put(R.id.recycler_view, 8);
        sAppBarViewsWithIds.put(R.id.progressBar, 9);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public AppBarListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sAppBarIncludes, sAppBarViewsWithIds));
    }
    private AppBarListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.view.View) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.app.sugarcosmetics.sugar_customs.SugarNestedScrollView) bindings[4]
            , (android.widget.ProgressBar) bindings[9]
            , (com.app.sugarcosmetics.sugar_customs.SugarRecyclerView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.appBar.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        // Tags are cleared after lookup so the tree no longer carries the markers that mapBindings
        // used to find these views.
        this.rootLayout.setTag(null);
        this.mainContainer.setTag(null);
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
                // The flag is assigned rather than ORed because 0x1 is the only bit this binding
                // uses.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
