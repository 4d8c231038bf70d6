/*
 * Holds typed references to the coupon screen's views: a container, two guidelines, an empty-state
 * text, a progress bar and the coupon list. A subclass passes them in after finding them in the
 * inflated layout. No layout variables are declared.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CouponsBaseBinding extends ViewDataBinding {
    @NonNull
    public final View couponsContainer;
    @NonNull
    public final Guideline guidelineLeft;
    @NonNull
    public final Guideline guidelineRight;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView couponsRecycler;


    /**
     * Only stores the views it is given. _localFieldCount goes to ViewDataBinding, which sizes its
     * table of observed fields from it.
     */
    protected CouponsBaseBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull View couponsContainer, @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight
        , @NonNull TextView emptyText, @NonNull ProgressBar progressBar, @NonNull RecyclerView couponsRecycler
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.couponsContainer = couponsContainer;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.emptyText = emptyText;
        this.progressBar = progressBar;
        this.couponsRecycler = couponsRecycler;
    }
}
