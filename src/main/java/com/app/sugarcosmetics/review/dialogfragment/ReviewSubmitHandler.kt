/*
 * Network handler for a review update. execute asks the fragment's view model for the update
 * LiveData and observes it with the fragment as lifecycle owner. Results therefore stop arriving
 * once the fragment is destroyed.
 */
package com.app.sugarcosmetics.review.dialogfragment

import com.app.sugarcosmetics.entity.review.UpdateReviewRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class ReviewSubmitHandler(private val request: UpdateReviewRequest, private val fragment: EditReviewBottomSheetDialogFragment)  : SugarHttpHandler(){
    override fun execute() {
        val editReviewRequestLiveData =
            fragment.viewModel.updateReview(request)
        editReviewRequestLiveData?.observe(fragment,
            ReviewSubmitObserver(this, fragment, fragment.activity)
        )
    }

}
