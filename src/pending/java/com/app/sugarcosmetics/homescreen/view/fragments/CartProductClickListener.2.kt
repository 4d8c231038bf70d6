/*
 * On the delete dialog's click, closes the dialog and asks CartFragment to delete the Product
 * tagged on the view given at construction.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.DeleteItemsDialog
import com.app.sugarcosmetics.entity.product.Product

class CartProductClickListener(private val view: View, private val fragment: CartFragment) : DeleteItemsDialog.ClickCallback {
    override fun onClick3(view: View) {
        DeleteItemsDialog.dismissDialog()
        // The safe cast passes null when the tag is not a Product.
        fragment.deleteProduct(this.view.getTag(R.string.tag_clicked_product) as? Product?)
    }

}
