/*
 * Abstract base for a banner item binding that holds the thumbnail view and three protected
 * fields: banner, click handler and position. BannerBinding reads these fields when loading the
 * image and handling taps.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.entity.home.Banner;
import com.app.sugarcosmetics.offerclick.ProductClickHandler;

public abstract class BannerItemBinding extends ViewDataBinding {
    public final AppCompatImageView thumbnail;
    protected Banner banner;
    protected ProductClickHandler clickHandler;
    protected Integer position;

    protected BannerItemBinding(Object dataBindingComponent, View root, int localFieldCount, AppCompatImageView thumbnail) {
        super(dataBindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
    }
}
