/*
 * Abstract binding for the fragment_otp_v2 layout. It exposes the views for the phone entry card,
 * the send button, the WhatsApp checkbox and the countdown text, and holds the OtpLoginViewModel
 * variable that a subclass such as LoginPhoneBindingImpl binds into those views. Callers create an
 * instance through the static inflate methods and then supply the model through setViewModel. The
 * public view fields are final and are assigned once in the constructor, while the view model can
 * be replaced at any time through the setter.
 */
package com.app.sugarcosmetics.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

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

public abstract class FragmentOtpV2Binding extends ViewDataBinding {
    public final Button buttonSendOtp;
    public final CheckBox checkboxWhatsapp;
    public final TextInputEditText phoneInput;
    public final AppCompatImageView phoneImage;
    public final ConstraintLayout layoutMobileNumber;
    public final ConstraintLayout layoutContentCards;
    public final CardView loginCardBackground;
    public final CardView loginCard;
    public final TextView textPhoneNumber;
    public final TextInputLayout phoneLayout;
    public final TextView textCountDown;
    public final Toolbar toolbar;
    /**
     * Current view model, left null until setViewModel is called; it is protected so that the
     * implementation and the inverse listeners in this package can read it.
     */
    protected OtpLoginViewModel mLoginViewModel;

    protected FragmentOtpV2Binding(Object _bindingComponent, View _root, int _localFieldCount
            , Button buttonSendOtp
            , CheckBox checkboxWhatsapp
            , TextInputEditText phoneInput
            , AppCompatImageView phoneImage
            , ConstraintLayout layoutMobileNumber
            , ConstraintLayout layoutContentCards
            , CardView loginCardBackground
            , CardView loginCard
            , TextView textPhoneNumber
            , TextInputLayout phoneLayout
            , TextView textCountDown
            , Toolbar toolbar
    ) {
        // Every view reference is final and is assigned here only, after the ViewDataBinding base
        // has been initialised.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSendOtp = buttonSendOtp;
        this.checkboxWhatsapp = checkboxWhatsapp;
        this.phoneInput = phoneInput;
        this.phoneImage = phoneImage;
        this.layoutMobileNumber = layoutMobileNumber;
        this.layoutContentCards = layoutContentCards;
        this.loginCardBackground = loginCardBackground;
        this.loginCard = loginCard;
        this.textPhoneNumber = textPhoneNumber;
        this.phoneLayout = phoneLayout;
        this.textCountDown = textCountDown;
        this.toolbar = toolbar;
    }

    /**
     * Implementations store the model, mark it dirty and schedule a rebind, so the views update on
     * the next binding pass rather than straight away.
     */
    public abstract void setViewModel(OtpLoginViewModel ViewModel);

    /**
     * Convenience overload that uses the app-wide default binding component; root and attachToRoot
     * behave as in LayoutInflater.inflate.
     */
    public static FragmentOtpV2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOtpV2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the layout and hands back whichever binding class data binding maps to it, cast
        // to this type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_otp_v2, root, attachToRoot, component);
    }

}
