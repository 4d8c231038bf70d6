/*
 * Concrete binding for a product item: it shows the product image, its title and a shade count
 * built from the variants, and sends taps on one layout to the ProductClickHandler as an
 * offer-product click. The product, listener and position are read from fields of
 * ProductItemBinding2. The constructor maps eleven views, tags the bound ones, creates an
 * IndexedViewClickListener with id 1 and invalidates, so the first executeBindings both binds the
 * product and attaches that listener. dirtyFlags is snapshotted and cleared under the object lock
 * at the start of each pass.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.home.Image;
import com.app.sugarcosmetics.entity.home.Product;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.listener.IndexedClickListener;
import com.app.sugarcosmetics.listener.IndexedViewClickListener;
import com.app.sugarcosmetics.offerclick.ProductClickHandler;
import com.app.sugarcosmetics.util.ImageBindingsKt;
import com.app.sugarcosmetics.util.ProductTextBindingsKt;

import java.util.ArrayList;

public class ProductItemBinding3 extends ProductItemBinding2 implements IndexedClickListener {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout ids to slots 5 to 10. Slots 0 to 4 are read directly by the constructor, with
     * slots 0 and 4 kept here as the two constraint layouts.
     */
    private static final SparseIntArray idMap = new SparseIntArray();
    private final ConstraintLayout productLayout;
    private final ConstraintLayout clickLayout;
    private final View.OnClickListener clickListener;
    private long dirtyFlags;

    static {
        idMap.put(R.id.guidelinetop, 5);
        idMap.put(R.id.guidelineleft, 6);
        idMap.put(R.id.guidelineright, 7);
        idMap.put(R.id.guidelinebottom, 8);
        idMap.put(R.id.product_shade, 9);
        idMap.put(R.id.textview_offer_product_title, 10);
    }

    public ProductItemBinding3(androidx.databinding.DataBindingComponent component, View root) {
        // Eleven slots, indexes 0 to 10.
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, includes, idMap));
    }

    private ProductItemBinding3(androidx.databinding.DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0, (Guideline)views[8], (Guideline)views[6], (Guideline)views[7], (Guideline)views[5], (AppCompatImageView)views[1], (AppCompatImageView)views[9], (LinearLayout)views[3], (TextView)views[2], (TextView)views[10]);
        // Every bit is set until invalidateAll narrows the value to 8.
        this.dirtyFlags = -1L;
        this.image.setTag(null);
        this.infoLayout.setTag(null);
        ConstraintLayout layout = (ConstraintLayout)views[0];
        this.productLayout = layout;
        this.productLayout.setTag(null);
        layout = (ConstraintLayout)views[4];
        this.clickLayout = layout;
        this.clickLayout.setTag(null);
        this.nameText.setTag(null);
        this.setRootTag(root);
        this.clickListener = new IndexedViewClickListener(this, 1);
        this.invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any variableId and assigns nothing; product, listener and position are
        // only read here.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 marks the initial bind and also falls inside mask 10, so one pass binds the
            // product and attaches the listener.
            this.dirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observable fields exist and this always reports no change.
        return false;
    }

    @Override
    public final void onIndexedClick(int id, View view) {
        // The id is not checked because only id 1 is created. A null listener drops the tap, while
        // a null product or position is passed through.
        Product product = this.product;
        ProductClickHandler listener = this.listener;
        Integer position = this.position;
        if (listener != null) {
            listener.onOfferProductClick(view, product, position);
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        Product product = this.product;
        String imageSrc = null;
        // Mask 10 is bits 2 and 8. After invalidateAll, flags is 8, and 8 & 10 = 8, so the product
        // is bound on the first pass.
        long productFlags = flags & 10L;
        String title;
        ArrayList<Variants> variants;
        if (productFlags != 0L) {
            Image productImage;
            if (product != null) {
                productImage = product.getImage();
                title = product.getTitle();
                variants = product.getVariants();
            } else {
                variants = null;
                productImage = null;
                title = null;
            }

            // A product without an image leaves imageSrc null, and loadPlain then receives null.
            if (productImage != null) {
                imageSrc = productImage.getSrc();
            }
        } else {
            variants = null;
            title = null;
        }

        // All three setters run even with a null product, receiving nulls.
        if (productFlags != 0L) {
            ImageBindingsKt.loadPlain(this.image, imageSrc);
            // showShadeCount receives the variants list as returned, which may be null.
            ProductTextBindingsKt.showShadeCount(this.infoLayout, variants);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, title);
        }

        // Click listener is attached only on the initial bind.
        if ((flags & 8L) != 0L) {
            // The listener was built once in the constructor, so later passes skip this step.
            this.clickLayout.setOnClickListener(this.clickListener);
        }
    }
}
