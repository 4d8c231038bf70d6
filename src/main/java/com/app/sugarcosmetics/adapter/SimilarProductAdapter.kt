/*
 * Fills the rows of a similar-products list on the product screen. Each row shows a product's
 * title, price, compare price, discount and image, plus a wish-list icon and an add-to-cart button
 * whose label follows the product's sugar_type. onCreateViewHolder inflates a row, and
 * onBindViewHolder fills it and then hands the button to updateAddToCartButton. Taps on the icon
 * and the button go to the clickListener passed in, which gets the product through view tags. A
 * tap on the row itself logs two analytics events and opens a new product screen for that product.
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
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.viewholder.CollectionViewHolder
import com.bumptech.glide.Glide
import java.util.ArrayList
import kotlin.math.roundToInt

/**
 * sourceScreen and sourceId go unchanged into both analytics calls made on a row tap.
 * similarProducts may be null, which gives an empty list.
 */
class SimilarProductAdapter(
    private val activity: ProductScreenActivity,
    private val similarProducts: ArrayList<SimilarProduct>?,
    private var clickListener: View.OnClickListener?,
    private var sourceScreen: String?,
    private var  sourceId: String?
) : RecyclerView.Adapter<CollectionViewHolder>() {
    /**
     * Sets most row views in both their filled and empty cases, because the holder may still show
     * values from the product it was last bound to.
     */
    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {
        val similarProduct = similarProducts?.get(position)

        val price = similarProduct?.product_price
        val compare_at_price = similarProduct?.compare_at_price

        holder.titleView.text = similarProduct?.title

        // When compare_at_price is null the text is cleared.
        holder.comparePriceView.text = ""
        compare_at_price?.let {
            holder.comparePriceView.text = "Rs." + similarProduct?.compare_at_price
        }

        holder.priceView.text = "Rs." + similarProduct?.product_price


        // The discount shows only when both prices exist and the compare price is positive, which
        // also keeps the division off zero. Example: compare_at_price 500 and price 400 give (500
        // - 400) * 100 / 500 = 20, shown as (20% Off). A price of 399 gives 20.2, which rounds to
        // 20.
        if (price != null && compare_at_price != null && compare_at_price.toDouble() > 0) {
            var percentage =
                ((compare_at_price.toDouble() - price.toDouble()) * 100) / compare_at_price.toDouble()
            holder.discountView.text = "(" + percentage.roundToInt() + "% Off)"
            holder.discountView.visibility = View.VISIBLE
        } else {
            holder.discountView.visibility = View.GONE
        }

        holder.itemView.setOnClickListener(clickListener)


        // The wish-list icon and the add-to-cart button get the shared listener directly, so their
        // taps go to it rather than to the row's own click handler.
        holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list)
            .setOnClickListener(clickListener)
        holder.itemView.findViewById<AppCompatTextView>(R.id.button_similar_product_add_to_cart)
            .setOnClickListener(clickListener)

        // Tags keyed by string resource ids attach this row's product to the icon, and the product
        // plus adapter position to the button. A listener shared by all rows can then tell from
        // the clicked view which item was tapped. Keyed setTag overwrites the previous row's
        // values on rebind.
        holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list)
            .setTag(R.string.tag_similar_product_wish_list, similarProduct)
        holder.itemView.findViewById<AppCompatTextView>(R.id.button_similar_product_add_to_cart)
            .setTag(R.string.tag_similar_product_add_to_cart, similarProduct)
        holder.itemView.findViewById<AppCompatTextView>(R.id.button_similar_product_add_to_cart)
            .setTag(R.string.position_similar, position)
        // skipMemoryCache(true) keeps these images out of Glide's memory cache, so each bind loads
        // from the disk cache or the network while the placeholder shows.
        Glide.with(holder.itemView.context).load(similarProduct?.image?.src).skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_collection))
        // Tracks the click and opens the product screen in place of the current one
        holder.itemView.setOnClickListener {
            WebEngageTracker. trackSimilarProductClick(activity,sourceId,  sourceScreen,position,similarProduct?.title, similarProduct?.variant_title)
            AnalyticsEvents.  trackShippingEvent(activity,sourceId,  sourceScreen,position,similarProduct?.title, similarProduct?.variant_title)
            var intent = Intent(activity, ProductScreenActivity::class.java)
            var bundle = Bundle()
            bundle.putString(Constants.Bundle.handle, similarProduct?.handle)
            // If the product or its product_id is null, toString() yields the text "null", so the
            // new screen still receives an id extra.
            bundle.putString("id", similarProduct?.product_id.toString())
            intent.putExtras(bundle)
            activity.startActivity(intent)
            activity.finish()
        }

        updateAddToCartButton(similarProduct, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        // attachToRoot is false because RecyclerView adds the row to its parent itself. parent is
        // still passed so the layout root's parameters apply.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_similar_products, parent, false)
        return CollectionViewHolder(view)
    }

    /**
     * A null list counts as zero rows, so onBindViewHolder is not called.
     */
    override fun getItemCount(): Int = similarProducts?.size ?: 0

    // Label of the button depends on the product's sugar_type; hidden when there is none
    fun updateAddToCartButton(similarProduct: SimilarProduct?, holder: CollectionViewHolder) {
        // Values 0 to 3 all set the same background and white text and make the button visible.
        // They differ only in the label: add to cart for 0, select shade for 1, choose product for
        // 2 and select value for 3. INVISIBLE for null keeps the button's space, so rows keep
        // their height. Any other value matches no branch and leaves the button as the holder's
        // previous binding set it.
        when (similarProduct?.sugar_type) {
            0 -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_similar_product_add_to_cart).background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_similar_product_add_to_cart)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_similar_product_add_to_cart).text =
                    holder.itemView.resources.getString(R.string.title_add_to_cart_collection)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_similar_product_add_to_cart).visibility =
                    View.VISIBLE
            }
            1 -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_similar_product_add_to_cart).background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_similar_product_add_to_cart)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_similar_product_add_to_cart).text =
                    holder.itemView.resources.getString(R.string.title_select_shade_collection)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_similar_product_add_to_cart).visibility =
                    View.VISIBLE
            }
            3 -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_similar_product_add_to_cart).background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_similar_product_add_to_cart)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_similar_product_add_to_cart).text =
                    holder.itemView.resources.getString(R.string.title_select_value_collection)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_similar_product_add_to_cart).visibility =
                    View.VISIBLE
            }
            2 -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_similar_product_add_to_cart).background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_similar_product_add_to_cart)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_similar_product_add_to_cart).text =
                    holder.itemView.resources.getString(R.string.title_choose_product_collection)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_similar_product_add_to_cart).visibility =
                    View.VISIBLE
            }
            null -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_similar_product_add_to_cart).visibility =
                    View.INVISIBLE
            }
        }
    }
}
