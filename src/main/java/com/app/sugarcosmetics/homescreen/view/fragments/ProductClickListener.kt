/*
 * Handles the confirm button of an AlertDialogFragment. It closes the dialog, then passes the
 * Product stored on the tagged view to the cart fragment's onProductClicked.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.entity.product.Product

class ProductClickListener(
    private val taggedView: View,
    private val fragment: CartFragment
) : AlertDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        AlertDialogFragment.dismiss()
        val bundleValue = taggedView.getTag(R.string.tag_clicked_product)
        // The safe cast yields null when the tag is missing or is not a Product, so
        // onProductClicked receives null in that case.
        val product = bundleValue as? Product
        fragment.onProductClicked(product)
    }
}
