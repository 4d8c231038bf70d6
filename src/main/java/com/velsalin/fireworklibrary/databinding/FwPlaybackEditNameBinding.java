package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of fw_playback_edit_name: the chat user name row: the dialog container and the name. The layout binds no variables.
 */
public abstract class FwPlaybackEditNameBinding extends ViewDataBinding {
  public final ConstraintLayout editNameDialog;

  public final TextView username;

  protected FwPlaybackEditNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout editNameDialog,
      TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editNameDialog = editNameDialog;
    this.username = username;
  }
}
