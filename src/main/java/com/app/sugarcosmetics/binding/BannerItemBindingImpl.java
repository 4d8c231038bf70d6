/*
 * Binds one banner to its layout: executeBindings loads the banner's image string into the image
 * view and attaches a click listener to the root, and onIndexedClick forwards clicks to the
 * ProductClickHandler. Dirty bits in mDirtyFlags record what must be redrawn and are guarded by
 * synchronizing on the binding. invalidateAll sets bit 0x8 and requests a rebind, and
 * executeBindings takes and clears the bits in one step before acting.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.entity.home.Banner;
import com.app.sugarcosmetics.listener.IndexedClickListener;
import com.app.sugarcosmetics.listener.IndexedViewClickListener;
import com.app.sugarcosmetics.offerclick.ProductClickHandler;

public class BannerItemBindingImpl extends BannerImageBinding implements IndexedClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener rootClickListener;

    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll replaces the value with 0x8.
     */
    private long mDirtyFlags = -1L;

    public BannerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two view slots: index 0 is the root ConstraintLayout and index 1 is the image view.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private BannerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no LiveData or observable is registered, so onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        );
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        rootClickListener = new IndexedViewClickListener(this, 1);
        // invalidate all for the first time.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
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
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onIndexedClick(int index, View clickCallback) {
        // The fields are read at click time, so a click reports whatever banner and position are
        // set then. With no handler, the click is ignored.
        Banner banner = this.banner;
        ProductClickHandler clickListener = this.clickListener;
        Integer position = this.position;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;

        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {


            clickListener.onBannerClick(clickCallback, banner, position);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Banner banner = this.banner;
        // banner.getImage()
        String bannerImage = null;

        // Mask 0x9 covers a full invalidate (0x8) and bit 0x1. A null banner leaves bannerImage
        // null, and that null is still passed to loadPlain.
        if ((dirtyFlags & 0x9L) != 0 && banner != null) {


            bannerImage = banner.getImage();
        }

        if ((dirtyFlags & 0x9L) != 0) {

            com.app.sugarcosmetics.util.ImageBindingsKt.loadPlain(this.imageView, bannerImage);
        }
        // rootClickListener never changes, so it is attached only on a full invalidate.
        if ((dirtyFlags & 0x8L) != 0) {

            this.rootLayout.setOnClickListener(rootClickListener);
        }
    }
}
