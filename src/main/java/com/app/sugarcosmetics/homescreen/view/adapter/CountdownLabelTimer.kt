/*
 * Counts down from startTime milliseconds in one-second ticks, writing the remaining time as
 * HH:MM:SS into label. When the countdown finishes, it sets label to Completed and hides
 * hiddenView.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

class CountdownLabelTimer(
  startTime: Long,
  private val label: TextView,
  private val hiddenView: View
) : CountDownTimer(startTime, 1000L) {

  override fun onFinish() {
    this@CountdownLabelTimer.label.setText("Completed")
    this.hiddenView.setVisibility(View.GONE)
  }

  override fun onTick(untilFinishedMS: Long) {
    // For 3,725,000 ms left this gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05; hours
    // wrap modulo 24.
    val hours = untilFinishedMS / (1000 * 60 * 60) % 24
    val minutes = untilFinishedMS / (1000 * 60) % 60
    val seconds = untilFinishedMS / 1000 % 60
    val hoursString=String.format("%02d", hours)
    val minutesString=  String.format("%02d", minutes)
    val secondsString=  String.format("%02d", seconds)

    val countdownText = "$hoursString:$minutesString:$secondsString"
    this@CountdownLabelTimer.label.setText(countdownText)
  }
}
