package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of fw_playback_video_status: the play state of a video page: the play/pause button and the progress bar. The layout binds no variables.
 */
public abstract class FwPlaybackVideoStatusBinding extends ViewDataBinding {
  public final ImageView playPauseBtn;

  public final SeekBar progressBar;

  protected FwPlaybackVideoStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView playPauseBtn,
      SeekBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playPauseBtn = playPauseBtn;
    this.progressBar = progressBar;
  }
}
