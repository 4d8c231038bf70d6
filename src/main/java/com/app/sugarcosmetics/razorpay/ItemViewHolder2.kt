/*
 * Bare RecyclerView holder wrapping a row view, with no binding logic.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder2(private val view: View) : RecyclerView.ViewHolder(view)
