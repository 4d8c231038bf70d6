/*
 * Builds a new TimeUpdateRunnable for the given HlsVideoView on each call.
 */
package com.fentavio.storyly.storylypresenter.content

internal class PlaybackFactory(val presenter: HlsVideoView) : () -> (Any) {
    override fun invoke(): Any = TimeUpdateRunnable(presenter)
}
