/*
 * Applies the server's reply after a wish list item is removed. The reply carries the remaining
 * items, which replace the grid's contents and decide whether the empty state shows, and its
 * message appears as a toast. The removed item's first variant then supplies product, price and
 * image values, and the same values go to both WebEngageTracker and AnalyticsEvents.
 */
package com.app.sugarcosmetics.wishlist

import android.view.View
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import kotlinx.android.synthetic.main.activity_wish_list.*

class RemoveWishListObserver(
  private val wishListActivity: WishListActivity,
  handler: RemoveWishListHandler,
  private val body: GetWishListResponseBody?
)
  : SugarBlockingUiNetworkObserver<RemoveWishListResponse, RefreshTokenMainRespone>(
    wishListActivity,
    handler
) {
  override fun responseIsOkWithSuccessFromSugarServer(response: RemoveWishListResponse?) {
    // The remaining items go to the existing adapter. If the grid never got an adapter because the
    // first load was empty, the nullable cast gives null and the list is not shown, but the empty
    // state below is still set.
    super.responseIsOkWithSuccessFromSugarServer(response)
    (wishListActivity.recycler_view_wish_list.adapter as WishListAdapter?)?.submitList(
      response?.resbody
    )
    if (response?.resbody != null && !response.resbody.isEmpty()){
      wishListActivity.layout_empty_state.visibility = View.GONE
    }else{
      wishListActivity.layout_empty_state.visibility = View.VISIBLE
    }
    CustomToast(wishListActivity).showMessage(response?.message.toString())

    val mProductName = body?.title
    val mProductTitle = body?.variants?.get(0)?.title
    val mProductPrice = body?.variants?.get(0)?.price
    // toString() turns a missing product_id into the text "null".
    val mProductId = body?.variants?.get(0)?.product_id.toString()
    val discountPercent: Double? = body?.variants?.get(0)?.compare_at_price?.toDouble()
    // This is the difference between compare_at_price and price: for example, 599 and 499 give
    // 100.0. It is null when either value is missing.
    val mDiscountPrice: Double? = if (mProductPrice != null) discountPercent?.minus(mProductPrice) else null
    val mScreenName = "wishlist_screen"
    // The image comes from the removed item. It is "null" when that item has no image.
    val mImageUrl = body?.image?.src.toString()

    WebEngageTracker.trackRemovedFromWishlist(
        wishListActivity,
        mProductName,
        mProductTitle,
        mProductId,
        discountPercent,
        mProductPrice,
        mDiscountPrice,
        mScreenName,
        mImageUrl
    )

    AnalyticsEvents.trackOrderConfirmed(
        wishListActivity,
        mProductName,
        mProductTitle,
        mProductId,
        discountPercent,
        mProductPrice,
        mDiscountPrice,
        mScreenName,
        mImageUrl
    )
  }
}
