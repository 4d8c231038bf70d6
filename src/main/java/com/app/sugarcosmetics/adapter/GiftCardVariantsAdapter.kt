/*
 * Shows gift card variants as buttons labelled with their price, and outlines the row whose
 * variant id matches selectedId. Row clicks go to the product fragment, which gets the tapped
 * variant from the row tag and can mark it with setSelectedId.
 */
package com.app.sugarcosmetics.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment
import com.app.sugarcosmetics.viewholder.VariantViewHolder

import java.util.ArrayList

class GiftCardVariantsAdapter(private val activity: ProductScreenActivity, private val variants: java.util.ArrayList<Variants>?, private val productFragment: ProductFragment) : RecyclerView.Adapter<VariantViewHolder>() {
    /**
     * Compared against each variant's id as a string. Setting it does not redraw rows by itself.
     */
    private var selectedId = ""
    override fun onBindViewHolder(holder: VariantViewHolder, position: Int) {
        val variants = variants?.get(position)
        holder.button?.text = variants?.price.toString()
        holder.constraintLayout?.setOnClickListener(productFragment)
        // The id is turned into a string before comparing. For example, selectedId "12" and a
        // variant id of 12 give "12" == "12", so that row gets the black outline and every other
        // row the plain drawable.
        if(selectedId == variants?.id.toString()){
            holder.itemView.background = activity.resources.getDrawable(R.drawable.drwable_rounded_corner_with_black_corner_and_transparent_background)
        }else{
            holder.itemView.background = activity.resources.getDrawable(R.drawable.drawable_rounded_corner_with_transparent_color)
        }
        holder.constraintLayout?.setTag(R.string.tag_gift_variant, variants)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantViewHolder {
        return VariantViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_gift_card_variants, parent,false))
    }
    fun setSelectedId(id:String){
         this.selectedId = id
    }

    override fun getItemCount() = variants?.size ?: 0

}
