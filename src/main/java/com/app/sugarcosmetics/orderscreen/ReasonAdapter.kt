/*
 * Shows the cancellation reasons as radio-button rows and marks the row whose reason_id equals the
 * selected id. Every radio button carries its Reason under tag_reason and reports clicks to the
 * listener passed in, which can read the reason from that tag.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.orders.Reason

class ReasonAdapter(private val clickListener: View.OnClickListener) :
    RecyclerView.Adapter<ReasonViewHolder>() {
    /**
     * Private copy, so later changes to the caller's list do not reach the adapter until
     * setReasons is called again.
     */
    private val reasons: ArrayList<Reason> = arrayListOf()
    private var selectedReasonId: Int? = null
    /**
     * A null argument is ignored and keeps the current list; a non-null list, even an empty one,
     * replaces it and redraws every row.
     */
    fun setReasons(reasons: ArrayList<Reason>?) {
        if (reasons == null) {
            return
        }
        this.reasons.clear()
        this.reasons.addAll(reasons)
        notifyDataSetChanged()
    }

    /**
     * Does not notify the adapter, so checked states change only when rows are next bound.
     */
    fun setSelectedReasonId(selectedReasonId: Int?) {
        this.selectedReasonId = selectedReasonId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_reason, parent, false)
        return ReasonViewHolder(view)
    }

    override fun getItemCount(): Int {
        return reasons.size
    }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        val reason = reasons[position] ?: return
        // The tag lets the shared click listener know which reason was tapped.
        holder.itemView.findViewById<AppCompatRadioButton>(R.id.radioButton).setTag(R.string.tag_reason, reason)
        holder.itemView.findViewById<AppCompatRadioButton>(R.id.radioButton).text = reason.cancellationReason
        // Only the row whose reason_id matches the selected id is checked.
        holder.itemView.findViewById<AppCompatRadioButton>(R.id.radioButton).isChecked =
            selectedReasonId == reason.reason_id
        holder.itemView.findViewById<AppCompatRadioButton>(R.id.radioButton).setOnClickListener(clickListener)
    }
}
