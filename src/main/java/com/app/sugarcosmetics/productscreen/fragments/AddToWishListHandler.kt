/*
 * Sends a wishlist request through the fragment's wishListViewModel and, on success, updates the
 * product screen and reports the wishlisting. The variant is matched by id against
 * fragment.selectedVariant. The matching object inside fragment.product is flagged as wishlisted
 * and then passed to bindVariants, so the screen shows the flag. After a toast with the server
 * message, the variant's title, label, first image and prices go to WebEngageTracker and
 * AnalyticsEvents. Only the success callback is overridden, so every other outcome is left to
 * SugarBlockingUiNetworkObserver.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.network.util.getOrNull
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * The activity is cast to AppCompatActivity, so a null activity or one of another type makes
 * construction throw.
 */
class AddToWishListHandler(private val fragment:ProductFragment,
                               private val wish_list: WishList,
                               activity: FragmentActivity?):
         SugarHttpHandler(activity as AppCompatActivity) {

         override fun execute(){

             // Observed with the fragment as lifecycle owner, so the observer is removed when the
             // fragment is destroyed.
             fragment.wishListViewModel.fetchWishList(wish_list)?.observe(fragment,object:
                 SugarBlockingUiNetworkObserver<WishListResponse, RefreshTokenMainRespone>(
                     fragment.activity as AppCompatActivity,
                     this
                 ) {

                 override fun responseIsOkWithSuccessFromSugarServer(response: WishListResponse?) {
                     super.responseIsOkWithSuccessFromSugarServer(response)

                     // This changes the variant object held in fragment.product in place. If no
                     // variant's id equals the selected variant's id, nothing is flagged.
                     fragment.product
                       ?.variants
                         ?.firstOrNull {
                             it.id ==fragment.selectedVariant?.id}?.apply {
                                 isWishlisted=true
                         }
                     // The same predicate finds the same object that was just flagged, so
                     // bindVariants receives it with isWishlisted already true. With no match it
                     // receives null.
                     val selectedVariant = fragment.product
                         ?.variants
                         ?.firstOrNull {
                             it.id == fragment.selectedVariant?.id
                         }
                     fragment.bindVariants(selectedVariant)

                     val message= response?.message.toString()
                     // A null response or message reaches the toast as the text "null".
                     CustomToast(fragment.activity as AppCompatActivity).showMessage(message)
                     val sugar_type=fragment.product?.sugar_type
                     val pName=fragment.product?.title
                     val variantTitle = selectedVariant?.title
                     val vraiantId = selectedVariant?.id
                     // Without a price for the wishlisted variant, tracking is skipped after the
                     // icon and toast are already updated.
                     val vraiantPrice = selectedVariant?.price ?: return
                     val productId =fragment.product?.id
                     // The label is computed by the fragment from the selected variant and passed
                     // to both trackers.
                     val variantLabel = fragment.variantLabel(selectedVariant)
                     val productTypeNamee = ProductType.getProductTypeName(fragment.product?.sugar_type)
                     val pType=fragment.product?.product_type
                     val pPrice=selectedVariant?.compare_at_price
                     // The discount is the wishlisted variant's compare_at_price minus its price, e.g.
                     // 499 - 399 = 100. It is null when there is no compare_at_price.
                     val price: Double?
                     if (pPrice!=null) {
                         price = pPrice.toDouble() - vraiantPrice
                     }else{
                          price=null
                     }
                     // The prices, title and image all come from the selected variant.
                     WebEngageTracker.addProductToWishlist(
                         appCompatActivity,
                         pType,
                         pName,
                         variantTitle,variantLabel,
                         productTypeNamee,"product screen",
                         selectedVariant?.images?.getOrNull(0),
                         selectedVariant?.compare_at_price?.toDouble(),
                         price,
                         vraiantPrice
                     )

                     // Takes the same argument list as the WebEngageTracker call above, so both
                     // records carry identical values, including the computed discount.
                     AnalyticsEvents.trackProductPurchase(appCompatActivity,
                         pType,
                         pName,
                         variantTitle,variantLabel,
                         productTypeNamee,"product screen",
                         selectedVariant?.images?.getOrNull(0),
                         selectedVariant?.compare_at_price?.toDouble(),
                         price,
                         vraiantPrice)
                 }

    })
    }

}
