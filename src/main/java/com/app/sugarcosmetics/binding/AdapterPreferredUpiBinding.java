/*
 * Declares view references and inflation entry points for the adapter_preferred_upi layout, and
 * leaves the view-model setter to a concrete subclass. Both inflate overloads end in
 * inflateInternal with that layout resource. The caller gets a bound instance whose public fields
 * point at views in the inflated tree.
 */
package com.app.sugarcosmetics.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class AdapterPreferredUpiBinding extends ViewDataBinding {

    public final View containerHeader;

    public final ExpandableLayout expandableLayout;

    public final ImageView nextImageView;

    public final ImageView imageView;

    public final View dividerView;

    public final ConstraintLayout containerLayout;

    public final RecyclerView recyclerView;

    public final TextView titleTextView;

    public final TextView subtitleTextView;

    /**
     * localFieldCount tells the base class how many observable slots the subclass will use; the
     * views arrive already looked up and are only stored here.
     */
    protected AdapterPreferredUpiBinding(Object bindingComponent, View root, int localFieldCount,
                                         View containerHeader, ExpandableLayout expandableLayout,
                                         ImageView nextImageView,
                                         ImageView imageView, View dividerView,
                                         ConstraintLayout containerLayout, RecyclerView recyclerView,
                                         TextView titleTextView, TextView subtitleTextView) {
        super(bindingComponent, root, localFieldCount);
        this.containerHeader = containerHeader;
        this.expandableLayout = expandableLayout;
        this.nextImageView = nextImageView;
        this.imageView = imageView;
        this.dividerView = dividerView;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
        this.titleTextView = titleTextView;
        this.subtitleTextView = subtitleTextView;
    }

    /**
     * Delegates to the four-argument overload, using DataBindingUtil's default component.
     */
    public static AdapterPreferredUpiBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * For callers that supply their own binding component; the generic call casts the result to
     * this type.
     */
    @Deprecated
    public static AdapterPreferredUpiBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                            boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<AdapterPreferredUpiBinding>inflateInternal(inflater, R.layout.adapter_preferred_upi, root, attachToRoot, bindingComponent);
    }

    /**
     * Abstract here; the concrete subclass decides how the PaymentViewModel reaches the views.
     */
    public abstract void setViewModel(PaymentViewModel viewModel);


}
