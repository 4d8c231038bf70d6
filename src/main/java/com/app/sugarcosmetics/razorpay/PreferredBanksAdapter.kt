/*
 * Binds a list of bank entries into rows that show a bank name and a logo, loaded with Glide from
 * the Razorpay bank logo URL. A row whose name matches the "view more" string hides its icon, uses
 * the primary-dark title color and gets a view-more tag. Other rows restore the title colors
 * captured from the first inflated layout. Every row shares one click listener and carries tags
 * for the method index and its bank entry, so the listener can tell from the clicked view which
 * item was chosen.
 */
package com.app.sugarcosmetics.razorpay

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.bumptech.glide.Glide
import com.razorpay.Razorpay

import kotlinx.android.synthetic.main.adapter_preferred_net_banking.view.*
import org.jetbrains.anko.textColor

class PreferredBanksAdapter(
    private var clickListener: View.OnClickListener?, private var banks: ArrayList<ChildrensForMethods>?,
    private var razorpay: Razorpay?, private var methodIndex: Int?
) : RecyclerView.Adapter<NetBankingViewHolder>() {

    /**
     * Stays null until the first onCreateViewHolder call. After that it holds the layout's
     * original title colors, which are used to undo the view-more color when a recycled row is
     * bound to a normal bank.
     */
    private var defaultTitleColors: ColorStateList? = null

    override fun onBindViewHolder(holder: NetBankingViewHolder, i: Int) {
        val childrensForMethods = banks?.get(i)

        val bankTitle: String? = childrensForMethods?.bankName

        holder.itemView.textview_bank_title.text = bankTitle

        // A null bank name makes equals return false, so such an entry takes the normal-bank
        // branch.
        if (bankTitle.equals(holder.itemView.context.resources.getString(R.string.title_view_more)))
        {
            holder.itemView.image_view_bank_icon.visibility = View.INVISIBLE
            holder.itemView.textview_bank_title.textColor =
                holder.itemView.context.resources.getColor(R.color.colorPrimaryDark)
            holder.itemView.setTag(R.string.tag_view_more,holder.itemView.context.resources.getString(R.string.title_view_more))
        }
        else
        {
            holder.itemView.image_view_bank_icon.visibility = View.VISIBLE
            // A recycled view may last have shown the view-more row, so its title color is reset
            // here.
            defaultTitleColors?.let { holder.itemView.textview_bank_title.setTextColor(it) }
        }

        holder.itemView.setOnClickListener(clickListener)

        // Skipping the memory cache makes each bind load the logo again; the placeholder shows
        // until the load finishes.
        Glide.with(holder.itemView.context)
            .load(razorpay?.getBankLogoUrl(childrensForMethods?.bankKey))
            .placeholder(R.drawable.ic_placeholder)
            .skipMemoryCache(true)
            .into(holder.itemView.image_view_bank_icon)

        // These tags are rewritten on every bind so a recycled view never carries the previous
        // item's entry.
        holder.itemView.setTag(R.string.tag_method,methodIndex)
        holder.itemView.setTag(R.string.tag_ChildrensForMethods,childrensForMethods)

    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): NetBankingViewHolder {

        val rootView =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_preferred_net_banking, viewGroup, false)

        // Colors are read only from the first inflated view, before any bind has changed them.
        if (defaultTitleColors == null) {
            defaultTitleColors = rootView.textview_bank_title.textColors
        }

        return NetBankingViewHolder(rootView)
    }


    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return banks?.size ?: 0
    }

}
