/*
 * Declares the typed view fields of the player layout (error text, guideline, previous and next
 * icons, tooltip container and the view pager) plus the bound PlaybackViewModel. A generated
 * subclass passes the views in and implements the setter that stores the view model.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.PlaybackViewModel;
import com.velsalin.fireworklibrary.views.FireworkViewPager;

public abstract class FwFragmentFireworkPlayerBinding extends ViewDataBinding {
  public final TextView errorView;

  public final Guideline guideline;

  public final ImageView nextIco;

  public final ImageView prevIco;

  public final ConstraintLayout tooltipLayout;

  public final FireworkViewPager viewPager;

  /**
   * Written only through setPlaybackViewModel; its tooltip flag drives the tooltip container's
   * visibility.
   */
  protected PlaybackViewModel mPlaybackViewModel;

  /**
   * Views arrive already cast from the subclass's bindings array, in this parameter order.
   */
  protected FwFragmentFireworkPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView errorView, Guideline guideline, ImageView nextIco, ImageView prevIco,
      ConstraintLayout tooltipLayout, FireworkViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorView = errorView;
    this.guideline = guideline;
    this.nextIco = nextIco;
    this.prevIco = prevIco;
    this.tooltipLayout = tooltipLayout;
    this.viewPager = viewPager;
  }

  public abstract void setPlaybackViewModel(PlaybackViewModel playbackViewModel);
}
