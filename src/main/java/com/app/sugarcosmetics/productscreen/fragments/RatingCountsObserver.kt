/*
 * Fills the product screen's rating area from a RatingResponse: after the base success handling it
 * passes the response to showRatings, then, when resbody is present, stores option image data and
 * the first row's product id on the fragment, updates review stats and the rating text, and loads
 * image thumbnails from the stored option data.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.RatingResponse
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class RatingCountsObserver(
    handler: RatingCountsHttpHandler,
    private val fragment: ProductFragment,
    view: View?,
    activity: FragmentActivity?
) : SugarNonBlockingUiNetworkObserver<RatingResponse, RefreshTokenMainRespone>(
    view as ProgressBar?,activity as AppCompatActivity,handler) {
    override fun responseIsOkWithSuccessFromSugarServer(response: RatingResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        fragment.showRatings(response)
        if (response?.resbody != null) {
            val count = response.resbody?.count
            val avgRating = response.resbody?.avgRating
            fragment.optionNames = response.resbody?.allImageData!!
            // productId is only overwritten when rows is non-empty, so an empty list keeps the
            // previous id.
            if (response.resbody?.rows?.isNotEmpty() == true) {
                fragment.productId = response.resbody?.rows?.get(0)?.product_id
            }
            // Both count and average must be present to show the rating block; for example
            // avgRating 4.36 with count 12 gives the text 4.4, then a tab and (12).
            if (count != null && avgRating != null) {
                fragment.updateReviewStats(count.toInt(), avgRating.toDouble(), response.resbody?.reviewStats!!)
                fragment.fragmentProductBinding.ratingText.text = String.format("%.1f",avgRating)
                fragment.fragmentProductBinding.ratingLayout.visibility = View.VISIBLE
            } else {
                fragment.fragmentProductBinding.ratingText.text = ""
                fragment.fragmentProductBinding.ratingLayout.visibility = View.GONE
                fragment.fragmentProductBinding.toolbarBinding?.reviewLayout!!.visibility = View.GONE
            }
            fragment.fragmentProductBinding.ratingText.append("\t($count)")
            fragment.loadImageThumbnails(fragment.optionNames)
        }
    }
}
