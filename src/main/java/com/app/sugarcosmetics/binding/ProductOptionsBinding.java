/*
 * Base binding for a product option row. It keeps the container, image and two text views from the
 * inflated layout as final fields, and leaves storing the ProductOptionsKit to subclasses through
 * setProductOptions.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit;

public abstract class ProductOptionsBinding extends ViewDataBinding {
  public final ConstraintLayout container;

  public final AppCompatImageView productImage;

  public final TextView titleText;

  public final TextView priceText;

  protected ProductOptionsKit mProductOptions;

  protected ProductOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, AppCompatImageView productImage, TextView titleText,
      TextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.productImage = productImage;
    this.titleText = titleText;
    this.priceText = priceText;
  }

  /**
   * Returns the field as stored, so it is null until a subclass sets it.
   */
  public ProductOptionsKit getProductOptions() {
    return mProductOptions;
  }

  public abstract void setProductOptions(ProductOptionsKit productOptions);
}
