// Stand-in for the Amazon IVS player (com.amazonaws:ivs-player, not served): load() prepares the stream URL; decoding is the device's part, so no frame and no position is ever reported.
package com.amazonaws.ivs.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import java.nio.ByteBuffer;
import java.util.concurrent.CopyOnWriteArrayList;

public class Player {

    public enum State {
        IDLE, READY, BUFFERING, PLAYING, ENDED
    }

    public abstract static class Listener {
        public abstract void onCue(Cue cue);

        public abstract void onDurationChanged(long duration);

        public abstract void onStateChanged(State state);

        public abstract void onError(PlayerException exception);

        public abstract void onRebuffering();

        public abstract void onSeekCompleted(long position);

        public abstract void onVideoSizeChanged(int width, int height);

        public abstract void onQualityChanged(Quality quality);

        public void onAnalyticsEvent(String name, String properties) {
        }

        public void onMetadata(String mediaType, ByteBuffer data) {
        }
    }

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Uri source;
    private State state = State.IDLE;
    private boolean playing;
    private boolean released;

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Keeps the stream URL and starts buffering it; no frame ever arrives. */
    public void load(Uri uri) {
        if (released) return;
        source = uri;
        setState(State.BUFFERING);
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void seekTo(long position) {
        if (released || source == null) return;
        handler.post(() -> {
            for (Listener l : listeners) l.onSeekCompleted(0L);
        });
    }

    /** Nothing is decoded, so the position stays at the start. */
    public long getPosition() {
        return 0L;
    }

    public void release() {
        released = true;
        playing = false;
        listeners.clear();
    }

    private void setState(State newState) {
        state = newState;
        handler.post(() -> {
            for (Listener l : listeners) l.onStateChanged(newState);
        });
    }
}
