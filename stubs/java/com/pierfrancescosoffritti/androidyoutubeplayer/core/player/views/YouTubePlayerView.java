// Stand-in for android-youtube-player (com.pierfrancescosoffritti.androidyoutubeplayer:core, not served): the video host cannot be reached, so this view plays nothing; it keeps the video id it is given and calls its listeners as the real view does (ready, then video id and VIDEO_CUED once a video is cued).
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import java.util.LinkedHashSet;
import java.util.Set;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {
    private final Set<YouTubePlayerListener> listeners = new LinkedHashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Player player = new Player();
    private boolean released;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The player is ready at once (there is no web player to load), so a new listener gets onReady on the main thread. */
    public boolean addYouTubePlayerListener(YouTubePlayerListener listener) {
        boolean added = listeners.add(listener);
        if (added) {
            handler.post(() -> {
                if (!released && listeners.contains(listener)) listener.onReady(player);
            });
        }
        return added;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        released = true;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    private final class Player implements YouTubePlayer {
        private String videoId;
        private PlayerConstants.PlayerState state = PlayerConstants.PlayerState.UNSTARTED;

        @Override
        public void cueVideo(String videoId, float startSeconds) {
            this.videoId = videoId;
            setState(PlayerConstants.PlayerState.VIDEO_CUED);
            for (YouTubePlayerListener l : listeners.toArray(new YouTubePlayerListener[0])) l.onVideoId(this, videoId);
        }

        @Override
        public void pause() {
            if (state == PlayerConstants.PlayerState.PLAYING || state == PlayerConstants.PlayerState.BUFFERING) {
                setState(PlayerConstants.PlayerState.PAUSED);
            }
        }

        private void setState(PlayerConstants.PlayerState newState) {
            state = newState;
            for (YouTubePlayerListener l : listeners.toArray(new YouTubePlayerListener[0])) l.onStateChange(this, newState);
        }
    }
}
