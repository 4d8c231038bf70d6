/*
 * Lists wallets with a logo URL from Razorpay's getWalletSqLogoUrl and a title built from the
 * wallet key. Rows reuse the adapter_layout_wallet layout, and each carries the method entity and
 * method id as tags beside the shared click listener.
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

class WalletSqAdapter(
    private val onClickListener: View.OnClickListener?,
    private val walletList: ArrayList<ChildrensForMethods>?,
    private val razorpay: Razorpay?,
    private val methodId: Int?
) :
    RecyclerView.Adapter<WalletSqViewHolder>() {
    override fun onBindViewHolder(holder: WalletSqViewHolder, position: Int) {
        val method = walletList?.get(position)
        // The title is the wallet key with its first letter upper-cased, so "paytm" becomes
        // "Paytm".
        holder.itemView.findViewById<TextView>(R.id.textview_title).setText(
            method?.walletKey.toString().capitalize())

        // skipMemoryCache(true) keeps these logos out of Glide's memory cache, so each bind loads
        // them again.
        val url = razorpay?.getWalletSqLogoUrl(method?.walletKey)
        Glide.with(holder.itemView.context)
            .load(url)
            .placeholder(R.drawable.ic_placeholder)
            .skipMemoryCache(true)
            .into(holder.itemView.findViewById<ImageView>(R.id.image))

        holder.itemView.setTag(R.string.tag_ChildrensForMethods, method)
        holder.itemView.setTag(R.string.tag_method, methodId)
        holder.itemView.setOnClickListener(onClickListener)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletSqViewHolder {
        return WalletSqViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_wallet, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // Zero rows for a null list.
        return walletList?.size ?: 0
    }

}
