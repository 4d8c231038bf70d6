/*
 * Declares the typed view fields of the product layout (count label, product image and its
 * container) and the bound ProductViewModel. A generated subclass passes the views into the
 * constructor and implements setProductViewModel, which stores the view model used by the layout's
 * bindings.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.ProductViewModel;

public abstract class FwFragmentProductBinding extends ViewDataBinding {
  public final TextView productCountLabel;

  public final ImageView productImage;

  public final ConstraintLayout productImageContainerView;

  /**
   * Written only through setProductViewModel in the subclass.
   */
  protected ProductViewModel mProductViewModel;

  protected FwFragmentProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView productCountLabel, ImageView productImage,
      ConstraintLayout productImageContainerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productCountLabel = productCountLabel;
    this.productImage = productImage;
    this.productImageContainerView = productImageContainerView;
  }

  public abstract void setProductViewModel(ProductViewModel productViewModel);
}
