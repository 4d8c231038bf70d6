/*
 * Binds a two-field recipient form, email and name, to a ProductScreenViewModel with two-way text.
 * Email appears in firstInput from getEmail and name in secondInput from getName, each LiveData
 * observed in its own local slot. A change sets a dirty bit, which executeBindings turns into a
 * re-read and a setText for that field only. A full refresh, started by the constructor's
 * invalidateAll, also attaches non-empty and email-format rules plus text watchers whose inverse
 * listeners carry edits back.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class RecipientDetailBindingImpl extends ProductFieldsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 5 are found by id; slot 0 is the root, and slots 1 and 2 are the two inputs,
        // found without ids.
        sViewsWithIds.put(R.id.textview_recipient_detail, 3);
        sViewsWithIds.put(R.id.text_input_name, 4);
        sViewsWithIds.put(R.id.text_input_email, 5);
    }
    // views
    private final ConstraintLayout rootLayout;
    // two-way text listeners
    private InverseBindingListener emailListener = new ProductNameListener(this);
    /**
     * Both listeners exist before any executeBindings pass; emailListener is attached to
     * firstInput and recipientNameListener to secondInput.
     */
    private InverseBindingListener recipientNameListener =  new ProductStatusListener(this);
    /**
     * All bits are set until invalidateAll replaces them with 0x8.
     */
    private long mDirtyFlags = -1L;

    public RecipientDetailBindingImpl(DataBindingComponent bindingComponent,
                                          View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RecipientDetailBindingImpl(DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        // There are two local fields: slot 0 observes the email LiveData and slot 1 the name
        // LiveData. firstInput is bindings[2] and secondInput is bindings[1].
        super(bindingComponent, root, 2
                ,(TextInputEditText) bindings[2]
                ,(TextInputEditText) bindings[1]
                ,(TextInputLayout) bindings[5]
                ,(TextInputLayout) bindings[4]
                ,(TextView) bindings[3]
        );
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        // The root layout has no field in the base class, so this class keeps it.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 28 is the only id accepted; any other id returns false.
        if (28 == variableId) {
            setViewModel((ProductScreenViewModel) variable);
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
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is email (bit 0x1) and slot 1 is name (bit 0x2); in both handlers,
                // fieldId 0 is the generic change id and any other id returns false.
                return onEmailChanged((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onRecipientNameChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onRecipientNameChanged(MutableLiveData<String> viewModelOrderRecipientName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onEmailChanged(MutableLiveData<String> viewModelEmail, int fieldId) {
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
    public void setViewModel(ProductScreenViewModel Variable) {
        // Bit 0x4 below makes both LiveData branches re-read from this model and move their
        // observers to it.
        this.mViewModel = Variable;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // binding id of the view model variable
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Take and clear the flags together under the lock; changes during the pass set new bits
        // for a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductScreenViewModel viewModel = mViewModel;
        String stringValueOfViewModelEmail;
        String stringValueOfViewModelOrderRecipientName;

        // 0xf covers both value bits, the model bit and the full-refresh bit; when none is set
        // there is nothing to read.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is email (0x1), model (0x4) and refresh (0x8). Example: a name-only change gives
            // 0x2, which fails this test and passes 0xe, so only secondInput is rewritten and the
            // email observer is left alone.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<String> viewModelEmail = viewModel != null ? viewModel.getEmail() : null;
                // With no model, null is registered, which removes any earlier observation in slot
                // 0.
                updateLiveDataRegistration(0, viewModelEmail);
                stringValueOfViewModelEmail = viewModelEmail != null ? viewModelEmail.getValue() : null;
            } else {
                stringValueOfViewModelEmail = null;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<String> viewModelOrderRecipientName = viewModel != null ? viewModel.getName() : null;
                updateLiveDataRegistration(1, viewModelOrderRecipientName);
                stringValueOfViewModelOrderRecipientName = viewModelOrderRecipientName != null ? viewModelOrderRecipientName.getValue() : null;
            } else {
                stringValueOfViewModelOrderRecipientName = null;
            }
        } else {
            stringValueOfViewModelOrderRecipientName = null;
            stringValueOfViewModelEmail = null;
        }
        // Setter guards use the same masks as the reads, so a null placeholder from a skipped
        // branch never clears a field.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.firstInput, stringValueOfViewModelEmail);
        }
        // Runs only on a full refresh, so rules and watchers are attached once rather than on
        // every value change.
        if ((dirtyFlags & 0x8L) != 0) {
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.firstInput, true, ((firstInput).getResources().getString(R.string.title_email_is_empty_error)), false);

            // The pattern needs at least one character on each side of an @: "a@b" passes, while
            // "@b" and "a@" fail. Because .+ also matches @, "a@b@c" passes too.
            br.com.ilhasoft.support.validation.binding.RegexBindings.bindingRegex(this.firstInput, "^(.+)@(.+)$", ((firstInput).getResources().getString(R.string.title_email_should_valid_error)), false);
            TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, emailListener);

            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.secondInput, true, ((secondInput).getResources().getString(R.string.title_recipient_name_is_empty_error)), false);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, recipientNameListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.secondInput, stringValueOfViewModelOrderRecipientName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.email
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
