/*
 * Lists wallet-type payment options. Each row first asks Glide for the logo URL Razorpay derives
 * from the wallet key, then tags the row with the method entity and method id and attaches the
 * shared click listener. A fixed set of keys then gets a title and a bundled drawable instead.
 * Because a recycled row is rebound from scratch, every branch sets the title, to empty for
 * unmapped keys.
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
import java.util.Locale

class WalletAdapter2(
    private val onClickListener: View.OnClickListener?,
    private val walletList: ArrayList<ChildrensForMethods>?,
    private val razorpay: Razorpay?,
    private val methodId: Int?
) :
    RecyclerView.Adapter<WalletViewHolder2>() {
    override fun onBindViewHolder(holder: WalletViewHolder2, position: Int) {
        val method = walletList?.get(position)
        // The logo comes from Razorpay's bank logo lookup keyed by the wallet key; with a null
        // Razorpay the URL is null.
        val url = razorpay?.getBankLogoUrl(method?.walletKey)
        Glide.with(holder.itemView.context)
            .load(url)
            .placeholder(R.drawable.ic_placeholder)
            .skipMemoryCache(true)
            .into(holder.itemView.findViewById<ImageView>(R.id.image))
        // Tags and listener are set before the when, so every key, mapped or not, is clickable
        // with its entity attached.
        holder.itemView.setTag(R.string.tag_ChildrensForMethods, method)
        holder.itemView.setTag(R.string.tag_method, methodId)
        holder.itemView.setOnClickListener(onClickListener)

        // For the four keys below, a title and a bundled icon are set. The second Glide load into
        // the same view replaces the remote logo request. Other keys, and a null key mapped to "",
        // keep the remote logo and get an empty title.
        when (method?.walletKey ?: "") {
            "lazypay" -> {
                holder.itemView.findViewById<TextView>(R.id.textview_title).setText(R.string.lazyPay)
                val imageUrl = R.drawable.ic_lazypay

                // Loaded without skipMemoryCache, so bundled drawables can stay in Glide's memory
                // cache, unlike the remote logo.
                Glide.with(holder.itemView.context)
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_placeholder)
                    .into(holder.itemView.findViewById<ImageView>(R.id.image))
            }

            "hdfc" -> {
                // The when subject matched "hdfc", so walletKey is non-null here and the title
                // reads "Hdfc".
                holder.itemView.findViewById<TextView>(R.id.textview_title).setText(method?.walletKey!!.capitalize(Locale.ROOT))
                val imageUrl = R.drawable.ic_hdfc

                Glide.with(holder.itemView.context)
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_placeholder)
                    .into(holder.itemView.findViewById<ImageView>(R.id.image))
            }

            "icic" -> {
                // Key "icic" maps to the icici string resource and drawable.
                holder.itemView.findViewById<TextView>(R.id.textview_title).setText(R.string.icici)
                val imageUrl = R.drawable.ic_icici

                Glide.with(holder.itemView.context)
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_placeholder)
                    .into(holder.itemView.findViewById<ImageView>(R.id.image))
            }

            "getsimpl" -> {
                holder.itemView.findViewById<TextView>(R.id.textview_title).setText(R.string.getsimpl)
                val imageUrl = R.drawable.ic_simlp

                Glide.with(holder.itemView.context)
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_placeholder)
                    .into(holder.itemView.findViewById<ImageView>(R.id.image))
            }

            else -> holder.itemView.findViewById<TextView>(R.id.textview_title).text = ""
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletViewHolder2 {
        return WalletViewHolder2(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_wallet, parent, false)
        )
    }

    /**
     * A null wallet list gives zero rows, so binding never indexes it.
     */
    override fun getItemCount(): Int {
        return walletList?.size ?: 0
    }
}
