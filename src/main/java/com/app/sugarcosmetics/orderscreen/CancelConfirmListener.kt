/*
 * Handles the confirm button of the cancel dialog by closing the dialog and handing the stored
 * order status response back to the activity.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import com.app.sugarcosmetics.entity.orders.OrderStatusResponse

class CancelConfirmListener(
    private val activity: OrderDetailActivity,
    private val response: OrderStatusResponse
) : OrderCancelDialogFragment.OnButtonClickListener {
    override fun onButtonClick(view: View?) {
        OrderCancelDialogFragment.dismissDialog()
        activity.onTrackOrderDialogConfirm(response)
    }

}
