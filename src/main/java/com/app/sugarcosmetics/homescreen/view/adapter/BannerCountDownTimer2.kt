/*
 * Counts down in one-second ticks, writing the remaining time as HH:mm:ss into timerText; when it
 * ends it shows "Completed" and hides timerView.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

class BannerCountDownTimer2(
    millisInFuture: Long,
    val timerText: TextView,
    val timerView: View
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Hours wrap at 24, so 90,061,000 ms (25 h 1 min 1 s) shows as 01:01:01.
        val hours = (millisUntilFinished / (1000 * 60 * 60)) % 24
        val minutes = (millisUntilFinished / (1000 * 60)) % 60
        val seconds = (millisUntilFinished / 1000) % 60
        timerText.text = String.format("%02d", hours) + ":" +String.format("%02d", minutes) + ":" + String.format("%02d", seconds)
    }

    override fun onFinish() {
        timerText.text = "Completed"
        timerView.visibility = View.GONE
    }
}
