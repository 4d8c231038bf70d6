/*
 * Concrete binding for a banner item: it loads the banner image into the rounded thumbnail and
 * sends taps on two layouts to the shared ProductClickHandler. The constructor maps three views
 * and tags them, then creates two IndexedViewClickListener instances with ids 1 and 2 that call
 * back into onIndexedClick. It then invalidates everything, so the first executeBindings attaches
 * those listeners. dirtyFlags is the shared state: invalidateAll sets bit 8, and executeBindings
 * snapshots and clears it under the object lock before reading the banner, handler and position
 * fields inherited from BannerItemBinding.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.entity.home.Banner;
import com.app.sugarcosmetics.listener.IndexedClickListener;
import com.app.sugarcosmetics.listener.IndexedViewClickListener;
import com.app.sugarcosmetics.offerclick.ProductClickHandler;
import com.app.sugarcosmetics.util.ImageBindingsKt;

public class BannerBinding extends BannerItemBinding implements IndexedClickListener {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray idMap = null;
    private final ConstraintLayout bannerActionLayout;
    private final ConstraintLayout bannerLayout;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    private long dirtyFlags;

    public BannerBinding(androidx.databinding.DataBindingComponent component, View root) {
        // Three slots: the private constructor reads index 0 as the banner layout, 1 as the
        // thumbnail and 2 as the action layout.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, includes, idMap));
    }

    private BannerBinding(androidx.databinding.DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0, (AppCompatImageView)views[1]);
        // Starts with every bit set; the invalidateAll call at the end of the constructor narrows
        // this to 8.
        this.dirtyFlags = -1L;
        this.thumbnail.setTag(null);
        ConstraintLayout layout = (ConstraintLayout)views[0];
        this.bannerLayout = layout;
        this.bannerLayout.setTag(null);
        layout = (ConstraintLayout)views[2];
        this.bannerActionLayout = layout;
        this.bannerActionLayout.setTag(null);
        this.setRootTag(root);
        this.firstClickListener = new IndexedViewClickListener(this, 1);
        this.secondClickListener = new IndexedViewClickListener(this, 2);
        this.invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any variableId and assigns nothing; the banner, clickHandler and
        // position fields are only read here, never set.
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
            // Bit 8 marks the initial bind: executeBindings checks it before attaching click
            // listeners, and it also falls inside the image mask 9.
            this.dirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observable fields are registered and this always reports no
        // change.
        return false;
    }

    @Override
    public final void onIndexedClick(int id, View view) {
        Banner banner;
        ProductClickHandler handler;
        Integer position;
        // Ids 1 and 2 both call onBannerLongClick with the same banner, handler and position, so
        // taps on either layout are handled alike. Any other id does nothing, and a null handler
        // drops the tap while a null banner or position is passed through.
        switch (id) {
        case 1:
            banner = this.banner;
            handler = this.clickHandler;
            position = this.position;
            if (handler != null) {
                handler.onBannerLongClick(view, banner, position);
            }
            break;
        case 2:
            banner = this.banner;
            handler = this.clickHandler;
            position = this.position;
            if (handler != null) {
                handler.onBannerLongClick(view, banner, position);
            }
            break;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            // Snapshot and clear under the lock, so a bit set by another thread after this point
            // stays set for the next pass instead of being lost.
            this.dirtyFlags = 0L;
        }

        Banner banner = this.banner;
        String imageUrl = null;
        // Mask 9 is bits 1 and 8. After invalidateAll, flags is 8, and 8 & 9 = 8, so the image is
        // loaded on the first bind.
        long bannerFlags = flags & 9L;
        if (bannerFlags != 0L && banner != null) {
            imageUrl = banner.getImage();
        }

        if (bannerFlags != 0L) {
            // Runs even when banner is null, passing a null URL to loadRounded.
            ImageBindingsKt.loadRounded(this.thumbnail, imageUrl);
        }

        // Click listeners are attached only on the initial bind.
        if ((flags & 8L) != 0L) {
            // The listeners were built once in the constructor, so re-attaching them is never
            // needed on later passes.
            this.bannerLayout.setOnClickListener(this.firstClickListener);
            this.bannerActionLayout.setOnClickListener(this.secondClickListener);
        }
    }
}
