/*
 * Binds the product detail screen to a product, a selected variant, a quantity, a price, a click
 * handler and a ProductScreenViewModel. Each setter stores its value, sets one dirty bit and
 * requests a rebind. executeBindings then reads the flags once and updates only the views whose
 * inputs changed: the title text, the price and discount texts, the variant title, and the view
 * model of the included bannerLayout binding. videoLayout gets a listener built around this
 * binding's onIndexedClick, which reads product, price and handler at click time; the included
 * binding is rebound at the end of every pass.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.util.ProductTextBindingsKt;

public class ProductDetailBinding extends ProductScreenBinding2 implements com.app.sugarcosmetics.listener.IndexedClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // mapBindings fills an array of 73 slots; the include entry says the container in slot 1
        // holds the content_gift_card_recipient layout, whose binding lands in slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(73);
        sIncludes.setIncludes(1,
                new String[]{"content_gift_card_recipient"},
                new int[]{8},
                new int[]{R.layout.content_gift_card_recipient});
        // Each entry pairs a view id with its slot; slots 9 to 72 are found this way, while the
        // lower slots come from the include or from binding tags. Raw numeric ids are used the
        // same way as R.id constants.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guidelineleft, 9);
        sViewsWithIds.put(R.id.guidelineRight, 10);
        sViewsWithIds.put(R.id.product_detail, 11);
        sViewsWithIds.put(2131362867, 12);
        sViewsWithIds.put(2131362889, 13);
        sViewsWithIds.put(2131363309, 14);
        sViewsWithIds.put(2131363285, 15);
        sViewsWithIds.put(2131362858, 16);
        sViewsWithIds.put(2131363854, 17);
        sViewsWithIds.put(2131363256, 18);
        sViewsWithIds.put(2131363855, 19);
        sViewsWithIds.put(R.id.layout_delivery_new, 20);
        sViewsWithIds.put(R.id.text_view_delivery_detail, 21);
        sViewsWithIds.put(R.id.layout_delivery, 22);
        sViewsWithIds.put(2131363618, 23);
        sViewsWithIds.put(2131362289, 24);
        sViewsWithIds.put(R.id.button_submit, 25);
        sViewsWithIds.put(2131363760, 26);
        sViewsWithIds.put(2131363251, 27);
        sViewsWithIds.put(R.id.layout_rating_count, 28);
        sViewsWithIds.put(R.id.textview_review_label, 29);
        sViewsWithIds.put(R.id.textview_rating_out_of, 30);
        sViewsWithIds.put(R.id.textview_write_review, 31);
        sViewsWithIds.put(2131363641, 32);
        sViewsWithIds.put(2131363223, 33);
        sViewsWithIds.put(2131363802, 34);
        sViewsWithIds.put(2131363181, 35);
        sViewsWithIds.put(2131363776, 36);
        sViewsWithIds.put(2131363180, 37);
        sViewsWithIds.put(2131363775, 38);
        sViewsWithIds.put(2131363179, 39);
        sViewsWithIds.put(2131363774, 40);
        sViewsWithIds.put(2131363178, 41);
        sViewsWithIds.put(2131363773, 42);
        sViewsWithIds.put(2131363177, 43);
        sViewsWithIds.put(2131363772, 44);
        sViewsWithIds.put(R.id.layout_customer_photos, 45);
        sViewsWithIds.put(R.id.hsv, 46);
        sViewsWithIds.put(R.id.review_image_view_1, 47);
        sViewsWithIds.put(R.id.image_view_2, 48);
        sViewsWithIds.put(R.id.image_view_3, 49);
        sViewsWithIds.put(R.id.image_view_4, 50);
        sViewsWithIds.put(R.id.image_overlay, 51);
        sViewsWithIds.put(R.id.textview_image_more_count, 52);
        sViewsWithIds.put(2131362874, 53);
        sViewsWithIds.put(R.id.textview_product_rating_title, 54);
        sViewsWithIds.put(R.id.button_rate, 55);
        sViewsWithIds.put(2131362875, 56);
        sViewsWithIds.put(R.id.text_view_movies_and_photos, 57);
        sViewsWithIds.put(R.id.recycler_view_review_images_and_photos, 58);
        sViewsWithIds.put(R.id.textview_customer_reviews_label, 59);
        sViewsWithIds.put(R.id.layout_other_customer_review, 60);
        sViewsWithIds.put(2131363856, 61);
        sViewsWithIds.put(2131362893, 62);
        sViewsWithIds.put(R.id.textview_also_watch, 63);
        sViewsWithIds.put(2131363936, 64);
        sViewsWithIds.put(R.id.layout_similar_products, 65);
        sViewsWithIds.put(R.id.textview_similar_products, 66);
        sViewsWithIds.put(2131363304, 67);
        sViewsWithIds.put(R.id.layout_recently_viewed_products, 68);
        sViewsWithIds.put(R.id.textview_recently_viewed_products, 69);
        sViewsWithIds.put(2131363303, 70);
        sViewsWithIds.put(R.id.imageview_brand, 71);
        sViewsWithIds.put(R.id.textview_message, 72);
    }

    /**
     * Built with this binding as its IndexedClickListener and index 1; executeBindings attaches it
     * to videoLayout.
     */
    private final android.view.View.OnClickListener videoClickListener;
    /**
     * Dirty bits: 0x1 included binding changed, 0x2 viewModel, 0x4 product, 0x8 price, 0x10
     * clickHandler, 0x40 variant, 0x80 quantity, 0x100 full rebind. The field starts at -1, with
     * every bit set, until the constructor's invalidateAll replaces it with 0x100.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root once and returns the 73 views and bindings in slot order.
     */
    public ProductDetailBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 73, sIncludes, sViewsWithIds));
    }

    private ProductDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // localFieldCount 1 reserves local field 0, which onFieldChange treats as the included
        // ProductFieldsBinding. The casts must follow the base constructor's parameter order, so
        // reordering slots means changing both sides.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatImageView) bindings[55]
                , (android.widget.TextView) bindings[25]
                , (com.app.sugarcosmetics.binding.ProductFieldsBinding) bindings[8]
                , (com.google.android.material.textfield.TextInputEditText) bindings[24]
                , (androidx.constraintlayout.widget.Guideline) bindings[10]
                , (androidx.constraintlayout.widget.Guideline) bindings[9]
                , (android.widget.HorizontalScrollView) bindings[46]
                , (android.view.View) bindings[51]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[48]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[49]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[50]
                , (android.widget.LinearLayout) bindings[71]
                , (android.widget.LinearLayout) bindings[45]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (androidx.recyclerview.widget.RecyclerView) bindings[60]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.RelativeLayout) bindings[28]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[68]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[53]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[56]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[65]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[62]
                , (androidx.core.widget.NestedScrollView) bindings[0]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.ProgressBar) bindings[43]
                , (android.widget.ProgressBar) bindings[41]
                , (android.widget.ProgressBar) bindings[39]
                , (android.widget.ProgressBar) bindings[37]
                , (android.widget.ProgressBar) bindings[35]
                , (android.widget.RatingBar) bindings[33]
                , (androidx.recyclerview.widget.RecyclerView) bindings[27]
                , (androidx.recyclerview.widget.RecyclerView) bindings[18]
                , (androidx.recyclerview.widget.RecyclerView) bindings[58]
                , (androidx.recyclerview.widget.RecyclerView) bindings[15]
                , (androidx.recyclerview.widget.RecyclerView) bindings[70]
                , (androidx.recyclerview.widget.RecyclerView) bindings[67]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[47]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[57]
                , (com.google.android.material.textfield.TextInputLayout) bindings[23]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[63]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[59]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[52]
                , (android.widget.TextView) bindings[72]
                , (android.webkit.WebView) bindings[26]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[54]
                , (android.widget.TextView) bindings[44]
                , (android.widget.TextView) bindings[42]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[38]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[69]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[66]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[61]
                , (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView) bindings[64]
        );
        // mapBindings found these views by their tags; clearing them frees the tags for other use.
        // Each is read under the base's name for the argument slot it is passed in above.
        this.backImage.setTag(null);
        this.titleText.setTag(null);
        this.videoLayout.setTag(null);
        this.deliveryText.setTag(null);
        this.discountText.setTag(null);
        this.addToBagText.setTag(null);
        this.ingredientsText.setTag(null);
        this.starThreeCountText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        videoClickListener = new com.app.sugarcosmetics.listener.IndexedViewClickListener(this, 1);
        // Sets bit 0x100 so the first pass binds every view, the click listener included.
        invalidateAll();
    }

    /**
     * Reports pending work if this binding has any dirty bit or the included bannerLayout has its
     * own; the second check runs outside the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bannerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of ORing: 0x100 is part of every mask in executeBindings, so any bits
        // dropped here are covered anyway.
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        // The included binding is invalidated too, so a full rebind also refreshes it.
        bannerLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Maps generated variable ids to typed setters; unknown ids return false, and a value of the
     * wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setPrice((java.lang.Double) variable);
        }
        else if (11 == variableId) {
            setClickHandler((com.app.sugarcosmetics.offerclick.ProductClickHandler) variable);
        }
        else if (26 == variableId) {
            setProduct((com.app.sugarcosmetics.entity.product.Product) variable);
        }
        else if (28 == variableId) {
            setViewModel((com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel) variable);
        }
        else if (34 == variableId) {
            setQuantity((java.lang.Integer) variable);
        }
        else if (36 == variableId) {
            setVariant((com.app.sugarcosmetics.entity.home.Variants) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included ProductFieldsBinding, is observed; other ids report no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeIncludedBinding((com.app.sugarcosmetics.binding.ProductFieldsBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludedBinding(com.app.sugarcosmetics.binding.ProductFieldsBinding includedBinding, int fieldId) {
        // Field id 0 sets bit 0x1 and returns true, which makes the base class request a rebind.
        // No mask in executeBindings tests 0x1, but that pass still ends with
        // executeBindingsOn(bannerLayout).
        switch (fieldId) {
            // any change of the included binding
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included binding gets the same owner, so its LiveData observations follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        bannerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setPrice(@Nullable java.lang.Double Price) {
        // price is read only when videoLayout is clicked, so no mask in executeBindings tests 0x8.
        this.mPrice = Price;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable com.app.sugarcosmetics.offerclick.ProductClickHandler Handler) {
        this.mClickHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setProduct(@Nullable com.app.sugarcosmetics.entity.product.Product Product) {
        this.mProduct = Product;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setQuantity(@Nullable java.lang.Integer Quantity) {
        this.mQuantity = Quantity;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setVariant(@Nullable com.app.sugarcosmetics.entity.home.Variants Variant) {
        this.mVariant = Variant;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter called while binding runs
        // leaves its bit for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel viewModel = this.mViewModel;
        // field com.app.sugarcosmetics.entity.product.Product product
        com.app.sugarcosmetics.entity.product.Product product = this.mProduct;
        // field com.app.sugarcosmetics.entity.home.Variants variant
        com.app.sugarcosmetics.entity.home.Variants variant = this.mVariant;
        // field java.lang.Integer quantity
        java.lang.Integer quantity = this.mQuantity;
        // field java.lang.Double variant.price
        java.lang.Double variantPrice = null;
        // field java.lang.String product.title
        java.lang.String productTitle = null;
        // field java.lang.String variant.compare_at_price
        java.lang.String variantCompareAtPrice = null;
        // field java.lang.String variant.title
        java.lang.String variantTitle = null;

        // Mask 0x104 means a product change or a full rebind. For example, after setProduct alone
        // the flags are 0x4, and 0x4 & 0x104 = 0x4, so the title is read; a null product leaves
        // productTitle null.
        if ((dirtyFlags & 0x104L) != 0) {

            if (product != null) {
                // read product.title
                productTitle = product.getTitle();
            }
        }
        // 0x1c0 = 0x100 | 0x80 | 0x40. After setQuantity alone (0x80), the inner 0x140 test fails,
        // so only the variant title is read and the price values stay null. They go unused then,
        // because the 0x140 step below is skipped as well.
        if ((dirtyFlags & 0x1c0L) != 0) {

            if ((dirtyFlags & 0x140L) != 0) {
                if (variant != null) {
                    // read variant.compare_at_price
                    variantCompareAtPrice = variant.getCompare_at_price();
                    // read variant.price
                    variantPrice = variant.getPrice();
                }
            }
            if (variant != null) {
                // read variant.title
                variantTitle = variant.getTitle();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x102L) != 0) {
            // A null view model is passed on as well.
            this.bannerLayout.setViewModel(viewModel);
        }
        // The listener never changes, so it is attached only on a full rebind (0x100).
        if ((dirtyFlags & 0x100L) != 0) {
            this.videoLayout.setOnClickListener(videoClickListener);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            // variantPrice and variantCompareAtPrice are null when variant is null, and are passed
            // on as null.
            ProductTextBindingsKt.showSalePrice(this.deliveryText, variantPrice, variantCompareAtPrice);
            ProductTextBindingsKt.showDiscount(this.discountText, variantPrice, variantCompareAtPrice);
            ProductTextBindingsKt.showPrice(this.addToBagText, variantPrice);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ingredientsText, productTitle);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // Takes both the variant title and the quantity, which is why either setter triggers
            // this step.
            ProductTextBindingsKt.showVariantTitle(this.starThreeCountText, variantTitle, quantity);
        }
        // Runs the included binding's pending bindings in this same pass, whatever flags were set.
        executeBindingsOn(bannerLayout);
    }

    // Forwards clicks on the bound view to the handler together with product and price
    @Override
    public final void onIndexedClick(int index, android.view.View viewClick) {
        // Product, handler and price are read at click time, so the values set last are used, and
        // a null product or price is passed on as it is. The index is not used, and with no
        // handler the click does nothing.
        com.app.sugarcosmetics.entity.product.Product product = this.mProduct;

        com.app.sugarcosmetics.offerclick.ProductClickHandler handler = this.mClickHandler;

        java.lang.Double price = this.mPrice;

        // handler != null
        boolean handlerJavaLangObjectNull = (handler) != (null);

        if (handlerJavaLangObjectNull) {
            handler.onProductClick(viewClick, product, price);
        }
    }
}
