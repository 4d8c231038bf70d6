/*
 * Binds a list of wallet payment methods to rows, each showing a logo fetched by URL from Razorpay
 * for the wallet key. The zestmoney key instead gets a local icon, a title and a visible child
 * layout. Every row gets the same click listener. The wallet item and the method tag are stored as
 * view tags, so the listener can tell which wallet and method were chosen from the clicked view
 * alone.
 */
package com.app.sugarcosmetics.razorpay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.bumptech.glide.Glide
import com.razorpay.Razorpay

class WalletAdapter(
    private var clickListener: View.OnClickListener?,
    private var wallets: ArrayList<ChildrensForMethods>?,
    private var razorpay: Razorpay?,
    private var methodTag: Int?
) :
    RecyclerView.Adapter<WalletViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletViewHolder {
        return WalletViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_layout_wallet, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // A null wallets list counts as empty, so no rows are shown.
        return wallets?.size ?: 0
    }

    override fun onBindViewHolder(holder: WalletViewHolder, position: Int) {
        val childrensForMethods: ChildrensForMethods? = wallets?.get(position)
        // A null wallet or null Razorpay gives a null URL, and Glide then shows the placeholder.
        val url: String? = razorpay?.getBankLogoUrl(childrensForMethods?.walletKey)
        Glide.with(holder.itemView.context)
            .load(url)
            .placeholder(R.drawable.ic_placeholder)
            .skipMemoryCache(true)
            .into(holder.itemView.findViewById<ImageView>(R.id.image))
        // The click listener reads these two tags back from the clicked view.
        holder.itemView.setTag(R.string.tag_ChildrensForMethods, childrensForMethods)
        holder.itemView.setTag(R.string.tag_method, methodTag)
        holder.itemView.setOnClickListener(clickListener)
        // For zestmoney the remote logo load above is replaced by the local icon.
        if (childrensForMethods?.walletKey == "zestmoney") {
            holder.itemView.findViewById<ConstraintLayout>(R.id.child_layout_wallet).visibility =
                View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.textview_title).setText(R.string.zestMoney)
            Glide.with(holder.itemView.context)
                .load(R.drawable.ic_zest_money)
                .placeholder(R.drawable.ic_placeholder)
                .into(holder.itemView.findViewById<ImageView>(R.id.image))
        } else {
            // Rows are recycled, so the title is cleared to drop text left over from a zestmoney
            // row.
            holder.itemView.findViewById<TextView>(R.id.textview_title).text = null
        }

    }

}
