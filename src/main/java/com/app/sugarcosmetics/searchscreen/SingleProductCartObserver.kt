/*
 * Handles the add-to-cart reply on the search screen. On success it shows the server message and
 * starts the activity's cart-count setup. It then gathers product details from the search result
 * and sends them to the analytics trackers. On failure it only shows the message.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class SingleProductCartObserver(val activity: SearchScreenActivity,
                                handler: SingleProductCartHandler,
                                private val results: Results?
                                ) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(activity,handler) {

    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {

        super.responseIsOkWithSuccessFromSugarServer(response)
        AnalyticsTracker.logAddToCart(appCompatActivity)
        CustomToast(activity).showMessage(response?.message.toString())
        // Right after a successful add, a new default CartQuantity is passed to the activity's
        // cart-count setup.
        SearchScreenActivity.initCartQuantity(activity, CartQuantity())
        AnalyticsEvents.trackGenericEvent(activity, "add_to_cart", "search_screen", "collection_card_button_tapped")

        val product_name = results?.title
        // All variant-level fields (title, price and compare-at price) are read from the first
        // variant in the list.
        val product_variant_name = results?.variants?.get(0)?.title
        val product_id = results?.id
        val product_category = results?.product_type
        val product_price = results?.variants?.get(0)?.price
        val stockavailable = SearchScreenActivity.stockStatus(activity, results?.variants?.get(0))


        val product_type_name = ProductType.getProductTypeName(ProductType.singleProductType)
        val number_of_variants = results?.variants?.size
        val regular = results?.variants?.get(0)?.compare_at_price
        // The compare-at price goes through the activity's parseQuantity before tracking, while
        // product_price is sent as read.
        val regular_price = SearchScreenActivity.parseQuantity(activity, regular)
        val rating_average = results?.rating?.average
        val rating_count = results?.rating?.count
        // From here on, results is treated as non-null, so a null search result throws at this
        // point. By then the toast and the cart-count setup have already run.
        val tags = results!!.tags
        val number_of_media = results.images?.size
        val media_url: MutableList<String> = ArrayList()
        // Adds one entry per image, in order, so three images give three src strings. A null
        // images list leaves media_url empty.
        if (number_of_media != null) {
            for (i in 0 until number_of_media){
                media_url.add(results.images?.get(i)?.src.toString())
            }
        }


        // Both trackers get the same values in the same order, with the source written as "search
        // screen".
        WebEngageTracker.trackAddToCart("search screen", product_name, product_variant_name, product_id, product_category, product_price, product_type_name,
            regular_price, media_url, rating_average, rating_count, tags)

        AnalyticsEvents.trackPurchaseComplete(activity,
            "search screen",
            product_name,
            product_variant_name,
            product_id,
            product_category,
            product_price,
            product_type_name,
            regular_price,
            media_url,
            rating_average,
            rating_count,
            tags)
    }

    override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        CustomToast(activity).showMessage(response?.message.toString())
    }

}
