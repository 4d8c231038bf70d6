package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of fw_playback_edit_name_dialog: the dialog that edits the chat user name: its container and the name field. The layout binds no variables.
 */
public abstract class FwPlaybackEditNameDialogBinding extends ViewDataBinding {
  public final ConstraintLayout editNameDialog;

  public final EditText editNameDialogEditText;

  protected FwPlaybackEditNameDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout editNameDialog,
      EditText editNameDialogEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editNameDialog = editNameDialog;
    this.editNameDialogEditText = editNameDialogEditText;
  }
}
