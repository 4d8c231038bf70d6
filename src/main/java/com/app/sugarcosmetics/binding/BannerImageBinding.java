/*
 * Base binding for a banner image item: it exposes the image view and keeps the banner, its list
 * position and the click handler, which a subclass reads when binding and on click.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.entity.home.Banner;
import com.app.sugarcosmetics.offerclick.ProductClickHandler;

public abstract class BannerImageBinding extends ViewDataBinding {
    public final AppCompatImageView imageView;

    protected Banner banner;

    protected Integer position;

    protected ProductClickHandler clickListener;

    protected BannerImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
}
