/*
 * Abstract data-binding base for a list screen. It holds final references to the app bar, divider,
 * two guidelines, empty-state text, scroll view, progress bar, recycler view and root container,
 * each set once by the constructor. It declares no model variable; subclasses provide any binding
 * logic.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.sugar_customs.SugarNestedScrollView;
import com.app.sugarcosmetics.sugar_customs.SugarRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class SugarListBinding extends ViewDataBinding {

    public final com.google.android.material.appbar.AppBarLayout appBar;

    public final View divider;

    public final Guideline guidelineStart;

    public final Guideline guidelineEnd;

    public final TextView emptyText;

    public final SugarNestedScrollView scrollView;

    public final ProgressBar progressBar;

    public final SugarRecyclerView recyclerView;

    public final ConstraintLayout mainContainer;

    /**
     * The first three arguments go straight to ViewDataBinding; the rest are already-inflated
     * views stored as-is.
     */
    protected SugarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               AppBarLayout appBar, View divider, Guideline guidelineStart, Guideline guidelineEnd,
                               TextView emptyText, SugarNestedScrollView scrollView, ProgressBar progressBar,
                               SugarRecyclerView recyclerView, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.divider = divider;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.emptyText = emptyText;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        // The rootLayout argument is stored under the name mainContainer.
        this.mainContainer = rootLayout;
    }

}
