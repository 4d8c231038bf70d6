/*
 * Handles the wish list fetch, showing a progress bar rather than blocking the screen. A non-empty
 * list builds the grid, refreshes the source screen name and reports the session state with a
 * WishListConfirmListener. An empty list, a server-side failure or a null reply shows the
 * empty-state layout instead.
 */
package com.app.sugarcosmetics.wishlist

import kotlin.jvm.internal.Ref
import android.view.View
import android.widget.ProgressBar
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import kotlinx.android.synthetic.main.activity_wish_list.*

class WishListObserver(
  private val wishListActivity: WishListActivity,
  handler: InitWishListHandler,
  progressBar: View
) : SugarNonBlockingUiNetworkObserver<GetWishListResponse, RefreshTokenMainRespone>(
    progressBar as ProgressBar,
    wishListActivity,
    handler
) {

  override fun responseIsOkWithSuccessFromSugarServer(response: GetWishListResponse?) {
    super.responseIsOkWithSuccessFromSugarServer(response)
    if (response?.resbody != null && !response.resbody.isEmpty()){
      // setupRecyclerView installs a new adapter and layout manager on every call, so reloads
      // after add-to-cart rebuild the grid from scratch.
      wishListActivity.setupRecyclerView(response.resbody)
      wishListActivity.recycler_view_wish_list.visibility = View.VISIBLE
      val bundle = wishListActivity.intent.extras
      // The name is read again from the launching intent, the same extra that readSourceScreenName
      // reads in onCreate.
      wishListActivity.sourceScreenName = bundle?.getString(Constants.source_Screen_Name)
      var eventName = Ref.ObjectRef<String>()
      SessionManager.notifySessionState(
          wishListActivity,
          WishListConfirmListener(eventName, response, wishListActivity)
      )
    }else{
      wishListActivity.layout_empty_state.visibility = View.VISIBLE
    }
  }

  override fun responseIsOkWithFailFromSugarServer(response: GetWishListResponse?) {
    super.responseIsOkWithFailFromSugarServer(response)

    wishListActivity.layout_empty_state.visibility = View.VISIBLE
  }

  override fun responseIsNull() {
    super.responseIsNull()

      wishListActivity.layout_empty_state.visibility = View.VISIBLE
  }
}
