/*
 * Holds the views of the add-review bottom sheet as public final fields, for code that fills in
 * and reads the review form. A concrete subclass inflates the layout and passes twenty-four views,
 * in order, to the protected constructor. The constructor stores each view in its field and copies
 * eight of them into a second field, so thirty-two fields refer to twenty-four views. Nothing is
 * bound from variables: the class keeps no dirty state, and setVariable turns every id away.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract binding for bottom_sheet_add_review, shared by the add and edit review sheets. Each view
 * is handed in once by the concrete subclass's constructor; the two sheets name some views
 * differently, so those views have a second field holding the same view.
 */
public abstract class BottomSheetAddReviewBinding extends ViewDataBinding {
    /**
     * Every field is final and set only in the constructor, so a field refers to the same view for
     * the life of the binding; a null passed in by the subclass stays null.
     */
    public final AppCompatButton buttonSubmitReview;
    public final TextView closeButton;
    public final TextInputEditText editTextDescription;
    public final TextInputEditText editTextReviewDetail;
    public final TextInputEditText editTextTitle;
    public final ImageView imageViewAddPhoto;
    public final AppCompatImageView imageViewProduct;
    public final AppCompatImageView imageViewVariantColor;
    public final ImageView imageViewWriteAReview;
    public final ConstraintLayout layoutAddPhoto;
    public final ConstraintLayout layoutColor;
    public final ConstraintLayout layoutWriteReview;
    public final NestedScrollView scrollViewReview;
    public final RatingBar ratingBar;
    public final RatingBar ratingReview;
    public final RecyclerView recyclerAddImage;
    public final RecyclerView recyclerViewAddReviewImages;
    public final TextInputLayout textInputDescription;
    public final TextInputLayout textInputReviewTitle;
    public final TextView textViewLabelAddPhotos;
    public final TextView textViewInfo;
    public final TextView textViewLabelWriteAReview;
    public final TextView textViewTitle;
    public final TextView textViewProductTitle;
    public final TextView textViewPrice;
    public final TextView textViewProductPrice;
    public final TextView textViewQuantity;
    public final TextView qtyTv;
    public final TextView textViewShade;
    public final TextView textViewVariantTitle;
    public final Toolbar toolbar;
    public final Toolbar reviewToolbar;

    /**
     * The subclass matches views to parameters by position, not by name. Inserting or reordering a
     * parameter without changing every caller hands views to the wrong fields, and same-typed
     * neighbours such as the TextViews would still compile.
     */
    protected BottomSheetAddReviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatButton buttonSubmitReview
            , TextView closeButton
            , TextInputEditText editTextDescription
            , TextInputEditText editTextTitle
            , ImageView imageViewAddPhoto
            , AppCompatImageView imageViewProduct
            , AppCompatImageView imageViewVariantColor
            , ImageView imageViewWriteAReview
            , ConstraintLayout layoutAddPhoto
            , ConstraintLayout layoutColor
            , ConstraintLayout layoutWriteReview
            , NestedScrollView scrollViewReview
            , RatingBar ratingBar
            , RecyclerView recyclerAddImage
            , TextInputLayout textInputDescription
            , TextInputLayout textInputReviewTitle
            , TextView textViewLabelAddPhotos
            , TextView textViewInfo
            , TextView textViewLabelWriteAReview
            , TextView textViewTitle
            , TextView textViewPrice
            , TextView textViewQuantity
            , TextView textViewShade
            , Toolbar toolbar
    ) {
        // _localFieldCount is passed through unchanged to size the base class's table of observed
        // local fields; this class observes none of its own.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSubmitReview = buttonSubmitReview;
        this.closeButton = closeButton;
        this.editTextDescription = editTextDescription;
        // Each alias pair holds the same object, not a copy. Text typed into editTextDescription
        // is what editTextReviewDetail returns, and a single-listener setter called through either
        // name replaces a listener set through the other.
        this.editTextReviewDetail = editTextDescription;
        this.editTextTitle = editTextTitle;
        this.imageViewAddPhoto = imageViewAddPhoto;
        this.imageViewProduct = imageViewProduct;
        this.imageViewVariantColor = imageViewVariantColor;
        this.imageViewWriteAReview = imageViewWriteAReview;
        this.layoutAddPhoto = layoutAddPhoto;
        this.layoutColor = layoutColor;
        this.layoutWriteReview = layoutWriteReview;
        this.scrollViewReview = scrollViewReview;
        this.ratingBar = ratingBar;
        // ratingReview and ratingBar report one rating, so code reading either name after the user
        // taps a star gets the same value.
        this.ratingReview = ratingBar;
        this.recyclerAddImage = recyclerAddImage;
        this.recyclerViewAddReviewImages = recyclerAddImage;
        this.textInputDescription = textInputDescription;
        this.textInputReviewTitle = textInputReviewTitle;
        this.textViewLabelAddPhotos = textViewLabelAddPhotos;
        this.textViewInfo = textViewInfo;
        this.textViewLabelWriteAReview = textViewLabelWriteAReview;
        this.textViewTitle = textViewTitle;
        this.textViewProductTitle = textViewTitle;
        this.textViewPrice = textViewPrice;
        this.textViewProductPrice = textViewPrice;
        this.textViewQuantity = textViewQuantity;
        this.qtyTv = textViewQuantity;
        this.textViewShade = textViewShade;
        this.textViewVariantTitle = textViewShade;
        this.toolbar = toolbar;
        // This is the last of the eight alias assignments, and each alias follows its source field
        // at once, so a new alias belongs next to the view it copies.
        this.reviewToolbar = toolbar;
    }

    /**
     * bottom_sheet_add_review declares no binding variables, so no variable is ever taken.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that the id was not used, so any value offered here is
        // dropped and no rebind is scheduled.
        return false;
    }
}
