package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.SugarOptions
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.ui.ProductSelectionListener
import com.app.sugarcosmetics.adapter.ProductOptionsAdapter

class ProductFragment : Fragment(), View.OnClickListener, ProductSelectionListener,
    OnUpdateNeededListener {
    private var selectedVariant: Variants? = null
    private var pageName: String = ""
    private val productScreenViewModel: Lazy<*>

    inner class ProductImageAdapter(private val itemView: View) :
        RecyclerView.j_2() {

        // Replaces the option at the stored index with one carrying the clicked variant's kit.
        override fun a() {
            super.a()

            val imageRecyclerView =
                this@ProductFragment.`_$_findCachedViewById`(R.id.recyclerview_chooseProduct) as RecyclerView?
            val recyclerViewVariants =
                imageRecyclerView?.getTag(R.string.tag_clicked_variants) as? Variants
            // With no variant tagged on the RecyclerView, every field of this kit is null.
            val selectedSKU =
                ProductOptionsKit(
                    recyclerViewVariants?.title,
                    recyclerViewVariants?.product_id,
                    recyclerViewVariants?.id,
                    if (recyclerViewVariants?.images != null && (recyclerViewVariants.images?.size ?: 0) > 0) {
                        recyclerViewVariants.images?.get(0)
                    } else {
                        null
                    },
                    recyclerViewVariants?.parent_title,
                    recyclerViewVariants?.inventory_quantity
                )
            val itemViewTag = itemView.getTag(R.string.tag_sugar_options) as? SugarOptions
            val imageRecycler =
                this@ProductFragment.`_$_findCachedViewById`(R.id.recyclerview_chooseProduct) as RecyclerView
            val productOptionsAdapter = imageRecycler.adapter as ProductOptionsAdapter?
            var index: Int? = null
            val tag = imageRecycler.getTag(R.string.tag_index)
            // Only an Int tag counts as the position; a missing tag or one of another type leaves
            // index null, and the list is not touched.
            if (tag is Int) {
                index = tag
            }
            println("Index : $productOptionsAdapter")
            if (index != null) {
                // Removing and then inserting at the same index keeps the option in its place and
                // the list length unchanged.
                productOptionsAdapter?.options?.removeAt(index)
                // Sets the kit on the same SugarOptions object that is tagged on the item view, so
                // the updated object is what gets re-inserted.
                itemViewTag?.product_options_kit = selectedSKU
                itemViewTag?.let {
                    productOptionsAdapter?.options?.add(index, it)
                }
                productOptionsAdapter?.notifyDataSetChanged()
            }
        }
    }

}
