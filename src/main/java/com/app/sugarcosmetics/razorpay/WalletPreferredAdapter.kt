/*
 * Binds each wallet to a row showing its capitalized key and a logo that Glide loads from
 * Razorpay's wallet logo URL. Every row carries the wallet and methodId as tags, and reports taps
 * to the shared clickListener, which can read them back.
 */
package com.app.sugarcosmetics.razorpay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.bumptech.glide.Glide
import com.razorpay.Razorpay

import java.util.ArrayList

class WalletPreferredAdapter(
    private var clickListener: View.OnClickListener?,
    private var wallets: ArrayList<ChildrensForMethods>?,
    private var razorpay: Razorpay?,
    private var methodId: Int?
) : RecyclerView.Adapter<WalletSqViewHolder>() {

    override fun onBindViewHolder(holder: WalletSqViewHolder, position: Int) {

        val wallet: ChildrensForMethods? = wallets?.get(position)
        holder.itemView.findViewById<TextView>(R.id.textview_title).text = wallet?.walletKey.toString().capitalize()
        // Without a Razorpay instance, a null model is passed to Glide. The placeholder shows
        // while a load is pending, and skipMemoryCache makes each bind bypass Glide's in-memory
        // cache.
        Glide.with(holder.itemView.context)
            .load(
                if (razorpay != null) razorpay!!.getWalletLogoUrl(
                    wallet?.walletKey
                ) else null
            ).placeholder(R.drawable.ic_placeholder).skipMemoryCache(true).into(
            holder.itemView.findViewById<ImageView>(R.id.image))

        holder.itemView.setTag(R.string.tag_ChildrensForMethods, wallet)
        holder.itemView.setTag(R.string.tag_method, methodId)
        holder.itemView.setOnClickListener(clickListener)
    }

    override fun getItemCount(): Int {
        return wallets?.size ?: 0
    }

    /**
     * Every row inflates adapter_layout_wallet_preferred, whatever viewType is passed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletSqViewHolder {
        return WalletSqViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_wallet_preferred, parent, false)
        )
    }
}
