/*
 * Renders wishlisted products as cards in the search screen. The ListAdapter takes submitted lists
 * and diffs them with the wishlist diff callback, and onBindViewHolder fills each card's image,
 * title, prices, discount and stock state from the product and its first variant. Construction
 * starts a remote config fetch whose callback replaces the out-of-stock threshold. Both the bind
 * path and the button helpers compare inventory against that threshold. Construction also sizes
 * the card image from the screen so onCreateViewHolder can apply it, and the activity is the click
 * listener for the card, the wishlist icon and the tags button.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.entity.wishlist_v2.Variants
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.network.util.ModelConverter
import com.app.sugarcosmetics.wishlist.WishListDiffCallbackHolder
import com.app.sugarcosmetics.wishlist.WishListViewHolder
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.math.roundToInt

class WishListAdapter(private val activity : UpdateSearchScreenActivity) :
    ListAdapter<GetWishListResponseBody, WishListViewHolder>(WishListDiffCallbackHolder.getDiffCallback()),OnUpdateNeededListener {

    /**
     * Inventory at or below this count is treated as out of stock. It stays 0 until
     * onConfigFetched supplies a value, so rows bound before the fetch completes use 0, and rows
     * already bound are not rebound when it changes.
     */
    private var outOfStockThreshold : Long = 0

    /**
     * One view type per position, so recycled holders only return to the position they were
     * created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: WishListViewHolder, position: Int) {
        val item = getItem(position)

        // The item and position go on the row, and the item on the image and tags button, before
        // the activity is set as click listener, so each of these views carries the product it
        // belongs to.
        holder.itemView.setTag(R.string.tag_wish_list_item, item)
        holder.itemView.setTag(R.string.tag_wish_list_item_position, position)

        holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_wishlist).setTag(R.string.tag_wish_list_item, item)

        holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).setTag(R.string.tag_wish_list_item, item)

        holder.itemView.setOnClickListener(activity)

        if(item != null){

            // skipMemoryCache keeps these images out of Glide's memory cache, so each bind loads
            // them again from the disk cache or network.
            if(item.image != null){
                Glide.with(holder.itemView.context)
                    .load(item!!.image!!.src)
                    .placeholder(R.drawable.ic_placeholder)
                    .skipMemoryCache(true)
                    .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_wishlist))
            }else{
                // Clearing cancels any request still aimed at this recycled image view, so an
                // earlier product's image cannot replace the placeholder when it arrives.
                Glide.with(holder.itemView.context).clear(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_wishlist))
                holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_wishlist).setImageResource(R.drawable.ic_placeholder)
            }

            holder.itemView.findViewById<TextView>(R.id.textview_title_wishlist).text = item.title

            // Only the first variant drives the title suffix, prices and stock state. An empty
            // variants list gives no first variant.
            val variants = if (item!!.variants != null){
                item.variants!!.getOrNull(0)
            }else{
                null
            }

            // Variant titles starting with "Default Title" are not appended; any other is, e.g.
            // title "Matte Lipstick" with variant "Red" shows "Matte Lipstick - Red".
            if(variants?.title != null){
                if(!(variants?.title ?: "").startsWith("Default Title")){
                    holder.itemView.findViewById<TextView>(R.id.textview_title_wishlist).append(" - ${variants.title!!}")
                }
            }

            // The price view is hidden when the first variant has no price, so a recycled row does
            // not keep an earlier product's price.
            if(variants?.price?.toString() != null){
                holder.itemView.findViewById<TextView>(R.id.textview_price_wishlist).text = "Rs.${variants.price?.toInt()}"
                holder.itemView.findViewById<TextView>(R.id.textview_price_wishlist).visibility = View.VISIBLE
            }else{
                holder.itemView.findViewById<TextView>(R.id.textview_price_wishlist).visibility = View.GONE
            }

            if(variants?.compare_at_price != null && variants.compare_at_price!!.trim().length > 0){
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price_wishlist).text = "Rs.${variants.compare_at_price?.toDouble()?.toInt()}"
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price_wishlist).visibility = View.VISIBLE

                val compareAtPrice = variants.compare_at_price
                val price = variants.price?.toInt()

                if(compareAtPrice != null && compareAtPrice!!.trim().length > 0 && price != null){
                    // Worked example: compare-at "500" and price 400 give 100, then 100 * 100 /
                    // 500 = 20, shown as "(20% Off)"; roundToInt rounds the percentage to the
                    // nearest whole number.
                    val discountRate = (compareAtPrice!!.toDouble() - price)

                    // A zero price or zero compare-at price hides the discount, and the compare-at
                    // check also keeps the division from dividing by zero.
                    if(price!= 0 && compareAtPrice!!.toDouble() != 0.0){
                        val discount = (discountRate * 100) / compareAtPrice!!.toDouble()
                        holder.itemView.findViewById<TextView>(R.id.textview_discount_wishlist).text = "(${discount.roundToInt()}% Off)"
                        holder.itemView.findViewById<TextView>(R.id.textview_discount_wishlist).visibility = View.VISIBLE
                    }else{
                        holder.itemView.findViewById<TextView>(R.id.textview_discount_wishlist).visibility = View.GONE
                    }
                }else{
                    holder.itemView.findViewById<TextView>(R.id.textview_discount_wishlist).visibility = View.GONE
                }

            }else{
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price_wishlist).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.textview_discount_wishlist).visibility = View.GONE
            }

            // With more than one variant the count reads "N Options" when the tags contain the
            // gift card tag and "N Shades" otherwise, e.g. 4 variants give "4 Shades". The
            // container holding the count is set GONE in every branch.
            if(item.variants != null){
                if(item.variants!!.size > 1){
                    val tags = item.tags
                    if(tags != null){
                        if(tags.contains(Constants.Tags.GIFT_CARD, ignoreCase = false)){
                            holder.itemView.findViewById<TextView>(R.id.textview_shade_count).text = "${item.variants!!.size} Options"
                        }else{
                            holder.itemView.findViewById<TextView>(R.id.textview_shade_count).text = "${item.variants!!.size} Shades"
                        }
                    }else{
                        holder.itemView.findViewById<TextView>(R.id.textview_shade_count).text = "${item.variants!!.size} Shades"
                    }
                    holder.itemView.findViewById<ConstraintLayout>(R.id.linear_layout_shades).visibility = View.GONE
                }else{
                    holder.itemView.findViewById<ConstraintLayout>(R.id.linear_layout_shades).visibility = View.GONE
                }
            }else{
                holder.itemView.findViewById<ConstraintLayout>(R.id.linear_layout_shades).visibility = View.GONE
            }

            // The item is also stored under the collection tag on the row, the wishlist icon and
            // the tags button, alongside the wishlist tags set above.
            holder.itemView.setTag(R.string.tag_collection, item)
            holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list).setTag(R.string.tag_collection, item)
            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).setTag(R.string.tag_collection, item)
            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).setOnClickListener(activity)

            // Tags are a comma-separated string split into labels, and the sold-out label is added
            // only for out-of-stock single-variant products.
            var tagsList =  item.tags?.split(",")
            var tagLabels = ModelConverter.toTagLabels(tagsList as? ArrayList<String>)?.toList() as? ArrayList<String>
            // Stock is judged only for products with exactly one variant; multi-variant products
            // and those without variants take the in-stock path.
            if(variants != null && item.variants != null && item.variants!!.size == 1){

                // A missing inventory quantity counts as out of stock
                var isOutOfStock = true

                if(variants.inventory_quantity != null){
                    // Out of stock when quantity <= threshold. With threshold 0, a quantity of 0
                    // is sold out and 1 is in stock; with threshold 5, a quantity of 3 is sold
                    // out.
                    isOutOfStock = variants.inventory_quantity!!.toInt() <= outOfStockThreshold
                }

                if (!isOutOfStock) {
                    holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock_wishlist).visibility = View.INVISIBLE
                    bindTagsButton(item, holder)
                } else {
                    println("Product : ${item.title}\t${variants.inventory_quantity}" != null && isOutOfStock)
                    tagLabels = (tagLabels ?: arrayListOf())
                    tagLabels.add(Constants.TagsForUi.SOLD_OUT)
                    bindOutOfStockButton(item, holder, variants)
                }
            }else{
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock_wishlist).visibility = View.INVISIBLE
                bindTagsButton(item, holder)
            }

            holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list).setTag(R.string.tag_wish_list, item)
            holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list).setOnClickListener(activity)

        }
    }

    /**
     * Card image size in pixels, null until init computes it from display metrics. These are
     * declared above init so their null initializers run before init assigns them; placed below
     * it, they would reset the sizes to null.
     */
    private var cardWidth : Int? = null
    private var cardHeight : Int? = null

    init {
        // The update checker fetches remote config with this adapter as listener, and
        // onConfigFetched receives the threshold from it.
        val updateChecker = UpdateChecker.newBuilder(activity)
        updateChecker.setOnUpdateNeededListener(this)
        updateChecker.buildAndFetch()

        val displayMetrics = activity.resources?.displayMetrics

        // Width is screen width divided by 2.8 and height is screen height divided by 3.8,
        // truncated; e.g. 1080 x 2280 pixels gives 385 x 600.
        cardWidth = displayMetrics?.widthPixels?.div(2.8)?.toInt()
        cardHeight = displayMetrics?.heightPixels?.div(3.8)?.toInt()
    }

    /**
     * Picks the tags button's style and text from the first tag found, checked in the order single
     * product, swatches, gift card, selection, then GWP, which hides it. Matching is a
     * case-sensitive substring test, so a product carrying two of these tags gets the earlier one.
     * Without a matching tag, a single-variant product gets the notify-me style at or below the
     * threshold and shop-now otherwise, and other products get shop-now.
     */
    private fun bindTagsButton(item : GetWishListResponseBody?, holder : WishListViewHolder){

        println("Tags 1 : ${item?.tags}")

        val buttonTags = holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)

        if(item?.tags != null){
            if(item?.tags != null && item?.tags!!.contains(Constants.Tags.SINGLE_PRODUCT, ignoreCase = false)){
                buttonTags.background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                buttonTags.setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                buttonTags.text = holder.itemView.resources.getString(R.string.title_add_to_cart_collection)
                buttonTags.visibility = View.VISIBLE
            }else if(item?.tags != null && item?.tags!!.contains(Constants.Tags.PRODUCT_WITH_SWATCHES, ignoreCase = false)){
                buttonTags.background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                buttonTags.setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                buttonTags.text = holder.itemView.resources.getString(R.string.title_select_shade_collection)
                buttonTags.visibility = View.VISIBLE
            }else if(item?.tags != null && item?.tags!!.contains(Constants.Tags.GIFT_CARD, ignoreCase = false)){
                buttonTags.background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                buttonTags.setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                buttonTags.text = holder.itemView.resources.getString(R.string.title_select_value_collection)
                buttonTags.visibility = View.VISIBLE
            }else if(item?.tags != null && item?.tags!!.contains(Constants.Tags.PRODUCT_WITH_SELECTION, ignoreCase = false)){
                buttonTags.background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                buttonTags.setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                buttonTags.text = holder.itemView.resources.getString(R.string.title_choose_product_collection)
                buttonTags.visibility = View.VISIBLE
            }else if(item?.tags != null && item?.tags!!.contains(Constants.Tags.GWP, ignoreCase = false)){
                buttonTags.visibility = View.INVISIBLE
            }else{
                if(item?.variants != null && item?.variants!!.size == 1){

                    val variants = item?.variants!!.get(0)

                    // A missing inventory quantity counts as out of stock
                    var isOutOfStock = true

                    if(variants.inventory_quantity != null){
                        isOutOfStock = variants.inventory_quantity!!.toInt() <= outOfStockThreshold
                    }

                    if(!isOutOfStock){
                        buttonTags.background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                        buttonTags.setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                        buttonTags.text = holder.itemView.resources.getString(R.string.title_shop_now_collection)
                        buttonTags.visibility = View.VISIBLE
                    }else{
                        buttonTags.background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection_out_of_stock)
                        buttonTags.setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
                        buttonTags.text = holder.itemView.resources.getString(R.string.title_notify_me)
                        buttonTags.visibility = View.VISIBLE
                    }

                }else{
                    buttonTags.background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                    buttonTags.setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                    buttonTags.text = holder.itemView.resources.getString(R.string.title_shop_now_collection)
                    buttonTags.visibility = View.VISIBLE
                }
            }
        }else{
            buttonTags.visibility = View.INVISIBLE
        }
        // The tags button always ends up hidden
        buttonTags.visibility = View.GONE
    }

    /**
     * Applies the out-of-stock style and notify-me text to the tags button, only for products with
     * exactly one variant. It repeats the same missing-or-at-threshold test as the bind path.
     */
    private fun bindOutOfStockButton(item : GetWishListResponseBody?, holder : WishListViewHolder, variants : Variants){

        if(item?.variants != null && item?.variants!!.size == 1){

            val buttonTags = holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)

            if(variants.inventory_quantity == null || variants.inventory_quantity!!.toInt() <= outOfStockThreshold){
                buttonTags.background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection_out_of_stock)
                buttonTags.setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
                buttonTags.text = holder.itemView.resources.getString(R.string.title_notify_me)
                buttonTags.visibility = View.VISIBLE
            }
            // The tags button always ends up hidden
            buttonTags.visibility = View.GONE

        }
    }

    /**
     * On a failed fetch the threshold keeps its current value.
     */
    override fun onFailure() {

    }

    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val value = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)

        // A blank value leaves the threshold unchanged; otherwise asLong converts it, e.g. "3"
        // makes quantities up to 3 count as sold out.
        if(value.asString() != null && value.asString().trim().length > 0){
            outOfStockThreshold = value.asLong()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WishListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_wishlisted_product, parent, false)
        // The computed size overrides the layout's size for the card image; when display metrics
        // were unavailable, the layout's own size is kept.
        if (cardWidth != null) {
            val layoutParams = view.findViewById<AppCompatImageView>(R.id.image_view_wishlist).layoutParams
            layoutParams.width = (cardWidth ?: 0)
        }
        if (cardHeight != null) {
            val layoutParams = view.findViewById<AppCompatImageView>(R.id.image_view_wishlist).layoutParams
            layoutParams.height = cardHeight ?: 0
        }

        return WishListViewHolder(view)
    }


}
