/*
 * Abstract binding base that holds the two views of a layout, a TextView and a divider View, and
 * passes the layout's binding setup to ViewDataBinding.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseTextViewBinding extends ViewDataBinding {
    public final TextView textView;
    public final View divider;

    protected BaseTextViewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView textView
            , View divider
    ) {
        // Calls the ViewDataBinding constructor first, which the language requires, then stores
        // the views that the subclass located.
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
        this.divider = divider;
    }

}
