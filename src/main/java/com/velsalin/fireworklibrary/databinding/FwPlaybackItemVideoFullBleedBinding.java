/*
 * Declares the full-bleed video page binding: the caption view plus protected fields that keep the
 * last video, index, ad label type, fragment and four view models passed to the abstract setters,
 * for a subclass to read when it rebinds.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.velsalin.fireworklibrary.ProductViewModel;
import com.velsalin.fireworklibrary.VideoViewModel;
import com.velsalin.fireworklibrary.chat.ChatViewModel;
import com.velsalin.fireworklibrary.livestream.viewmodels.LivestreamViewModel;
import com.velsalin.fireworklibrary.models.Video;
import com.velsalin.fireworklibrary.views.FullBleedVideoViewFragment;

/**
 * Binding of fw_playback_item_video_full_bleed: the caption shows the video's title; the page itself looks up its other views.
 */
public abstract class FwPlaybackItemVideoFullBleedBinding extends ViewDataBinding {
  public final TextView caption;

  /**
   * The subclass sets the caption from this video's title.
   */
  protected Video mVideo;
  protected Integer mIndex;
  protected Integer mCustomAdLabelType;
  protected FullBleedVideoViewFragment mFragment;
  protected VideoViewModel mVideoViewModel;
  protected LivestreamViewModel mLivestreamViewModel;
  protected ChatViewModel mChatViewModel;
  protected ProductViewModel mProductViewModel;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass passes 0.
   */
  protected FwPlaybackItemVideoFullBleedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView caption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
  }

  public abstract void setVideo(Video video);

  public abstract void setIndex(Integer index);

  public abstract void setCustomAdLabelType(Integer customAdLabelType);

  public abstract void setFragment(FullBleedVideoViewFragment fragment);

  public abstract void setVideoViewModel(VideoViewModel videoViewModel);

  public abstract void setLivestreamViewModel(LivestreamViewModel livestreamViewModel);

  public abstract void setChatViewModel(ChatViewModel chatViewModel);

  /**
   * The subclass also forwards this to the included product card; the other view model setters
   * only store their value.
   */
  public abstract void setProductViewModel(ProductViewModel productViewModel);
}
