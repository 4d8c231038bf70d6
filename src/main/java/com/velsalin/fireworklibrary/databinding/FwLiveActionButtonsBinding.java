package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import com.velsalin.fireworklibrary.views.EmojiEditText;
import com.velsalin.fireworklibrary.views.EmojiGridView;
import com.velsalin.fireworklibrary.views.StarView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of fw_live_action_buttons: the live stream actions: the heart, the emoji grid, the chat input and the floating hearts. The layout binds no variables.
 */
public abstract class FwLiveActionButtonsBinding extends ViewDataBinding {
  public final ImageView liveHeart;

  public final EmojiGridView videoChatEmoji;

  public final EmojiEditText chatInput;

  public final StarView starView;

  protected FwLiveActionButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView liveHeart,
      EmojiGridView videoChatEmoji,
      EmojiEditText chatInput,
      StarView starView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liveHeart = liveHeart;
    this.videoChatEmoji = videoChatEmoji;
    this.chatInput = chatInput;
    this.starView = starView;
  }
}
