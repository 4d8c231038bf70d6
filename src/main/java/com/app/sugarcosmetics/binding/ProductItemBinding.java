/*
 * Declares the view holder for a product tile: four guidelines, an image and a title, all fixed at
 * construction, plus a protected product that the subclass's bindings read.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.entity.home.Product;

public abstract class ProductItemBinding extends ViewDataBinding {
  public final Guideline guidelineBottom;

  public final Guideline guidelineLeft;

  public final Guideline guidelineRight;

  public final Guideline guidelineTop;

  public final AppCompatImageView imageView;

  public final TextView titleView;

  protected Product product;

  /**
   * The guidelines are taken in the order bottom, left, right, top. The subclass passes its slots
   * in that same order, so reordering the parameters here must be matched there.
   */
  protected ProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineBottom, Guideline guidelineLeft, Guideline guidelineRight,
      Guideline guidelineTop, AppCompatImageView imageView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.imageView = imageView;
    this.titleView = titleView;
  }
}
