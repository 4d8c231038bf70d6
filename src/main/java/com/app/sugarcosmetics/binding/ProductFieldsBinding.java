/*
 * Abstract binding for a form with two text inputs, their TextInputLayout wrappers and a title
 * view, together with a ProductScreenViewModel variable. Subclasses implement setViewModel to
 * store the model and bind it to the inputs, and inverse listeners in this package read the fields
 * and the model to write edits back.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ProductFieldsBinding extends ViewDataBinding {
    public final TextInputEditText firstInput;
    public final TextInputEditText secondInput;
    public final TextInputLayout firstLayout;
    public final TextInputLayout secondLayout;
    public final TextView titleView;
    /**
     * The current model; it is protected so that subclasses and the inverse listeners in this
     * package can read it, and it is null until setViewModel is called.
     */
    protected ProductScreenViewModel mViewModel;

    protected ProductFieldsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextInputEditText firstInput
            , TextInputEditText secondInput
            , TextInputLayout firstLayout
            , TextInputLayout secondLayout
            , TextView titleView
    ) {
        // Runs the ViewDataBinding setup first, then stores the views found by the subclass; they
        // remain fixed for the life of the binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.titleView = titleView;
    }

    /**
     * The implementation decides how the model is stored and when the views are rebound.
     */
    public abstract void setViewModel(ProductScreenViewModel ViewModel);

}
