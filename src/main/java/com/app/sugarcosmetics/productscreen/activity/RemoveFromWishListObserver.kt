/*
 * Runs after a successful removal. It clears the wishlisted flag on the selected variant, both in
 * the product's variant list and on the activity's selected variant. It then redraws the heart
 * icon, shows any server message and sends one removal event to two trackers.
 */
package com.app.sugarcosmetics.productscreen.activity

import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class RemoveFromWishListObserver (
	private val activity: SwatchesShadeActivity,
	handler: RemoveFromWishListHandler
) : SugarBlockingUiNetworkObserver<RemoveWishListResponse, RefreshTokenMainRespone>(activity, handler) {

	override fun responseIsOkWithSuccessFromSugarServer(data: RemoveWishListResponse?) {
		super.responseIsOkWithSuccessFromSugarServer(data)

		val selectedProductVariant =
			 activity.product?.variants?.find { it -> it.id == SwatchesShadeActivity.getSelectedVariant(activity)?.id }
		selectedProductVariant?.isWishlisted = false
		val itemToUpdateForExistingBinding =activity.product?.variants?.find { it -> it.id == SwatchesShadeActivity.getSelectedVariant(activity)?.id }
		// The selected variant may be a separate object from the list entry, so its flag is
		// cleared too before the icon is redrawn.
		SwatchesShadeActivity.getSelectedVariant(activity)?.isWishlisted = false

		activity.updateWishListIcon(SwatchesShadeActivity.getSelectedVariant(activity))

		val title = activity.product?.title
		val variant_title = itemToUpdateForExistingBinding?.title
		val price = itemToUpdateForExistingBinding?.price
		// The product id is taken from the first variant and turned into text; a missing id
		// becomes "null".
		val product_id = activity.product?.variants?.get(0)?.product_id.toString()
		val mrpX = itemToUpdateForExistingBinding?.compare_at_price?.toDouble()
		// This is the gap to the compare price: "500" and 400.0 give 100.0, and the result is null
		// if either value is missing.
		val price_x = price?.let { mrpX?.minus(it) }
		val product_image_url = SwatchesShadeActivity.getSelectedVariant(activity)?.image?.toString()

		// No toast is shown when the server sends no message.
		data?.message?.let {
			CustomToast(activity).showMessage(it)
		}

		WebEngageTracker.trackRemovedFromWishlist(
			activity,
			title,
			variant_title,
			product_id,
			mrpX,
			price,
			price_x,
			"product_detail_screen",
			product_image_url
		)

		AnalyticsEvents.trackWishlistRemoval(
			activity,
			title,
			variant_title,
			product_id,
			mrpX,
			price,
			price_x,
			"product_detail_screen",
			product_image_url
		)

	}

}
