/*
 * Plain holder for a cancel-reason row; ReasonAdapter finds its views itself.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ReasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
