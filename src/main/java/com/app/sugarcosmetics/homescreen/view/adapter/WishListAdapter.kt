/*
 * Shows wishlist products as fixed-width cards in a ListAdapter, which uses the callback from
 * WishListDiffCallbackHolder to work out which cards changed. Each card shows the image, a title
 * joined with the first variant's title, and an action button. The button's color and product-type
 * tag tell the click handler what a tap means. The card and its button both send clicks to the
 * WishListFragment, each carrying the product as a tag. The button is styled as notify-me unless
 * the product has exactly one variant and its quantity is above the out-of-stock threshold. In
 * that case bindButtonStyle picks the type from the product's tags. The threshold starts at 0 and
 * is replaced when the remote-config fetch started in init returns a non-blank value.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ListAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.homescreen.view.fragments.WishListFragment
import com.app.sugarcosmetics.homescreen.view.holder.WishListViewHolder
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class WishListAdapter(
    private val wishListFragment: WishListFragment,
    private val itemWidth: Int
) :
    ListAdapter<GetWishListResponseBody, WishListViewHolder>(WishListDiffCallbackHolder.getDiffCallback()),
    OnUpdateNeededListener {
    /**
     * A quantity counts as in stock only when it is strictly greater than this value. Cards bound
     * before the config arrives use 0.
     */
    private var outOfStockThreshold: Long = 0

    /**
     * The fragment must already be attached to an AppCompatActivity, because the cast runs while
     * the adapter is being constructed.
     */
    init {
        val updateChecker = UpdateChecker.newBuilder(wishListFragment.activity as AppCompatActivity)
        updateChecker.setOnUpdateNeededListener(this)
        updateChecker.buildAndFetch()
    }

    override fun onBindViewHolder(holder: WishListViewHolder, position: Int) {

        // getItem reads from the list last submitted to the ListAdapter.
        val wishListResponseBody = getItem(position)

        wishListResponseBody?.let { data ->

            if (data.image != null) {

                // With skipMemoryCache, each bind loads from Glide's disk cache or the source
                // instead of the in-memory cache.
                Glide.with(holder.view.context)
                    .load(data.image!!.src)
                    .placeholder(R.drawable.ic_placeholder)
                    .skipMemoryCache(true)
                    .into(holder.view.findViewById<AppCompatImageView>(R.id.image_view_product))
            }

            // The button carries the product under two tag keys, so handlers that read either key
            // find it.
            holder.itemView.findViewById<AppCompatButton>(R.id.button)
                .setTag(R.string.tag_collection, data)

            holder.itemView.findViewById<AppCompatButton>(R.id.button)
                .setTag(R.string.tag_wish_list_item, data)

            holder.itemView.findViewById<AppCompatButton>(R.id.button).setOnClickListener(this.wishListFragment)

            // The card itself also carries the product under the same key as the button. This lets
            // one listener handle taps on both and read the product the same way.
            holder.itemView.setTag(R.string.tag_wish_list_item, data)
            holder.itemView.setOnClickListener(this.wishListFragment)

            val variants = data.variants
            val firstVariant = variants?.getOrNull(0)

            // For example, product "Lipstick" with first variant "Red" shows "Lipstick - Red".
            // Without a variant title only the product title appears.
            if (firstVariant?.title != null) {
                holder.itemView.findViewById<TextView>(R.id.textview_title).text =
                    data?.title + " - " + firstVariant?.title
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_title).text =
                    data?.title
            }
            // Example with threshold 0: one variant with quantity 5 goes to bindButtonStyle.
            // Quantity 0, a null quantity, two or more variants, or no variants all give the
            // notify-me style.
            if (firstVariant != null) {
                if (variants!!.size == 1) {
                    if (firstVariant?.inventory_quantity != null &&
                        firstVariant?.inventory_quantity?.toInt()!! > outOfStockThreshold
                    ) {
                        bindButtonStyle(data, holder)
                    } else {
                        styleNotifyMeButton(holder)
                    }
                } else {
                    styleNotifyMeButton(holder)
                }
            } else {
                styleNotifyMeButton(holder)
            }
        }
    }

    /**
     * When a product has several tags, the order of checks decides its type: SINGLE_PRODUCT wins,
     * then swatches, gift card, selection, then GWP. With null tags the button gets the plain
     * accent style and a null product type.
     */
    private fun bindButtonStyle(data: GetWishListResponseBody, holder: WishListViewHolder) {
        val tags = data.tags
        if (tags != null) {
            when {
                // The first matching branch sets the button to the accent color with white text
                // and records which tag matched.
                tags.contains(Constants.Tags.SINGLE_PRODUCT) -> {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button)
                        .setBackgroundColor(
                            holder.itemView.resources.getColor(R.color.colorAccent)
                        )
                    holder.itemView.findViewById<AppCompatButton>(R.id.button)
                        .setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))

                    holder.itemView.findViewById<AppCompatButton>(R.id.button)
                        .setTag(R.string.tag_product_type, Constants.Tags.SINGLE_PRODUCT)
                }
                tags.contains(Constants.Tags.PRODUCT_WITH_SWATCHES) -> {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button)
                        .setBackgroundColor(
                            holder.itemView.resources.getColor(R.color.colorAccent)
                        )
                    holder.itemView.findViewById<AppCompatButton>(R.id.button)
                        .setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))

                    holder.itemView.findViewById<AppCompatButton>(R.id.button)
                        .setTag(R.string.tag_product_type, Constants.Tags.PRODUCT_WITH_SWATCHES)
                }
                tags.contains(Constants.Tags.GIFT_CARD) -> {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button)
                        .setBackgroundColor(
                            holder.itemView.resources.getColor(R.color.colorAccent)
                        )
                    holder.itemView.findViewById<AppCompatButton>(R.id.button)
                        .setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))

                    holder.itemView.findViewById<AppCompatButton>(R.id.button)
                        .setTag(R.string.tag_product_type, Constants.Tags.GIFT_CARD)
                }
                tags.contains(Constants.Tags.PRODUCT_WITH_SELECTION) -> {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button)
                        .setBackgroundColor(
                            holder.itemView.resources.getColor(R.color.colorAccent)
                        )
                    holder.itemView.findViewById<AppCompatButton>(R.id.button)
                        .setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))

                    holder.itemView.findViewById<AppCompatButton>(R.id.button)
                        .setTag(R.string.tag_product_type, Constants.Tags.PRODUCT_WITH_SELECTION)
                }
                tags.contains(Constants.Tags.GWP) -> {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button)
                        .setBackgroundColor(
                            holder.itemView.resources.getColor(R.color.colorAccent)
                        )
                    holder.itemView.findViewById<AppCompatButton>(R.id.button)
                        .setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))

                    holder.itemView.findViewById<AppCompatButton>(R.id.button)
                        .setTag(R.string.tag_product_type, Constants.Tags.GWP)
                }
                // Reached only when none of the listed tags match. An in-stock single variant gets
                // the plain accent style and a null product type, as in the branch below.
                data.variants != null && data.variants!!.size == 1 -> {
                    val variant = data.variants!![0]
                    // A single variant that is not in stock gets the notify-me style
                    if (variant.inventory_quantity == null ||
                        variant.inventory_quantity!!.toInt() <= outOfStockThreshold
                    ) {
                        styleNotifyMeButton(holder)
                    } else {
                        holder.itemView.findViewById<AppCompatButton>(R.id.button)
                            .setBackgroundColor(
                                holder.itemView.resources.getColor(R.color.colorAccent)
                            )
                        holder.itemView.findViewById<AppCompatButton>(R.id.button)
                            .setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                        holder.itemView.findViewById<AppCompatButton>(R.id.button)
                            .setTag(R.string.tag_product_type, null)
                    }
                }
                else -> {
                    // Tags that match none of the checks above keep the in-stock accent look, with
                    // no product type.
                    holder.itemView.findViewById<AppCompatButton>(R.id.button)
                        .setBackgroundColor(
                            holder.itemView.resources.getColor(R.color.colorAccent)
                        )
                    holder.itemView.findViewById<AppCompatButton>(R.id.button)
                        .setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))

                    holder.itemView.findViewById<AppCompatButton>(R.id.button)
                        .setTag(R.string.tag_product_type, null)
                }
            }
        } else {
            holder.itemView.findViewById<AppCompatButton>(R.id.button)
                .setBackgroundColor(
                    holder.itemView.resources.getColor(R.color.colorAccent)
                )
            holder.itemView.findViewById<AppCompatButton>(R.id.button)
                .setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
            holder.itemView.findViewById<AppCompatButton>(R.id.button)
                .setTag(R.string.tag_product_type, null)
        }
    }

    /**
     * This reverses the in-stock look (light background, accent text) and sets NOTIFY_ME as the
     * product type, so the click handler reading tag_product_type can tell this tap apart from an
     * add.
     */
    private fun styleNotifyMeButton(holder: WishListViewHolder) {
        holder.itemView.findViewById<AppCompatButton>(R.id.button).setBackgroundColor(
            holder.itemView.resources.getColor(R.color.colorCircularCorenerLight)
        )
        holder.itemView.findViewById<AppCompatButton>(R.id.button).setTextColor(
            holder.itemView.resources.getColor(R.color.colorAccent)
        )
        holder.itemView.findViewById<AppCompatButton>(R.id.button).setTag(
            R.string.tag_product_type,
            Constants.Tags.NOTIFY_ME
        )
    }

    /**
     * Every card gets the same width, derived from itemWidth.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WishListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_wishlist_cart, parent, false)

        println("Width : $itemWidth")
        // Inflating with the parent and attachToRoot false gives the view layout params from the
        // parent, so this is non-null.
        val paramsAt = view.layoutParams

        // Example: itemWidth 1080 gives 1080 / 3.35 ≈ 322.4, which toInt truncates to 322. That
        // fits a little over three cards across the given width.
        paramsAt.width = (itemWidth / 3.35).toInt()

        return WishListViewHolder(view)
    }

    /**
     * An empty or whitespace-only value keeps the current threshold. Otherwise the value is read
     * as a Long and used by the next binds.
     */
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val outOfStockValue = firebaseRemoteConfig.getValue(
            Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK
        )
        if (outOfStockValue.asString() != null && outOfStockValue.asString().trim()
                .isNotEmpty()
        ) {
            outOfStockThreshold = outOfStockValue.asLong()
        }
    }

    /**
     * After a failed fetch the threshold keeps its current value.
     */
    override fun onFailure() {

    }

}
