/*
 * Bare holder for upcoming reward rows; the adapter finds its child views on each bind.
 */
package com.app.sugarcosmetics.loyalty.view.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class UpcomingRewardHolder (view: View) : RecyclerView.ViewHolder(view)
