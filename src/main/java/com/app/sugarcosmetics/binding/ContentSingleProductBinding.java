/*
 * Binds the product, selected variant and quantity of the product screen into the header views,
 * and passes a view model on to the included gift card recipient binding. Each setter stores its
 * value, sets a dirty bit, notifies observers and schedules a rebind. executeBindings then takes
 * and clears the bits under the binding's lock and redraws only the views whose mask meets them.
 * The constructor maps the inflated layout into forty-one slots, keeps the typed views and the
 * nested binding, and ends with invalidateAll so that the first pass redraws everything.
 * Invalidation, the pending check and the lifecycle owner are passed down to the nested binding.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.app.sugarcosmetics.util.ProductTextBindingsKt;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Binding of content_single_product, the product header included by fragment_product: title and
 * prices of the selected variant, the customer photo strip, the star rating bars, the video and
 * the recently viewed section.
 * Dirty bits: 0x1 product, 0x2 variant, 0x4 quantity, 0x8 full rebind.
 */
public class ContentSingleProductBinding extends ViewDataBinding {

    /**
     * sIncludes and sViewsWithIds are built once per class and shared by every instance;
     * mapBindings reads both to fill the slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, 1 to 6 the views found by their binding tags, 7 the included gift
        // card recipient layout, 8 to 40 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(41);
        // Slot 1 is the parent whose child include goes into slot 7. The name, slot and layout
        // arrays are read in parallel, so they must keep the same length and order.
        sIncludes.setIncludes(1,
                new String[]{"content_gift_card_recipient"},
                new int[]{7},
                new int[]{R.layout.content_gift_card_recipient});
        // Each entry maps a view id to the slot its view is stored in; the entries given as plain
        // numbers are matched the same way as the R.id ones.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.review_image_view_1, 8);
        sViewsWithIds.put(R.id.image_view_2, 9);
        sViewsWithIds.put(R.id.image_view_3, 10);
        sViewsWithIds.put(R.id.image_view_4, 11);
        sViewsWithIds.put(R.id.image_overlay, 12);
        sViewsWithIds.put(R.id.textview_image_more_count, 13);
        sViewsWithIds.put(R.id.layout_customer_photos, 14);
        sViewsWithIds.put(R.id.button_submit, 15);
        sViewsWithIds.put(R.id.progress_bar_recommend, 16);
        sViewsWithIds.put(R.id.tv_buynow_pdp, 17);
        sViewsWithIds.put(R.id.textview_write_review, 18);
        sViewsWithIds.put(2131362893, 19);
        sViewsWithIds.put(R.id.product_detail, 20);
        sViewsWithIds.put(2131362874, 21);
        sViewsWithIds.put(R.id.button_rate, 22);
        sViewsWithIds.put(R.id.textview_customer_reviews_label, 23);
        sViewsWithIds.put(R.id.layout_rating_count, 24);
        sViewsWithIds.put(R.id.layout_recently_viewed_products, 25);
        sViewsWithIds.put(2131362875, 26);
        sViewsWithIds.put(R.id.textview_variant_label, 27);
        sViewsWithIds.put(2131363936, 28);
        sViewsWithIds.put(R.id.textview_review_label, 29);
        sViewsWithIds.put(R.id.textview_rating_out_of, 30);
        sViewsWithIds.put(2131363177, 31);
        sViewsWithIds.put(2131363178, 32);
        sViewsWithIds.put(2131363179, 33);
        sViewsWithIds.put(2131363180, 34);
        sViewsWithIds.put(2131363181, 35);
        sViewsWithIds.put(2131363772, 36);
        sViewsWithIds.put(2131363773, 37);
        sViewsWithIds.put(2131363774, 38);
        sViewsWithIds.put(2131363775, 39);
        sViewsWithIds.put(2131363776, 40);
    }

    @NonNull
    public final TextView cartCountText;
    @NonNull
    public final TextView chronometer;
    @NonNull
    public final AppCompatImageView closeIcon;
    @NonNull
    public final ConstraintLayout detailsView;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final View fifthThumbnail;
    @NonNull
    public final AppCompatImageView fourthThumbnail;
    @NonNull
    public final AppCompatImageView headerImage;
    @NonNull
    public final ConstraintLayout infoView;
    @NonNull
    public final ConstraintLayout offersView;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView productTitleText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ProgressBar progressStar1;
    @NonNull
    public final ProgressBar progressStar2;
    @NonNull
    public final ProgressBar progressStar3;
    @NonNull
    public final ProgressBar progressStar4;
    @NonNull
    public final ProgressBar progressStar5;
    @NonNull
    public final ConstraintLayout recentlyViewedLayout;
    @NonNull
    public final TextView remainingCount;
    @NonNull
    public final RelativeLayout reviewLayout;
    @NonNull
    public final TextView reviewsView;
    @NonNull
    public final TextView salePriceText;
    @NonNull
    public final AppCompatImageView secondThumbnail;
    @NonNull
    public final TextView textAverageRating;
    @NonNull
    public final TextView textReviewCount;
    @NonNull
    public final TextView textStar1Count;
    @NonNull
    public final TextView textStar2Count;
    @NonNull
    public final TextView textStar3Count;
    @NonNull
    public final TextView textStar4Count;
    @NonNull
    public final TextView textStar5Count;
    @NonNull
    public final AppCompatImageView thirdThumbnail;
    @NonNull
    public final LinearLayout thumbnailGroup;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView variantLabelView;
    @NonNull
    public final TextView variantText;
    @NonNull
    public final ConstraintLayout variantView;
    @NonNull
    public final YouTubePlayerView youtubePlayer;

    /**
     * These two fields are kept private, and the constructor uses them only to clear their tags.
     */
    @NonNull
    private final NestedScrollView rootLayout;
    @NonNull
    private final ConstraintLayout recipientContainer;
    /**
     * This is the nested gift card binding from slot 7. It is registered with setContainedBinding
     * as a child of this binding, and every use below checks it for null first, except
     * setViewModel.
     */
    @Nullable
    private final ViewDataBinding recipientBinding;

