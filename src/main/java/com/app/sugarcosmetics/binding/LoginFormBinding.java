/*
 * Base binding for a login form. It exposes the login button, the scroll view and the password
 * layout, and declares setters for two layout variables, a ForgotPasswordViewModel and a
 * ProductClickHandler, which a concrete subclass implements.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.login.ForgotPasswordViewModel;
import com.app.sugarcosmetics.offerclick.ProductClickHandler;
import com.google.android.material.textfield.TextInputLayout;

public abstract class LoginFormBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton loginButton;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextInputLayout passwordLayout;
    /**
     * Declared here for subclasses to read while binding; it is null until something assigns it.
     */
    @Nullable
    protected ForgotPasswordViewModel viewModel;

    /**
     * Only stores the three views; _localFieldCount goes to ViewDataBinding for its table of
     * observed fields.
     */
    protected LoginFormBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull AppCompatButton loginButton, @NonNull NestedScrollView scrollView
        , @NonNull TextInputLayout passwordLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
        this.scrollView = scrollView;
        this.passwordLayout = passwordLayout;
    }

    public abstract void setViewModel(@Nullable ForgotPasswordViewModel viewModel);

    public abstract void setClickHandler(@Nullable ProductClickHandler clickHandler);
}
