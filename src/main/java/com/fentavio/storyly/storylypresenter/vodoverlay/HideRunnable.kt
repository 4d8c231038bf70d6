/*
 * Ends the fade chain by hiding the container and letting the current overlay finish, which for
 * SeekOverlay reports the seek.
 */
package com.fentavio.storyly.storylypresenter.vodoverlay

import android.view.View

internal class HideRunnable(val presenter: VodOverlayPresenter) : Runnable {

    override fun run() {
        presenter.run {
            container.visibility = View.GONE
            overlay?.finish()
        }
    }
}
