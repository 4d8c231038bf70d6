/*
 * Confirms removal of a GWP product from the delete-items dialog. It closes the dialog, reads the
 * Product stored on the tagged view, builds a RemoveGWPProduct request from it and hands both to
 * the cart fragment.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.DeleteItemsDialog
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.entity.product.Product

class GwpRemoveListener(
    private val taggedView: View,
    private val fragment: CartFragment,
    ) : DeleteItemsDialog.ClickCallback {

    override fun onClick(view: View?) {
        DeleteItemsDialog.dismissDialog()
        val bundleValue = taggedView.getTag(R.string.tag_clicked_gwp_product)
        // The hard cast throws if the view has no Product under this tag, so the tag must be set
        // before the dialog can be confirmed.
        val product = bundleValue as Product
        // Only the first variant's id is sent, and a null variants list gives a null variant id.
        val removeGWPProduct = RemoveGWPProduct(
            product.id, product.variants?.get(0)?.id, product.quantity,
            product.product_options_giftcard, product.product_options_kit)

        fragment.removeGwpProduct(product, removeGWPProduct)
    }

}
