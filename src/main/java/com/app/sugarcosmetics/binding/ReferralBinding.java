/*
 * Declares the abstract binding for a layout with a submit button, a code input field, its
 * TextInputLayout and a toolbar, plus one bindable variable holding a ReferralViewModel. The
 * constructor passes the root and the local field count to ViewDataBinding and stores the four
 * views; no setter for the variable is declared here.
 */
package com.app.sugarcosmetics.binding;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

public abstract class ReferralBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton submitButton;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText codeInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout codeLayout;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    // variables
    @Bindable
    protected com.app.sugarcosmetics.referral.ReferralViewModel referralViewModel;

    /**
     * localFieldCount sizes the base class's table of observed fields, which subclasses register
     * into.
     */
    protected ReferralBinding(Object bindingComponent, @NonNull android.view.View root, int localFieldCount
            , androidx.appcompat.widget.AppCompatButton submitButton
            , com.google.android.material.textfield.TextInputEditText codeInput
            , com.google.android.material.textfield.TextInputLayout codeLayout
            , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.codeInput = codeInput;
        this.codeLayout = codeLayout;
        this.toolbar = toolbar;
    }

}
