/*
 * Runnable that moves the HlsVideoView presenter on by calling onNextClicked(false).
 */
package com.fentavio.storyly.storylypresenter.content

internal class DelayedNextRunnable(private val listener: PlayerEventListener) : Runnable {
    override fun run() {
        listener.presenter.onNextClicked(false)
    }
}
