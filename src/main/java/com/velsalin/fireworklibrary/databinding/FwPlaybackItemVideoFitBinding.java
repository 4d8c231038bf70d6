package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.velsalin.fireworklibrary.ProductViewModel;
import com.velsalin.fireworklibrary.models.Video;
import com.velsalin.fireworklibrary.views.VideoViewFragment;

/**
 * Binding of fw_playback_item_video_fit: the caption shows the video's title, the included product card the page's
 * products; the page itself looks up its other views.
 */
public abstract class FwPlaybackItemVideoFitBinding extends ViewDataBinding {
  public final TextView caption;

  protected Video mVideo;
  protected Integer mIndex;
  protected Integer mCustomAdLabelType;
  protected VideoViewFragment mFragment;

  protected FwPlaybackItemVideoFitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView caption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
  }

  public abstract void setVideo(Video video);

  public abstract void setIndex(Integer index);

  public abstract void setCustomAdLabelType(Integer customAdLabelType);

  public abstract void setFragment(VideoViewFragment fragment);

  public abstract void setProductViewModel(ProductViewModel productViewModel);
}
