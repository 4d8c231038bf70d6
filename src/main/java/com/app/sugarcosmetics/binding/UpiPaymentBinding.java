/*
 * Binds a UPI payment layout to a PaymentViewModel so that the text of upiIdInput mirrors the view
 * model's getLastPaymentError LiveData in both directions. executeBindings observes that LiveData
 * and copies its value into the field. On the first full pass it also installs an empty-text
 * validator, a pattern validator and a text watcher that reports edits through
 * VpaInverseBindingListener. The setter, a LiveData change and invalidateAll each set a dirty bit
 * and request a rebind, and the bits decide which steps run.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;

public class UpiPaymentBinding extends com.app.sugarcosmetics.binding.UpiAdapterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with ids go to slots 2 to 9; slot 0 (rootLayout) and slot 1 (upiIdInput) are found
        // by their binding tags, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view, 2);
        sViewsWithIds.put(2131363722, 3);
        sViewsWithIds.put(2131363723, 4);
        sViewsWithIds.put(R.id.image_view_next, 5);
        sViewsWithIds.put(R.id.expandable_layout, 6);
        sViewsWithIds.put(R.id.recyclerview_upi, 7);
        sViewsWithIds.put(R.id.textinput_vpa, 8);
        sViewsWithIds.put(R.id.button_pay, 9);
    }

    /**
     * Created once per binding and handed to the text watcher in executeBindings.
     */
    private InverseBindingListener vpaInverseBindingListener = new VpaInverseBindingListener(this);
    // variables
    private long mDirtyFlags = -1L;

    public UpiPaymentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private UpiPaymentBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // localFieldCount 1 gives the single observed slot that executeBindings uses for the
        // LiveData.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatButton) bindings[9]
                , (android.widget.EditText) bindings[1]
                , (net.cachapa.expandablelayout.ExpandableLayout) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (com.google.android.material.textfield.TextInputLayout) bindings[8]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        this.upiIdInput.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Only variable id 23 is accepted; any other id returns false, and a value of the wrong type
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            setViewModel((com.app.sugarcosmetics.paymentscreen.PaymentViewModel) variable);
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData registered in executeBindings; a change there sets bit 0x1
        // so the next pass re-reads its value.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelVpa((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelVpa(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelVpa, int fieldId) {
        switch (fieldId) {
            // any change of the observed LiveData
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
    public void setViewModel(@Nullable com.app.sugarcosmetics.paymentscreen.PaymentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so bits set while binding runs wait for
        // the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.app.sugarcosmetics.paymentscreen.PaymentViewModel viewModel = this.viewModel;
        // field java.lang.String viewModel.vpa.getValue()
        java.lang.String viewModelVpaGetValue = null;
        // field androidx.lifecycle.MutableLiveData<java.lang.String> viewModel.vpa
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVpa = null;

        // Mask 0x7 holds all three bits, so any change re-reads the LiveData. For example,
        // setViewModel gives 0x2, and 0x2 & 0x7 = 0x2, so the new view model's LiveData is looked
        // up.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.vpa
                    viewModelVpa = viewModel.getLastPaymentError();
                }
                // Moves the observation in slot 0 to the current LiveData, or drops it when
                // viewModelVpa is null; LiveData updates arrive only once a lifecycle owner is
                // set.
                updateLiveDataRegistration(0, viewModelVpa);

                if (viewModelVpa != null) {
                    // read viewModel.vpa.getValue()
                    viewModelVpaGetValue = viewModelVpa.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // TextViewBindingAdapter.setText skips text equal to the field's current contents, so
            // writing back the value the inverse listener just stored does not loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.upiIdInput, viewModelVpaGetValue);
        }
        // Runs only on a full rebind (0x4), so the validators and the watcher are installed once;
        // the watcher calls vpaInverseBindingListener on each text change, which stores the text
        // in the LiveData.
        if ((dirtyFlags & 0x4L) != 0) {
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.upiIdInput, true, this.upiIdInput.getResources().getString(R.string.title_vpa_is_empty_error), false);
            br.com.ilhasoft.support.validation.binding.RegexBindings.bindingRegex(this.upiIdInput, "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+", this.upiIdInput.getResources().getString(R.string.title_vpa_should_valid_error), false);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.upiIdInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, vpaInverseBindingListener);
        }
    }
}
