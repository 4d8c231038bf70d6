/*
 * Relays seek bar drags to the owner's callbacks and sets the controls' seeking flag, which stops
 * updateProgress from moving the bar while the user drags.
 */
package com.fentavio.storyly.storylypresenter.vodcontrols

import android.widget.SeekBar

internal class SeekBarListener(
        private val controls: VodControlsView
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        controls.owner.onUserSeekStarted()
        controls.seeking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // If the bar is null, nothing is reported and seeking stays true.
        seekBar?.progress?.let {
            controls.owner.onUserSeek(it)
            controls.owner.onUserSeekEnded()
            controls.seeking = false
        }
    }
}
