/*
 * Lists a product's option groups; each row has a label, the chosen variant text and a horizontal
 * list of swatches from VariantSwatchAdapter. The swatch adapter is built once per row and
 * receives the item id, click listener, option group, its RecyclerView and the row position. When
 * a ProductFragment is given, its ProductImageAdapter is registered as a data observer on that
 * swatch adapter, so changes to swatch data reach the fragment.
 */
package com.app.sugarcosmetics.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.product.SugarOptions
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment

import java.util.ArrayList

class ProductOptionsAdapter(
        private var activity: AppCompatActivity,
        private var options: ArrayList<SugarOptions>,
        private var itemId: Long,
        private var clickListener: View.OnClickListener?,
        private val productFragment: ProductFragment?
) : RecyclerView.Adapter<ProductOptionsAdapter.OptionViewHolder>() {

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val sugarOptions: SugarOptions? = options.get(position)

        sugarOptions?.let { sugarOption ->
            holder.itemView.findViewById<TextView>(R.id.text_view_product_label).text = sugarOption.title
            // Rows are wired only once, which stops repeated binds from stacking extra swatch
            // adapters and observers on the same RecyclerView.
            if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_variants).adapter == null) {
                val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_variants).layoutManager = linearLayoutManager
                val variantsAdapter: RecyclerView.Adapter<*> = VariantSwatchAdapter(activity, sugarOption.products, itemId, clickListener, sugarOption, holder.itemView.findViewById(R.id.recyclerview_variants), position)

                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_variants).adapter = variantsAdapter
                // Both tags are set together with the swatch adapter, so they describe the group
                // and position that the adapter was built for.
                holder.itemView.setTag(R.string.tag_new_position, position)
                holder.itemView.setTag(R.string.tag_sugar_options, sugarOption)
                val productImageAdapter: ProductFragment.ProductImageAdapter? = productFragment?.ProductImageAdapter(holder.itemView)
                productImageAdapter?.let { variantsAdapter.registerAdapterDataObserver(it) }
            }
            // The variant text depends on product_options_kit and is refreshed on every bind,
            // unlike the swatch list.
            if (sugarOption.product_options_kit != null) {
                holder.itemView.findViewById<TextView>(R.id.text_view_product_variant_info).text = sugarOption.product_options_kit?.title
            } else {
                holder.itemView.findViewById<TextView>(R.id.text_view_product_variant_info).text = "- SELECT VARIANT -"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        return OptionViewHolder(LayoutInflater.from(parent.context).inflate(com.app.sugarcosmetics.R.layout.adapter_choose_v1, parent, false))
    }

    override fun getItemCount(): Int {
        return options.size
    }

    /**
     * With one view type per position, a holder built for position 2 is only reused for position
     * 2. That keeps the once-only swatch wiring matched to the right group.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Returns the live list itself, so changes made through it are what later binds read.
     */
    fun getOptions(): ArrayList<SugarOptions> {
        return options
    }

    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
