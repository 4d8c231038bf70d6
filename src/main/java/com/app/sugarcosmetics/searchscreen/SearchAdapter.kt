/*
 * Binds each paged search result into its row. Every field the row shows comes from that result's
 * first variant only: the price, the compare price, the discount and the stock level. The button
 * label comes from the first tag that matches, checked in a fixed order. The result object is set
 * on the row and the button under tag_result, and on the heart under tag_wish_list. The activity
 * receives all three clicks and can read the result back from the tapped view.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.search.Results
import com.bumptech.glide.Glide
import paging.adapter.BasePagedAdapter
import kotlin.math.roundToInt

/**
 * Result rows of the search screen: image, title, price with compare price and discount, a
 * wishlist heart, and one action button whose label says what a tap does (add to cart for a
 * single product in stock, notify me when it is out of stock, otherwise pick a shade, value or
 * product on the product page). Every tap goes to the screen, with the result on the view's tag.
 */
class SearchAdapter(private val activity: SearchScreenActivity) :
    BasePagedAdapter<Results, SearchViewHolder>(SearchDiffProvider.getDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        // The row is inflated without being attached. RecyclerView attaches it itself.
        val root = LayoutInflater.from(activity).inflate(R.layout.adapter_search_result, parent, false)
        return SearchViewHolder(root)
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        // A null item returns before anything in the row is bound.
        val item = getItem(position) ?: return
        val view = holder.itemView
        // skipMemoryCache(true) makes Glide skip its memory cache for these images. The
        // placeholder shows while each image loads.
        Glide.with(view.context)
            .load(item.image?.src)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(view.findViewById<ImageView>(R.id.image_view_search))
        view.findViewById<TextView>(R.id.textview_title_search).text = item.title
        view.setTag(R.string.tag_result, item)
        view.setOnClickListener(activity)

        // When there are no variants, the price, the compare price and the discount are all
        // hidden.
        val variant = item.variants?.getOrNull(0)
        val priceView = view.findViewById<TextView>(R.id.textview_price_search)
        val compareView = view.findViewById<TextView>(R.id.textview_compare_price_search)
        val discountView = view.findViewById<TextView>(R.id.textview_discount_search)
        if (variant != null) {
            // toInt truncates, so a price of 499.99 shows as Rs.499.
            priceView.text = "Rs." + variant.price.toInt()
            priceView.visibility = View.VISIBLE
        } else {
            priceView.visibility = View.GONE
        }
        // compare_at_price arrives as text. A blank value, a non-number, or zero or less hides
        // both the compare price and the discount.
        val compareAtPrice = variant?.compare_at_price?.trim()?.toDoubleOrNull()
        if (variant != null && compareAtPrice != null && compareAtPrice > 0.0) {
            compareView.text = "Rs." + compareAtPrice.toInt()
            compareView.visibility = View.VISIBLE
            // Example: compare price 599 and price 449 give 150 * 100 / 599 = 25.04, shown as (25%
            // Off).
            val discount = (compareAtPrice - variant.price) * 100 / compareAtPrice
            discountView.text = "(" + discount.roundToInt() + "% Off)"
            // A zero price hides the discount but keeps the compare price visible.
            discountView.visibility = if (variant.price != 0.0) View.VISIBLE else View.GONE
        } else {
            compareView.visibility = View.GONE
            discountView.visibility = View.GONE
        }

        val button = view.findViewById<TextView>(R.id.button)
        button.setTag(R.string.tag_result, item)
        button.setOnClickListener(activity)
        val resources = view.resources
        val tags = item.tags
        // No variant, or a null quantity, counts as out of stock.
        val inStock = (variant?.inventory_quantity ?: 0) > 0
        // Reset on every bind because the GWP case makes the button invisible, and rows are
        // recycled.
        button.visibility = View.VISIBLE
        // The first matching tag wins. A result tagged both single product and swatches therefore
        // gets the single-product label.
        button.text = when {
            tags == null -> resources.getString(R.string.title_shop_now_collection)
            tags.contains(Constants.Tags.SINGLE_PRODUCT) ->
                if (inStock || (item.variants?.size ?: 0) != 1) resources.getString(R.string.title_add_to_cart_collection)
                else resources.getString(R.string.title_notify_me)
            tags.contains(Constants.Tags.PRODUCT_WITH_SWATCHES) -> resources.getString(R.string.title_select_shade_collection)
            tags.contains(Constants.Tags.GIFT_CARD) -> resources.getString(R.string.title_select_value_collection)
            tags.contains(Constants.Tags.PRODUCT_WITH_SELECTION) -> resources.getString(R.string.title_choose_product_collection)
            tags.contains(Constants.Tags.GWP) -> {
                // Gift-with-purchase items are not sold on their own.
                button.visibility = View.INVISIBLE
                ""
            }
            else -> resources.getString(R.string.title_shop_now_collection)
        }

        val heart = view.findViewById<ImageView>(R.id.button_remove_wishlist)
        heart.setTag(R.string.tag_wish_list, item)
        // A null isWishlisted counts as not wishlisted.
        heart.setImageResource(
            if (item.isWishlisted == true) R.drawable.ic_wish_list_vone_red else R.drawable.ic_wish_list_vone
        )
        heart.setOnClickListener(activity)
    }
}
