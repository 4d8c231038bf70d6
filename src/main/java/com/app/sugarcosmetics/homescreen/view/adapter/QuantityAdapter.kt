/*
 * Lists quantity choices as tappable text cells and highlights the one whose text equals the
 * selected quantity by swapping its colors. Each cell carries its quantity string as a tag and
 * sends clicks to the bottom sheet set through setCartQuantityDialog. The sheet and the selection
 * should be set before rows are bound. Rows already bound keep their listener and colors until
 * they are bound again.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.fragments.CartQuantityBottomSheet
import com.app.sugarcosmetics.homescreen.view.holder.QuantityViewHolder

class QuantityAdapter(
    private val homeScreenActivity: HomeScreenActivity,
    private val quantities: ArrayList<Int>?
) :
    RecyclerView.Adapter<QuantityViewHolder>() {
    /**
     * This stays null until setCartQuantityDialog runs. Cells bound before then get a null
     * listener, so tapping them does nothing.
     */
    private var cartQuantityDialog: CartQuantityBottomSheet? = null
    /**
     * The selection is compared as text, so "2" selects the cell for quantity 2. Null selects no
     * cell.
     */
    private var selectedQuantity: String? = null
    override fun onBindViewHolder(holder: QuantityViewHolder, position: Int) {
        // For example, the Int 3 becomes "3", which is both the displayed text and the value
        // compared with selectedQuantity.
        val quantityText: String = quantities?.get(position).toString()
        // Both branches set both colors, because a recycled cell may still show the highlight from
        // an earlier position.
        if (quantityText == selectedQuantity) {
            holder.itemView.findViewById<TextView>(R.id.textview_qunatity)
                .setBackgroundColor(
                    homeScreenActivity.resources.getColor(R.color.colorPrimary)
                )
            holder.itemView.findViewById<TextView>(R.id.textview_qunatity)
                .setTextColor(
                    homeScreenActivity.resources.getColor(R.color.colorWhite)
                )
        } else {
            holder.itemView.findViewById<TextView>(R.id.textview_qunatity)
                .setBackgroundColor(
                    homeScreenActivity.resources.getColor(R.color.colorWhite)
                )
            holder.itemView.findViewById<TextView>(R.id.textview_qunatity)
                .setTextColor(
                    homeScreenActivity.resources.getColor(R.color.colorPrimary)
                )
        }
        holder.itemView.findViewById<TextView>(R.id.textview_qunatity).text = quantityText

        holder.itemView.findViewById<TextView>(R.id.textview_qunatity)
            .setOnClickListener(cartQuantityDialog)
        // The listener reads the quantity back from this tag, so the tag must be set on every
        // bind.
        holder.itemView.findViewById<TextView>(R.id.textview_qunatity)
            .setTag(R.string.tag_quantity, quantityText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuantityViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_quantity, parent, false)
        return QuantityViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return quantities?.size ?: 0
    }

    fun setCartQuantityDialog(cartQuantityBottomSheetDialogFragment: CartQuantityBottomSheet) {
        this.cartQuantityDialog = cartQuantityBottomSheetDialogFragment
    }

    /**
     * This only stores the value. The caller must refresh the list for the highlight to move.
     */
    fun setSelectedQuantity(quantity: String?) {
        selectedQuantity = quantity
    }

}
