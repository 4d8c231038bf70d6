/*
 * Adapts a paged list of collection results into a RecyclerView, showing each item either as a
 * full-width tile image or as a product card. Each card bind reads the item's product JSON, price,
 * first variant, stock quantity, tags and rating to fill the card. It also stores the item in view
 * tags, so the hosting CollectionActivityV2 can tell which item was acted on; that activity
 * receives every click, check and zoom callback. Stock decisions compare a variant's inventory
 * quantity against outOfStockThreshold, which starts at 0 and is replaced when the remote config
 * fetch started in init completes. The bulk-buy checkbox shows only after setBulkBuyFlag stores
 * "YES", and the flag is read at bind time.
 */
package com.app.sugarcosmetics.collections

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.TooltipCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.adapter.TagsAdapter2
import com.app.sugarcosmetics.decoration.TopLineDecoration
import com.app.sugarcosmetics.network.util.ModelConverter
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.paging.PagedListAdapter
import kotlinx.android.synthetic.main.adapter_collection_v3.view.*
import kotlinx.android.synthetic.main.adapter_static_page.view.*
import kotlin.math.roundToInt

/**
 * Backed by PagedListAdapter, so items arrive through submitList and getItem can return null for
 * placeholders not yet loaded; both bind paths handle a null item.
 */
