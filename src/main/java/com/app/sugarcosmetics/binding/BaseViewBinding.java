package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for bindings that add no view fields of their own.
 */
public abstract class BaseViewBinding extends ViewDataBinding {

    protected BaseViewBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
