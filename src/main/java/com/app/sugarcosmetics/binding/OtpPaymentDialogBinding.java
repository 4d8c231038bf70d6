/*
 * Base binding for the OTP entry dialog used during payment. It exposes ten views: back image,
 * submit button, OTP input and its layout, and several text views. It declares an abstract setter
 * for a click-listener layout variable and keeps that variable in a protected field that
 * getClickListener returns. The static inflate methods create the layout through
 * ViewDataBinding.inflateInternal.
 */
package com.app.sugarcosmetics.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for the {@code dialog_otp_payment_page} layout.
 */
public abstract class OtpPaymentDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageBack;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final TextInputEditText otpInput;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView resendText;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextInputLayout otpLayout;
    @NonNull
    public final TextView timerText;
    @NonNull
    public final TextView descriptionText;

    /** The clickListener variable of the layout; the dialog sets its own view listeners. */
    @Nullable
    protected View.OnClickListener mClickListener;


    /**
     * Stores the ten views in parameter order. A subclass must pass each view in the matching
     * position, since several share the TextView type and a swap would not fail to compile.
     */
    protected OtpPaymentDialogBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull ImageView imageBack, @NonNull Button submitButton, @NonNull TextInputEditText otpInput
        , @NonNull TextView titleText, @NonNull TextView hintText, @NonNull TextView resendText
        , @NonNull TextView errorText, @NonNull TextInputLayout otpLayout, @NonNull TextView timerText
        , @NonNull TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageBack = imageBack;
        this.submitButton = submitButton;
        this.otpInput = otpInput;
        this.titleText = titleText;
        this.hintText = hintText;
        this.resendText = resendText;
        this.errorText = errorText;
        this.otpLayout = otpLayout;
        this.timerText = timerText;
        this.descriptionText = descriptionText;
    }

    /**
     * Subclasses decide what storing the listener does; getClickListener returns mClickListener,
     * so an implementation must write that field for the getter to see it.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Returns the concrete subclass registered for the layout, typed as this base class.
     */
    @NonNull
    public static OtpPaymentDialogBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot,  DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static OtpPaymentDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if the binding registered for R.layout.dialog_otp_payment_page
        // extends this class. A null root inflates the view without a parent.
        return (OtpPaymentDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_otp_payment_page, root, attachToRoot, component);
    }

}
