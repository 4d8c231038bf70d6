package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcelable
import com.app.sugarcosmetics.entity.product.Product
import kotlinx.parcelize.Parcelize

/**
 * The cart as the cart endpoints return it.
 */
@Parcelize
data class Cart(
    var products: ArrayList<Product>? = null,
    var gwp_products: ArrayList<Product>? = null,
    var invoice: Invoice? = null,
    var payment_mode: PaymentMode? = null,
    var paymentOption: PaymentOption? = null,
    var cartAmountThreshold: CartAmountThreshold? = null,
    var bag_quantity: Int? = null,
    var cartMessageText: String? = null,
    var offers: CartOffers? = null,
    var loyalty_details: Loyalty_details? = null,
    var cartMaxQty: CartMaxQty? = null,
    var giftCardPrice: String? = null
) : Parcelable
