/*
 * Runs after a successful wishlist add. It marks the selected variant as wishlisted, redraws the
 * heart icon, shows the server message and sends two tracking events built from that variant. The
 * flag is set both on the matching entry in the product's variant list and on the activity's
 * selected variant, because the selected variant can come from an intent extra or a view tag and
 * so may be a separate object. Server failures are left to the base observer.
 */
package com.app.sugarcosmetics.productscreen.activity

import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.util.safeGet

class AddToWishListObserver (
	private val activity: SwatchesShadeActivity,
	handler: AddToWishListHandler
) : SugarBlockingUiNetworkObserver<WishListResponse, RefreshTokenMainRespone>(activity, handler) {

	override fun responseIsOkWithSuccessFromSugarServer(data: WishListResponse?) {
		super.responseIsOkWithSuccessFromSugarServer(data)

		val selectedProductVariant =
			 activity.product?.variants?.find { it -> it.id == SwatchesShadeActivity.getSelectedVariant(activity)?.id }

		selectedProductVariant?.isWishlisted = true

		val itemToUpdateForExistingBinding =
			 activity.product?.variants?.find { it -> it.id == SwatchesShadeActivity.getSelectedVariant(activity)?.id }
		// Sets the flag on the selected variant itself as well, so updateWishListIcon below reads
		// true even when that variant is not the list entry.
		SwatchesShadeActivity.getSelectedVariant(activity)?.isWishlisted = true

		activity.updateWishListIcon(SwatchesShadeActivity.getSelectedVariant(activity))
		CustomToast(activity).showMessage(data?.message.toString())

		 activity.product?.sugar_type
		val title = activity.product?.title
		val variant_title = itemToUpdateForExistingBinding?.title
		itemToUpdateForExistingBinding?.id
		itemToUpdateForExistingBinding?.price
		activity.product?.id
		val stockStatus =
			SwatchesShadeActivity.getStockStatusFrom(activity, itemToUpdateForExistingBinding)

		val productType =
			ProductType.getProductTypeName(activity.product?.sugar_type)
		val product_category = productType
		val product_type = activity.product?.product_type
		// Price fields come from the wishlisted variant. Without a price, tracking is skipped after
		// the icon and toast are already updated.
		val mrp = itemToUpdateForExistingBinding?.compare_at_price?.toDouble()
		val priceX = itemToUpdateForExistingBinding?.price ?: return
		// This is the discount amount: compare_at_price "500" and price 400.0 give mrpX 100.0, and
		// a missing compare price gives null.
		val mrpX = mrp?.minus(priceX)
		val product_image_url = itemToUpdateForExistingBinding?.images?.safeGet(0)


		// Both tracking calls send the same values and the same product screen label.
		WebEngageTracker.trackItemAddedToCart(
			appCompatActivity,
			product_type,
			title,
			variant_title,
			stockStatus,
			product_category,
			"product screen",
			product_image_url,
			mrp,
			mrpX,
			priceX
		)

		val price2 = itemToUpdateForExistingBinding?.compare_at_price?.toDouble()
		val price3 = priceX
		val product_image_url2 = itemToUpdateForExistingBinding?.images?.safeGet(0)


		AnalyticsEvents.trackCartAddition(
			appCompatActivity,
			product_type,
			title,
			variant_title,
			stockStatus,
			product_category,
			"product screen",
			product_image_url2,
			price2,
			mrpX,
			price3
		)


	}

}
