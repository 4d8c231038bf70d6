/*
 * Counts down in one-second ticks and writes the time left into the label as zero-padded hours,
 * minutes and seconds. When it finishes, it sets the label to "Completed" and hides the container.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

class BannerCountDownTimer(millisInFuture: Long, private val timerText: TextView, private val timerContainer: View) : CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        timerText.text = "Completed"
        timerContainer.visibility = View.GONE
    }

    override fun onTick(millisUntilFinished: Long) {
        // Hours wrap at 24, so 90,061,000 ms is shown as 01:01:01.
        val hours = (millisUntilFinished / (1000 * 60 * 60) % 24)
        val minutes = millisUntilFinished / (1000 * 60) % 60
        val seconds = millisUntilFinished / 1000 % 60
        val hr = String.format("%02d",hours)
        val min = String.format("%02d",minutes)
        val sec = String.format("%02d",seconds)
        timerText.text = "$hr:$min:$sec"
    }

}
