/*
 * Holds an HlsVideoView and overrides no VideoListener callbacks.
 */
package com.fentavio.storyly.storylypresenter.content

import com.google.android.exoplayer2.video.VideoListener

internal class PlayerVideoListener(
    val presenter: HlsVideoView
) : VideoListener
