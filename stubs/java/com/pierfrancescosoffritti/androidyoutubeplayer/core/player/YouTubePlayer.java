// Stand-in for android-youtube-player (com.pierfrancescosoffritti.androidyoutubeplayer:core, not served): the player that listeners are given.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

public interface YouTubePlayer {
    void cueVideo(String videoId, float startSeconds);

    void pause();
}
