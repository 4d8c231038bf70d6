/*
 * Binds a nullable list of referred users to rows showing a status image, a name, a cashback date
 * and an optional INR amount. onCreateViewHolder inflates the row layout, and onBindViewHolder
 * first clears the texts, then fills them from the item at position i. getItemCount reports zero
 * for a null list. Every view is looked up by id on each bind instead of being cached in the
 * holder.
 */
package com.app.sugarcosmetics.referral

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.referral.ReferredTo
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat

class ReferralAdapter(private val items: ArrayList<ReferredTo>?) :
    RecyclerView.Adapter<ReferralViewHolder>() {
    override fun onBindViewHolder(holder: ReferralViewHolder, i: Int) {
        // Any exception while binding, such as a null cashback_date passed to format, is caught
        // and ignored. Fields not bound before the exception stay blank.
        try {
            (holder.itemView.findViewById<View>(R.id.textview_user_name) as TextView).setText("")
            (holder.itemView.findViewById<View>(R.id.textview_order_date) as TextView).setText("")
            (holder.itemView.findViewById<View>(R.id.text_view_price) as TextView)
                .setVisibility(View.INVISIBLE)
            // item stays null when the list is null, which leaves the row cleared. An index
            // outside the list throws, and the catch below swallows it.
            var item: ReferredTo? = null
            if (items != null) {
                item = items[i]
            }
            if (item != null) {
                // skipMemoryCache(true) makes Glide load the status image again instead of reusing
                // an in-memory copy. The placeholder shows until loading finishes.
                Glide.with(holder.itemView.context)
                    .load(item.statusImageURL)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.ic_placeholder)
                    .into((holder.itemView.findViewById<View>(R.id.imageview_order_status) as ImageView))
                (holder.itemView.findViewById<View>(R.id.textview_user_name) as TextView)
                    .setText(item.referredToName)
                // The pattern gives a two-digit day, an abbreviated month name and a four-digit
                // year. The month text follows the default locale because no Locale is passed.
                val sdf = SimpleDateFormat("dd MMM yyyy")
                val strDate = sdf.format(
                    item.cashback_date
                )
                (holder.itemView.findViewById<View>(R.id.textview_order_date) as TextView).setText(
                    strDate
                )
                // A null, empty or whitespace-only amount hides the price. trim is used only for
                // this test, so the shown text keeps surrounding spaces: an amount of " 50"
                // becomes "INR  50".
                if (item.amount?.trim()?.isNotEmpty() == true) {
                    (holder.itemView.findViewById<View>(R.id.text_view_price) as TextView)
                        .setText("INR " + item.amount)
                    (holder.itemView.findViewById<View>(R.id.text_view_price) as TextView)
                        .setVisibility(View.VISIBLE)
                } else {
                    (holder.itemView.findViewById<View>(R.id.text_view_price) as TextView)
                        .setVisibility(View.INVISIBLE)
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ReferralViewHolder {
        // attachToRoot is false, so RecyclerView adds the row itself, while parent still supplies
        // the layout params.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_credit_reward, parent, false)
        return ReferralViewHolder(view)
    }

    override fun getItemCount(): Int {
        return (items?.size ?: 0)
    }
}
