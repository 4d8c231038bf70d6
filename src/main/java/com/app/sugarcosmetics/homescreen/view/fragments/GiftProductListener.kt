/*
 * Handles the apply action from the Gwp bottom sheet by closing the sheet and asking the cart
 * fragment to add the chosen product as a GiftWithProducts. The GiftWithProducts uses the product
 * id, its first variant's id, and null and 1 as the last two arguments.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.product.Product

class GiftProductListener(private val sheet : GwpBottomSheet, private val fragment : CartFragment) : GwpBottomSheet.GwpClickListener() {

    override fun onApply(product: Product) {
        product?.let {
            // The sheet is dismissed before the gift is added, so it closes whatever
            // addGiftProduct then does.
            sheet.dismiss()
            val giftWithProducts = GiftWithProducts(
                it.id,
                product.variants?.get(0)?.id,
                null,
                1
            )
            fragment.addGiftProduct(giftWithProducts)
        }
    }

}
