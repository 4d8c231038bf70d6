package com.app.sugarcosmetics.homescreen.view.holder

import android.os.CountDownTimer
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Passes the row view to RecyclerView; the adapter looks its views up by id on each bind.
 */
class ShowcaseBannerViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {
    /** The row's running countdown, cancelled before a rebind starts another. */
    var countdownTimer: CountDownTimer? = null
}
