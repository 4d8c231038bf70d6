package com.app.sugarcosmetics.entity.loyality

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Loyalty details: level, status, rewards and history.
 */
@Parcelize
data class RewardResbody(
    var level: String? = null,
    var total_amt: Double? = null,
    var terms: String? = null,
    var status: Status? = null,
    var current_rewards: Current_rewards? = null,
    var upcoming_rewards: ArrayList<Upcoming_rewards>? = null,
    var order_history: ArrayList<Order_history>? = null
) : Parcelable
