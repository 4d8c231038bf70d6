/*
 * Sends the swatch product to the cart through the activity's view model and hands the result to
 * an AddProductWithSwatchesObserver bound to the same activity.
 */
package com.app.sugarcosmetics.productscreen.activity

import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddProductWithSwatchesHandler (private val activity: SwatchesShadeActivity, private val swatches:ProductWithSwatches)
    :SugarHttpHandler(activity){
    override fun execute() {
        SwatchesShadeActivity.getViewModelFrom(activity).
        addSwatchProductToCart(swatches)?.observe(activity,AddProductWithSwatchesObserver(activity,this))
    }
}
