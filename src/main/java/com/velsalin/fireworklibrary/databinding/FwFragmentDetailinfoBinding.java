/*
 * Declares the typed view fields and the two bound variables for the video detail layout. A
 * generated subclass supplies the view instances and implements the setters, which store a Video
 * and a VideoViewModel and schedule a rebind.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.VideoViewModel;
import com.velsalin.fireworklibrary.models.Video;

public abstract class FwFragmentDetailinfoBinding extends ViewDataBinding {
  public final Button cancelBtn;

  public final LinearLayout logoLayout;

  public final Button shareBtn;

  public final Guideline topViewGuidelineStart;

  public final TextView videoCaption;

  /**
   * Written only through setVideo; supplies the caption text and is passed along when share is
   * clicked.
   */
  protected Video mVideo;

  /**
   * Written only through setVideoViewModel; supplies the share and branding flags and receives the
   * click callbacks.
   */
  protected VideoViewModel mVideoViewModel;

  /**
   * Views arrive already cast from the subclass's bindings array, in the order of these
   * parameters.
   */
  protected FwFragmentDetailinfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelBtn, LinearLayout logoLayout, Button shareBtn, Guideline topViewGuidelineStart,
      TextView videoCaption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.logoLayout = logoLayout;
    this.shareBtn = shareBtn;
    this.topViewGuidelineStart = topViewGuidelineStart;
    this.videoCaption = videoCaption;
  }

  public abstract void setVideo(Video video);

  public abstract void setVideoViewModel(VideoViewModel videoViewModel);
}