    /**
     * These are the three bound variables. A setter writes its variable before raising the dirty
     * bit, and executeBindings copies all three into locals at the start, so one pass works from
     * one set of values.
     */
    @Nullable
    protected Product product;
    @Nullable
    protected Variants variant;
    @Nullable
    protected Integer quantity;

    /**
     * The field starts with every bit set until the constructor's invalidateAll replaces it with
     * 0x8; any nonzero value means a pass is pending.
     */
    private long mDirtyFlags = -1L;

    public ContentSingleProductBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 41 must equal the size given to IncludedLayouts, because mapBindings returns one
        // slot per index and the private constructor reads indices 0 to 40.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }

    private ContentSingleProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (NestedScrollView) bindings[0];
        this.recipientContainer = (ConstraintLayout) bindings[1];
        this.productTitleText = (TextView) bindings[2];
        this.salePriceText = (TextView) bindings[3];
        this.discountText = (TextView) bindings[4];
        this.priceText = (TextView) bindings[5];
        this.variantText = (TextView) bindings[6];
        this.recipientBinding = (ViewDataBinding) bindings[7];
        setContainedBinding(this.recipientBinding);
        this.headerImage = (AppCompatImageView) bindings[8];
        this.secondThumbnail = (AppCompatImageView) bindings[9];
        this.thirdThumbnail = (AppCompatImageView) bindings[10];
        this.fourthThumbnail = (AppCompatImageView) bindings[11];
        this.fifthThumbnail = (View) bindings[12];
        this.remainingCount = (TextView) bindings[13];
        this.thumbnailGroup = (LinearLayout) bindings[14];
        this.titleText = (TextView) bindings[15];
        this.progressBar = (ProgressBar) bindings[16];
        this.cartCountText = (TextView) bindings[17];
        this.chronometer = (TextView) bindings[18];
        this.infoView = (ConstraintLayout) bindings[19];
        this.detailsView = (ConstraintLayout) bindings[20];
        this.offersView = (ConstraintLayout) bindings[21];
        this.closeIcon = (AppCompatImageView) bindings[22];
        this.reviewsView = (TextView) bindings[23];
        this.reviewLayout = (RelativeLayout) bindings[24];
        this.recentlyViewedLayout = (ConstraintLayout) bindings[25];
        this.variantView = (ConstraintLayout) bindings[26];
        this.variantLabelView = (TextView) bindings[27];
        this.youtubePlayer = (YouTubePlayerView) bindings[28];
        this.textReviewCount = (TextView) bindings[29];
        this.textAverageRating = (TextView) bindings[30];
        this.progressStar1 = (ProgressBar) bindings[31];
        this.progressStar2 = (ProgressBar) bindings[32];
        this.progressStar3 = (ProgressBar) bindings[33];
        this.progressStar4 = (ProgressBar) bindings[34];
        this.progressStar5 = (ProgressBar) bindings[35];
        this.textStar1Count = (TextView) bindings[36];
        this.textStar2Count = (TextView) bindings[37];
        this.textStar3Count = (TextView) bindings[38];
        this.textStar4Count = (TextView) bindings[39];
        this.textStar5Count = (TextView) bindings[40];
        // Clears the tags that mapBindings located the views in slots 0 to 6 by, so those views
        // carry no leftover layout tag.
        this.rootLayout.setTag(null);
        this.recipientContainer.setTag(null);
        this.productTitleText.setTag(null);
        this.salePriceText.setTag(null);
        this.discountText.setTag(null);
        this.priceText.setTag(null);
        this.variantText.setTag(null);
        // Stores this binding on the root view so that it can be looked up from the view, as
        // DataBindingUtil.getBinding does.
        setRootTag(root);
        // Runs last, after every field is set, so the first executeBindings finds all the views
        // ready.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing. 0x8 is in every mask that executeBindings tests (0x9, 0xa,
            // 0xe), so this one bit already redraws every view and older bits are not needed.
            mDirtyFlags = 0x8L;
        }
        if (recipientBinding != null) {
            // The nested binding is invalidated as well, so its views are redrawn when
            // executeBindingsOn runs it at the end of this binding's pass.
            recipientBinding.invalidateAll();
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The own bits are checked under the lock, and the nested binding is asked outside it;
            // pending work on either side makes the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (recipientBinding != null && recipientBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 26, 36 and 34 are the ones the setters announce with notifyPropertyChanged. A value
        // of the wrong type fails the cast with a ClassCastException, and an unknown id returns
        // false without changing anything.
        if (26 == variableId) {
            setProduct((Product) variable);
        } else if (36 == variableId) {
            setVariant((Variants) variable);
        } else if (34 == variableId) {
            setQuantity((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setProduct(@Nullable Product product) {
        this.product = product;
        // The value is written before the bit is raised, so a pass that sees the bit also sees the
        // new value; setVariant and setQuantity keep the same order.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells the property observers of this binding that id 26 changed; requestRebind then
        // schedules executeBindings instead of running it at once.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Nullable
    public Product getProduct() {
        return product;
    }

    public void setVariant(@Nullable Variants variant) {
        this.variant = variant;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Nullable
    public Variants getVariant() {
        return variant;
    }

    public void setQuantity(@Nullable Integer quantity) {
        this.quantity = quantity;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public Integer getQuantity() {
        return quantity;
    }

    // The included gift card recipient binding writes its name and email fields to this view model.
    public void setViewModel(@Nullable ProductScreenViewModel viewModel) {
        // The value goes straight to the nested binding under id 28. Nothing is stored here and no
        // bit is raised, so this binding's own pass has nothing to redraw for it.
        recipientBinding.setVariable(28, viewModel);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed down so that LiveData read by the nested binding is observed under
        // the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        if (recipientBinding != null) {
            recipientBinding.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed (the base class was given a count of 0), so there is never
        // a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. A setter that runs during the pass raises a
        // fresh bit, which schedules the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Product product = this.product;
        Variants variant = this.variant;
        Integer quantity = this.quantity;
        String productTitle = null;
        Double variantPrice = null;
        String variantCompareAtPrice = null;
        String variantTitle = null;

        // 0x9 means product or full rebind. A null product with one of these bits set leaves
        // productTitle null, and passing that to setText clears the title.
        if ((dirtyFlags & 0x9L) != 0 && product != null) {
            productTitle = product.getTitle();
        }
        // 0xe means variant, quantity or full rebind. Quantity is included because the variant
        // title below is drawn with it. For example, setQuantity alone raises 0x4, and 0x4 & 0xe
        // is 4, so the variant's values are read again and the title is recomputed.
        if ((dirtyFlags & 0xeL) != 0 && variant != null) {
            variantPrice = variant.getPrice();
            variantCompareAtPrice = variant.getCompare_at_price();
            variantTitle = variant.getTitle();
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productTitleText, productTitle);
        }
        // 0xa leaves out the quantity bit. After setQuantity alone, 0x4 & 0xa is 0, so the three
        // price views keep their text while the variant title still changes.
        if ((dirtyFlags & 0xaL) != 0) {
            // A null variant leaves the prices null, and the helpers show them as such.
            ProductTextBindingsKt.showSalePrice(this.salePriceText, variantPrice, variantCompareAtPrice);
            ProductTextBindingsKt.showDiscount(this.discountText, variantPrice, variantCompareAtPrice);
            ProductTextBindingsKt.showPrice(this.priceText, variantPrice);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The title helper gets the quantity as it was set, and a null quantity is passed on
            // as null.
            ProductTextBindingsKt.showVariantTitle(this.variantText, variantTitle, quantity);
        }
        if (recipientBinding != null) {
            // Runs the nested binding's pending work as part of this pass, after this binding's
            // own views are set.
            executeBindingsOn(recipientBinding);
        }
    }
}
