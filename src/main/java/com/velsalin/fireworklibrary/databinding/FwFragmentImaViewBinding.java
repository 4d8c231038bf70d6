/*
 * Declares the IMA video view field and the bound variables of the IMA view layout; a generated
 * subclass supplies the view and the event handler setter.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.models.Video;
import com.velsalin.fireworklibrary.views.ImaVideoView;
import com.velsalin.fireworklibrary.views.VideoViewFragment;

public abstract class FwFragmentImaViewBinding extends ViewDataBinding {
  public final ImaVideoView imaVideoView;

  protected Video mVideo;

  protected Integer mPos;

  /**
   * Set through setEventHandler in the subclass; no expression in the binding pass reads it.
   */
  protected VideoViewFragment mEventHandler;

  protected FwFragmentImaViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImaVideoView imaVideoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imaVideoView = imaVideoView;
  }

  public abstract void setEventHandler(VideoViewFragment eventHandler);
}
