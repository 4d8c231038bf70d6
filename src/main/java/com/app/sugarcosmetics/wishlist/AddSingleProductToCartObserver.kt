/*
 * Handles the reply to an add-to-cart request made from a wish list card. A server-side failure
 * shows the message as a toast. A success logs analytics and shows a snackbar whose text and
 * action depend on the offer fields. It then starts a cart quantity reload and a wish list reload,
 * in that order.
 */
package com.app.sugarcosmetics.wishlist

import android.view.View
import android.view.ViewGroup
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.customview.snackbar.CustomSnackbar
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class AddSingleProductToCartObserver(
  private val wishListActivity: WishListActivity,
  handler: AddSingleProductToCartHandler,
  private val body: GetWishListResponseBody?
)
  : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
    wishListActivity, handler
)
{
  override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
    super.responseIsOkWithFailFromSugarServer()
    // If the response or its message is null, toString() gives the literal text "null", and the
    // toast shows that text.
    val message = response?.message.toString()
    CustomToast(wishListActivity).showMessage(message)
  }

  override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
    super.responseIsOkWithSuccessFromSugarServer(response)
    AnalyticsTracker.logAddToCart(appCompatActivity)

    val message = response?.message.toString()
    // The snackbar attaches to the activity's content root, so it appears over whatever layout is
    // on screen.
    val snackbarRoot = wishListActivity.findViewById<View>(android.R.id.content) as ViewGroup

    // There are three cases. Blank or null offer text shows the plain message with View Cart.
    // Offer text with isOfferApplied true shows the offer with View Cart. Offer text with
    // isOfferApplied false or null shows it with Shop More.
    if (response?.offerText.isNullOrBlank()) {

      val snackbarCollection = CustomSnackbar.make(snackbarRoot, 3500)
      snackbarCollection.setText(response?.message.toString())
      snackbarCollection.setAction("View Cart", wishListActivity, Constants.Activity.collectionActivity)

      snackbarCollection.show()
    } else {
      if (response?.isOfferApplied == true) {
        val snackbarCollection = CustomSnackbar.make(snackbarRoot, 3500)
        snackbarCollection.setText(response?.offerText.toString())
        snackbarCollection.setAction("View Cart", wishListActivity, Constants.Activity.collectionActivity)

        snackbarCollection.show()
      } else {
        val snackbarCollection = CustomSnackbar.make(snackbarRoot, 3500)
        snackbarCollection.setText(response?.offerText.toString())
        snackbarCollection.setAction("Shop More", wishListActivity, Constants.Activity.collectionActivity)

        snackbarCollection.show()
      }
    }

    // Starts a new cart quantity request, and CartQuantityObserver writes the returned cart_count
    // into the toolbar badge.
    wishListActivity.initCartQuantity(CartQuantity())

    AnalyticsEvents.trackGenericEvent(
      wishListActivity,
      "add_to_cart",
      "product_collection_screen",
      "collection_card_button_tapped"
    )

    // These reads take the first variant, so a non-null variants list must hold at least one
    // entry. A non-numeric compare_at_price makes parseDoubleOrNull throw.
    val productName = body?.title
    val productTitle = body?.variants?.get(0)?.title
    val productId = body?.id
    val productType = body?.product_type
    val productPrice = body?.variants?.get(0)?.price
    wishListActivity.getStockStatus(body?.variants?.get(0))
    ProductType.setValue(ProductType.getValue())
    body?.variants?.size
    val productCompareAtPrice = wishListActivity.parseDoubleOrNull(body?.variants?.get(0)?.compare_at_price)

    // Starts a new InitWishListHandler, whose observer rebuilds the grid from the server's reply.
    wishListActivity.initWishList()
  }
}
