/*
 * Holds final references to the product screen's views and six nullable bindable variables, and
 * leaves applying those variables to a concrete subclass. The subclass maps the layout, passes
 * each view to the constructor in the declared parameter order and implements the six abstract
 * setters. The protected m-prefixed fields start null and are there for those setters to fill.
 * bannerLayout is itself a binding and is registered as contained, so its rebinds are tied to this
 * one.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.offerclick.ProductClickHandler;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public abstract class ProductScreenBinding2 extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView backImage;
    @NonNull
    public final TextView titleText;
    /**
     * The one field that is a nested binding rather than a plain view. It is also the one passed
     * to setContainedBinding in the constructor.
     */
    @NonNull
    public final ProductFieldsBinding bannerLayout;
    @NonNull
    public final TextInputEditText pincodeEditText;
    /**
     * The two guidelines are kept as references even though this class reads neither of them.
     */
    @NonNull
    public final Guideline startGuide;
    @NonNull
    public final Guideline endGuide;
    @NonNull
    public final HorizontalScrollView scrollView;
    /**
     * Typed as a plain View, so any view class can be passed for it.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView shareImage;
    @NonNull
    public final AppCompatImageView wishlistImage;
    @NonNull
    public final AppCompatImageView cartImage;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final ConstraintLayout deliveryLayout;
    @NonNull
    public final ConstraintLayout ratingLayout;
    @NonNull
    public final ConstraintLayout priceLayout;
    /**
     * One of eight RecyclerView fields. This class sets no adapter or layout manager on any of
     * them.
     */
    @NonNull
    public final RecyclerView relatedRecyclerView;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final ConstraintLayout descriptionLayout;
    @NonNull
    public final ConstraintLayout offerLayout;
    @NonNull
    public final ConstraintLayout variantLayout;
    @NonNull
    public final ConstraintLayout detailsLayout;
    @NonNull
    public final ConstraintLayout pincodeLayout;
    @NonNull
    public final ConstraintLayout topLayout;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final ConstraintLayout reviewLayout;
    @NonNull
    public final ConstraintLayout videoLayout;
    /**
     * The five ProgressBar fields and the five star count TextViews further down are separate
     * references. Nothing in this class links one to another.
     */
    @NonNull
    public final ProgressBar firstProgress;
    @NonNull
    public final ProgressBar secProgress;
    @NonNull
    public final ProgressBar thirdProgress;
    @NonNull
    public final ProgressBar fourthProgress;
    @NonNull
    public final ProgressBar fiveProgress;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final RecyclerView reviewRecycler;
    @NonNull
    public final RecyclerView variantRecycler;
    @NonNull
    public final RecyclerView recentRecyclerView;
    @NonNull
    public final RecyclerView imageListRecycler;
    @NonNull
    public final RecyclerView offerRecyclerView;
    @NonNull
    public final RecyclerView shadeRecyclerView;
    @NonNull
    public final RecyclerView similarRecyclerView;
    @NonNull
    public final AppCompatImageView productImage;
    @NonNull
    public final TextView shadeNameText;
    @NonNull
    public final TextView shadeCountText;
    @NonNull
    public final TextInputLayout pincodeInputLayout;
    @NonNull
    public final TextView addToBagText;
    @NonNull
    public final TextView buyNowText;
    @NonNull
    public final TextView checkText;
    @NonNull
    public final TextView deliveryText;
    @NonNull
    public final TextView descriptionTitleText;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView emptyReviewText;
    @NonNull
    public final TextView howToUseText;
    /**
     * The only WebView among the fields. This class loads nothing into it and only holds the
     * reference.
     */
    @NonNull
    public final WebView webView;
    @NonNull
    public final TextView ingredientsText;
    @NonNull
    public final TextView mrpText;
    @NonNull
    public final TextView offerTitleText;
    @NonNull
    public final TextView outOfStockText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView ratingText;
    @NonNull
    public final TextView ratingCountText;
    @NonNull
    public final TextView recentTitleText;
    @NonNull
    public final TextView relatedTitleText;
    @NonNull
    public final TextView reviewCountText;
    @NonNull
    public final TextView reviewTitleText;
    @NonNull
    public final TextView starFiveCountText;
    @NonNull
    public final TextView starFourCountText;
    @NonNull
    public final TextView starThreeCountText;
    @NonNull
    public final TextView starTwoCountText;
    @NonNull
    public final TextView starOneCountText;
    @NonNull
    public final TextView viewAllReviewsText;
    @NonNull
    public final TextView writeReviewText;
    /**
     * The third-party player view is stored like the other views. This class does not tie it to
     * any lifecycle.
     */
    @NonNull
    public final YouTubePlayerView youTubePlayerView;

    /**
     * Every view argument is assigned to the field of the same name, so the argument order here
     * must match what a subclass passes position by position.
     */
    protected ProductScreenBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView backImage, TextView titleText, ProductFieldsBinding bannerLayout,
        TextInputEditText pincodeEditText, Guideline startGuide, Guideline endGuide,
        HorizontalScrollView scrollView, View divider, AppCompatImageView shareImage,
        AppCompatImageView wishlistImage, AppCompatImageView cartImage, LinearLayout bottomLayout,
        LinearLayout infoLayout, ConstraintLayout deliveryLayout, ConstraintLayout ratingLayout,
        ConstraintLayout priceLayout, RecyclerView relatedRecyclerView, LinearLayout containerLayout,
        RelativeLayout headerLayout, ConstraintLayout descriptionLayout, ConstraintLayout offerLayout,
        ConstraintLayout variantLayout, ConstraintLayout detailsLayout, ConstraintLayout pincodeLayout,
        ConstraintLayout topLayout, NestedScrollView nestedScrollView, ConstraintLayout reviewLayout,
        ConstraintLayout videoLayout, ProgressBar firstProgress, ProgressBar secProgress,
        ProgressBar thirdProgress, ProgressBar fourthProgress, ProgressBar fiveProgress, RatingBar ratingBar,
        RecyclerView reviewRecycler, RecyclerView variantRecycler, RecyclerView recentRecyclerView,
        RecyclerView imageListRecycler, RecyclerView offerRecyclerView, RecyclerView shadeRecyclerView,
        RecyclerView similarRecyclerView, AppCompatImageView productImage, TextView shadeNameText,
        TextView shadeCountText, TextInputLayout pincodeInputLayout, TextView addToBagText, TextView buyNowText,
        TextView checkText, TextView deliveryText, TextView descriptionTitleText, TextView discountText,
        TextView emptyReviewText, TextView howToUseText, WebView webView, TextView ingredientsText,
        TextView mrpText, TextView offerTitleText, TextView outOfStockText, TextView priceText,
        TextView ratingText, TextView ratingCountText, TextView recentTitleText, TextView relatedTitleText,
        TextView reviewCountText, TextView reviewTitleText, TextView starFiveCountText,
        TextView starFourCountText, TextView starThreeCountText, TextView starTwoCountText,
        TextView starOneCountText, TextView viewAllReviewsText, TextView writeReviewText,
        YouTubePlayerView youTubePlayerView
    ) {
        // _localFieldCount is the number of observable local field ids that the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.titleText = titleText;
        this.bannerLayout = bannerLayout;
        // Registered right after assignment, so a rebind requested by bannerLayout is routed
        // through this binding.
        setContainedBinding(this.bannerLayout);
        this.pincodeEditText = pincodeEditText;
        this.startGuide = startGuide;
        this.endGuide = endGuide;
        this.scrollView = scrollView;
        this.divider = divider;
        this.shareImage = shareImage;
        this.wishlistImage = wishlistImage;
        this.cartImage = cartImage;
        this.bottomLayout = bottomLayout;
        this.infoLayout = infoLayout;
        this.deliveryLayout = deliveryLayout;
        this.ratingLayout = ratingLayout;
        this.priceLayout = priceLayout;
        this.relatedRecyclerView = relatedRecyclerView;
        this.containerLayout = containerLayout;
        this.headerLayout = headerLayout;
        this.descriptionLayout = descriptionLayout;
        this.offerLayout = offerLayout;
        this.variantLayout = variantLayout;
        this.detailsLayout = detailsLayout;
        this.pincodeLayout = pincodeLayout;
        this.topLayout = topLayout;
        this.nestedScrollView = nestedScrollView;
        this.reviewLayout = reviewLayout;
        this.videoLayout = videoLayout;
        this.firstProgress = firstProgress;
        this.secProgress = secProgress;
        this.thirdProgress = thirdProgress;
        this.fourthProgress = fourthProgress;
        this.fiveProgress = fiveProgress;
        this.ratingBar = ratingBar;
        this.reviewRecycler = reviewRecycler;
        this.variantRecycler = variantRecycler;
        this.recentRecyclerView = recentRecyclerView;
        this.imageListRecycler = imageListRecycler;
        this.offerRecyclerView = offerRecyclerView;
        this.shadeRecyclerView = shadeRecyclerView;
        this.similarRecyclerView = similarRecyclerView;
        this.productImage = productImage;
        this.shadeNameText = shadeNameText;
        this.shadeCountText = shadeCountText;
        this.pincodeInputLayout = pincodeInputLayout;
        this.addToBagText = addToBagText;
        this.buyNowText = buyNowText;
        this.checkText = checkText;
        this.deliveryText = deliveryText;
        this.descriptionTitleText = descriptionTitleText;
        this.discountText = discountText;
        this.emptyReviewText = emptyReviewText;
        this.howToUseText = howToUseText;
        this.webView = webView;
        this.ingredientsText = ingredientsText;
        this.mrpText = mrpText;
        this.offerTitleText = offerTitleText;
        this.outOfStockText = outOfStockText;
        this.priceText = priceText;
        this.ratingText = ratingText;
        this.ratingCountText = ratingCountText;
        this.recentTitleText = recentTitleText;
        this.relatedTitleText = relatedTitleText;
        this.reviewCountText = reviewCountText;
        this.reviewTitleText = reviewTitleText;
        this.starFiveCountText = starFiveCountText;
        this.starFourCountText = starFourCountText;
        this.starThreeCountText = starThreeCountText;
        this.starTwoCountText = starTwoCountText;
        this.starOneCountText = starOneCountText;
        this.viewAllReviewsText = viewAllReviewsText;
        this.writeReviewText = writeReviewText;
        this.youTubePlayerView = youTubePlayerView;
    }
    /**
     * Each abstract setter is paired with the protected field declared just after it. All of those
     * fields start null, so a subclass's binding pass has to handle null for any variable never
     * set.
     */
    public abstract void setPrice(@Nullable Double price);
    @Nullable
    protected Double mPrice;
    /**
     * The click handler is stored like data. Nothing in this class attaches it to a view.
     */
    public abstract void setClickHandler(@Nullable ProductClickHandler clickHandler);
    @Nullable
    protected ProductClickHandler mClickHandler;
    /**
     * Null is allowed, for example before the product has loaded.
     */
    public abstract void setProduct(@Nullable Product product);
    @Nullable
    protected Product mProduct;
    /**
     * The view model is held here alongside plain values, with no observation of its own in this
     * class.
     */
    public abstract void setViewModel(@Nullable ProductScreenViewModel viewModel);
    @Nullable
    protected ProductScreenViewModel mViewModel;
    /**
     * Boxed Integer, so null means the quantity was not set, which is distinct from zero.
     */
    public abstract void setQuantity(@Nullable Integer quantity);
    @Nullable
    protected Integer mQuantity;
    /**
     * Holds one Variants value, alongside the product it belongs with.
     */
    public abstract void setVariant(@Nullable Variants variant);
    @Nullable
    protected Variants mVariant;
}
