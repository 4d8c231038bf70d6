/*
 * Handles the add-to-cart response for a swatch product. If the server reports a failure, its
 * message appears in a snackbar. On success it shows a cart snackbar, refreshes the bag badge and
 * sends the same event to two trackers. All product and variant details are read back from the
 * activity when the response arrives, through the activity's fields and companion accessors. The
 * handler is passed to the base observer.
 */
package com.app.sugarcosmetics.productscreen.activity

import android.view.View
import android.view.ViewGroup
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.customview.snackbar.CustomSnackbar
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.activity_shades_screen.*

class AddProductWithSwatchesObserver(
    private val activity: SwatchesShadeActivity,
    handler: AddProductWithSwatchesHandler
) :
    SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
        activity,
        handler
    ) {


    // The snackbar is anchored to the add-to-cart button. A null response shows the text "null",
    // because toString is applied to a null message.
    override fun responseIsOkWithFailFromSugarServer(data: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        val message = data?.message.toString()
        Snackbar.make(activity.button_add_to_cart, message,
            Snackbar.LENGTH_LONG).apply { show() }
    }

    override fun responseIsOkWithSuccessFromSugarServer(data: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(data)
        try {
            // A null product price makes the !! throw. The empty catch swallows that, so the
            // snackbar, the badge update and the remaining tracking still run.
            AnalyticsTracker.logAddToCart(
                context = appCompatActivity,
                title = activity.product?.title.toString(),
                id = activity.product?.product_id.toString(),
                price = activity.product?.price!!,
                type = activity.product?.product_type.toString()
            )
        } catch (ex: Exception) {
        }

        data?.message.toString()
        val view: ViewGroup =
            activity.findViewById<View>(android.R.id.content) as ViewGroup
        // Picks the snackbar text and action. Blank offer text shows the server message with View
        // Cart. An applied offer shows the offer text with View Cart. Any other offer text is
        // shown with Shop More. Each snackbar lasts 3500, and its action targets the product
        // screen constant.
        if (data?.offerText.isNullOrBlank()) {
            val customSnackbar = CustomSnackbar.make(
                view,
                3500
            )
            customSnackbar.setText(data?.message.toString())
            customSnackbar.setAction("View Cart", activity, Constants.Activity.productScreenActivity)
            customSnackbar.show()
        } else if (data?.isOfferApplied == true) {
            val customSnackbar = CustomSnackbar.make(
                view,
                3500
            )
            customSnackbar.setText(data?.offerText.toString())
            customSnackbar.setAction("View Cart", activity, Constants.Activity.productScreenActivity)
            customSnackbar.show()
        } else {
            val customSnackbar = CustomSnackbar.make(
                view,
                3500
            )
            customSnackbar.setText(data?.offerText.toString())
            customSnackbar.setAction("Shop More", activity, Constants.Activity.productScreenActivity)
            customSnackbar.show()
        }

        // Passes the server's bag count on; the activity hides the badge when the count is null or
        // below 1.
        SwatchesShadeActivity.updateBagBadgeFrom(activity, data?.bag_quantity);

        val title = activity.product?.title
        val variant_title = SwatchesShadeActivity.getSelectedVariant(activity)?.title
        val product_id = activity.product?.product_id
        val product_type = activity.product?.product_type
        // Price and variant title come from the selected variant, while title, id and type come
        // from the product.
        val price = SwatchesShadeActivity.getSelectedVariant(activity)?.price
        val stockStatus =
            SwatchesShadeActivity.getStockStatusFrom(
                activity,
                SwatchesShadeActivity.getSelectedVariant(activity)
            )

        val productType = ProductType.getProductTypeName(activity.product?.sugar_type)
        val size = activity.product?.variants?.size
        // The MRP is parsed from the variant's compare_at_price text; null or blank text gives
        // null.
        val mrp = SwatchesShadeActivity.parsePriceFrom(
            activity,
            SwatchesShadeActivity.getSelectedVariant(activity)?.compare_at_price
        )
        val avg = activity.product?.rating?.average
        val count = activity.product?.rating?.count
        val tag = activity.product?.tags
        val imageCount = activity.product?.images?.size
        val list = ArrayList<String>()

        // Collects the src of every product image in order; a null src is added as the string
        // "null".
        if (imageCount != null && imageCount >= 0) for (i in 0 until imageCount) {
            val imgSrc = activity.product?.images?.get(i)?.src
            list.add(imgSrc.toString())
        }

        // Both trackers receive the same values and the same collection screen label.
        WebEngageTracker.trackAddToCart(
            sourceScreen = "collection screen",
            productName = title,
            productVariantName = variant_title,
            productId = product_id,
            productType = product_type,
            productFinalPrice = price,
            productCategory = productType,
            productUndiscountedPrice = mrp,
            images = list,
            avgRating = avg,
            noOfRatings = count,
            resultTages = tag
        )

        AnalyticsEvents.trackPurchaseComplete(
            activity, "collection screen", title,
            variant_title, product_id, product_type,
            price, productType, mrp, list, avg, count, tag
        )


    }
}
