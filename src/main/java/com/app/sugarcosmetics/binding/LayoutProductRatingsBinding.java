package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

/**
 * Binding of layout_product_ratings, the customer photos and reviews block of the product screen.
 * It has no variables: ProductFragment fills the two lists and toggles the views itself.
 */
public class LayoutProductRatingsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root (reviewsContainer), found by its layout tag; 1 to 4 are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view_review_images, 1);
        sViewsWithIds.put(R.id.textview_review_images_placeholder, 2);
        sViewsWithIds.put(R.id.recycler_view_reviews, 3);
        sViewsWithIds.put(R.id.textview_all_reviews, 4);
    }

    @NonNull
    public final TextView allReviewsView;
    @NonNull
    public final RecyclerView recyclerReviewImages;
    @NonNull
    public final RecyclerView recyclerReviews;
    @NonNull
    public final TextView reviewImagesPlaceholder;
    @NonNull
    public final LinearLayout reviewsContainer;

    private long mDirtyFlags = -1L;

    public LayoutProductRatingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutProductRatingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.reviewsContainer = (LinearLayout) bindings[0];
        this.recyclerReviewImages = (RecyclerView) bindings[1];
        this.reviewImagesPlaceholder = (TextView) bindings[2];
        this.recyclerReviews = (RecyclerView) bindings[3];
        this.allReviewsView = (TextView) bindings[4];
        this.reviewsContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is declared in this layout.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all a pass needs: the layout has no expressions.
            mDirtyFlags = 0;
        }
    }
}
