/*
 * Turns the product entries of one section into cards showing image, title, prices, discount,
 * shade count, tag chips and an add-to-cart button. Each value comes from the entry's product_json
 * and from its first variant. After filling the views, onBindViewHolder sets the button state from
 * that variant's inventory: in stock goes to bindAddToCartButton, otherwise to
 * setOutOfStockButton. The promotion image size is fixed once in init from the screen size. The
 * card and its button share one click listener, and the tags set on them tell that listener which
 * product, position and button type was clicked.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.homescreen.view.holder.GooglePlayLikeViewHolder
import com.app.sugarcosmetics.adapter.TagsAdapter2
import com.app.sugarcosmetics.decoration.TopLineDecoration
import com.app.sugarcosmetics.network.util.ModelConverter
import com.bumptech.glide.Glide

import kotlin.math.roundToInt

class ProductCardAdapter(
    private val products: ArrayList<ContentData>?,
    private val activity: AppCompatActivity,
    private val clickListener: View.OnClickListener?,
    private val mainItemViewIndex: Int?,
    private val sectionTitle: String?,
    private val layoutType: Int?
) : RecyclerView.Adapter<GooglePlayLikeViewHolder>() {

    /**
     * Derived from the display, e.g. a 1080 x 2340 screen gives 1080 / 2.8 = 385 px wide and 2340
     * / 3.8 = 615 px tall after truncation; null leaves the layout's own size.
     */
    private val promotionImageWidth: Int?
    private val promotionImageHeight: Int?

    // Inventory count a variant must exceed to be treated as in stock
    private var stockThreshold = 0

    init {
        val displayMetrics: DisplayMetrics? = activity.resources?.displayMetrics
        promotionImageWidth = displayMetrics?.let {
            (it.widthPixels / 2.8).toInt()
        }
        promotionImageHeight = displayMetrics?.let {
            (it.heightPixels / 3.8).toInt()
        }
    }

    override fun getItemCount(): Int {
        return products?.size ?: 0
    }

    /**
     * Returning the position makes each row its own view type, and RecyclerView pools holders by
     * type, so a holder is only reused for the same position; the tag list below relies on this
     * when it is attached once per holder.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Called once per view type, which here means once per position; each non-null computed
     * dimension replaces the promotion image's layout size.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GooglePlayLikeViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_seven_google_play, parent, false)
        if (promotionImageWidth != null)
            view.findViewById<AppCompatImageView>(R.id.image_view_promotion).layoutParams.also {
                it.width = promotionImageWidth
            }
        if (promotionImageHeight != null)
            view.findViewById<AppCompatImageView>(R.id.image_view_promotion).layoutParams.also {
                it.height = promotionImageHeight
            }

        return GooglePlayLikeViewHolder(view)
    }

    override fun onBindViewHolder(holder: GooglePlayLikeViewHolder, position: Int) {
        val data = products?.get(position)
        val currentProduct = data?.product_json

        // The product's main image loads into the resized promotion view without Glide's memory
        // cache, with the placeholder shown meanwhile.
        val imageURL = currentProduct?.image?.src
        imageURL.also {
            Glide.with(holder.itemView.context)
                .load(imageURL)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_placeholder)
                .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_promotion))

        }

        val title = currentProduct?.title



        holder.itemView.findViewById<TextView>(R.id.text_view_promotion_title).text = title
        holder.itemView.setOnClickListener(clickListener)

        // Only the first variant drives the prices, the discount and the stock state; a product
        // with no variants leaves those views unset and ends with the out-of-stock button.
        val selectedVariant = currentProduct?.variants?.firstOrNull()

        if (selectedVariant?.compare_at_price != null) {
            holder.itemView.findViewById<TextView>(R.id.textview_compare_price).text =
                "Rs." + selectedVariant?.compare_at_price?.toDouble()?.toInt()
            holder.itemView.findViewById<TextView>(R.id.textview_compare_price).visibility = View.VISIBLE

        }

        if (selectedVariant?.price != null) {
            holder.itemView.findViewById<TextView>(R.id.textview_price).text =
                "Rs." + selectedVariant?.price?.toInt()
            holder.itemView.findViewById<TextView>(R.id.textview_price).visibility = View.VISIBLE

        }

        // The discount shows only when both prices exist and the compare price is above zero,
        // which keeps the division off zero; e.g. compare 500 and price 400 give (500 - 400) * 100
        // / 500 = 20, shown as (20% Off).
        if (selectedVariant?.price != null && selectedVariant.compare_at_price != null) {
            if (selectedVariant?.compare_at_price?.toDouble()!! > 0.0) {
                holder.itemView.findViewById<TextView>(R.id.textview_discount).text =
                    "(" + ((selectedVariant?.compare_at_price?.toDouble()!! - selectedVariant?.price!!.toDouble()) * 100 / (selectedVariant?.compare_at_price?.toDouble()!!)).roundToInt() + "% Off)"
                holder.itemView.findViewById<TextView>(R.id.textview_discount).visibility = View.VISIBLE
            }
        }

        // More than one variant counts as shades, e.g. three variants show 3 Shades; otherwise the
        // shade views become INVISIBLE, which keeps their space in the card.
        if (currentProduct?.variants != null) {
            if ( currentProduct.variants!!.size > 1) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades)?.visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.textview_shade_count)?.text =
                    currentProduct.variants!!.size.toString() + " " + "Shades"
                holder.itemView.findViewById<TextView>(R.id.textview_shade_count)?.visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.linear_layout_shades).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades)?.visibility = View.INVISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.linear_layout_shades).visibility = View.INVISIBLE
            }
        } else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades)?.visibility = View.INVISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.linear_layout_shades).visibility = View.INVISIBLE
        }

        // These tags let the shared click listener read the clicked product, its title and handle,
        // its position, and the section's layout type, index and title.
        holder.itemView.setTag(R.string.tag_adapter_layout_seven_like_google_play, data)
        holder.itemView.setTag(R.string.tag_product_name, currentProduct?.title)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_index, position)
        holder.itemView.setTag(R.string.tag_main_item_view_index_new, mainItemViewIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)
        holder.itemView.setTag(R.string.tag_handle, currentProduct?.handle)

        // The button carries its own ContentData and handle tags and the same listener, so a click
        // on it reaches that listener with the button as the clicked view.
        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
            .setTag(
                R.string.tag_adapter_layout_three,


                data
            )

        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
            .setOnClickListener(clickListener)

        // A missing inventory quantity counts as out of stock; with stockThreshold at 0, a
        // quantity of 1 is in stock and 0 is not.
        if(selectedVariant?.inventory_quantity != null) {
            if (selectedVariant.inventory_quantity!!.toInt() > stockThreshold) {
                bindAddToCartButton(data, holder)
            } else {
                setOutOfStockButton(holder)
            }
        } else {
            setOutOfStockButton(holder)
        }



        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
            .setTag(
                R.string.tag_handle,
                currentProduct?.handle
            )

            // Tags arrive as one comma-separated string, which is split into a list, converted by
            // ModelConverter.toTagLabels and copied into an ArrayList; a null result hides the tag
            // row.
            val tagLabels = ModelConverter.toTagLabels(data?.product_json?.tags?.split(",")?.let { ArrayList(it) })?.toList()?.let { ArrayList(it) }
            if(tagLabels != null) {
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_bestseller_tags).visibility = View.VISIBLE
                // The nested adapter and its TopLineDecoration are attached only while the
                // RecyclerView has no adapter, so rebinding the same holder does not stack
                // decorations. Because holders stay with one position, the first tag list stays
                // matched to that row while the data is unchanged.
                if (holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_bestseller_tags).adapter == null) {
                    holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_bestseller_tags).adapter =
                        TagsAdapter2(tagLabels)

                    holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_bestseller_tags)?.addItemDecoration(
                        TopLineDecoration()
                    )
                }
            } else {
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_bestseller_tags).visibility = View.GONE
            }

    }

    /**
     * Chooses the button's look and its tag_product_type from the product's tag string. The when
     * branches are checked in order and the first match wins, using substring contains on the raw
     * string rather than the split list.
     */
    private fun bindAddToCartButton(data: ContentData?, holder: GooglePlayLikeViewHolder) {
        println("Tags : ${data?.product_json?.tags}")
        when {
            // Without tags the button is left untouched
            data?.product_json?.tags == null -> return
            // Each recognised type keeps the regular plus drawable and records its type on the
            // button, so the click listener can read which kind of product it belongs to.
            data?.product_json?.tags?.contains(Constants.Tags.SINGLE_PRODUCT) == true -> {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
                    .setBackground(
                        activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button)
                    )

                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
                    .setTag(R.string.tag_product_type, Constants.Tags.SINGLE_PRODUCT)
            }
            data?.product_json?.tags?.contains(Constants.Tags.PRODUCT_WITH_SWATCHES) == true -> {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
                    .setBackground(
                        activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button)
                    )
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
                    .setTag(R.string.tag_product_type, Constants.Tags.PRODUCT_WITH_SWATCHES)
            }
            data?.product_json?.tags?.contains(Constants.Tags.GIFT_CARD) == true -> {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
                    .setBackground(
                        activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button)
                    )
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
                    .setTag(R.string.tag_product_type, Constants.Tags.GIFT_CARD)
            }
            data?.product_json?.tags?.contains(Constants.Tags.PRODUCT_WITH_SELECTION) == true -> {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
                    .setBackground(
                        activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button)
                    )
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
                    .setTag(R.string.tag_product_type, Constants.Tags.PRODUCT_WITH_SELECTION)
            }

            data?.product_json?.tags?.contains(Constants.Tags.GWP) == true -> {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
                    .setBackground(
                        activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button)
                    )
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
                    .setTag(R.string.tag_product_type, Constants.Tags.GWP)
            }

            else -> {
                // For tags matching none of the types the button is hidden. Below, a single
                // in-stock variant returns with the button still hidden, and any other variant
                // count clears tag_product_type.
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven).visibility =
                    View.GONE

                // A single-variant product that is not in stock gets the out-of-stock button
                if (data?.product_json?.variants != null && data?.product_json?.variants?.size == 1 ) {
                    val firstVariant = data?.product_json?.variants?.get(0)
                    if (firstVariant?.inventory_quantity != null) {
                        val inventoryItems: Int? = firstVariant?.inventory_quantity?.toInt()
                        if (inventoryItems!! > stockThreshold)
                            return
                    }

                    setOutOfStockButton(holder)
                } else {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
                        .setTag(R.string.tag_product_type, null)
                }
            }
        }
    }

    /**
     * Swaps in the out-of-stock drawable and sets the product type to NOTIFY_ME, so the click
     * listener sees that instead of one of the add-to-cart types. It is called for a missing or
     * too-low first-variant inventory in onBindViewHolder and for an out-of-stock single variant
     * in bindAddToCartButton.
     */
    private fun setOutOfStockButton(holder: GooglePlayLikeViewHolder) {
        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
            .setBackground(
                activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button_out_of_stock)
            )

        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
            .setTag(R.string.tag_product_type, Constants.Tags.NOTIFY_ME)
    }
}
