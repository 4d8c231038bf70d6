/*
 * Lists the option groups of a product kit. Each row shows the group title and either the chosen
 * kit product's title or a "Choose" prompt. Taps on the product text go to the activity, which
 * reads the group from a view tag. After setShowErrors(true), rows with no choice show an error
 * line.
 */
package com.app.sugarcosmetics.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.product.SugarOptions
import com.app.sugarcosmetics.productscreen.activity.ChooseProductActivity
import com.app.sugarcosmetics.viewholder.PlainViewHolder

import java.util.ArrayList

class ChooseProductAdapter(private var activity: ChooseProductActivity, private var options: ArrayList<SugarOptions>) : RecyclerView.Adapter<PlainViewHolder>() {

    private var showErrors: Boolean = false

    override fun onBindViewHolder(holder: PlainViewHolder, position: Int) {

        val sugarOptions = options[position]

        holder.itemView.findViewById<TextView>(R.id.textview_product).setOnClickListener(activity)
        // The tag holds the SugarOptions object itself, so the activity reads and updates the same
        // instance that later binds read.
        holder.itemView.findViewById<TextView>(R.id.textview_product).setTag(R.string.tag_sugar, sugarOptions)
        if (sugarOptions.product_options_kit != null) {
            holder.itemView.findViewById<TextView>(R.id.textview_product).text = sugarOptions.product_options_kit?.title
        } else {
            holder.itemView.findViewById<TextView>(R.id.textview_product).text = " -- Choose ${sugarOptions.title} -- "
        }
        // Error visibility is only changed while showErrors is true. Once it is false again,
        // rebound rows keep the visibility they last had.
        if (showErrors) {
            if (sugarOptions.product_options_kit == null) {
                holder.itemView.findViewById<TextView>(R.id.textview_error).text =
                    "Please enter ${sugarOptions.title}"
                holder.itemView.findViewById<TextView>(R.id.textview_error).visibility =
                    View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_error).visibility =
                    View.GONE
            }
        }
        holder.itemView.findViewById<TextView>(R.id.textview_title).text = sugarOptions.title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlainViewHolder {
        return PlainViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_choose_products, parent, false))
    }

    override fun getItemCount(): Int {
        return options.size
    }

    /**
     * Only stores the flag; rows already on screen change only when they are rebound.
     */
    fun setShowErrors(showErrors: Boolean) {
        this.showErrors = showErrors
    }
}
