/*
 * Renders each ContentData product as a card inside a RecyclerView, using the adapter_layout_three
 * layout. It fills in the image, title, price, discount, shade count and tag labels. It also
 * attaches the product, its handle and the section context as view tags, so that one shared click
 * listener can tell which card or add-to-cart button was pressed. The add-to-cart button's look
 * and product-type tag depend on the first variant's stock compared with outOfStockQuantity. That
 * threshold starts at 0 and is replaced when the UpdateChecker started in init calls back
 * onConfigFetched. Until then, and after onFailure, binds use the last stored value.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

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
import com.app.sugarcosmetics.adapter.TagsAdapter2
import com.app.sugarcosmetics.decoration.TopLineDecoration
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.homescreen.view.viewholder.ProductViewHolder
import com.app.sugarcosmetics.network.util.ModelConverter
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.math.roundToInt

/**
 * A null items list yields zero rows. mainItemViewIndex, sectionTitle and layoutType are never
 * read here except to be copied onto each card as tags.
 */
class ProductAdapter(
    private var items: ArrayList<ContentData>?, private val activity: AppCompatActivity, private var clickListener: View.OnClickListener?,
    private var mainItemViewIndex : Int?, private var sectionTitle: String?, private var layoutType: Int?
) : RecyclerView.Adapter<ProductViewHolder>(), OnUpdateNeededListener {

    /**
     * An item counts as in stock only when its first variant's quantity is strictly greater than
     * this value, so the default 0 means a quantity of 1 or more. onConfigFetched only stores the
     * new value, so rows pick it up the next time they are bound.
     */
    private var outOfStockQuantity: Long = 0
    private var promotionWidth: Int? = null
    private var promotionHeight: Int? = null

    init {
        // The image size is a fixed fraction of the screen, truncated to whole pixels: width 1080
        // / 2.8 = 385.7 → 385, height 2340 / 3.8 = 615.8 → 615. If resources are unavailable the
        // value stays null and the layout's own size is kept.
        promotionWidth = activity.resources?.displayMetrics?.run{ (widthPixels/2.8).toInt() }
        promotionHeight = activity.resources?.displayMetrics?.run{ (heightPixels/3.8).toInt() }

        // The adapter registers itself as the listener before the fetch starts, so the config
        // callbacks reach onConfigFetched or onFailure.
        UpdateChecker.newBuilder(activity).apply {
            setOnUpdateNeededListener(this@ProductAdapter)
        }.also { updateChecker -> updateChecker.buildAndFetch() }
    }

    /**
     * Called only after onBindViewHolder has found stock on the first variant. The tags string is
     * matched with contains, so a substring match counts and the first matching branch wins. When
     * tags is null, the button is left exactly as the previous steps set it.
     */
    private fun bindAddToCartButton(data: ContentData?, holder: ProductViewHolder) {
        val tags = data?.product_json?.tags
        println("Tags : $tags")

        if (tags != null) {
            when {
                tags.contains(Constants.Tags.SINGLE_PRODUCT) -> {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button).background =
                        activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button)

                    holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button).setTag(
                        R.string.tag_product_type,
                        Constants.Tags.SINGLE_PRODUCT
                    )
                }

                tags.contains(Constants.Tags.PRODUCT_WITH_SWATCHES) -> {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button).background =
                        activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button)

                    holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button).setTag(
                        R.string.tag_product_type,
                        Constants.Tags.PRODUCT_WITH_SWATCHES
                    )
                }

                tags.contains(Constants.Tags.GIFT_CARD) -> {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button).background =
                        activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button)

                    holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button).setTag(
                        R.string.tag_product_type,
                        Constants.Tags.GIFT_CARD
                    )
                }
                tags.contains(Constants.Tags.PRODUCT_WITH_SELECTION) -> {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button).background =
                        activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button)

                    holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button).setTag(
                        R.string.tag_product_type,
                        Constants.Tags.PRODUCT_WITH_SELECTION
                    )
                }

                tags.contains(Constants.Tags.GWP) -> {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button).background =
                        activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button).setTag(
                        R.string.tag_product_type,
                        Constants.Tags.GWP
                    )
                }
                else -> {
                    // Tags matching none of the known types hide the button. With exactly one
                    // variant, the method returns early when that variant's stock is above the
                    // threshold; otherwise it applies the notify-me background and tag, leaving
                    // the visibility set above. With zero or several variants, the product-type
                    // tag is cleared to null.
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button).visibility =
                        View.GONE
                    if ((data?.product_json?.variants?.size ?: 0) == 1) {
                        val inventoryQuantity = data?.product_json?.variants?.get(0)?.inventory_quantity
                        if (inventoryQuantity != null && inventoryQuantity.toInt() > outOfStockQuantity) {
                            return
                        }
                        showNotifyMeButton(holder)
                    }else{
                        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button).setTag(
                            R.string.tag_product_type,
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * Only the background and the product-type tag change here; visibility is untouched. The click
     * listener can therefore tell a notify-me press by the NOTIFY_ME tag.
     */
    private fun showNotifyMeButton(holder: ProductViewHolder) {
        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button).background =
            activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button_out_of_stock)

        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button).setTag(
            R.string.tag_product_type,
            Constants.Tags.NOTIFY_ME
        )
    }

    /**
     * Binding runs in a fixed order: content first, then tags for the click listener, then the
     * stock-based button state, and last the tag labels. bindAddToCartButton and
     * showNotifyMeButton overwrite the button tag set just before them.
     */
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val data = items?.get(position)
        val product = data?.product_json

        // Load images
        Glide.with(holder.itemView.context)
            .load(product?.image?.src)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_promotion))

        // Set title
        holder.itemView.findViewById<TextView>(R.id.text_view_promotion_title).text = product?.title

        // Set and show compare price, price and discount
        val variants = product?.variants
        // Only the first variant supplies prices. Views are made visible here but never hidden, so
        // a card without prices keeps the layout's default visibility. Values are truncated toward
        // zero, for example 549.9 shows as "Rs.549".
        variants?.firstOrNull()?.let { variant ->
            if (variant.compare_at_price != null) {
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price).text = "Rs." + variant.compare_at_price?.toDouble()?.toInt()
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price).visibility = View.VISIBLE
            }

            if (variant.price != null) {
                holder.itemView.findViewById<TextView>(R.id.textview_price).text = "Rs." + variant.price?.toInt()
                holder.itemView.findViewById<TextView>(R.id.textview_price).visibility = View.VISIBLE
            }

            // The compare price must be positive to avoid dividing by zero. Example: compare 600
            // and price 450 give (600 − 450) × 100 / 600 = 25, shown as "(25% Off)". A price above
            // the compare price produces a negative percentage.
            if (variant.price != null && variant.compare_at_price != null && variant.compare_at_price!!.toDouble() > 0) {
                val discount = (variant.compare_at_price!!.toDouble() - variant.price!!.toDouble()) * 100 /
                        variant.compare_at_price!!.toDouble()

                holder.itemView.findViewById<TextView>(R.id.textview_discount).text = "(" + discount.roundToInt() + "% Off)"
                holder.itemView.findViewById<TextView>(R.id.textview_discount).visibility = View.VISIBLE
            }
        }

        // Set on click listener and tags for item view
        holder.itemView.setOnClickListener(clickListener)
        // The whole ContentData and the row position travel with the view, so the shared listener
        // needs no access to this adapter's list.
        holder.itemView.setTag(R.string.tag_adapter_layout_three, data)
        holder.itemView.setTag(R.string.tag_handle, product?.handle)
        holder.itemView.setTag(R.string.tag_product_name, product?.title)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_index, position)
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemViewIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)

        // More than one variant shows a count such as "3 Shades". Otherwise INVISIBLE rather than
        // GONE keeps the card height the same. linear_layout_shades has no safe call, so the
        // layout must contain it.
        variants.let { variants ->
            if (variants != null && variants.size > 1) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades)?.visibility =
                    View.VISIBLE

                holder.itemView.findViewById<TextView>(R.id.textview_shade_count)?.text =
                    variants.size.toString() + " Shades"

                holder.itemView.findViewById<TextView>(R.id.textview_shade_count)?.visibility =
                    View.VISIBLE

                holder.itemView.findViewById<LinearLayout>(R.id.linear_layout_shades).visibility =
                    View.VISIBLE
            } else {
                holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades)?.visibility =
                    View.INVISIBLE

                holder.itemView.findViewById<LinearLayout>(R.id.linear_layout_shades).visibility =
                    View.INVISIBLE
            }
        }

        // Set click listener for add to cart button
        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
            .setTag(R.string.tag_adapter_layout_three, data)

        // The card and the button share one listener, which reads the product from the tag on
        // whichever view was clicked.
        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
            .setOnClickListener(clickListener)

        // Example with threshold 0: a first-variant quantity of 5 goes to bindAddToCartButton. A
        // quantity of 0, a null quantity or an empty variant list all show notify-me.
        if (variants != null && variants.isNotEmpty()) {
            variants[0].let { variant ->
                val inventoryQuantity = variant.inventory_quantity
                if (inventoryQuantity != null && inventoryQuantity.toInt() > outOfStockQuantity) {
                    bindAddToCartButton(data, holder)
                } else {
                    showNotifyMeButton(holder)
                }
            }
        } else {
            showNotifyMeButton(holder)
        }

        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
            .setTag(R.string.tag_handle, product?.handle)

        // If there are no tags or no labels, tags becomes null and the tag list is hidden.
        val tags = ModelConverter.toTagLabels(data?.product_json?.tags?.split(",")?.let { ArrayList(it) })?.toList()?.let { ArrayList(it) } as? ArrayList<String>
        if (tags != null && tags.isNotEmpty()) {
            holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).run {
                visibility = View.VISIBLE

                // The tag adapter and the TopLineDecoration are attached only on this holder's
                // first bind. Later binds keep the first tag list, and no extra decoration is
                // stacked on.
                if (adapter == null) {
                    adapter = TagsAdapter2(tags)
                    addItemDecoration(TopLineDecoration())
                }
            }
        } else {
            holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).visibility =
                View.GONE
        }
    }

    /**
     * The image layout params are resized once at creation, so each bind reuses that size. The
     * viewType argument is ignored because every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_layout_three, parent, false)
        ).apply {
            promotionWidth?.let { itemView.findViewById<AppCompatImageView>(R.id.image_view_promotion).layoutParams.width = it }
            promotionHeight?.let { itemView.findViewById<AppCompatImageView>(R.id.image_view_promotion).layoutParams.height = it }
        }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * A blank or null config string leaves the current threshold in place. Non-blank text is
     * converted with asLong.
     */
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK).run {
            if (asString() != null && asString().trim().isNotEmpty()) {
                outOfStockQuantity = asLong()
            }
        }
    }

    /**
     * On failure the threshold keeps its previous value, 0 unless a fetch has already succeeded.
     */
    override fun onFailure() {
    }

    /**
     * Because each position is its own view type, RecyclerView only reuses a holder for the same
     * position. This is why the one-time tag adapter setup above stays tied to a single row.
     */
    override fun getItemViewType(position: Int): Int = position
}
