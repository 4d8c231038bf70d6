package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of fw_host_message_item: a host message of the live chat: the sender and the text. The layout binds no variables.
 */
public abstract class FwHostMessageItemBinding extends ViewDataBinding {
  public final TextView username;

  public final TextView caption;

  protected FwHostMessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView username,
      TextView caption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.username = username;
    this.caption = caption;
  }
}
