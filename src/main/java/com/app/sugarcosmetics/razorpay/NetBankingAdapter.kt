/*
 * Lists net banking options from a list of method entities, showing each bank's name and a logo
 * that Glide fetches from the URL Razorpay builds from the bank key. A row whose name equals the
 * view-more string is styled as a link instead: its icon is hidden and its title uses the primary
 * dark colour. Every row shares one click listener and carries the method id and the bank entity
 * as view tags, which is how a click is tied to its row.
 */
package com.app.sugarcosmetics.razorpay

import android.content.res.ColorStateList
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
import org.jetbrains.anko.textColor

class NetBankingAdapter(
    private val onClickListener: View.OnClickListener?,
    private val bankList: ArrayList<ChildrensForMethods>?,
    private val razorpay: Razorpay?,
    private val methodId: Int?
) :
    RecyclerView.Adapter<NetBankingViewHolder>() {
    override fun onBindViewHolder(holder: NetBankingViewHolder, position: Int) {
        val bank = bankList?.get(position)
        val title = bank?.bankName
        holder.itemView.findViewById<TextView>(R.id.textview_bank_title).text = title

        // On a nullable String, equals is false for a null name, so a bank without a name takes
        // the normal branch.
        if (title.equals(holder.itemView.context.resources.getString(R.string.title_view_more))) {
            holder.itemView.findViewById<ImageView>(R.id.image_view_bank_icon).visibility = View.INVISIBLE
            val titleView = holder.itemView.findViewById<TextView>(R.id.textview_bank_title)
            // The original title colours are saved in a tag only on first use, so a recycled view
            // can restore them when it later shows a bank.
            if (titleView.getTag(R.string.tag_view_more) == null) titleView.setTag(R.string.tag_view_more, titleView.textColors)
            holder.itemView.findViewById<TextView>(R.id.textview_bank_title).textColor = holder.itemView.context.resources.getColor(R.color.colorPrimaryDark)
            // Marks the whole row with the view-more text so a click on it can be told apart from
            // a bank choice.
            holder.itemView.setTag(R.string.tag_view_more, holder.itemView.context.resources.getString(R.string.title_view_more))
        } else {
            // Rows are recycled, so the icon must be made visible again after a "view more" row
            // hid it, and the title colour restored after it was highlighted.
            holder.itemView.findViewById<ImageView>(R.id.image_view_bank_icon).visibility = View.VISIBLE
            val titleView = holder.itemView.findViewById<TextView>(R.id.textview_bank_title)
            (titleView.getTag(R.string.tag_view_more) as? ColorStateList)?.let { titleView.setTextColor(it) }
        }

        holder.itemView.setOnClickListener(onClickListener)
        // skipMemoryCache(true) keeps logos out of Glide's memory cache, so each bind loads them
        // again from disk or network.
        Glide.with(holder.itemView.context)
            .load(razorpay?.getBankLogoUrl(bank?.bankKey))
            .placeholder(R.drawable.ic_placeholder)
            .skipMemoryCache(true)
            .into(holder.itemView.findViewById<ImageView>(R.id.image_view_bank_icon))
        holder.itemView.setTag(R.string.tag_method, methodId)
        holder.itemView.setTag(R.string.tag_ChildrensForMethods, bank)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NetBankingViewHolder {
        return NetBankingViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_net_banking,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return bankList?.size ?: 0
    }

}
