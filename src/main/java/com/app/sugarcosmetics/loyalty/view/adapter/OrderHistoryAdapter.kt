/*
 * Binds each Order_history entry to a row showing its days text, the amount shopped as a whole
 * number, and a progress bar set to the earned discount as a percentage of that amount.
 */
package com.app.sugarcosmetics.loyalty.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.loyality.Order_history
import com.app.sugarcosmetics.loyalty.view.holder.RowItemHolder

class OrderHistoryAdapter(private var orderHistories: ArrayList<Order_history>?) :
    RecyclerView.Adapter<RowItemHolder>() {

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position
    }

    override fun getItemCount(): Int {
        return orderHistories?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowItemHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_order_history, parent, false)
        return RowItemHolder(view)
    }

    override fun onBindViewHolder(holder: RowItemHolder, position: Int) {

        val orderHistory = orderHistories?.get(position)
        if (orderHistory != null) {

            holder.itemView.findViewById<TextView>(R.id.textViewDuration).text = orderHistory.days
            val invoiceAmount = orderHistory.amount_shopped
            val earnedDiscount = orderHistory.total_discount_earned

            if (invoiceAmount != null && earnedDiscount != null) {

                // Progress is computed only when both values are present and positive; otherwise
                // it is set to 0, or left unset when either is null. Integer division truncates: a
                // discount of 50 on an amount of 400 gives 5000 / 400 = 12.
                if (invoiceAmount.toInt() > 0 && earnedDiscount > 0) {

                    val percentage = ((earnedDiscount.toInt() * 100) / invoiceAmount.toInt())
                    holder.itemView.findViewById<ProgressBar>(R.id.progressBar).progress = percentage

                } else {

                    holder.itemView.findViewById<ProgressBar>(R.id.progressBar).progress = 0
                }
            }
            if (invoiceAmount != null) {
                holder.itemView.findViewById<TextView>(R.id.textViewPoints).text =
                    invoiceAmount.toInt().toString()
            }
        }
    }
}
