/*
 * Abstract binding base that adds an optional click listener variable on top of ViewDataBinding
 * for layouts that have no view fields of their own.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class BaseViewBinding extends ViewDataBinding {

    protected BaseViewBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /** The clickListener variable of the layout. */
    @Nullable
    protected View.OnClickListener mClickListener;

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // Only stores the listener; it sets no dirty flag and requests no rebind, so a change here
        // takes effect only where code reads it through getClickListener.
        this.mClickListener = clickListener;
    }

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
