package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of fw_playback_cta: the call to action of a video page: its container and its button text. The layout binds no variables.
 */
public abstract class FwPlaybackCtaBinding extends ViewDataBinding {
  public final LinearLayout ctaContainer;

  public final TextView cta;

  protected FwPlaybackCtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ctaContainer,
      TextView cta) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctaContainer = ctaContainer;
    this.cta = cta;
  }
}
