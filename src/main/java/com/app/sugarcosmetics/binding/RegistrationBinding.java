/*
 * Binding for the registration screen: a root layout with a toolbar and an included
 * content_registration layout bound through AuthFormBinding. The SignUpViewModel set here is
 * forwarded to the included binding on each relevant pass. Pending state, invalidation and the
 * lifecycle owner are all passed down to it, and every executeBindings pass runs the included
 * binding's own pass too.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.login.SignUpViewModel;

public class RegistrationBinding extends ToolbarContentBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root (slot 0) includes content_registration, whose binding lands in slot 1; the
        // toolbar id maps to slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"content_registration"}, new int[] {1}, new int[] {R.layout.content_registration});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RegistrationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root, the included binding and the toolbar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RegistrationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 lets the included binding be observed as local field 0, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , ((AuthFormBinding) bindings[1])
            , ((ConstraintLayout) bindings[0])
            , ((Toolbar) bindings[2])
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 31 is the view model variable, the same id notifyPropertyChanged uses in
        // setViewModel. Other ids return false.
        if (31 == variableId) {
            setViewModel((SignUpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding or the included one has work; the second check runs outside
            // the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentRegistration.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full rebind. The included binding is invalidated too, so its
                // views are rebound in the same cycle.
                mDirtyFlags = 0x4L;
        }
        contentRegistration.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeContentRegistration((AuthFormBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentRegistration(AuthFormBinding ContentRegistration, int fieldId) {
        // Field id 0 sets bit 0x1 and returns true so a rebind is requested; other field ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner so its LiveData observers follow this
        // screen's lifecycle.
        contentRegistration.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable SignUpViewModel ViewModel) {
        // The field is assigned before bit 0x2 is set, so the pass that follows forwards the new
        // view model.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SignUpViewModel viewModel = this.viewModel;

        // 0x6 is 0x2 or 0x4: the view model is passed down when it changes or on a full rebind,
        // but not for bit 0x1 alone.
        if ((dirtyFlags & 0x6L) != 0) {


            this.contentRegistration.setViewModel(viewModel);
        }
        // Runs on every pass regardless of the flags, so pending changes in the included layout
        // are applied together with this binding's.
        ViewDataBinding.executeBindingsOn(contentRegistration);
    }
}
