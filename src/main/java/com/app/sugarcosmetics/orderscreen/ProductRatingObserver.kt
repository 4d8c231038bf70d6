/*
 * After a successful rating fetch, opens the review editing sheet for one order line. The sheet
 * receives a bundle holding the line's title, its price wrapped in a new Variants object, the
 * fetched review and a fixed source screen name. A ReviewSavedListener built from the shared
 * adapter reference is attached to the sheet after it is shown.
 */
package com.app.sugarcosmetics.orderscreen

import android.os.Bundle
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.orders.CustRatingResponse
import com.app.sugarcosmetics.entity.orders.Line_items
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.review.dialogfragment.EditReviewBottomSheetDialogFragment
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import kotlin.jvm.internal.Ref

class ProductRatingObserver(
    activity: OrderDetailActivity,
    handler: ProductRatingHttpHandler,
    private val lineItem: Line_items?,
    private val adapter: Ref.ObjectRef<LineItemsAdapter?>
) : SugarBlockingUiNetworkObserver<CustRatingResponse, RefreshTokenMainRespone>(activity, handler) {
    override fun responseIsOkWithSuccessFromSugarServer(response: CustRatingResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val bundle = Bundle()
        val variants = Variants()
        // A null line item throws here, after the base class has already handled the response.
        variants.price = lineItem!!.price
        // The title is added only when present, so the sheet may receive no title key.
        lineItem.title?.let {
            bundle.putString(Constants.Bundle.title, it.toString())
        }
        bundle.putParcelable(Constants.Bundle.variant, variants)
        bundle.putParcelable(Constants.Bundle.review, response?.resbody)
        bundle.putString(Constants.source_Screen_Name, "order_detail_screen")
        val editReviewBottomSheetFragment = EditReviewBottomSheetDialogFragment()
        editReviewBottomSheetFragment.arguments = bundle
        // The fragment class name serves as the fragment manager tag.
        editReviewBottomSheetFragment.show(this@ProductRatingObserver.appCompatActivity.supportFragmentManager, EditReviewBottomSheetDialogFragment::class.java.name)
        editReviewBottomSheetFragment.setListener(ReviewSavedListener(this@ProductRatingObserver.adapter))
    }
}
