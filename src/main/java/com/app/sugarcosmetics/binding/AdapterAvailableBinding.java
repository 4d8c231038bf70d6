/*
 * Abstract view binding for the adapter_available layout, holding final references to its pay
 * button, root layout, CVV field and input layout, expandable section, two icons and label, plus a
 * PaymentViewModel slot that concrete subclasses fill through setViewModel. Callers get an
 * instance from inflate, which hands the layout id to the data binding runtime and casts what
 * comes back to this type. Subclasses such as PaymentCvvBinding pass the views to the constructor
 * in its parameter order.
 */
package com.app.sugarcosmetics.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;
import com.google.android.material.textfield.TextInputLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class AdapterAvailableBinding extends ViewDataBinding {
    public final AppCompatButton payButton;
    public final ConstraintLayout rootLayout;
    public final EditText cvvField;
    public final ExpandableLayout expandableLayout;
    public final ImageView cardIcon;
    public final ImageView cvvHelpIcon;
    public final TextInputLayout cvvLayout;
    public final TextView cvvLabel;
    /**
     * PaymentCvvBinding and PaymentCvvListener read this field directly. It stays null until
     * setViewModel runs, and the listener skips its write-back while it is null.
     */
    protected PaymentViewModel viewModel;

    protected AdapterAvailableBinding(Object dataBindingComponent, View root, int localFieldCount, AppCompatButton payButton, ConstraintLayout rootLayout, EditText cvvField, ExpandableLayout expandableLayout, ImageView cardIcon, ImageView cvvHelpIcon, TextInputLayout cvvLayout, TextView cvvLabel) {
        super(dataBindingComponent, root, localFieldCount);
        this.payButton = payButton;
        this.rootLayout = rootLayout;
        this.cvvField = cvvField;
        this.expandableLayout = expandableLayout;
        this.cardIcon = cardIcon;
        this.cvvHelpIcon = cvvHelpIcon;
        this.cvvLayout = cvvLayout;
        this.cvvLabel = cvvLabel;
    }

    /**
     * Supplies DataBindingUtil's default component, so callers without a custom
     * DataBindingComponent can use this overload.
     */
    public static AdapterAvailableBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterAvailableBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // The cast holds only when the runtime's binding for R.layout.adapter_available is a
        // subclass of this type.
        return (AdapterAvailableBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_available, parent, attachToParent, component);
    }

    public abstract void setViewModel(PaymentViewModel viewModel);
}
