/*
 * Runs when the fade-in ends, clearing every pending handler callback so only one fade-out is
 * queued, then scheduling it 1200 ms later.
 */
package com.fentavio.storyly.storylypresenter.vodoverlay

internal class AutoHideRunnable(
    val presenter: VodOverlayPresenter
) : Runnable {

    override fun run() {
        presenter.run {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(FadeOutRunnable(this@AutoHideRunnable), 1200)
        }
    }
}
