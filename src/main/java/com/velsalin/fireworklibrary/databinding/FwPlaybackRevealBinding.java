package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of fw_playback_reveal: the reveal container of a frameless video page. The layout binds no variables.
 */
public abstract class FwPlaybackRevealBinding extends ViewDataBinding {
  public final FrameLayout revealContainer;

  protected FwPlaybackRevealBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout revealContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.revealContainer = revealContainer;
  }
}
