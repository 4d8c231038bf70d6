/*
 * Abstract binding for the product screen layout: it holds every looked-up view, including a
 * nested ProductScreenBinding2 for the toolbar. It also holds the protected variable fields that a
 * concrete subclass fills through seven abstract setters. Only product, view model and variants
 * have public getters; price, quantity and the two handler fields are reachable only from
 * subclasses.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.offerclick.ProductClickHandler;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.app.sugarcosmetics.ui.ProductSelectionListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.rd.PageIndicatorView;

public abstract class ProductScreenBinding extends ViewDataBinding {

    public final AppBarLayout appBarLayout;

    public final AppCompatButton buttonAddVariant;

    public final AppCompatButton secondButton;

    public final AppCompatButton buttonSelectVariant;

    public final AppCompatImageView imageView;

    public final Guideline startGuideline;

    public final Guideline endGuideline;

    public final PageIndicatorView pageIndicator;

    public final CoordinatorLayout contentCoordinatorLayout;

    public final ProductScreenBinding2 toolbarBinding;

    public final LinearLayout linearLayout;

    public final ConstraintLayout constraintLayout;

    public final ProgressBar progressBar;

    public final RatingBar ratingBar;

    public final RecyclerView recyclerView;

    public final CoordinatorLayout rootCoordinatorLayout;

    public final Space space;

    public final TextView textView;

    public final Toolbar toolbar;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final ViewPager viewPager;

    protected Product mProduct;

    protected ProductScreenViewModel mViewModel;

    protected Variants mVariants;

    /**
     * Boxed, so null is a possible value distinct from 0.0.
     */
    protected Double mPrice;

    /**
     * Also boxed; null and 0 are distinct values here.
     */
    protected Integer mQuantity;

    protected ProductClickHandler mForgetPasswordViewModel;

    protected ProductSelectionListener mSessionViewModel;


    /**
     * The firstButton and thirdButton arguments are stored as buttonAddVariant and
     * buttonSelectVariant, and coordinatorLayout as contentCoordinatorLayout. The subclass's super
     * call must match this argument order position by position.
     */
    protected ProductScreenBinding(Object bindingComponent, View root, int localFieldCount,
                                      AppBarLayout appBarLayout, AppCompatButton firstButton,
                                      AppCompatButton secondButton, AppCompatButton thirdButton,
                                      AppCompatImageView imageView, Guideline startGuideline, Guideline endGuideline,
                                      PageIndicatorView pageIndicator, CoordinatorLayout coordinatorLayout, ProductScreenBinding2 toolbarBinding,
                                      LinearLayout linearLayout, ConstraintLayout constraintLayout, ProgressBar progressBar,
                                      RatingBar ratingBar, RecyclerView recyclerView,
                                      CoordinatorLayout rootCoordinatorLayout, Space space, TextView textView,
                                      Toolbar toolbar, CollapsingToolbarLayout collapsingToolbar, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.buttonAddVariant = firstButton;
        this.secondButton = secondButton;
        this.buttonSelectVariant = thirdButton;
        this.imageView = imageView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.pageIndicator = pageIndicator;
        this.contentCoordinatorLayout = coordinatorLayout;
        this.toolbarBinding = toolbarBinding;
        // Registers the toolbar binding as contained by this one, so its rebind requests go
        // through this parent. It runs after the field is assigned because it passes the field
        // itself.
        setContainedBinding(this.toolbarBinding);
        this.linearLayout = linearLayout;
        this.constraintLayout = constraintLayout;
        this.progressBar = progressBar;
        this.ratingBar = ratingBar;
        this.recyclerView = recyclerView;
        this.rootCoordinatorLayout = rootCoordinatorLayout;
        this.space = space;
        this.textView = textView;
        this.toolbar = toolbar;
        this.collapsingToolbar = collapsingToolbar;
        this.viewPager = viewPager;
    }

    public abstract void setProduct(Product product);

    public abstract void setViewModel(ProductScreenViewModel viewModel);
    public abstract void setVariants(Variants variants);
    public abstract void setPrice(Double price);
    public abstract void setQuantity(Integer quantity);
    public abstract void setForgetPasswordViewModel(ProductClickHandler forgetPasswordViewModel);
    public abstract void setSessionViewModel(ProductSelectionListener sessionViewModel);

    /**
     * The getters return whatever the subclass setters last stored, and null until a setter stores
     * a value.
     */
    public Product getProduct() {
        return mProduct;
    }

    public ProductScreenViewModel getViewModel() {
        return mViewModel;
    }

    public Variants getVariants() {
        return mVariants;
    }


}
