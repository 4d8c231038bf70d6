/*
 * Handles the button on the cancel-reason dialog by closing the dialog and asking the activity to
 * call the cancel API for this order.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.orders.OrderStatusResponse
import com.app.sugarcosmetics.entity.orders.Reason
import com.app.sugarcosmetics.entity.orders.Resbody

class CancelReasonSelectListener(
    private val activity: OrderDetailActivity,
    private val response: OrderStatusResponse,
    private val resbody: Resbody
) : OrderCancelDialogFragment.OnButtonClickListener {
    override fun onButtonClick(view: View?) {
        OrderCancelDialogFragment.dismissDialog()
        // The reason comes from the clicked view's tag under tag_selected_reason. A null view or a
        // missing tag passes a null reason on.
        val reason = view?.getTag(R.string.tag_selected_reason) as Reason?
        activity.callOrderCancelApi(response, reason, resbody)
    }
}
