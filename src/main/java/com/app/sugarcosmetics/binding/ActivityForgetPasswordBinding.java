/*
 * Binds the forgot-password screen: a collapsing-toolbar layout whose root includes the
 * content_forget_password layout as a nested LoginFormBinding. The setters store two variables in
 * base-class fields and set bits in mDirtyFlags, under the binding's monitor. executeBindings
 * later passes the navigator to the nested binding as its view model and the action bar model as
 * its click handler, then runs the nested binding's own pass. Pending work is reported when either
 * this binding or the nested one is dirty.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.login.ForgotPasswordViewModel;
import com.app.sugarcosmetics.offerclick.ProductClickHandler;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ActivityForgetPasswordBinding extends CollapsingToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are five binding slots. Slot 0, the root, includes content_forget_password, whose
        // binding is placed in slot 1; slots 2 to 4 are the views mapped by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"content_forget_password"}, new int[]{1}, new int[]{R.layout.content_forget_password});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_view, 2);
        sViewsWithIds.put(R.id.toolbar_title_text_view, 3);
        sViewsWithIds.put(R.id.toolbar_navigation_icon, 4);
    }


    /**
     * Starts with every bit set, so nothing reads as clean before the constructor's invalidateAll
     * narrows it to the 0x8 full-refresh bit.
     */
    private long mDirtyFlags = -1L;

    /**
     * The included content_forget_password binding (the toolbar content passed to the base class).
     */
    private final LoginFormBinding content;

    public ActivityForgetPasswordBinding(DataBindingComponent bindingComponent,
                                          View root) {
        // mapBindings walks the root view and fills a five-element array indexed by the slots
        // declared above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityForgetPasswordBinding(DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        // The 1 is the local field count: slot 0 is the nested content binding, whose changes
        // arrive through onFieldChange.
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[2]
                , (LoginFormBinding) bindings[1]
                , (CoordinatorLayout) bindings[0]
                , (Toolbar) bindings[4]
                , (CollapsingToolbarLayout) bindings[3]
        );
        // This must be assigned before invalidateAll below, which calls content.invalidateAll and
        // would otherwise dereference null.
        this.content = this.toolbarContent;
        this.coordinator.setTag(null);
        setRootTag(root);

        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 12 goes to the action bar model and 16 to the navigator; any other id
        // returns false, so the caller knows the variable was not taken.
        if (12 == variableId) {
            setActionBarViewModel((ProductClickHandler) variable);
        }
        else if (16 == variableId) {
            setNavigator((ForgotPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This is checked after the lock is released; a clean parent still reports pending work
        // while the nested binding is dirty.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // A full refresh also resets the nested binding, so the included form is rewritten as
        // well.
        content.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onContentChanged((LoginFormBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the generic change id and sets bit 0x1. executeBindings never tests that bit,
     * but returning true makes the base class schedule a pass in which executeBindingsOn refreshes
     * the content binding.
     */
    private boolean onContentChanged(LoginFormBinding contentBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the nested binding's observers follow the same lifecycle as this one.
        this.content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setActionBarViewModel(ProductClickHandler Variable) {
        this.mActionBarViewModel = Variable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // binding id of the action bar view model variable
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setNavigator(ForgotPasswordViewModel Variable) {
        this.mLoginNavigator = Variable;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // binding id of the navigator variable
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductClickHandler actionBarViewModel = mActionBarViewModel;
        ForgotPasswordViewModel loginNavigator = mLoginNavigator;

        // 0xc is bits 0x4 and 0x8, so the view model is pushed after setNavigator or a full
        // refresh. Example: after only setActionBarViewModel the flags are 0x2, this test fails,
        // and only the click handler below is set.
        if ((dirtyFlags & 0xcL) != 0) {
            this.content.setViewModel(loginNavigator);
        }
        // 0xa is bits 0x2 and 0x8, meaning the action bar model changed or a full refresh is in
        // progress.
        if ((dirtyFlags & 0xaL) != 0) {
            this.content.setClickHandler(actionBarViewModel);
        }
        // Runs on every pass, so the included layout applies whatever its own setters just marked
        // dirty.
        ViewDataBinding.executeBindingsOn(this.content);
    }
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): actionBarViewModel
        flag 2 (0x4L): loginNavigator
        flag 3 (0x8L): null
    flag mapping end*/
}
