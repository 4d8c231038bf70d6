/*
 * Binds wish-list products into RecyclerView rows. ListAdapter diffs each submitted list with the
 * shared WishListDiffCallback, onCreateViewHolder inflates the row layout, and onBindViewHolder
 * fills the title, prices, discount, shade count, tag labels and action button, mostly from the
 * product's first variant. The activity is the click listener for the row, its action button and
 * its wish-list icon, and the product is stored as view tags on those views. Building the adapter
 * starts a remote-config fetch whose result sets outOfStockThreshold, the stock level that
 * onBindViewHolder, updateTagsButton and showOutOfStockButton all compare inventory against, and
 * which stays 0 until a fetch succeeds.
 */
package com.app.sugarcosmetics.wishlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ablanco.zoomy.Zoomy
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.entity.wishlist_v2.Variants
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.UpdateCheckBuilder
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.adapter.TagsAdapter2
import com.app.sugarcosmetics.decoration.TopLineDecoration
import com.app.sugarcosmetics.network.util.ModelConverter
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.math.roundToInt
import org.jetbrains.anko.textColor

/**
 * The WishListActivity handles clicks plus zoom taps, long presses and double taps, so the adapter
 * keeps a reference to it for its whole life.
 */
class WishListAdapter(private val activity: WishListActivity) :
    ListAdapter<GetWishListResponseBody, WishListViewHolder>(WishListDiffCallbackHolder.getDiffCallback()),
    OnUpdateNeededListener {

    /**
     * Inventory at or below this counts as sold out, and only single-variant products are checked.
     * With the default 0, a quantity of 0 is sold out and 1 is in stock. onConfigFetched writes it
     * and every bind reads it.
     */
    private var outOfStockThreshold: Long = 0

    /**
     * Starts the remote-config fetch as soon as the adapter is built, with the adapter registered
     * as the listener before buildAndFetch is called.
     */
    init {
        val builder: UpdateCheckBuilder = UpdateChecker.newBuilder(activity)
        builder.setOnUpdateNeededListener(this)
        builder.buildAndFetch()
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position and creates a fresh one for each new position instead of
     * recycling another row's.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself, and the parent is still
     * passed so the row's layout params are resolved.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WishListViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_wishlist, parent, false)
        return WishListViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: WishListViewHolder, position: Int) {
        // getItem reads from the list last submitted to ListAdapter, and the ?.let below skips all
        // field binding when the item is null.
        val getWishListResponseBody = getItem(position)
        // The same product is tagged on the row, its image and its action button under
        // tag_wish_list_item, so a handler given any of those views can get the product back with
        // getTag.
        holder.itemView.setTag(R.string.tag_wish_list_item, getWishListResponseBody)
        holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_wishlist)
            .setTag(R.string.tag_wish_list_item, getWishListResponseBody)
        holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
            .setTag(R.string.tag_wish_list_item, getWishListResponseBody)
        // Row clicks go to the activity, which must implement View.OnClickListener for this call
        // to compile.
        holder.itemView.setOnClickListener(activity)

        getWishListResponseBody?.let {
            // With no image, the Glide load and Zoomy registration are both skipped and the image
            // view keeps its current drawable.
            it.image?.apply {
                // skipMemoryCache(true) keeps Glide from serving this image from its memory cache,
                // and the placeholder shows until the load finishes.
                Glide.with(holder.itemView.context)
                    .load(this.src)
                    .placeholder(R.drawable.ic_placeholder)
                    .skipMemoryCache(true)
                    .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_wishlist))
                // Zoomy is registered on every bind, with the activity receiving tap, long-press
                // and double-tap events from the image.
                Zoomy.Builder(activity)
                    .target(holder.itemView.findViewById(R.id.image_view_wishlist))
                    .tapListener(activity)
                    .longPressListener(activity)
                    .doubleTapListener(activity)
                    .register()
            }
            // The title is set first so the variant suffix below can append to it: a product
            // "Lipstick" with first variant "Red" shows "Lipstick - Red", while a variant titled
            // "Default Title" adds nothing.
            holder.itemView.findViewById<TextView>(R.id.textview_title_wishlist).text = it.title
            // An empty variants list gives no first variant. Only the first variant drives the
            // title suffix, price, discount and stock state.
            val firstVariant = it.variants?.getOrNull(0)
            firstVariant?.title?.let { title ->
                if (!title.equals("Default Title")) {
                    holder.itemView.findViewById<TextView>(R.id.textview_title_wishlist)
                        .append(" - $title")
                }
            }
            // The price line shows only when the first variant has a price, printed through toInt,
            // so a price of 499 shows "Rs.499". With no price the line is GONE and takes no space.
            firstVariant?.price?.toString()?.let { price ->
                holder.itemView.findViewById<TextView>(R.id.textview_price_wishlist).text =
                    "Rs.${firstVariant.price?.toInt()}"
                holder.itemView.findViewById<TextView>(R.id.textview_price_wishlist).visibility =
                    View.VISIBLE
            } ?: kotlin.run {
                holder.itemView.findViewById<TextView>(R.id.textview_price_wishlist).visibility =
                    View.GONE
            }
            // compare_at_price is a string, and a null or blank one hides both the compare price
            // and the discount. A non-blank one is parsed as a double and then converted with
            // toInt, so "799.00" shows "Rs.799".
            if (firstVariant?.compare_at_price != null && firstVariant.compare_at_price!!.trim().length > 0) {
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price_wishlist).text =
                    "Rs.${firstVariant.compare_at_price!!.toDouble().toInt()}"
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price_wishlist).visibility =
                    View.VISIBLE
                val compareAtPrice = firstVariant.compare_at_price
                val price = firstVariant.price?.toInt()

                if (compareAtPrice != null && compareAtPrice.trim().length > 0 && price != null) {

                    // Worked example: compare price "799.00" and price 499 give savedAmount 300.0
                    // and discount 300 × 100 / 799 ≈ 37.55, which shows as "(38% Off)" after
                    // roundToInt.
                    val savedAmount = compareAtPrice.toDouble() - price
                    // A zero price or compare price shows no discount label.
                    if (price != 0 && compareAtPrice.toDouble() != 0.0) {
                        // Calculating Discount Percentage
                        val discount = savedAmount * 100 / compareAtPrice.toDouble()
                        // Setting it on text view
                        holder.itemView.findViewById<TextView>(R.id.textview_discount_wishlist).text =
                            "(${discount.roundToInt()}% Off)"

                        holder.itemView.findViewById<TextView>(R.id.textview_discount_wishlist).visibility =
                            View.VISIBLE
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.textview_discount_wishlist).visibility =
                            View.GONE
                    }

                } else {
                    holder.itemView.findViewById<TextView>(R.id.textview_discount_wishlist).visibility =
                        View.GONE
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price_wishlist).visibility =
                    View.GONE
                holder.itemView.findViewById<TextView>(R.id.textview_discount_wishlist).visibility =
                    View.GONE
            }

            // The shade count depends on how many variants there are, not on the first variant.
            // Two or more show the count, while one, none or a null list hide it with INVISIBLE,
            // which keeps its space in the layout.
            if (it.variants != null) {
                val size = it.variants!!.size
                if (size > 1) {
                    val tags = it.tags
                    if (tags != null) {
                        // tags is one comma-separated string, so contains is a substring match on
                        // it. A match labels three variants "3 Options", and anything else gives
                        // "3 Shades".
                        if (tags.contains(Constants.Tags.GIFT_CARD))
                            holder.itemView.findViewById<TextView>(R.id.textview_shade_count).text =
                                "$size Options"
                        else
                            holder.itemView.findViewById<TextView>(R.id.textview_shade_count).text =
                                "$size Shades"
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.textview_shade_count).text =
                            "$size Shades"
                    }
                    holder.itemView.findViewById<ConstraintLayout>(R.id.linear_layout_shades).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<ConstraintLayout>(R.id.linear_layout_shades).visibility =
                        View.INVISIBLE
                }
            } else {
                holder.itemView.findViewById<ConstraintLayout>(R.id.linear_layout_shades).visibility =
                    View.INVISIBLE
            }

            // A second tag key, tag_collection, carries the same product on the row, the wish-list
            // icon and the action button.
            holder.itemView.setTag(R.string.tag_collection, it)
            holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list)
                .setTag(R.string.tag_collection, it)
            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                .setTag(R.string.tag_collection, it)
            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                .setOnClickListener(activity)

            // Tag labels come from splitting tags on commas and passing the pieces to
            // ModelConverter.toTagLabels. The result is copied into a new ArrayList so SOLD_OUT
            // can be appended below. Null tags or a null conversion leave tagLabels null.
            var tagLabels: ArrayList<String>? =
                ModelConverter.toTagLabels(it.tags?.split(",")?.let { tags -> ArrayList(tags) })
                    ?.let { labels -> ArrayList(labels) }

            // Stock is judged only for products with exactly one variant. Products with several
            // variants or none skip the check and go straight to the in-stock path, which hides
            // the out-of-stock text and calls updateTagsButton.
            if (firstVariant != null && it.variants?.size == 1) {
                val inventoryQuantity = firstVariant.inventory_quantity
                // With a threshold of 5, a quantity of 6 counts as in stock, while a quantity of 5
                // or a missing quantity counts as sold out.
                if (inventoryQuantity != null && inventoryQuantity.toInt() > outOfStockThreshold) {
                    holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock_wishlist).visibility =
                        View.INVISIBLE
                    updateTagsButton(it, holder)
                } else {
                    println("Product : ${it.title}\t${firstVariant.inventory_quantity}" == null ||
                            firstVariant.inventory_quantity == null ||
                            firstVariant.inventory_quantity!!.toInt() <= outOfStockThreshold)
                    // A sold-out product gets a label list even when its tags gave none, so
                    // SOLD_OUT reaches the tag strip.
                    if (tagLabels == null) {
                        tagLabels = ArrayList()
                    }
                    tagLabels.add(Constants.TagsForUi.SOLD_OUT)
                    // Sold-out styling goes through showOutOfStockButton instead of
                    // updateTagsButton, so sugar_type plays no part in it.
                    showOutOfStockButton(it, holder, firstVariant)
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock_wishlist).visibility =
                    View.INVISIBLE
                updateTagsButton(it, holder)
            }

            // Any non-null label list, even an empty one, makes the tag strip VISIBLE. A null list
            // hides it with GONE, which also removes its space.
            tagLabels?.let { labels ->
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).visibility =
                    View.VISIBLE
                // The decoration is added only on a holder's first bind, which stops it stacking up
                // on rebinds. The adapter is set on every bind, so a rebound holder shows this
                // item's labels.
                if (holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).adapter == null) {
                    holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags)
                        ?.addItemDecoration(TopLineDecoration())
                }
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).adapter =
                    TagsAdapter2(labels)
            } ?: kotlin.run {
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).visibility =
                    View.GONE
            }

            // tag_wish_list is a third key for the same product, set on the wish-list icon so its
            // click handler can get the product from the view.
            holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list)
                .setTag(R.string.tag_wish_list, it)
            holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list)
                .setOnClickListener(activity)
        }
    }

    /**
     * Styles the action button from sugar_type. Values 0, 1, 2 and 3 each give the rounded
     * background, white text and their own string resource. A value of 4 or a null sugar_type
     * hides the button with INVISIBLE. Any other value falls back to a stock check.
     */
    private fun updateTagsButton(it: GetWishListResponseBody, holder: WishListViewHolder) {
        println("Tags 1 : ${it.sugar_type}")
        if (it.sugar_type != null) {
            when (it.sugar_type) {
                0 -> {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).background =
                        holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).text =
                        holder.itemView.resources.getString(R.string.title_add_to_cart_collection)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility =
                        View.VISIBLE
                }
                1 -> {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).background =
                        holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).text =
                        holder.itemView.resources.getString(R.string.title_select_shade_collection)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility =
                        View.VISIBLE
                }
                3 -> {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).background =
                        holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).text =
                        holder.itemView.resources.getString(R.string.title_select_value_collection)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility =
                        View.VISIBLE
                }
                2 -> {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).background =
                        holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).text =
                        holder.itemView.resources.getString(R.string.title_choose_product_collection)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility =
                        View.VISIBLE
                }
                4 -> {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility =
                        View.INVISIBLE
                }
                else -> {
                    // In the fallback, a single variant above outOfStockThreshold gets the
                    // shop-now label. One at or below it, or with no quantity, gets the
                    // out-of-stock background, dark text and notify-me label. Several variants or
                    // a null list always get shop-now.
                    if (it.variants?.size == 1) {
                        val firstVariant = it.variants!![0]
                        if (firstVariant.inventory_quantity != null && firstVariant.inventory_quantity!!.toInt() > outOfStockThreshold) {
                            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).background =
                                holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).text =
                                holder.itemView.resources.getString(R.string.title_shop_now_collection)
                            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility =
                                View.VISIBLE
                        } else {
                            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).background =
                                holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection_out_of_stock)
                            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).textColor = holder.itemView.resources.getColor(R.color.colorPrimaryDark)
                            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).text =
                                holder.itemView.resources.getString(R.string.title_notify_me)
                            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility =
                                View.VISIBLE
                        }
                    } else {
                        holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).background =
                            holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                        holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                        holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).text =
                            holder.itemView.resources.getString(R.string.title_shop_now_collection)
                        holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility =
                            View.VISIBLE
                    }
                }
            }
        } else {
            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility =
                View.INVISIBLE
        }
    }

    /**
     * Applies the notify-me styling only when the product has exactly one variant at or below the
     * threshold, the same condition the caller already checked. In any other case it leaves the
     * button as it was.
     */
    private fun showOutOfStockButton(
        getWishListResponseBody: GetWishListResponseBody,
        holder: WishListViewHolder,
        firstVariant: Variants
    ) {
        if (getWishListResponseBody.variants?.size == 1 &&
            (firstVariant.inventory_quantity == null || firstVariant.inventory_quantity!!.toInt() <= outOfStockThreshold)
        ) {
            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).background =
                holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection_out_of_stock)
            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).textColor = holder.itemView.resources.getColor(R.color.colorPrimaryDark)
            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).text =
                holder.itemView.resources.getString(R.string.title_notify_me)
            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility =
                View.VISIBLE
        }
    }

    /**
     * A failed fetch changes nothing, so outOfStockThreshold keeps its last value, which is 0 if
     * no fetch has succeeded.
     */
    override fun onFailure() {

    }

    /**
     * Runs when the fetch started in init succeeds, and rows bound after this point use the new
     * threshold.
     */
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val firebaseRemoteConfigValue =
            firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        // asLong is only called for a non-blank string value, so an empty or blank value leaves
        // the threshold as it was, while a value of "3" sets it to 3.
        firebaseRemoteConfigValue.asString()?.let {
            if (it.trim().isNotEmpty()) {
                outOfStockThreshold = firebaseRemoteConfigValue.asLong()
            }
        }
    }
}
