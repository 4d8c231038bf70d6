/*
 * Feeds a RecyclerView with upcoming reward rows from a nullable list. getItemCount reports the
 * list size, or zero when the list is null. onCreateViewHolder inflates adapter_upcoming_reward
 * for each holder, and onBindViewHolder fills the row for its position. Because the holder keeps
 * no references, child views are found by id on every bind.
 */
package com.app.sugarcosmetics.loyalty.view.adapter

import android.view.LayoutInflater
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.loyality.Upcoming_rewards
import com.app.sugarcosmetics.loyalty.view.FamRewardsFragment
import com.app.sugarcosmetics.loyalty.view.holder.UpcomingRewardHolder
import com.bumptech.glide.Glide

import java.util.ArrayList

class UpcomingRewardsAdapter(
    private val items: ArrayList<Upcoming_rewards>?,
    private  val fragment: FamRewardsFragment?) : RecyclerView.Adapter<UpcomingRewardHolder>() {

    override fun onBindViewHolder(holder: UpcomingRewardHolder, position: Int) {
         val item = items?.get(position)
        item?.level
        // The image loads through Glide, tied to the fragment, only when a fragment was passed.
        // Without one, the image view is still made visible but gets no picture.
        fragment?.let {
            Glide.with(fragment)
                .load(item?.images)
                .placeholder(R.drawable.ic_placeholder)
                .into(holder.itemView.findViewById(R.id.ratingBarLevel) as AppCompatImageView)
        }
        (holder.itemView.findViewById(R.id.ratingBarLevel) as AppCompatImageView).visibility = VISIBLE
        // Offer text and title are written and made visible only when the item has them; a null
        // value leaves that view as it is.
        if (item?.offerText != null) {
            (holder.itemView.findViewById(R.id.textViewOffer) as TextView).text = item.offerText
            (holder.itemView.findViewById(R.id.textViewOffer) as TextView).visibility = VISIBLE
        }
        if (item?.title != null) {
            (holder.itemView.findViewById(R.id.textViewLevel) as AppCompatTextView).text = item.title
            (holder.itemView.findViewById(R.id.textViewLevel) as AppCompatTextView).visibility = VISIBLE
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpcomingRewardHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_upcoming_reward, parent, false)
        return UpcomingRewardHolder(view)
    }
    override fun getItemCount(): Int {
        val getCount=(items?.size)
        if (getCount != null) {
            return getCount
        } else {
            return  0
        }
    }

}
