/*
 * Runs when the user confirms the delete-items dialog. It closes the dialog, reads the Product
 * stored on the clicked cart row, builds the request object that matches the product's sugar_type,
 * and passes that object with the Product to the matching delete method on CartFragment.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.customview.DeleteItemsDialog
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.Product

/**
 * productView is the row that was tapped, and fragment receives the delete call.
 */
class CartProductClickListener(private val productView: View,
                               private val fragment: CartFragment): DeleteItemsDialog.ClickCallback {
    override fun onClick(view: View?) {
        // The dialog is dismissed before any branch runs, so it closes even when no delete
        // follows.
        DeleteItemsDialog.dismissDialog()
        // The row must carry a Product under the tag_clicked_product key, because this cast is not
        // nullable.
        val product = productView.getTag(R.string.tag_clicked_product) as Product
        val id = product.id
        // A sugar_type that matches none of these four branches deletes nothing.
        when(product.sugar_type){
            ProductType.singleProductType -> {
                // Only the product id and the first variant's id are filled in. The variant id is
                // null when variants is null.
                val data = SingleProduct(id, product.variants?.get(0)?.id, null, null)
                fragment.deleteSingleProduct(data, product)
            }
            ProductType.giftCardType -> {
                // The gift-card request also carries the product's gift card options.
                val data = ProductWithGiftCard(id, product.variants?.get(0)?.id, null, null, product.product_options_giftcard)
                fragment.deleteProductWithGiftCard(data, product)
            }
            ProductType.selectionProductType -> {
                val data = ProductWithKit(id, product.variants?.get(0)?.id, null, null)
                fragment.deleteProductWithKit(data, product)
            }
            ProductType.swatchesProductType -> {
                val data = ProductWithSwatches(id, product.variants?.get(0)?.id, null, null)
                fragment.deleteProductWithSwatches(data, product)
            }
        }
    }
}
