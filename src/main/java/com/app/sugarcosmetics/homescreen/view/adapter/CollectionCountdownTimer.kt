/*
 * Counts down to a deadline one second at a time, writing the remaining time as zero-padded
 * HH:MM:SS into a text view; at zero it sets the text to "Completed" and hides the container view.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

class CollectionCountdownTimer internal constructor(
    millisInFuture: Long,
    private val timerText: TextView,
    private val timerContainer: View
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Hours are taken modulo 24, so whole days drop out; 9,000,000 ms left shows 02:30:00.
        val hours = (millisUntilFinished / (1000 * 60 * 60)) % 24
        val minutes = (millisUntilFinished / (1000 * 60)) % 60
        val seconds = (millisUntilFinished / 1000) % 60

        val hourString = String.format("%02d", hours)
        val minuteString = String.format("%02d", minutes)
        val secondString = String.format("%02d", seconds)

        timerText.text = "$hourString:$minuteString:$secondString"
    }

    override fun onFinish() {
        timerText.text = "Completed"
        timerContainer.visibility = View.GONE
    }
}
