/*
 * Lists recently viewed products as cards with image, title, price, the compare-at price and a
 * rounded discount. Construction takes the hosting product screen, the list, a shared click
 * listener and the screen and section names used for tracking. Binding hands the wishlist icon and
 * the cart button to the shared listener, tagging each with its product (and the cart button with
 * its position) so one listener can tell items apart. A tap on the card itself logs the click to
 * two trackers and replaces the current product screen with a new one for the tapped product.
 */
package com.app.sugarcosmetics.adapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.viewholder.CollectionViewHolder
import com.bumptech.glide.Glide
import kotlin.math.roundToInt
import org.jetbrains.anko.textColor

/**
 * products may be null, which getItemCount treats as an empty list.
 */
class RecentlyViewedAdapter(
    private val activity: ProductScreenActivity,
    private val products: List<RecentlyViewedProduct>?,
    private var clickListener: View.OnClickListener?,
    private var screenName: String?,
    private var sectionName: String?
) :

    RecyclerView.Adapter<CollectionViewHolder>() {
    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {
        val product = products?.get(position)
        val price = product?.product_price
        val compareAtPrice = product?.compare_at_price
        holder.titleView.text = product?.title
        // When compare_at_price is null, the compare view's text is cleared.
        if (compareAtPrice != null) {
            holder.comparePriceView.text = "Rs." + product?.compare_at_price
        } else {
            holder.comparePriceView.text = ""
        }
        holder.priceView.text = "Rs." + product?.product_price
        // The discount shows only when both prices exist and the compare price is above zero,
        // which also keeps the division away from zero. Example: compare 500 and price 400 give
        // (500 - 400) * 100 / 500 = 20, shown as "(20% Off)"; a price above the compare price
        // gives a negative percent.
        if (price != null && compareAtPrice != null && compareAtPrice.toDouble() > 0) {
            val percent =
                (compareAtPrice.toDouble() - price.toDouble()) * 100 / compareAtPrice.toDouble()

            holder.discountView.text = "(" + percent.roundToInt() + "% Off)"
            holder.discountView.visibility = View.VISIBLE
        } else {
            holder.discountView.visibility = View.GONE
        }

        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.findViewById<ImageView>(R.id.image_view_recently_viewed_wish_list).setOnClickListener(clickListener)
        holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).setOnClickListener(clickListener)
        // The three tags use separate keys, so the listener can read the product from whichever
        // button was tapped and the position from the cart button.
        holder.itemView.findViewById<ImageView>(R.id.image_view_recently_viewed_wish_list).setTag(R.string.tag_recently_viewed_wish_list, product)
        holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).setTag(R.string.tag_recently_viewed_add_to_cart, product)
        holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).setTag(R.string.position_recently, position)
        // Images bypass Glide's memory cache and show ic_placeholder until loaded.
        Glide.with(holder.itemView.context)
            .load(product?.image)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_collection))
        // A view holds one click listener, so this replaces the clickListener set on the item view
        // above; the card opens the product screen while the two buttons still report to
        // clickListener.
        holder.itemView.setOnClickListener {
            openProductScreen(
                position,
                product,
                it
            )
        }
        // Runs on every bind because holders are recycled and the button's look depends on the
        // current product.
        updateAddToCartButton(product, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        return CollectionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_recently_viewed_products, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return products?.size ?: 0
    }

    /**
     * Sends the same section, screen, position, title and variant title to both trackers before
     * navigating.
     */
    private fun openProductScreen(position: Int, product: RecentlyViewedProduct?, view: View) {
        WebEngageTracker.trackRecentProductClick(
            activity,
            sectionName,
            screenName,
            position,
            product?.title,
            product?.variant_title
        )
        AnalyticsEvents.trackCategoryEvent(
            activity,
            sectionName,
            screenName,
            position,
            product?.title,
            product?.variant_title
        )
        // The new screen gets the product's handle and its id as a string under the key "id";
        // finishing the current activity lets the new product screen take its place instead of
        // stacking on top of it.
        val intent = Intent(activity, ProductScreenActivity::class.java)
        val bundle = Bundle()
        bundle.putString(Constants.Bundle.handle, product?.handle)
        bundle.putString("id", product?.product_id.toString())
        intent.putExtras(bundle)
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Picks the cart button's label by sugar_type: 0 add to cart, 1 select shade, 2 choose
     * product, 3 select value, all on the same background in white text. A null type makes the
     * button INVISIBLE, so it still takes up its space; any other number matches no branch and
     * leaves the button as the holder last had it.
     */
    fun updateAddToCartButton(product: RecentlyViewedProduct?, holder: CollectionViewHolder) {
        when (product?.sugar_type) {
            0 -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).text =
                    holder.itemView.resources.getString(R.string.title_add_to_cart_collection)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).visibility = View.VISIBLE
            }
            1 -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).text =
                    holder.itemView.resources.getString(R.string.title_select_shade_collection)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).visibility = View.VISIBLE
            }
            3 -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).text =
                    holder.itemView.resources.getString(R.string.title_select_value_collection)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).visibility = View.VISIBLE
            }
            2 -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).text =
                    holder.itemView.resources.getString(R.string.title_choose_product_collection)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).visibility =
                    View.VISIBLE
            }
            null -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).visibility = View.INVISIBLE
            }
        }
    }
}
