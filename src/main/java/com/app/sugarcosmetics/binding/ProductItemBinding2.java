/*
 * Base binding for a product item layout. A subclass passes in four guidelines, two images, an
 * info layout and the name and price text views, which are kept here as final public fields. Three
 * protected variables, the product, its click handler and the item position, start null and are
 * left for subclasses to fill.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.entity.home.Product;
import com.app.sugarcosmetics.offerclick.ProductClickHandler;

public abstract class ProductItemBinding2 extends ViewDataBinding {
  public final Guideline startGuide;

  public final Guideline topGuide;

  public final Guideline endGuide;

  public final Guideline bottomGuide;

  public final AppCompatImageView image;

  public final AppCompatImageView thumbnail;

  public final LinearLayout infoLayout;

  public final TextView nameText;

  public final TextView priceText;

  protected Product product;

  protected ProductClickHandler listener;

  /**
   * A boxed Integer, so the position can stay null until one is supplied.
   */
  protected Integer position;

  protected ProductItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline startGuide, Guideline topGuide, Guideline endGuide, Guideline bottomGuide,
      AppCompatImageView image, AppCompatImageView thumbnail, LinearLayout infoLayout,
      TextView nameText, TextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startGuide = startGuide;
    this.topGuide = topGuide;
    this.endGuide = endGuide;
    this.bottomGuide = bottomGuide;
    this.image = image;
    this.thumbnail = thumbnail;
    this.infoLayout = infoLayout;
    this.nameText = nameText;
    this.priceText = priceText;
  }
}
