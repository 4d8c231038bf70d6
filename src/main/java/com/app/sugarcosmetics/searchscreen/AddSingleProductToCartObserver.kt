/*
 * Reacts to the add-to-cart response for a search result. On success it shows a snackbar chosen
 * from the offer fields, reloads the cart quantity and reports the product to analytics. On
 * failure it shows the server message as a toast. AddSingleProductToCartHandler builds this
 * observer and passes in the tapped Results, which supplies the product details sent to the
 * trackers.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.ViewGroup
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.customview.snackbar.CustomSnackbar
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class AddSingleProductToCartObserver(private val activity: UpdateSearchScreenActivity, handler: AddSingleProductToCartHandler
, private val results: Results) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(activity, handler) {

    override fun responseIsOkWithSuccessFromSugarServer(restModel: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(restModel)
        AnalyticsTracker.logAddToCart(appCompatActivity)
        val message = restModel?.message.toString()
        val rootView: ViewGroup = activity.findViewById(android.R.id.content)
        // A blank or null offerText shows the plain message with View Cart. Otherwise offerText is
        // shown, with View Cart when isOfferApplied is true and Shop More when it is false or
        // null.
        if (restModel?.offerText.isNullOrBlank()) {
            val snackbar = CustomSnackbar.make(rootView, 3500).apply {
                setText(restModel?.message.toString())
                setAction("View Cart", activity, Constants.Activity.searchScreenActivity)
            }
            snackbar.show()
        } else if (restModel?.isOfferApplied == true) {
            val snackbar = CustomSnackbar.make(rootView, 3500).apply {
                setText(restModel?.offerText.toString())
                setAction("View Cart", activity, Constants.Activity.searchScreenActivity)
            }
            snackbar.show()
        } else {
            val snackbar = CustomSnackbar.make(rootView, 3500).apply {
                setText(restModel?.offerText.toString())
                setAction("Shop More", activity, Constants.Activity.searchScreenActivity)
            }
            snackbar.show()
        }
        // Reloads the cart quantity once the add has succeeded.
        UpdateSearchScreenActivity.loadCartQuantityFor(activity, CartQuantity())
        AnalyticsEvents.trackGenericEvent(activity,"add_to_cart","search_screen","collection_card_button_tapped")

        //WebEngage
        val name = results?.title
        // The variant name, price, stock status and MRP are all taken from the first variant.
        val variantName = results?.variants?.get(0)?.title
        val productId = results?.id
        val productType = results?.product_type
        val price = results?.variants?.get(0)?.price
        val stockStatus = UpdateSearchScreenActivity.stockStatusFor(activity, results?.variants?.get(0))
        val cartProductType = ProductType.getProductTypeName(ProductType.getSingleProductType())
        val quantity = results?.variants?.size
        // The MRP comes from the first variant's compare_at_price, parsed through the activity's
        // helper.
        val mrp = UpdateSearchScreenActivity.parseQuantityFor(activity, results?.variants?.get(0)?.compare_at_price)
        val rating = results.rating?.average
        val reviews = results.rating?.count
        val tags=results.tags
        val imagestring = ArrayList<String>()
        // Collects each image src as a string. A null images list leaves the list empty, and a
        // null src becomes the text "null" through toString.
        if (results.images?.size!=null) {
            for (i in 0 until results.images?.size!!) {
                imagestring.add(results.images?.get(i)?.src.toString())
            }
        }
        WebEngageTracker.trackAddToCart(
          "search screen",
            name,
            variantName,
            productId,
            productType ,
            price,
            cartProductType,
            mrp ,
            imagestring,
            rating,
            reviews,
            tags
               )


        // The same fields are sent to a second tracker, so both record an identical payload for
        // this add.
        AnalyticsEvents.trackPurchaseComplete(activity,
                "search screen",
                name,
                variantName,
                productId,
                productType ,
                price,
                cartProductType,
                mrp ,
                imagestring,
                rating,
                reviews,
                tags
        )

    }

    override fun responseIsOkWithFailFromSugarServer(restModel: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // A null message becomes the text "null" through toString and is shown as is.
        val message = restModel?.message.toString()
        CustomToast(activity).showMessage(message)
    }
}