class CollectionAdapter(private val activity: CollectionActivityV2) :
    PagedListAdapter<Result, RecyclerView.ViewHolder>(diffCallback), OnUpdateNeededListener {

    /**
     * Compared case-sensitively with "YES" in bindCollectionItem; null or any other value, such as
     * "yes", hides the bulk-buy checkbox.
     */
    private var bulkBuyFlag: String? = null

    /**
     * A single-variant product counts as in stock only when its inventory quantity is strictly
     * greater than this; with threshold 5, a quantity of 5 is treated as sold out. Stays 0 until
     * onConfigFetched replaces it.
     */
    private var outOfStockThreshold: Long = 0

    /**
     * The adapter is registered as the listener before the fetch starts, so the fetched config
     * reaches onConfigFetched; rows can already be bound with the default threshold while the
     * fetch runs.
     */
    init {
        UpdateChecker.newBuilder(activity).run {
            this.setOnUpdateNeededListener(this@CollectionAdapter)
            buildAndFetch()
        }
    }

    /**
     * Only stores the value; rows already bound keep their checkbox visibility until they are
     * bound again.
     */
    fun setBulkBuyFlag(isBulkBuyEnable: String?) {
        bulkBuyFlag = isBulkBuyEnable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type tells whether the item has a tile, so the item decides which layout is used
        // Items with a tile use the static page layout; all other items use the product card
        // layout.
        val viewHolder = if (viewType == 0) {
            CollectionItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_collection_v3, parent, false)
            )
        } else {
            CollectionViewHolder2(
                LayoutInflater.from(parent.context).inflate(R.layout.adapter_static_page, parent, false)
            )
        }
        return viewHolder
    }

    override fun getItemViewType(position: Int): Int {
        // Items with a tile get view type 1 and all other items 0, so onCreateViewHolder can pick
        // a layout. Holders are recycled between rows that use the same layout.
        return if (currentList?.get(position)?.tile != null) 1 else 0
    }

    /**
     * The holder type, fixed by getItemViewType from the same position, picks the bind path;
     * getItem may return null for a paged placeholder and each path copes with that.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val result = getItem(position)
        if (holder is CollectionItemViewHolder) {
            bindCollectionItem(holder, result, position)
        } else if (holder is CollectionViewHolder2) {
            bindStaticPageItem(holder, result, position)
        }
    }

    /**
     * Only tile items get an image and a click target; the image_href stored under
     * tag_adapter_static_page is what the activity's click handler can read back from the view.
     * skipMemoryCache makes Glide skip its in-memory cache for this image.
     */
    private fun bindStaticPageItem(holder: CollectionViewHolder2, result: Result?, position: Int?) {
        result?.let {
            if (result.tile != null) {
                Glide.with(holder.itemView.context).load(result.tile.image_url)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.ic_placeholder)
                    .into(holder.itemView.imageview)
                holder.itemView.setOnClickListener(activity)
                holder.itemView.setTag(R.string.tag_adapter_static_page, result.tile.image_href)
            }
        }
    }

    /**
     * Sets both the shown and hidden state of each view on every bind, because a recycled holder
     * still carries the previous item's texts, visibility, styling and tags. Product parts run
     * only when product_json is present; the rating part needs a non-null item, and the bulk-buy
     * part runs even for a null item.
     */
    private fun bindCollectionItem(holder: CollectionItemViewHolder, result: Result?, position: Int?) {
        result?.let {
            result.product_json?.also { product ->
                product.image?.also { image ->
                    Glide.with(holder.itemView.context).load(image.src)
                        .placeholder(R.drawable.ic_placeholder)
                        .skipMemoryCache(true)
                        .into(holder.itemView.image_view_collection)
                    // A Zoomy builder is created and registered on every bind, attaching
                    // pinch-to-zoom to the product image with the activity receiving tap,
                    // long-press and double-tap events.
                    val zoomyBuilder = com.ablanco.zoomy.Zoomy.Builder(activity)
                    zoomyBuilder.target(holder.itemView.image_view_collection)
                    zoomyBuilder.tapListener(activity)
                    zoomyBuilder.longPressListener(activity)
                    zoomyBuilder.doubleTapListener(activity)
                    zoomyBuilder.register()
                }

                holder.itemView.textview_title_collection.text = product.title
                // product_price is an Int, so a price of 400 shows as "Rs.400"; a missing price
                // hides the view.
                result.product_price?.let {
                    holder.itemView.textview_price_collection.text = "Rs.$it"
                    holder.itemView.textview_price_collection.visibility = View.VISIBLE
                } ?: run {
                    holder.itemView.textview_price_collection.visibility = View.GONE
                }

                // Only the first variant is consulted, both for the compare-at price and for the
                // stock check of single-variant products below.
                val variant = product.variants?.getOrNull(0)
                // A blank compare price is treated as absent. The string must parse as a double,
                // and toInt truncates, so "499.90" is shown as "Rs.499".
                variant?.compare_at_price?.takeIf { it.trim().isNotEmpty() }?.also {
                    holder.itemView.textview_compare_price_collection.text = "Rs.${it.toDouble().toInt()}"
                    holder.itemView.textview_compare_price_collection.visibility = View.VISIBLE
                    val price = result.product_price
                    // The blank check repeats the takeIf above; with a null product_price the
                    // discount is hidden while the compare price still shows.
                    if (it.trim().isNotEmpty() && price != null) {
                        val actualPrice = it.toDouble()
                        val difference = actualPrice - price
                        // With compare price "500" and price 400, the difference is 100, and 100 *
                        // 100 / 500 = 20 gives "(20% Off)". A price or compare price of 0 hides the
                        // discount.
                        if (price != 0 && actualPrice != 0.0) {
                            val discount = (difference * 100 / actualPrice)
                            holder.itemView.textview_discount_collection.text =
                                "(${discount.roundToInt()}% Off)"
                            holder.itemView.textview_discount_collection.visibility = View.VISIBLE
                        } else {
                            holder.itemView.textview_discount_collection.visibility = View.GONE
                        }
                    } else {
                        holder.itemView.textview_discount_collection.visibility = View.GONE
                    }
                } ?: run {
                    holder.itemView.textview_compare_price_collection.visibility = View.GONE
                    holder.itemView.textview_discount_collection.visibility = View.GONE
                }
                // With 3 variants the shades icon becomes visible with tooltip "3 Shades", or "3
                // Options" when the comma-separated tags string contains the gift-card tag as a
                // substring. With one variant or no variant list the icon is INVISIBLE, so it
                // keeps its space in the layout.
                product.variants?.size?.also { size ->
                    if (size > 1) {
                        val tags = product.tags
                        holder.itemView.image_view_shades_count.visibility = View.VISIBLE
                        if (tags != null && tags.contains(Constants.Tags.GIFT_CARD)) {
                            TooltipCompat.setTooltipText(holder.itemView.image_view_shades_count, "$size Options")
                        } else {
                            TooltipCompat.setTooltipText(holder.itemView.image_view_shades_count, "$size Shades")
                        }
                    } else {
                        holder.itemView.image_view_shades_count.visibility = View.INVISIBLE
                    }
                } ?: run {
                    holder.itemView.image_view_shades_count.visibility = View.INVISIBLE
                }

                // The same result is stored under tag_collection on the card, its image and its
                // button, so whichever of these views the activity's listener receives, it can
                // recover the item.
                holder.itemView.setTag(R.string.tag_collection, it)
                holder.itemView.image_view_collection.setTag(R.string.tag_collection, it)
                holder.itemView.button.setTag(R.string.tag_collection, it)

                holder.itemView.button.setOnClickListener(activity)
                // The comma-separated tags string is split into a list and converted to labels. If
                // the conversion or the ArrayList cast yields null, no tag row is shown unless the
                // sold-out branch below creates a list.
                var structuredTags: ArrayList<String>? =
                    ModelConverter.toTagLabels(product.tags?.split(",")?.let { tags -> ArrayList(tags) })
                        ?.toMutableList() as? ArrayList<String>
                val variants = product.variants
                // Stock is checked only for single-variant products. With quantity 10 and
                // threshold 0, the out-of-stock text is hidden and the normal action button is
                // chosen; quantity 0 or a missing quantity adds the sold-out label and switches to
                // notify-me. Multi-variant products always take the normal action button path.
                if (variant != null && variants != null && variants.size == 1) {
                    val quantity = variant.inventory_quantity
                    if (quantity != null && quantity.toInt() > outOfStockThreshold) {
                        holder.itemView.textview_out_of_stock_collection.visibility = View.INVISIBLE
                        updateActionButton(product, holder, result)
                    } else {
                        // structuredTags may be null here, so an empty list is created to hold the
                        // sold-out label, which makes the tag row visible for every sold-out item.
                        structuredTags = structuredTags ?: arrayListOf()
                        structuredTags?.add(Constants.TagsForUi.SOLD_OUT)
                        showNotifyMeButton(product, holder, variant)
                    }
                } else {
                    holder.itemView.textview_out_of_stock_collection.visibility = View.INVISIBLE
                    updateActionButton(product, holder, result)
                }

                if (structuredTags != null) {
                    holder.itemView.recycler_view_tags.visibility = View.VISIBLE
                    // The tag adapter is set on every bind; the decoration is attached only on the
                    // first bind of this holder, so it is not added again on later binds.
                    holder.itemView.recycler_view_tags.adapter =
                        TagsAdapter2(structuredTags)
                    if (holder.itemView.recycler_view_tags.itemDecorationCount == 0) {
                        holder.itemView.recycler_view_tags?.addItemDecoration(TopLineDecoration())
                    }
                } else {
                    holder.itemView.recycler_view_tags.visibility = View.GONE
                }

                // The wishlist icon carries both the product and the full result, under separate
                // tags, for the activity's click handler.
                holder.itemView.image_view_wish_list.setTag(R.string.tag_wish_list, product)
                holder.itemView.image_view_wish_list.setTag(R.string.tag_collection, result)
                updateWishlistIcon(result.isWishlisted, holder)

            }

            // An average of 4.36 with count 12 shows "4.4\t(12)", formatted in the default locale.
            // The text is reassigned before the count is appended, so a recycled view does not
            // pile up counts. Without an average the rating layout is INVISIBLE and keeps its
            // space.
            result.rating?.also { rating ->
                rating.average?.also {
                    holder.itemView.textViewProductRating.text = String.format("%.1f", (it))
                    holder.itemView.textViewProductRating.visibility = View.VISIBLE

                    rating.count?.also {
                        holder.itemView.textViewProductRating.append("\t" + "($it)")
                    }
                    holder.itemView.rating_layout_collection.visibility = View.VISIBLE
                } ?: run {
                    holder.itemView.rating_layout_collection.visibility = View.INVISIBLE
                    holder.itemView.textViewProductRating.visibility = View.GONE
                }
            } ?: run {
                holder.itemView.textViewProductRating.visibility = View.INVISIBLE
                holder.itemView.rating_layout_collection.visibility = View.INVISIBLE
            }
        }

        // Bulk Buy
        holder.itemView.checkbox_bulk_buy.setOnCheckedChangeListener(activity)
        // The checkbox and card listeners are set even when the item is null, so placeholder rows
        // still send events to the activity; the bulk-buy tag then holds null.
        holder.itemView.checkbox_bulk_buy.setTag(R.string.tag_bulk_buy, result)

        holder.itemView.setOnClickListener(activity)

        if (bulkBuyFlag.equals("YES", false)) {
            holder.itemView.checkbox_bulk_buy.visibility = View.VISIBLE
        } else {
            holder.itemView.checkbox_bulk_buy.visibility = View.GONE
        }
        // A null item or null isSelected shows the checkbox unchecked, which also clears any check
        // left from the holder's previous item.
        holder.itemView.checkbox_bulk_buy.isChecked = result?.isSelected ?: false
    }

    /**
     * Switches the action button to the notify-me style. It repeats the single-variant and
     * threshold checks, so it changes nothing for an in-stock product or a multi-variant one.
     */
    private fun showNotifyMeButton(product: Product?, holder: CollectionItemViewHolder, variant: Variants) {
        if (product?.variants?.size == 1) {
            val quantity = variant.inventory_quantity
            if (quantity != null && quantity.toInt() > outOfStockThreshold) {
                return
            }
            holder.itemView.button.background =
                holder.itemView.resources.getDrawable(R.drawable.drawable_notify_me)
            holder.itemView.button.setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
            holder.itemView.button.text = holder.itemView.resources.getString(R.string.title_notify_me)
            holder.itemView.button.visibility = View.VISIBLE
        }
    }

    /**
     * A null flag is treated as not wishlisted, and the click listener is reattached along with
     * the icon on every bind.
     */
    private fun updateWishlistIcon(wishlisted: Boolean?, holder: CollectionItemViewHolder) {
        val isWishlisted = wishlisted ?: false
        if (isWishlisted) {
            holder.itemView.image_view_wish_list.setImageResource(R.drawable.ic_wish_list_vone_red)
        } else {
            holder.itemView.image_view_wish_list.setImageResource(R.drawable.ic_wish_list_vone)
        }
        holder.itemView.image_view_wish_list.setOnClickListener(activity)
    }

    /**
     * A failed fetch leaves outOfStockThreshold at its current value, which is 0 unless an earlier
     * fetch set it.
     */
    override fun onFailure() {
    }

    /**
     * Only a non-blank config string replaces the threshold, and asLong needs a string that
     * converts to a long. The new value applies to rows bound after this call, since nothing here
     * rebinds visible rows.
     */
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK).also {
            if (it.asString() != null && it.asString().trim().isNotEmpty()) {
                outOfStockThreshold = it.asLong()
            }
        }
    }

    /**
     * Chooses the action button's style, label and visibility from product.sugar_type. Type 0 is
     * add-to-cart, 1 select-shade, 2 choose-product and 3 select-value; 4 is hidden, and any other
     * value gets shop-now or notify-me by stock. Each visible branch sets the background, text
     * colour and text it shows, because the holder may have been styled as notify-me on its
     * previous bind.
     */
    fun updateActionButton(product: Product?, holder: CollectionItemViewHolder, result: Result?) {
        val sugarType = product?.sugar_type
        if (sugarType == null) {
            holder.itemView.button.visibility = View.INVISIBLE
            return
        }
        when (sugarType) {
            0 -> {
                holder.itemView.button.background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                holder.itemView.button.setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                holder.itemView.button.text =
                    holder.itemView.resources.getString(R.string.title_add_to_cart_collection)
                val price: Int? = result?.product_price
                val mrp = product?.variants?.getOrNull(0)?.compare_at_price?.takeIf {
                    it.trim().isNotEmpty()
                }?.toDouble()
                // Add to cart shows when either price is positive: price 0 with compare price
                // "299" still shows it, while price 0 with a blank compare price hides it.
                if ((price != null && price > 0) || (mrp != null && mrp > 0)) {
                    holder.itemView.button.visibility = View.VISIBLE
                } else {
                    holder.itemView.button.visibility = View.INVISIBLE
                }
            }
            1 -> {
                holder.itemView.button.background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                holder.itemView.button.setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                holder.itemView.button.text =
                    holder.itemView.resources.getString(R.string.title_select_shade_collection)
                holder.itemView.button.visibility = View.VISIBLE
            }
            3 -> {
                holder.itemView.button.background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                holder.itemView.button.setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                holder.itemView.button.text =
                    holder.itemView.resources.getString(R.string.title_select_value_collection)
                holder.itemView.button.visibility = View.VISIBLE
            }
            2 -> {
                holder.itemView.button.background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                holder.itemView.button.setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                holder.itemView.button.text =
                    holder.itemView.resources.getString(R.string.title_choose_product_collection)
                holder.itemView.button.visibility = View.VISIBLE
            }
            4 -> {
                holder.itemView.button.visibility = View.INVISIBLE
            }
            else -> {
                // A single variant with quantity above the threshold gets shop-now, and one at or
                // below it, or with no quantity, gets notify-me. Products with zero or several
                // variants, or no variant list, get shop-now.
                product?.variants?.takeIf {
                    it.size == 1
                }?.let {
                    val quantity = it[0].inventory_quantity
                    if (quantity != null && quantity.toInt() > outOfStockThreshold) {
                        holder.itemView.button.background =
                            holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                        holder.itemView.button.setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                        holder.itemView.button.text =
                            holder.itemView.resources.getString(R.string.title_shop_now_collection)
                        holder.itemView.button.visibility = View.VISIBLE
                    } else {
                        holder.itemView.button.background =
                            holder.itemView.resources.getDrawable(R.drawable.drawable_notify_me)
                        holder.itemView.button.setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
                        holder.itemView.button.text = holder.itemView.resources.getString(R.string.title_notify_me)
                        holder.itemView.button.visibility = View.VISIBLE
                    }
                } ?: run {
                    holder.itemView.button.background =
                        holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                    holder.itemView.button.setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                    holder.itemView.button.text =
                        holder.itemView.resources.getString(R.string.title_shop_now_collection)
                    holder.itemView.button.visibility = View.VISIBLE
                }
            }
        }
    }

}
