/*
 * Abstract binding for a login form layout: it stores the looked-up buttons, text fields and
 * labels as public final fields. It declares two variable setters for a concrete subclass to
 * implement, and only the account view model has a backing field here.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.login.AccountViewModel;
import com.app.sugarcosmetics.offerclick.ProductClickHandler;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.omega_r.libs.OmegaCenterIconButton;

public abstract class LoginFormBinding2 extends ViewDataBinding {

    public final OmegaCenterIconButton socialButton;

    public final OmegaCenterIconButton secondaryIconButton;

    public final AppCompatButton submitButton;

    public final NestedScrollView scrollView;

    public final TextInputEditText emailEditText;

    public final TextView titleTextView;

    public final TextInputLayout emailLayout;

    public final TextInputLayout passwordLayout;

    public final TextView descriptionTextView;

    public final TextView helperTextView;


    /**
     * Filled by the subclass's setLoginFormViewModel; it is protected so that subclass can read it
     * while binding.
     */
    protected AccountViewModel mLoginFormViewModel;



    /**
     * Each argument is stored under the field of the same name; helperTextView comes before
     * descriptionTextView in the argument list, so callers must pass them in that order.
     */
    protected LoginFormBinding2(Object bindingComponent, View root, int localFieldCount,
                                   OmegaCenterIconButton socialButton,
                                   OmegaCenterIconButton secondaryIconButton, AppCompatButton submitButton,
                                   NestedScrollView scrollView, TextInputEditText emailEditText,
                                   TextView titleTextView, TextInputLayout emailLayout,
                                   TextInputLayout passwordLayout, TextView helperTextView,
                                   TextView descriptionTextView) {
        super(bindingComponent, root, localFieldCount);
        this.socialButton = socialButton;
        this.secondaryIconButton = secondaryIconButton;
        this.submitButton = submitButton;
        this.scrollView = scrollView;
        this.emailEditText = emailEditText;
        this.titleTextView = titleTextView;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.helperTextView = helperTextView;
        this.descriptionTextView = descriptionTextView;
    }



    public abstract void setLoginFormViewModel(AccountViewModel viewModel);
    /**
     * Takes a ProductClickHandler; this class declares no field for it, so storing it is left to
     * the subclass.
     */
    public abstract void setForgetPasswordViewModel(ProductClickHandler forgetPasswordViewModel);


}
