/*
 * Binds the views of the add-review bottom sheet but evaluates no expressions. It resolves 25 view
 * slots and hands 24 of them to the base class in the base constructor's parameter order.
 * executeBindings only clears the dirty flag, so hasPendingBindings turns false after the first
 * pass and stays false until another invalidateAll.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;

public class ReviewFormBindingImpl extends BottomSheetAddReviewBinding  {

    private static final ViewDataBinding.IncludedLayouts sReviewIncludes = null;
    /**
     * Every view except the root is found by id, and each stored value is that view's slot in the
     * bindings array (1–24). Adding a view therefore needs a new unique slot and a larger count in
     * the constructor.
     */
    private static final SparseIntArray sReviewViewsWithIds;
    static {
        sReviewViewsWithIds = new SparseIntArray();
        sReviewViewsWithIds.put(R.id.constraintLayout_productImage_review, 1);
        sReviewViewsWithIds.put(R.id.scrollView_review, 2);
        sReviewViewsWithIds.put(R.id.image_view_variant, 3);
        sReviewViewsWithIds.put(R.id.titleText_review, 4);
        sReviewViewsWithIds.put(R.id.textView_qty_review, 5);
        sReviewViewsWithIds.put(R.id.priceText_review, 6);
        sReviewViewsWithIds.put(R.id.textview_color, 7);
        sReviewViewsWithIds.put(R.id.priceText_review1, 8);
        sReviewViewsWithIds.put(R.id.image_view_variant_color, 9);
        sReviewViewsWithIds.put(R.id.textview_label_rate_your_order, 10);
        sReviewViewsWithIds.put(R.id.ratingBar, 11);
        sReviewViewsWithIds.put(R.id.layout_add_photo, 12);
        sReviewViewsWithIds.put(R.id.image_view_add_photo, 13);
        sReviewViewsWithIds.put(R.id.textview_label_add_photos, 14);
        sReviewViewsWithIds.put(R.id.recycler_view_image, 15);
        sReviewViewsWithIds.put(R.id.layout_write_review, 16);
        sReviewViewsWithIds.put(R.id.image_view_write_a_review, 17);
        sReviewViewsWithIds.put(R.id.textview_label_write_a_review, 18);
        sReviewViewsWithIds.put(R.id.textinput_review_title, 19);
        sReviewViewsWithIds.put(R.id.editext_review_title, 20);
        sReviewViewsWithIds.put(R.id.textinput_description, 21);
        sReviewViewsWithIds.put(R.id.editext_description, 22);
        sReviewViewsWithIds.put(R.id.button_submit_review, 23);
        sReviewViewsWithIds.put(R.id.button_submit_review1, 24);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ReviewFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count of 25 covers the root at slot 0 plus the 24 id-mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sReviewIncludes, sReviewViewsWithIds));
    }
    private ReviewFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not by slot number. For
        // example, slot 23 (the submit button) comes first and slot 1 comes last.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (com.google.android.material.textfield.TextInputEditText) bindings[22]
            , (com.google.android.material.textfield.TextInputEditText) bindings[20]
            , (android.widget.ImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.ImageView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.RatingBar) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Slot 0 is the root, and its tag is cleared like the tags of the other tagged views.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This sets bit 0x1 and schedules a rebind. Because executeBindings ignores the bit, its
        // only visible effect is that hasPendingBindings returns true until that pass runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock the writers use, so a flag set on another thread
        // is seen.
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable is registered, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to evaluate, so clearing the flags is the whole bind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
