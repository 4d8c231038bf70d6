/*
 * Declares the abstract binding for a layout that holds an included app bar binding, a content
 * ConstraintLayout and a toolbar. It also declares two bindable variables, a click handler and a
 * login view model. The constructor stores the view references and ties the included binding to
 * this one, and concrete subclasses supply the two setters.
 */
package com.app.sugarcosmetics.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class AccountToolbarBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final com.app.sugarcosmetics.binding.LoginFormBinding2 appBar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    // variables
    @Bindable
    protected com.app.sugarcosmetics.offerclick.ProductClickHandler handler;
    @Bindable
    protected com.app.sugarcosmetics.login.AccountViewModel loginModel;

    protected AccountToolbarBinding(Object bindingComponent, @NonNull android.view.View root, int localFieldCount
            , com.app.sugarcosmetics.binding.LoginFormBinding2 appBar
            , androidx.constraintlayout.widget.ConstraintLayout contentLayout
            , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        // Registers appBar as contained by this binding, so rebind requests from the included
        // binding are routed through this parent.
        setContainedBinding(this.appBar);
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
    }

    public abstract void setHandler(@Nullable com.app.sugarcosmetics.offerclick.ProductClickHandler handler);

    public abstract void setLoginModel(@Nullable com.app.sugarcosmetics.login.AccountViewModel loginModel);

}
