/*
 * Lists a collection's products as cards with an image and one action button whose look and
 * visibility follow the product's tags and stock. onBindViewHolder resolves the first variant and
 * either calls bindButton or, for a single out-of-stock variant, markOutOfStock. Stock is judged
 * against outOfStockQuantity, which starts at 0 and is replaced when the remote config fetch
 * started in init completes. Rows bound before that use 0, and rows already on screen keep their
 * look until they are bound again.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.homescreen.view.holder.ProductCollectionViewHolder
import com.app.sugarcosmetics.network.util.ModelConverter
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

import kotlinx.android.synthetic.main.adapter_layout_nine.view.*
import org.jetbrains.anko.textColor

class ProductCollectionAdapter(private val contents: ArrayList<ContentData>?, activity: AppCompatActivity, private val clickListener: View.OnClickListener?, private val mainItemIndex: Int?, private val sectionTitle: String?, private val layoutType: Int?) : RecyclerView.Adapter<ProductCollectionViewHolder>(), OnUpdateNeededListener {
    // A quantity at or below this value counts as out of stock
    private var outOfStockQuantity: Long = 0
    override fun onBindViewHolder(holder: ProductCollectionViewHolder, position: Int) {

        val mContent = contents?.get(position)
        val product = mContent?.product_json
        // Memory cache is skipped, so every bind loads the image again, and the placeholder shows
        // until it arrives.
        Glide.with(holder.itemView.context).load(product?.image?.src)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview))

        // Only the first variant is checked. A product with no variants gives null here and falls
        // to the else branch below.
        val variants = product?.variants?.getOrNull(0)
        val tags = product?.tags?.split(",") as? ArrayList<String>
        val labelFilters = ModelConverter.toTagLabels(tags)?.toList() as? ArrayList<String>

        System.out.println("Variant ${product?.variants?.size}")

        when {
            variants != null && product?.variants != null -> {
                // Stock decides the button only when there is exactly one variant, and a null
                // quantity counts as out of stock. Example with threshold 0: quantity 3 goes to
                // bindButton and quantity 0 goes to markOutOfStock. With several variants,
                // bindButton picks the label from the tags.
                if (product?.variants?.size == 1) {
                    if (variants.inventory_quantity != null && variants.inventory_quantity?.toInt()!! > outOfStockQuantity) {
                        bindButton(product, holder)
                    } else {
                        labelFilters?.add(Constants.TagsForUi.SOLD_OUT)
                        markOutOfStock(product, holder, variants)

                    }
                } else {
                    bindButton(product, holder)
                }

            }
            else -> bindButton(product, holder)
        }
        // The button and the card share clickListener. The button carries the Product under
        // tag_collection, while the card carries the ContentData, its section details and its
        // adapter position.
        holder.itemView.button.setTag(R.string.tag_collection, product)
        holder.itemView.button.setOnClickListener(clickListener)
        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.setTag(R.string.tag_adapter_layout_nine, mContent)
        holder.itemView.setTag(R.string.tag_product_name, product?.title)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_index, position)
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)
        holder.itemView.setTag(R.string.tag_handle, product?.handle)

    }

    /**
     * Applies the notify-me look only for a product with exactly one variant whose quantity is
     * null or at or below the threshold. It repeats the stock test and returns with the button
     * untouched when the variant is in stock or the product has several variants.
     */
    private fun markOutOfStock(product: Product?,
        holder: ProductCollectionViewHolder,
        variants: Variants?,
    ) {
        System.out.println("Out of stock")
        if (product?.variants?.size == 1) {
            if (variants?.inventory_quantity != null ) {
                if(variants?.inventory_quantity?.toInt()!! > outOfStockQuantity!!){
                    return
                }
            }
            holder.itemView.button.background = holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection_out_of_stock)
            holder.itemView.button.textColor = holder.itemView.resources.getColor(R.color.colorPrimaryDark)
            holder.itemView.button.text = holder.itemView.resources.getString(R.string.title_notify_me)
            holder.itemView.button.visibility = View.VISIBLE
        }
    }

    /**
     * Branches are tried in order and the first match wins. tags is matched as text, so a product
     * carrying both the single-product and the gift-card tag gets the single-product look. A null
     * product or null tags makes the button invisible while keeping its space.
     */
    private fun bindButton(product: Product?, holder: ProductCollectionViewHolder) {
        when {

            product?.tags == null -> {
                holder.itemView.button.visibility = View.INVISIBLE
            }
            product.tags?.contains(Constants.Tags.SINGLE_PRODUCT) == true -> {
                holder.itemView.button.background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_layout_nine)
                holder.itemView.button.textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                holder.itemView.button.text = holder.itemView.resources.getString(R.string.title_add_to_cart_collection)

                val variants = product.variants?.getOrNull(0)
                // The button is shown only when compare_at_price is non-blank and parses above
                // zero. For example, "499.00" shows it, while "0" or a blank value hides it.
                if (variants?.compare_at_price != null && variants.compare_at_price?.trim()?.isNotEmpty()!!) {
                    val price = variants.compare_at_price?.toDouble()
                    if (price != null && price > 0) {
                        holder.itemView.button.visibility = View.VISIBLE
                    } else {
                        holder.itemView.button.visibility = View.INVISIBLE
                    }
                } else {
                    holder.itemView.button.visibility = View.INVISIBLE
                }
            }
            product.tags?.contains(Constants.Tags.PRODUCT_WITH_SWATCHES) == true -> {
                holder.itemView.button.background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_layout_nine)
                holder.itemView.button.textColor = holder.itemView.resources.getColor(R.color.colorBlack)
                holder.itemView.button.text = holder.itemView.resources.getString(R.string.title_select_shade_collection)
                holder.itemView.button.visibility = View.VISIBLE
            }
            product.tags?.contains(Constants.Tags.GIFT_CARD) == true -> {
                holder.itemView.button.background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_layout_nine)
                holder.itemView.button.textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                holder.itemView.button.text = holder.itemView.resources.getString(R.string.title_select_value_collection)
                holder.itemView.button.visibility = View.VISIBLE
            }
            product.tags?.contains(Constants.Tags.PRODUCT_WITH_SELECTION) == true -> {
                holder.itemView.button.background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_layout_nine)
                holder.itemView.button.textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                holder.itemView.button.text = holder.itemView.resources.getString(R.string.title_choose_product_collection)
                holder.itemView.button.visibility = View.VISIBLE
            }
            product.tags?.contains(Constants.Tags.GWP) == true -> {
                holder.itemView.button.visibility = View.INVISIBLE
            }
            else -> {
                // For products matching none of the tags above, a single variant follows the same
                // stock threshold. It shows shop now above the threshold and notify me at or below
                // it, or when the quantity is null. Zero or several variants always show shop now.
                if (product?.variants?.size == 1) {
                    var variants = product?.variants?.get(0)
                    if (variants?.inventory_quantity != null && variants.inventory_quantity?.toInt()!! > outOfStockQuantity) {
                        holder.itemView.button.background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_layout_nine)
                        holder.itemView.button.textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                        holder.itemView.button.text = holder.itemView.resources.getString(R.string.title_shop_now_collection)
                        holder.itemView.button.visibility = View.VISIBLE
                    } else {
                        holder.itemView.button.background = holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection_out_of_stock)
                        holder.itemView.button.textColor = holder.itemView.resources.getColor(R.color.colorPrimaryDark)
                        holder.itemView.button.text = holder.itemView.resources.getString(R.string.title_notify_me)
                        holder.itemView.button.visibility = View.VISIBLE
                    }
                } else {
                    holder.itemView.button.background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_layout_nine)
                    holder.itemView.button.textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                    holder.itemView.button.text = holder.itemView.resources.getString(R.string.title_shop_now_collection)
                    holder.itemView.button.visibility = View.VISIBLE
                }

            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCollectionViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_nine, parent, false)
        return ProductCollectionViewHolder(v)
    }

    override fun getItemCount(): Int {
        // A null contents list shows no rows.
        return contents?.size ?: 0
    }

    /**
     * Starts the remote config fetch once per adapter instance with this adapter as listener. The
     * result arrives later through onConfigFetched or onFailure.
     */
    init {
        val updateChecker = UpdateChecker.newBuilder(activity)
        updateChecker.setOnUpdateNeededListener(this)
        updateChecker.buildAndFetch()


    }

    /**
     * Only a non-blank value replaces the threshold; a blank value keeps the current one. Nothing
     * here rebinds rows, so cards already shown keep their old stock look until bound again.
     */
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        var mStock: FirebaseRemoteConfigValue = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)

        if (!mStock.asString()?.trim().isNullOrEmpty()) {
            outOfStockQuantity = mStock.asLong()
        }

    }

    /**
     * A failed fetch leaves outOfStockQuantity at its current value, which is 0 unless an earlier
     * fetch set it.
     */
    override fun onFailure() {

    }
}
