/*
 * Reports the outcome of a notify-me request for a wish list item. Both outcomes show the server's
 * message as a toast. Success also records the request through AnalyticsEvents and
 * WebEngageTracker, using the item's title, first variant, id, product type, image and price.
 * Every call here sends product_collection_screen as the screen name.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class NotifyProductObserver(
  private val wishListActivity: WishListActivity,
  handler: NotifyProductHandler,
  private val body: GetWishListResponseBody?
)
  : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(
    wishListActivity, handler
) {
  override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
    super.responseIsOkWithFailFromSugarServer()
    // A null response or message makes the toast show the text "null".
    CustomToast(wishListActivity).showMessage(response?.message.toString())
  }

  override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
    super.responseIsOkWithSuccessFromSugarServer()
    CustomToast(wishListActivity).showMessage(response?.message.toString())

    AnalyticsEvents.trackUserProfile(
        wishListActivity,
        "product_collection_screen",
        body?.title,
        null
    )
    WebEngageTracker.trackOosNotification(
        wishListActivity,
        "product_collection_screen",
        body?.title,
        null
    )


    // Product fields come from the first variant, so a non-null variants list must not be empty. A
    // missing image sends the text "null" as its source.
    WebEngageTracker.trackNotifyMe(
        appCompatActivity,
        "product_collection_screen",
        body?.title,
        body?.variants?.get(0)?.title,
        body?.id,
        body?.product_type,
        body?.image?.src.toString(),
        body?.variants?.get(0)?.price
    )
    // The same notify-me event also goes to Firebase (trackCartAddition hands on to logNotifyMe),
    // with the same product fields.
    AnalyticsEvents.trackCartAddition(
        appCompatActivity,
        "product_collection_screen",
        body?.title,
        body?.variants?.get(0)?.title,
        body?.id,
        body?.product_type,
        body?.image?.src.toString(),
        body?.variants?.get(0)?.price
    )
  }
}
