/*
 * Base binding for a screen made of a toolbar and an included AuthFormBinding inside a root
 * layout. It declares an abstract setter for a SignUpViewModel, which a subclass forwards to the
 * included binding.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.login.SignUpViewModel;

public abstract class ToolbarContentBinding extends ViewDataBinding {
    @NonNull
    public final AuthFormBinding contentRegistration;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;
    @Nullable
    protected SignUpViewModel viewModel;

    protected ToolbarContentBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull AuthFormBinding contentRegistration, @NonNull ConstraintLayout rootLayout
        , @NonNull Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentRegistration = contentRegistration;
        // Registers this binding as the container of the included one, so rebind requests from the
        // included binding are handled through this binding.
        setContainedBinding(this.contentRegistration);
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable SignUpViewModel viewModel);
}
