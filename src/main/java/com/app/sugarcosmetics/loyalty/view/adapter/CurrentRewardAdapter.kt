/*
 * Binds a single reward card from a possibly null Current_rewards into one RecyclerView row. It
 * loads the reward image with Glide and shows the title and offer text only when they are present.
 */
package com.app.sugarcosmetics.loyalty.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.loyality.Current_rewards
import com.app.sugarcosmetics.loyalty.view.LoyaltyRewardsFragment
import com.app.sugarcosmetics.loyalty.view.holder.ListItemHolder
import com.bumptech.glide.Glide

class CurrentRewardAdapter(
        private val currentRewards: Current_rewards?,
        private val fragment: LoyaltyRewardsFragment) : RecyclerView.Adapter<ListItemHolder>() {

    override fun getItemCount(): Int {
        // Always one row, even when currentRewards is null.
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder {
        val view =
                LayoutInflater.from(parent.context).inflate(R.layout.adapter_current_reward, parent, false)
        return ListItemHolder(view)
    }

    override fun onBindViewHolder(holder: ListItemHolder, position: Int) {


        if(fragment != null) {

            // Ties the image request to the fragment's lifecycle; the placeholder shows until the
            // image loads.
            Glide.with(fragment).load(currentRewards?.images)
                    .placeholder(R.drawable.ic_placeholder).into(holder.itemView.findViewById<AppCompatImageView>(R.id.ratingBarLevel))
        }

        // The image view is made visible whatever the reward data holds.
        holder.itemView.findViewById<AppCompatImageView>(R.id.ratingBarLevel).visibility = View.VISIBLE

        // The offer text and title views are only made visible when their value is non-null;
        // otherwise they keep the layout's own visibility and text.
        if (currentRewards?.offerText != null) {

            holder.itemView.findViewById<TextView>(R.id.textViewOffer).text = currentRewards.offerText
            holder.itemView.findViewById<TextView>(R.id.textViewOffer).visibility = View.VISIBLE
        }

        if (currentRewards?.title != null) {

            holder.itemView.findViewById<AppCompatTextView>(R.id.textViewLevel).text = currentRewards.title
            holder.itemView.findViewById<AppCompatTextView>(R.id.textViewLevel).visibility = View.VISIBLE
        }
    }
}
