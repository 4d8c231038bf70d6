/*
 * Base binding for the adapter_cred layout, holding its check and next images, root layout and
 * title text. The static inflate methods inflate that layout through
 * ViewDataBinding.inflateInternal and cast the result to this type. A concrete subclass supplies
 * the views through the protected constructor.
 */
package com.app.sugarcosmetics.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;

public abstract class CredAdapterBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageCheck;
    @NonNull
    public final ImageView imageNext;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;


    /**
     * Only stores the views passed by the subclass, in the order given.
     */
    protected CredAdapterBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull ImageView imageCheck, @NonNull ImageView imageNext, @NonNull ConstraintLayout rootLayout
        , @NonNull TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageCheck = imageCheck;
        this.imageNext = imageNext;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    @NonNull
    public static CredAdapterBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot,  DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CredAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if the binding registered for R.layout.adapter_cred extends this
        // class. With a null root the view is inflated without a parent, and attachToRoot has no
        // effect.
        return (CredAdapterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_cred, root, attachToRoot, component);
    }

}
