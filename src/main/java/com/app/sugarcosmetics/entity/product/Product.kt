package com.app.sugarcosmetics.entity.product

import android.os.Parcelable
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit
import com.app.sugarcosmetics.entity.home.Image
import com.app.sugarcosmetics.entity.home.Variants
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * A product as the product, cart and wishlist endpoints return it.
 */
@Parcelize
data class Product(
    var id: Long? = null,
    var product_id: Long? = null,
    var title: String? = null,
    var handle: String? = null,
    var product_type: String? = null,
    var sugar_type: Int? = null,
    var tags: String? = null,
    var image: Image? = null,
    var images: ArrayList<Image>? = null,
    var variants: ArrayList<Variants>? = null,
    var rating: Rating? = null,
    var quantity: Int? = null,
    var price: Double? = null,
    var compare_at_price: String? = null,
    var html_body_v2: ArrayList<HtmlBody>? = null,
    var body_html: String? = null,
    var youtube_id: String? = null,
    var sugar_options: @RawValue ArrayList<*>? = null,
    var product_options_giftcard: ProductOptionsGiftCard? = null,
    var product_options_kit: ArrayList<ProductOptionsKit>? = null,
    var parent_title: String? = null,
    var isSelected: Boolean? = null
) : Parcelable
