/*
 * Fills a product tile from its product. executeBindings reads the product's image source and
 * title and pushes them to the image view and the title text. The constructor resolves 7 slots
 * (the root, image and title by tag, and four guidelines by id), clears the tags and calls
 * invalidateAll. That sets bit 0x2, which falls inside the 0x3 mask and so forces the first bind.
 * No LiveData or observable is registered, so later changes inside the product object show only
 * after another rebind is requested.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;

public class ProductItemBindingImpl extends ProductItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sProductIncludes = null;
    private static final SparseIntArray sProductViewsWithIds;
    static {
        sProductViewsWithIds = new SparseIntArray();
        sProductViewsWithIds.put(R.id.guidelinetop, 3);
        sProductViewsWithIds.put(R.id.guidelineleft, 4);
        sProductViewsWithIds.put(R.id.guidelineright, 5);
        sProductViewsWithIds.put(R.id.guidelinebottom, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ProductItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sProductIncludes, sProductViewsWithIds));
    }
    private ProductItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor expects the guidelines as bottom, left, right, top, which is why
        // the slots arrive in the order 6, 4, 5, 3.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.imageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.app.sugarcosmetics.entity.home.Image productVariantsImage = null;
        java.lang.String productVariantsImageSrc = null;
        com.app.sugarcosmetics.entity.home.Product product = this.product;
        java.lang.String productTitle = null;

        // Every lookup is null-guarded. A null product, or a product without an image, yields a
        // null source, and a null product yields a null title. Both nulls are still passed on to
        // the views below.
        if ((dirtyFlags & 0x3L) != 0) {



                if (product != null) {
                    // read product.image
                    productVariantsImage = product.getImage();
                }


                if (productVariantsImage != null) {
                    // read product.image.src
                    productVariantsImageSrc = productVariantsImage.getSrc();
                }


                if (product != null) {
                    // read product.title
                    productTitle = product.getTitle();
                }
        }
        // Example: a product titled "Lip Balm" with no image arrives here with productTitle = "Lip
        // Balm" and productVariantsImageSrc = null. loadPlain therefore receives null, and the
        // title text is set to "Lip Balm".
        if ((dirtyFlags & 0x3L) != 0) {

            com.app.sugarcosmetics.util.ImageBindingsKt.loadPlain(this.imageView, productVariantsImageSrc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, productTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
