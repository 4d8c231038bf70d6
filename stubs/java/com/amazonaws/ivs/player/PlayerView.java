// Stand-in for the Amazon IVS player (com.amazonaws:ivs-player, not served) view PlayerView: an empty frame that owns a Player; no frame is drawn.
package com.amazonaws.ivs.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayerView extends FrameLayout {
    private final Player player = new Player();
    private ResizeMode resizeMode = ResizeMode.FIT;
    private boolean controlsEnabled = true;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Player getPlayer() {
        return player;
    }

    public void setResizeMode(ResizeMode mode) {
        resizeMode = mode;
    }

    public void setControlsEnabled(boolean enabled) {
        controlsEnabled = enabled;
    }
}
