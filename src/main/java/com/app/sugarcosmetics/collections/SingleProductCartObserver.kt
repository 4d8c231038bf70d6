/*
 * Handles the response to adding a single product to the cart. A failure reported by the server
 * shows the message as a toast. On success it logs analytics and shows a snackbar chosen from the
 * offer fields. It then stores the collection id, resets the cart quantity and refreshes the
 * tapped collection item. Finally it sends details built from product, its first variant, result
 * and singleProduct to WebEngage and to the analytics events. Any of these sources may be null,
 * and each value derived from a null source stays null and is passed on unchanged.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import android.view.ViewGroup
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.customview.snackbar.CustomSnackbar
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class SingleProductCartObserver(private val activity: CollectionActivityV2, handler: SingleProductCartHandler, private val result: Result?, private val product: Product?, private val singleProduct: SingleProduct?) :
    SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
        activity, handler
    ) {
    override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        val message = response?.message.toString()
        CustomToast(activity).showMessage(message)
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)

        AnalyticsTracker.logAddToCart(appCompatActivity)

        val message = response?.message.toString()
        // Snackbars are attached to the activity's root content view, which the cast treats as a
        // ViewGroup.
        val view = activity.findViewById<View>(android.R.id.content) as ViewGroup

        // There are three cases. With no offer text (null, empty or blank), the plain message gets
        // a View Cart action. With offer text and isOfferApplied true, the offer text gets View
        // Cart. Otherwise the offer text gets Shop More. Each snackbar is made with a duration of
        // 3500.
        if(response?.offerText.isNullOrBlank()){
            val snackbar = CustomSnackbar.make(view, 3500)
            snackbar.setText(response?.message.toString())
            snackbar.setAction("View Cart",activity, Constants.Activity.collectionActivity)
            snackbar.show()
        }else if(response?.isOfferApplied == true){
            val snackbar = CustomSnackbar.make(view, 3500)
            snackbar.setText(response?.offerText.toString())
            snackbar.setAction("View Cart",activity, Constants.Activity.collectionActivity)
            snackbar.show()
        }else{
            val snackbar = CustomSnackbar.make(view, 3500)
            snackbar.setText(response?.offerText.toString())
            snackbar.setAction("Shop More",activity, Constants.Activity.collectionActivity)
            snackbar.show()
        }

        // The collection id is saved only when the activity has one.
        activity.collectionId?.let { SessionPrefs.saveCollectionId(activity, it.toLong()) }

       CollectionActivityV2.setCartQuantity(activity,CartQuantity())
        CollectionActivityV2.updateCollectionItem(activity,result)

        AnalyticsEvents.trackGenericEvent(activity,"add_to_cart","product_collection_screen","collection_card_button_tapped")

        // Only the first variant is used, so a product with 2 variants takes index 0. An empty or
        // null variant list gives null, which makes variantTitle and price null as well.
        val variant = if ((product?.variants?.size ?: 0) > 0) {
            product?.variants?.get(0)
        } else {
            null
        }
        println("Add To Cart")

        val title = product?.title
        val variantTitle = variant?.title
        val productId = singleProduct?.product_id
        val productType = product?.product_type
        val price = variant?.price?.toDouble()
        CollectionActivityV2.getVariantKey(
            activity,
            variant)
        val productTypeName = ProductType.getProductTypeName(product?.sugar_type)
        val comparePrice = CollectionActivityV2.parseComparePrice(
            activity,
            variant?.compare_at_price
        )
        // Rating and tags come from result, while title, type, variant and images come from
        // product.
        val average = result?.rating?.average
        val count = result?.rating?.count
        val tags = result?.product_json?.tags

        // Image URLs of the product, in order
        val images = ArrayList<String>()
        // Size minus 1 is the last index, so 3 images loop over 0..2. A null image list skips the
        // loop, and a null src is added as the text "null".
        product?.images?.size?.minus(1)?.let { i ->
            for (index in 0..i ){
                images.add(product?.images?.get(index)?.src.toString())
            }
        }

        // Both tracking calls receive the same values in the same order.
        WebEngageTracker.trackAddToCart(
            "collection screen",
            title,
            variantTitle,
            productId,
            productType,
            price,
            productTypeName,
            comparePrice,
            images,
            average,
            count,
            tags
        )

        AnalyticsEvents.trackPurchaseComplete(activity,"collection screen",
            title,
            variantTitle,
            productId,
            productType,
            price,
            productTypeName,
            comparePrice,
            images,
            average,
            count,
            tags
        )
    }
}
