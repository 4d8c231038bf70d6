/*
 * Handles the checkDelivery result that ReviewCheckHttpHandler starts. When the response marks
 * reviews as enabled, it opens the add-review bottom sheet for the fragment's product and for the
 * variant tagged on the view passed in. Otherwise, including when the response or its flag is
 * null, it shows the server message in a CustomToast.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.review.dialogfragment.AddReviewBottomSheetDialogFragment
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class ReviewCheckObserver(
    startHandling: ReviewCheckHttpHandler,
    private val fragment: ProductFragment,
    private val view: View,
    activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<DeliveryCheckResponse, RefreshTokenMainRespone>(
    activity as AppCompatActivity,
    startHandling
) {
    override fun responseIsOkWithSuccessFromSugarServer(resbody: DeliveryCheckResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(resbody)
        if (resbody?.resbody?.isReviewEnabled == true) {
            val product = fragment.productScreenResponse?.resbody
            println("Product Object : " + product)

            // The variant is read from the view's tag under R.string.tag_variant, so the view must
            // carry that tag before the check starts; an untagged view gives a null variant.
            val selectedVariant = view?.getTag(R.string.tag_variant) as Variants?
            val productVariants = resbody.resbody?.variants

            val fragBundle = Bundle()
            // These keys put the product, the variant, the fragment's reviewRequest and the fixed
            // source name "product_screen" into the sheet's arguments, which are set before show.
            fragBundle.putParcelable(Constants.Bundle.product, product)
            fragBundle.putParcelable(Constants.Bundle.variant, selectedVariant)
            fragBundle.putParcelable(Constants.Bundle.review, fragment.reviewRequest)
            fragBundle.putString(Constants.source_Screen_Name, "product_screen")
            val addReviewBottomSheetDialogFragment = AddReviewBottomSheetDialogFragment()
            addReviewBottomSheetDialogFragment.arguments = fragBundle

            // The sheet is shown through the activity's support fragment manager, using its class
            // name as the tag.
            addReviewBottomSheetDialogFragment.show(
                appCompatActivity.supportFragmentManager,
                AddReviewBottomSheetDialogFragment::class.java.name
            )

            addReviewBottomSheetDialogFragment.setListener(
                ReviewSubmittedHandler(fragment)
            )
        } else {
            CustomToast(appCompatActivity).showMessage(resbody?.message.toString())
        }
    }
}
