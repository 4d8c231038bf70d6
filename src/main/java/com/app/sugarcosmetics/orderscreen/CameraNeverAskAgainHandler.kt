/*
 * Routes a permanent camera-permission denial to the order detail activity.
 */
package com.app.sugarcosmetics.orderscreen

class CameraNeverAskAgainHandler(
    private val activity: OrderDetailActivity
) : () -> Unit {
    override fun invoke() = activity.onCameraNeverAskAgain()
}
