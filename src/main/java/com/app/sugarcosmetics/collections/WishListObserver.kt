/*
 * On a successful wishlist response, shows the message as a toast and marks the matching
 * collection Result as wishlisted in the collection RecyclerView's adapter, then redraws the list.
 * It then reports the product stored on the tapped view to WebEngage and to the analytics events.
 * The view's tag_collection tag selects the list entry, and its tag_wish_list tag supplies the
 * tracked product.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class WishListObserver(private val activity: CollectionActivityV2, handler: WishListHandler, private val view: View) :
    SugarBlockingUiNetworkObserver<WishListResponse, RefreshTokenMainRespone>(
        activity, handler
    ) {

    override fun responseIsOkWithSuccessFromSugarServer(response: WishListResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val message = response?.message.toString()
        CustomToast(activity).showMessage(message)
        // A missing or non-Result tag gives null, and the id match below is then made against
        // null.
        val tag  = view.getTag(R.string.tag_collection) as? Result

        // The cast expects recycler_view_collections to hold a CollectionAdapter. toList copies
        // the list but keeps the same Result objects, so setting wishlisted changes the adapter's
        // own item.
        val adapter = (activity.findViewById<RecyclerView>(R.id.recycler_view_collections).adapter as CollectionAdapter)
        val result = adapter.currentList?.toList()?.find {
                it.id == tag?.id
        }
        result?.wishlisted = true
        // The whole list is redrawn so that the changed wishlisted flag is shown.
        adapter.notifyDataSetChanged()

        val product = view.getTag(R.string.tag_wish_list) as Product?

        val variant = product?.variants?.get(0)

        val sugarType = product?.sugar_type
        val productName = product?.title
        val variantDescription = variant?.title
        val productId = variant?.id
        val price = variant?.price
        val collectionIndex = product?.id

        val variantKey = CollectionActivityV2.getVariantKey(
            activity,
            variant
        )
        // The product type name is derived here from the formatted product tags, while the cart
        // observer derives it from sugar_type.
        val productTypeName = ProductType.getProductTypeName(CollectionActivityV2.formatTags(activity,product?.tags))
        val productType = product?.product_type
        // The discount is compare_at_price minus price of the first variant, so 500 and 350 give
        // 150. It is null when compare_at_price is null. The !! here and in both calls below
        // require a non-null product with a first variant whose price is non-null.
        val discount = product?.variants?.get(0)?.compare_at_price?.let { it.toDouble() - product?.variants?.get(0)?.price!!.toDouble() }

        WebEngageTracker.addProductToWishlist(
            appCompatActivity,
            productType,
            productName,
            variantDescription,
            variantKey,
            productTypeName,
            "collection screen",
            product?.image?.src,
            product?.variants?.get(0)?.compare_at_price?.toDouble(),
            discount,
            product?.variants?.get(0)?.price!!.toDouble()
        )

        // This call receives the same arguments as the WebEngage call, in the same order.
        AnalyticsEvents.trackProductPurchase(
            appCompatActivity,
            productType,
            productName,
            variantDescription,
            variantKey,
            productTypeName,
            "collection screen",
            product?.image?.src,
            product?.variants?.get(0)?.compare_at_price?.toDouble(),
            discount,
            product?.variants?.get(0)?.price!!.toDouble()
        )
    }
}
