package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of fw_playback_video_tools: the player tools of a video page: volume, pause, share and the progress bar. The layout binds no variables.
 */
public abstract class FwPlaybackVideoToolsBinding extends ViewDataBinding {
  public final LinearLayout videoTools;

  public final ImageView volume;

  public final ImageView videoPause;

  public final ImageView share;

  public final SeekBar videoToolProgressBar;

  protected FwPlaybackVideoToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout videoTools,
      ImageView volume,
      ImageView videoPause,
      ImageView share,
      SeekBar videoToolProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoTools = videoTools;
    this.volume = volume;
    this.videoPause = videoPause;
    this.share = share;
    this.videoToolProgressBar = videoToolProgressBar;
  }
}
