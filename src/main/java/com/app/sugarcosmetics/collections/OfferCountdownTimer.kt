/*
 * Counts down in one-second ticks and writes the remaining time as zero-padded HH:MM:SS into a
 * text view. On finish it writes "Completed" and hides the other view.
 */
package com.app.sugarcosmetics.collections

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

class OfferCountdownTimer(
    millisInFuture: Long,
    private val timerText: TextView,
    private val hiddenView: View
) : CountDownTimer(millisInFuture, 1000){
    override fun onFinish() {
        timerText.text = "Completed"
        hiddenView.visibility= View.GONE
    }

    override fun onTick(millisUntilFinished: Long) {
        // Hours wrap at 24, so 25 hours left (90,000,000 ms) shows as 01:00:00.
        val hoursUntilFinished: Long = millisUntilFinished / (1000 * 60 * 60) % 24
        val minutesUntilFinished: Long = millisUntilFinished / (1000 * 60) % 60
        val secondsUntilFinished: Long = millisUntilFinished / 1000 % 60
        timerText.text = "${String.format("%02d", hoursUntilFinished)}:${String.format("%02d", minutesUntilFinished)}:${String.format("%02d",secondsUntilFinished)}"
    }

}
