/*
 * Concrete binding for the adapter_available row that ties the CVV field to a PaymentViewModel in
 * both directions. executeBindings reads the view model's verify-error LiveData into cvvField and
 * registers it in slot 0, so later changes reach onFieldChange, which sets bit 1 and lets the
 * runtime rebind. On the first bind it also adds empty, maximum-length and minimum-length checks,
 * plus a text watcher whose PaymentCvvListener writes each edit back into that same LiveData.
 * Dirty bits are 1 for the LiveData, 2 for setViewModel and 4 for invalidateAll.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;
import com.google.android.material.textfield.TextInputLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

public class PaymentCvvBinding extends AdapterAvailableBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout ids to slots 2 to 7. The constructor reads slot 0 as the root and slot 1 as the
     * CVV field, which are not listed here.
     */
    private static final SparseIntArray idMap = new SparseIntArray();
    /**
     * Attached to cvvField on the first bind; it reads this binding's viewModel field directly.
     */
    private androidx.databinding.InverseBindingListener cvvListener = new PaymentCvvListener(this);
    private long dirtyFlags;

    static {
        idMap.put(R.id.card_icon, 2);
        idMap.put(R.id.cvv_help_icon, 3);
        idMap.put(R.id.cvv_label, 4);
        idMap.put(R.id.expandable_layout, 5);
        idMap.put(R.id.textinput_cvv, 6);
        idMap.put(R.id.pay_button, 7);
    }

    public PaymentCvvBinding(androidx.databinding.DataBindingComponent component, View root) {
        // Eight slots, indexes 0 to 7.
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, includes, idMap));
    }

    private PaymentCvvBinding(androidx.databinding.DataBindingComponent component, View root, Object[] views) {
        // localFieldCount 1 is the single LiveData slot used for the verify-error value.
        super(component, root, 1, (AppCompatButton)views[7], (ConstraintLayout)views[0], (EditText)views[1], (ExpandableLayout)views[5], (ImageView)views[3], (ImageView)views[2], (TextInputLayout)views[6], (TextView)views[4]);
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        this.cvvField.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Sets bit 1 so mask 7 re-reads the value; any fieldId other than 0 is ignored and returns
     * false.
     */
    private boolean onCvvChanged(androidx.lifecycle.MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 23 is the same id setViewModel notifies with; any other id returns false.
        if (23 == variableId) {
            setViewModel((PaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 marks the initial bind and gates the validator setup.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so every other slot returns false.
        return localFieldId != 0 ? false : this.onCvvChanged((androidx.lifecycle.MutableLiveData)object, fieldId);
    }

    @Override
    public void setViewModel(PaymentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 falls inside mask 7, so a new view model forces the LiveData to be re-read and
            // re-registered.
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        PaymentViewModel viewModel = this.viewModel;
        String cvv = null;
        // Mask 7 is bits 1, 2 and 4, so any dirty state re-reads the value. For example, on the
        // first bind flags is 4, and 4 & 7 = 4.
        long cvvFlags = flags & 7L;
        if (cvvFlags != 0L) {
            LiveData data = null;
            if (viewModel != null) {
                data = viewModel.getVerifyError();
            }

            // Registered even when null, so slot 0 always follows the current view model.
            this.updateLiveDataRegistration(0, data);
            if (data != null) {
                cvv = (String)data.getValue();
            }
        }

        if (cvvFlags != 0L) {
            // With a null view model or null value, this sets null text on the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cvvField, cvv);
        }

        // Initial bind only: attach CVV validators and the two-way text listener.
        if ((flags & 4L) != 0L) {
            EditText field = this.cvvField;
            // Together with the two checks below, this requires 3 or 4 characters. An empty field
            // fails here, two characters fail the minimum and five fail the maximum; the two
            // length checks share one error string.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(field, true, field.getResources().getString(R.string.title_cvv_is_empty_error), false);
            field = this.cvvField;
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(field, 4, field.getResources().getString(R.string.title_cvv_should_valid_error), false);
            field = this.cvvField;
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(field, 3, field.getResources().getString(R.string.title_cvv_should_valid_error), false);
            // Only the change-notification argument is set, so every edit invokes cvvListener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cvvField, null, null, null, this.cvvListener);
        }
    }
}
