/*
 * Reacts to the delivery check started by a star tap. If the server enables reviewing, the tapped
 * rating goes into the activity's reviewRequest and an add-review sheet opens with the product,
 * variant and request. Otherwise the server message is shown as a toast. In every branch shown,
 * including server failure, the rating bar is reset to 0, and onRatingChanged skips that reset
 * because it is not from the user.
 */
package com.app.sugarcosmetics.review.activity

import android.os.Bundle
import android.widget.RatingBar

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.review.dialogfragment.AddReviewBottomSheetDialogFragment
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class DeliveryCheckObserver(private val activity: AllReviewActivity,
                            productScreenHandler: DeliveryCheckHandler,
                            private val ratingBar: RatingBar?)
    : SugarBlockingUiNetworkObserver<DeliveryCheckResponse, RefreshTokenMainRespone>(
    activity, productScreenHandler) {

    override fun responseIsOkWithSuccessFromSugarServer(response: DeliveryCheckResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)


        // A null resbody or flag counts as not enabled and goes to the toast branch.
        if (response?.resbody?.isReviewEnabled == true) {

            // The rating is truncated to an int, e.g. 4.5 stars becomes 4; nothing is written if
            // reviewRequest is null.
            activity.reviewRequest?.apply { rating = ratingBar?.rating?.toInt() }
            response.resbody?.variants


            // open the add review bottom sheet
            val arguments = Bundle()
            arguments.putParcelable(Constants.Bundle.product, activity?.product)
            arguments.putParcelable(Constants.Bundle.variant, activity?.variants)
            arguments.putParcelable(Constants.Bundle.review, activity?.reviewRequest)
            arguments.putString(Constants.source_Screen_Name, "all_review_screen")

            val fragment = AddReviewBottomSheetDialogFragment()
            fragment.arguments = arguments
            fragment.show(
                getAppCompatActivity().supportFragmentManager,
                AddReviewBottomSheetDialogFragment::class.java.name
            )
            fragment.setListener(ReviewSavedListener(activity))
            // The reset leaves the bar empty while the sheet holds the chosen rating.
            activity.findViewById<RatingBar>(R.id.ratingbarForUser).rating = 0F
        } else {
            CustomToast(getAppCompatActivity()).showMessage(response?.message.toString())
            activity.findViewById<RatingBar>(R.id.ratingbarForUser).rating = 0F
        }
    }

    override fun responseIsOkWithFailFromSugarServer(response: DeliveryCheckResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
        // On server failure the bar is cleared too, so the user can tap again.
        activity.findViewById<RatingBar>(R.id.ratingbarForUser).rating = 0F
    }
}
