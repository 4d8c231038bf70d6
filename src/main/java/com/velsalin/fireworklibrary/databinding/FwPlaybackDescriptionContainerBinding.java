package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.velsalin.fireworklibrary.views.expandlayout.ExpandTextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of fw_playback_description_container: the description of a video page: the caption, the pinned text and its arrow. The layout binds no variables.
 */
public abstract class FwPlaybackDescriptionContainerBinding extends ViewDataBinding {
  public final LinearLayout descriptionContainer;

  public final TextView caption;

  public final ExpandTextView tvPin;

  public final ImageView imArrowDown;

  protected FwPlaybackDescriptionContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout descriptionContainer,
      TextView caption,
      ExpandTextView tvPin,
      ImageView imArrowDown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionContainer = descriptionContainer;
    this.caption = caption;
    this.tvPin = tvPin;
    this.imArrowDown = imArrowDown;
  }
}
