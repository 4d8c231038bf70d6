/*
 * Holds typed references to the UPI payment item's views, plus a PaymentViewModel slot. The views
 * are the UPI id input and its layout, the collapsible apps panel with its RecyclerView, two
 * logos, two text labels and the pay button. A concrete subclass passes in the views and
 * implements setViewModel, and inflate builds one from R.layout.adapter_upi.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;
import com.google.android.material.textfield.TextInputLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class UpiAdapterBinding extends ViewDataBinding {
    public final AppCompatButton payButton;

    public final EditText upiIdInput;

    public final ExpandableLayout upiAppsPanel;

    public final ImageView bankLogoImage;

    public final ImageView upiLogoImage;

    public final ConstraintLayout rootLayout;

    public final RecyclerView upiAppList;

    public final TextInputLayout upiIdLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Stays null until a subclass's setViewModel stores a model.
     */
    protected PaymentViewModel viewModel;

    /**
     * Each view argument is assigned once to a final field, so view references cannot change after
     * construction; _localFieldCount goes to the base class.
     */
    protected UpiAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatButton payButton, EditText upiIdInput, ExpandableLayout upiAppsPanel,
            ImageView bankLogoImage, ImageView upiLogoImage, ConstraintLayout rootLayout,
            RecyclerView upiAppList, TextInputLayout upiIdLayout, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.payButton = payButton;
        this.upiIdInput = upiIdInput;
        this.upiAppsPanel = upiAppsPanel;
        this.bankLogoImage = bankLogoImage;
        this.upiLogoImage = upiLogoImage;
        this.rootLayout = rootLayout;
        this.upiAppList = upiAppList;
        this.upiIdLayout = upiIdLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(PaymentViewModel viewModel);

    public static UpiAdapterBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Delegates with the default binding component; attachToRoot follows the usual
        // LayoutInflater rules.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UpiAdapterBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // The cast requires the binding class of adapter_upi to extend UpiAdapterBinding; a
        // different binding type throws ClassCastException.
        return (UpiAdapterBinding) inflateInternal(inflater, R.layout.adapter_upi, root, attachToRoot, component);
    }
}
