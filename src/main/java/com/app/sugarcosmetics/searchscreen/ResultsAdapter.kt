/*
 * Binds paged search results into rows showing image, title, price, compare price, discount, stock
 * label, action button, shade count, tag chips, wishlist icon and rating. When the adapter is
 * built it starts a remote-config fetch, and onConfigFetched sets stockThreshold, which later
 * binds use to decide whether a one-variant product is out of stock. Rows bound before the fetch
 * finishes use a threshold of 0, and rows already on screen are not rebound when it changes. The
 * activity handles every click and zoom gesture, and reads the clicked item from the view tags
 * that each bind stores.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.TooltipCompat
import com.ablanco.zoomy.Zoomy
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.entity.search.Variants
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.adapter.TagsAdapter2
import com.app.sugarcosmetics.decoration.TopLineDecoration
import com.app.sugarcosmetics.network.util.ModelConverter
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.android.synthetic.main.adapter_search_v3.view.*
import org.jetbrains.anko.textColor
import paging.adapter.BasePagedAdapter
import kotlin.math.roundToInt

class ResultsAdapter(private val activity: UpdateSearchScreenActivity) :
    BasePagedAdapter<Results, SearchViewHolder>(SearchDiffProvider.getDiffCallback()), OnUpdateNeededListener {

    /**
     * Inventory quantity at or below which a one-variant product counts as out of stock. At the
     * start value of 0, a quantity of 0 or less is out of stock.
     */
    private var stockThreshold = 0L

    /**
     * The listener is set before buildAndFetch so that the fetch result can reach onConfigFetched
     * or onFailure.
     */
    init {
        val builder = UpdateChecker.newBuilder(activity)
        builder.setOnUpdateNeededListener(this)
        builder.buildAndFetch()
    }

    /**
     * Every view type inflates the same layout, so the type returned by getItemViewType only
     * affects recycling.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val root: View = LayoutInflater.from(activity).inflate(R.layout.adapter_search_v3, parent, false)
        return SearchViewHolder(root)
    }

    /**
     * Restyles the action button as a notify-me button with the out-of-stock drawable and dark
     * text. This happens only when the product has exactly one variant and that variant's quantity
     * is at or below stockThreshold; otherwise the button is left as it is.
     */
    private fun showOutOfStockState(item: Results?, holder: SearchViewHolder, variant: Variants) {
        if (item?.variants != null && item.variants?.size == 1) {
            if (variant.inventory_quantity <= stockThreshold) {
                holder.itemView.button
                    .background = holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection_out_of_stock)

                holder.itemView.button.textColor = holder.itemView.resources.getColor(R.color.colorPrimaryDark)

                holder.itemView.button.text =
                    holder.itemView.resources.getString(R.string.title_notify_me)

                holder.itemView.button.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Picks the button style from the first tag that matches, checked in a fixed order: single
     * product, swatches, gift card, selection, GWP, then shop now. The tags value is one
     * comma-separated string, so each contains call is a substring test. Every branch except GWP
     * resets the background, text colour and label, which clears a notify-me style left on a
     * recycled row.
     */
    private fun updateButtonState(item: Results?, holder: SearchViewHolder) {
        val tags = item?.tags
        val title = item?.title
        println("Product Tags : $title\t\t$tags")
        if (tags != null) {
            if (tags.contains(Constants.Tags.SINGLE_PRODUCT)) {
                holder.itemView.button
                    .background = holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)

                holder.itemView.button.textColor = holder.itemView.resources.getColor(R.color.colorWhite)

                holder.itemView.button.text =
                    holder.itemView.resources.getString(R.string.title_add_to_cart_collection)

                // Price is truncated to an Int, so 0.5 counts as 0. With that price and a blank
                // compare price, the button becomes INVISIBLE.
                val variant = item?.variants?.get(0)
                val variantPrice = variant?.price?.toInt()
                val priceString = variant?.compare_at_price

                var compareAtPrice: Double? = null
                if (priceString != null && priceString.trim().isNotEmpty())
                    compareAtPrice = priceString.toDouble()
                if ((variantPrice != null && variantPrice > 0) || (compareAtPrice != null && compareAtPrice > 0.0)
                ) {
                    holder.itemView.button.visibility = View.VISIBLE
                } else {
                    holder.itemView.button.visibility = View.INVISIBLE
                }
            } else if (tags.contains(Constants.Tags.PRODUCT_WITH_SWATCHES)) {
                holder.itemView.button
                    .background = holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)

                holder.itemView.button.textColor = holder.itemView.resources.getColor(R.color.colorWhite)

                holder.itemView.button.text =
                    holder.itemView.resources.getString(R.string.title_select_shade_collection)

                holder.itemView.button.visibility = View.VISIBLE
            } else if (tags.contains(Constants.Tags.GIFT_CARD)) {
                holder.itemView.button
                    .background = holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)

                holder.itemView.button.textColor = holder.itemView.resources.getColor(R.color.colorWhite)

                holder.itemView.button.text =
                    holder.itemView.resources.getString(R.string.title_select_value_collection)

                holder.itemView.button.visibility = View.VISIBLE
            } else if (tags.contains(Constants.Tags.PRODUCT_WITH_SELECTION)) {
                holder.itemView.button
                    .background = holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)

                holder.itemView.button.textColor = holder.itemView.resources.getColor(R.color.colorWhite)

                holder.itemView.button.text =
                    holder.itemView.resources.getString(R.string.title_choose_product_collection)

                holder.itemView.button.visibility = View.VISIBLE
            } else if (tags.contains(Constants.Tags.GWP)) {
                holder.itemView.button.visibility = View.INVISIBLE
            } else {
                holder.itemView.button
                    .background = holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)

                holder.itemView.button.textColor = holder.itemView.resources.getColor(R.color.colorWhite)

                holder.itemView.button.text =
                    holder.itemView.resources.getString(R.string.title_shop_now_collection)

                holder.itemView.button.visibility = View.VISIBLE
            }
        } else {
            holder.itemView.button
                .background = holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)

            holder.itemView.button.textColor = holder.itemView.resources.getColor(R.color.colorWhite)

            holder.itemView.button.text =
                holder.itemView.resources.getString(R.string.title_shop_now_collection)

            holder.itemView.button.visibility = View.VISIBLE
        }
    }

    /**
     * A null item leaves the row untouched. The try block runs from the image load to the wishlist
     * click listener, and any exception there skips the remaining steps in the block. The wishlist
     * icon and rating are set outside the try, so they still update.
     */
    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        val item = getItem(position)
        println("Position : $position")
        item?.let {
            run {
                try {
                    // The load bypasses Glide's memory cache. When there is no src, the pending
                    // request is cleared first so that an earlier load for this recycled view
                    // cannot overwrite the placeholder.
                    if (it.image != null && it.image?.src != null) {
                        Glide.with(holder.itemView.context)
                            .load(it.image?.src)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.ic_placeholder)
                            .into(holder.itemView.image_view_search)
                    } else {
                        Glide.with(holder.itemView.context).clear(holder.itemView.image_view_search)
                        holder.itemView.image_view_search.setImageResource(R.drawable.ic_placeholder)
                    }
                    // Zoomy is registered again on every bind, with the activity handling tap,
                    // long-press and double-tap.
                    val builder = Zoomy.Builder(activity)
                        .target(holder.itemView.image_view_search)
                        .tapListener(activity)
                        .longPressListener(activity)
                        .doubleTapListener(activity)
                    builder.register()
                    holder.itemView.textview_title_search.text = it.title
                    // The item is stored under R.string.tag_result on both the row and the image,
                    // so the activity's click and zoom handlers can tell which result was touched.
                    holder.itemView.setTag(R.string.tag_result, it)
                    holder.itemView.image_view_search.setTag(R.string.tag_result, it)
                    holder.itemView.setOnClickListener(activity)
                    // The first variant supplies the price, compare price and stock. The price is
                    // truncated, so 449.99 shows as "Rs.449".
                    val outOfStockVariant = it.variants?.get(0)
                    if (outOfStockVariant != null)
                        holder.itemView.textview_price_search.text = "Rs." + outOfStockVariant.price.toInt()
                    else {
                        holder.itemView.textview_price_search.visibility = View.GONE
                    }
                    if (outOfStockVariant?.compare_at_price != null && outOfStockVariant.compare_at_price?.isNotBlank() == true) {
                        // The compare price is shown as a whole number, so "599.00" becomes "599".
                        holder.itemView.textview_compare_price_search.text =
                            outOfStockVariant.compare_at_price?.toDouble()?.toInt().toString()
                        holder.itemView.textview_compare_price_search.visibility = View.VISIBLE
                        val compareAtPrice = outOfStockVariant.compare_at_price
                        if (compareAtPrice != null && compareAtPrice.trim().isNotEmpty()) {
                            val currentPrice = outOfStockVariant.price
                            val difference: Double = compareAtPrice.toDouble() - outOfStockVariant.price

                            if (outOfStockVariant.price != 0.0 && compareAtPrice.toDouble() != 0.0) {
                                // Example: compare 600, price 450 gives difference 150, then 150 *
                                // 100 / 600 = 25, shown as "(25% Off)". A price above the compare
                                // price gives a negative value. A price or compare price of 0.0
                                // hides the label.
                                val discount: Double = difference * 100 / compareAtPrice.toDouble()
                                holder.itemView.textview_discount_search.text = "(" + discount.roundToInt() + "% Off)"
                                holder.itemView.textview_discount_search.visibility = View.VISIBLE
                            } else {
                                holder.itemView.textview_discount_search.visibility = View.GONE
                            }
                        } else {
                            holder.itemView.textview_discount_search.visibility = View.GONE
                        }
                    } else {
                        holder.itemView.textview_compare_price_search.visibility = View.GONE
                        holder.itemView.textview_discount_search.visibility = View.GONE
                    }

                    /// Out of Stock Management
                    if ((outOfStockVariant != null && it.variants != null) && (it.variants != null && it.variants?.size == 1)
                    ) {
                        if (outOfStockVariant.inventory_quantity <= stockThreshold) {
                            holder.itemView.textview_out_of_stock_search.text = "Out of stock"
                            holder.itemView.textview_out_of_stock_search.visibility = View.VISIBLE
                            showOutOfStockState(it, holder, outOfStockVariant)
                        } else {
                            holder.itemView.textview_out_of_stock_search.visibility = View.INVISIBLE
                            updateButtonState(it, holder)
                        }
                    } else {
                        holder.itemView.textview_out_of_stock_search.visibility = View.INVISIBLE
                        updateButtonState(it, holder)
                    }
                    /// Shades Visibility

                    if (it.variants != null && (it.variants!!.size > 1)) {
                        val shades = it.variants!!.size
                        val tags = it.tags
                        if (tags != null) {

                            if (tags.contains(Constants.Tags.GIFT_CARD)) {
                                TooltipCompat.setTooltipText(holder.itemView.image_view_shades_count, "$shades Options")
                                holder.itemView.image_view_shades_count.visibility = View.VISIBLE
                            } else {
                                holder.itemView.image_view_shades_count.visibility = View.VISIBLE
                                TooltipCompat.setTooltipText(holder.itemView.image_view_shades_count, "$shades Shades")
                            }
                        } else {
                            holder.itemView.image_view_shades_count.visibility = View.VISIBLE

                            TooltipCompat.setTooltipText(holder.itemView.image_view_shades_count, "$shades Shades")
                        }
                    } else {
                        holder.itemView.image_view_shades_count.visibility = View.INVISIBLE
                    }

                    /// Population of Tags
                    holder.itemView.button.setTag(R.string.tag_result, it)
                    holder.itemView.button.setOnClickListener(activity)
                    val stringOfTags = it.tags
                    // The tag string is split on commas and turned into labels by ModelConverter.
                    // A null or empty label list hides the chip row. Each bind installs a new
                    // TagsAdapter2.
                    val tags = stringOfTags?.split(",")?.let { list -> ArrayList(list) }
                    val arrayList = ModelConverter.toTagLabels(tags)?.toCollection(ArrayList<String>())?.takeIf { list -> list.isNotEmpty() }

                    if (arrayList != null) {
                        holder.itemView.recycler_view_tags.visibility = View.VISIBLE
                        // The decoration is attached only on the first bind of this view, so
                        // repeated binds do not stack decorations.
                        if (holder.itemView.recycler_view_tags.adapter == null) {
                            val itemDecoration = TopLineDecoration()
                            holder.itemView.recycler_view_tags?.addItemDecoration(itemDecoration)
                        }
                        holder.itemView.recycler_view_tags.adapter = TagsAdapter2(arrayList)
                    } else {
                        holder.itemView.recycler_view_tags.visibility = View.GONE
                    }
                    // The wishlist item is stored under its own key, tag_wish_list, separate from
                    // tag_result.
                    holder.itemView.image_view_wish_list.setTag(R.string.tag_wish_list, it)
                    holder.itemView.image_view_wish_list.setOnClickListener(activity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            /// Update Wishlist Icon
            updateWishlistIcon(it.isWishlisted, holder)

            // The average is formatted to one decimal place and the count is appended after a tab,
            // so an average of 4.26 with 12 ratings shows "4.3\t(12)". A rating without an average
            // hides both the layout and the text.
            val rating = it.rating
            if (rating != null) {
                if (rating.average != null) {
                    holder.itemView.textViewProductRating.text = String.format("%.1f", rating.average)
                    holder.itemView.textViewProductRating.visibility = View.VISIBLE
                    if (rating.count != null) {
                        holder.itemView.textViewProductRating.append("\t(${rating.count})")
                    }
                    holder.itemView.rating_layout_search.visibility = View.VISIBLE
                } else {
                    holder.itemView.rating_layout_search.visibility = View.INVISIBLE
                    holder.itemView.textViewProductRating.visibility = View.GONE
                }
            } else {
                holder.itemView.textViewProductRating?.visibility = View.INVISIBLE
                holder.itemView.rating_layout_search?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * On a failed fetch stockThreshold keeps its current value.
     */
    override fun onFailure() {
    }

    /**
     * The value is parsed with asLong only when its string form is non-blank; a blank value keeps
     * the previous threshold. For example, "3" sets the threshold to 3, so one-variant products
     * with quantity 3 or less show as out of stock on later binds.
     */
    override fun onConfigFetched(remoteConfig: FirebaseRemoteConfig) {
        remoteConfig.run {
            val outOfStockQuantityThreshold = getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
            val outOfStockQuantityThresholdString = outOfStockQuantityThreshold.asString()
            if (outOfStockQuantityThresholdString != null && outOfStockQuantityThresholdString.trim().isNotEmpty()) {
                stockThreshold = outOfStockQuantityThreshold.asLong()
            }
            println("Out Of Stock Quantity : $stockThreshold")
        }
    }

    /**
     * A null wishlist flag is treated as not wishlisted.
     */
    private fun updateWishlistIcon(wishlisted: Boolean?, holder: SearchViewHolder) {
        if (wishlisted != null && wishlisted) {
            holder.itemView.image_view_wish_list.setImageResource(R.drawable.ic_wish_list_vone_red)
        } else {
            holder.itemView.image_view_wish_list.setImageResource(R.drawable.ic_wish_list_vone)
        }
    }

    /**
     * Returning the position gives each row its own view type, so a holder is reused only for the
     * same position and each new position inflates a fresh view.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
