/*
 * A plain holder; LineItemAdapter looks up its child views on each bind.
 */
package com.app.sugarcosmetics.paymentscreen

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LineItemViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView)
