/*
 * Shows saved cards as rows with a network logo, the last four digits and a delete icon. As a
 * ListAdapter, it takes its rows from the list passed to submitList, diffed by ItemDiffCallback,
 * and its row count comes from that list too. One click listener serves every delete icon, and the
 * card token id travels as a tag on the icon.
 */
package com.app.sugarcosmetics.razorpay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.razorpay.Items
import com.razorpay.Razorpay
import java.util.ArrayList
import java.util.Locale

class SavedCardsAdapter(
    private val cards: ArrayList<Items>?,
    private val onClickListener: View.OnClickListener,
    razorpay: Razorpay?
) : ListAdapter<Items, SavedCardViewHolder>(ItemDiffCallback()) {

    override fun onBindViewHolder(holder: SavedCardViewHolder, position: Int) {
        // Rows are read by position from the list last submitted, so a row rebound after a delete
        // shows a remaining card.
        val token = getItem(position)
        val card = token?.card

        // The network name is lowercased before matching, so "Visa" picks the visa drawable, while
        // a null card, a "RuPay" network or "unknown" all fall to the generic card icon.
        when (card?.network?.lowercase(Locale.getDefault())) {
            "visa" -> holder.itemView.findViewById<ImageView>(R.id.image_view_card).setImageResource(
                R.drawable.visa
            )

            "mastercard" -> holder.itemView.findViewById<ImageView>(R.id.image_view_card)
                .setImageResource(R.drawable.mastercard)

            "american express" -> holder.itemView.findViewById<ImageView>(R.id.image_view_card)
                .setImageResource(R.drawable.amex)

            "discover" -> holder.itemView.findViewById<ImageView>(R.id.image_view_card)
                .setImageResource(R.drawable.discover)

            "unknown" -> holder.itemView.findViewById<ImageView>(R.id.image_view_card)
                .setImageResource(R.drawable.creditcard)

            else -> holder.itemView.findViewById<ImageView>(R.id.image_view_card)
                .setImageResource(R.drawable.creditcard)
        }
        // For last4 "4242" the row reads "CARD ENDING XXXX 4242".
        holder.itemView.findViewById<TextView>(R.id.textview_card_number)
            .text = "CARD ENDING XXXX " + card?.last4
        // The listener receives only the clicked view, so the token id rides on it as a tag.
        holder.itemView.findViewById<ImageView>(R.id.image_view_card_delete)
            .setTag(R.string.tag_token, token?.id)
        holder.itemView.findViewById<ImageView>(R.id.image_view_card_delete)
            .setOnClickListener(onClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedCardViewHolder {
        return SavedCardViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_saved_payment,
                parent,
                false
            )
        )
    }
}
