/*
 * Abstract binding for a coordinator layout with a collapsing app bar and toolbar, including a
 * nested LoginFormBinding as the toolbar content. Subclasses implement the two setters that store
 * the navigator and action-bar variables.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.login.ForgotPasswordViewModel;
import com.app.sugarcosmetics.offerclick.ProductClickHandler;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class CollapsingToolbarBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final LoginFormBinding toolbarContent;
    public final CoordinatorLayout coordinator;
    public final Toolbar toolbar;
    public final CollapsingToolbarLayout collapsingToolbar;
    /**
     * Set through setNavigator; it is protected so that subclasses can read it while binding.
     */
    protected ForgotPasswordViewModel mLoginNavigator;
    /**
     * Set through setActionBarViewModel; it is read by subclasses in the same way as
     * mLoginNavigator.
     */
    protected ProductClickHandler mActionBarViewModel;

    protected CollapsingToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBar
            , LoginFormBinding toolbarContent
            , CoordinatorLayout coordinator
            , Toolbar toolbar
            , CollapsingToolbarLayout collapsingToolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.toolbarContent = toolbarContent;
        // Registers the included binding as a child, so that rebinding and lifecycle handling on
        // this binding also reach toolbarContent; this has to run after the field is assigned.
        setContainedBinding(toolbarContent);
        this.coordinator = coordinator;
        this.toolbar = toolbar;
        this.collapsingToolbar = collapsingToolbar;
    }

    /**
     * The implementation decides whether setting this variable marks the binding dirty and
     * triggers a rebind.
     */
    public abstract void setNavigator(ForgotPasswordViewModel LoginNavigator);

    public abstract void setActionBarViewModel(ProductClickHandler ActionBarViewModel);

}
