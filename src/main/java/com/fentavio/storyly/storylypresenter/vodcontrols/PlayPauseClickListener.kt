/*
 * Click handler for the play/pause button: if showPlayButton has marked the button selected, a
 * click calls the owner's resume callback; otherwise it calls the pause callback.
 */
package com.fentavio.storyly.storylypresenter.vodcontrols

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.fentavio.storyly.R

internal class PlayPauseClickListener(
        private val controls: VodControlsView,
        private val layout: ViewGroup) : View.OnClickListener {
    override fun onClick(v: View) {
        val playPause = layout.findViewById<ImageView>(R.id.st_play_pause)

        (if (playPause.isSelected) controls.owner.onUserResume else controls.owner.onUserPause)()
    }
}
