/*
 * Records a MediaPlayer's first reported video size on its owner and requests a new layout, so
 * AspectRatioTextureView measures to that size.
 */
package com.fentavio.storyly.storylypresenter.content

import android.media.MediaPlayer

internal class VideoSizeChangedListener(val owner: MediaPlayerVideoView) : MediaPlayer.OnVideoSizeChangedListener {
    override fun onVideoSizeChanged(player: MediaPlayer, width: Int, height: Int) {
        owner.apply {
            if (videoWidth == -1 || videoHeight == -1) {
                videoWidth = width
                videoHeight = height
                textureView.requestLayout()
                // Unregistering keeps later size reports from being applied.
                mediaPlayer?.setOnVideoSizeChangedListener(null)
            }
        }
    }
}
