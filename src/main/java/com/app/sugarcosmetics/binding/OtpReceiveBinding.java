/*
 * Base binding for the screen where a received OTP is entered. It exposes the submit button, the
 * OTP input and its layout, the back image, two containers, two cards, text views and the toolbar.
 * It declares an abstract setter for an OtpLoginViewModel and a concrete click-listener setter and
 * getter. The static inflate methods create the layout through ViewDataBinding.inflateInternal and
 * cast the result to this type.
 */
package com.app.sugarcosmetics.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.login.OtpLoginViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for the {@code fragment_otp_recieve} layout.
 */
public abstract class OtpReceiveBinding extends ViewDataBinding {
    @NonNull
    public final Button submitButton;
    @NonNull
    public final TextInputEditText otpInput;
    @NonNull
    public final AppCompatImageView backImage;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout otpContainer;
    @NonNull
    public final CardView firstCard;
    @NonNull
    public final CardView secondCard;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextInputLayout otpLayout;
    @NonNull
    public final TextView resendText;
    @NonNull
    public final Toolbar toolbar;
    /**
     * This class only declares the field; setViewModel is abstract and leaves the write to a
     * subclass.
     */
    @Nullable
    protected OtpLoginViewModel mLoginViewModel;

    /**
     * Stores the twelve views in parameter order. A subclass must keep that order, because views
     * of the same type, such as the two cards or the text views, could be swapped without a
     * compile error.
     */
    protected OtpReceiveBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull Button submitButton, @NonNull TextInputEditText otpInput
        , @NonNull AppCompatImageView backImage, @NonNull ConstraintLayout rootLayout
        , @NonNull ConstraintLayout otpContainer, @NonNull CardView firstCard, @NonNull CardView secondCard
        , @NonNull TextView titleText, @NonNull TextView subtitleText
        , @NonNull TextInputLayout otpLayout, @NonNull TextView resendText, @NonNull Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.otpInput = otpInput;
        this.backImage = backImage;
        this.rootLayout = rootLayout;
        this.otpContainer = otpContainer;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.otpLayout = otpLayout;
        this.resendText = resendText;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable OtpLoginViewModel viewModel);

    /**
     * The layout's click-listener variable; the fragment also sets it on the buttons itself.
     */
    @Nullable
    protected View.OnClickListener mClickListener;

    /**
     * Only stores the listener: no dirty bit is set and no rebind is requested. getClickListener
     * returns the same reference.
     */
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Returns the concrete subclass registered for the layout, typed as this base class.
     */
    @NonNull
    public static OtpReceiveBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot,  DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static OtpReceiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if the binding registered for R.layout.fragment_otp_recieve extends
        // this class. A null root inflates the view without a parent.
        return (OtpReceiveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_otp_recieve, root, attachToRoot, component);
    }

}
