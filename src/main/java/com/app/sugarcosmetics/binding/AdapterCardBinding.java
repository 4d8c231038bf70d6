/*
 * Holds typed references to every view of the card-payment item layout, plus a PaymentViewModel
 * slot, so callers reach the card number, holder name, expiry and CVV inputs, the save-card box
 * and the submit button without view lookups. A concrete subclass supplies the views through the
 * protected constructor and implements setViewModel. The static inflate methods build an instance
 * from R.layout.adapter_card.
 */
package com.app.sugarcosmetics.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.customview.expiry_date.ExpiryDateEditText;
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mostafa.ma.saleh.gmail.com.editcredit.EditCredit;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class AdapterCardBinding extends ViewDataBinding {
    public final AppCompatButton submitButton;

    public final CheckBox saveCardCheckBox;

    public final TextInputEditText cardHolderInput;

    public final EditCredit creditCardInput;

    public final EditText cvvInput;

    public final ExpiryDateEditText expiryDateInput;

    public final ExpandableLayout expandableDetails;

    public final ImageView cardBrandImage;

    public final ImageView cardLogoImage;

    public final ConstraintLayout topContainer;

    public final ConstraintLayout rootLayout;

    public final TextInputLayout cardNumberLayout;

    public final TextInputLayout nameLayout;

    public final TextInputLayout expiryLayout;

    public final TextInputLayout cvvLayout;

    public final TextView titleText;

    public final TextView errorText;

    /**
     * Stays null until a subclass's setViewModel stores a model; it is protected so only subclass
     * bind logic reads it.
     */
    protected PaymentViewModel viewModel;

    /**
     * _localFieldCount tells the base class how many observable values the subclass will register.
     * The other arguments are views already found in the inflated layout and are stored unchanged
     * in final fields, so they are fixed for the binding's life.
     */
    protected AdapterCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatButton submitButton, CheckBox saveCardCheckBox, TextInputEditText cardHolderInput,
            EditCredit creditCardInput,
            EditText cvvInput, ExpiryDateEditText expiryDateInput, ExpandableLayout expandableDetails,
            ImageView cardBrandImage, ImageView cardLogoImage,
            ConstraintLayout topContainer, ConstraintLayout rootLayout,
            TextInputLayout cardNumberLayout,
            TextInputLayout nameLayout, TextInputLayout expiryLayout,
            TextInputLayout cvvLayout,
            TextView titleText, TextView errorText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.saveCardCheckBox = saveCardCheckBox;
        this.cardHolderInput = cardHolderInput;
        this.creditCardInput = creditCardInput;
        this.cvvInput = cvvInput;
        this.expiryDateInput = expiryDateInput;
        this.expandableDetails = expandableDetails;
        this.cardBrandImage = cardBrandImage;
        this.cardLogoImage = cardLogoImage;
        this.topContainer = topContainer;
        this.rootLayout = rootLayout;
        this.cardNumberLayout = cardNumberLayout;
        this.nameLayout = nameLayout;
        this.expiryLayout = expiryLayout;
        this.cvvLayout = cvvLayout;
        this.titleText = titleText;
        this.errorText = errorText;
    }

    /**
     * Declared here so code that holds only this abstract type can attach the payment model; the
     * concrete subclass decides how the views react to it.
     */
    public abstract void setViewModel(PaymentViewModel viewModel);

    /**
     * Uses the application-wide default binding component, so callers normally need only the
     * inflater, the parent and the attach flag; attachToRoot has the usual LayoutInflater meaning.
     */
    public static AdapterCardBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterCardBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // The cast holds only while adapter_card is a data-binding layout whose binding class
        // extends this type; otherwise it throws ClassCastException.
        return (AdapterCardBinding) inflateInternal(inflater, R.layout.adapter_card, root, attachToRoot, component);
    }
}
