/*
 * Cancels any running container animation, then fades to transparent over 400 ms before running
 * HideRunnable.
 */
package com.fentavio.storyly.storylypresenter.vodoverlay

internal class FadeOutRunnable(private val autoHide: AutoHideRunnable) : Runnable {

    override fun run() {
        autoHide.presenter.run {
            container.animate().cancel()
            container.animate().alpha(0f).setDuration(400).withEndAction(HideRunnable(this))
        }
    }

}
