/*
 * Forwards a camera-permission denial to the order detail activity's handler.
 */
package com.app.sugarcosmetics.orderscreen

class CameraDeniedHandler(
    private val activity: OrderDetailActivity
) : () -> Unit {
    override fun invoke() = activity.onCameraDenied()
}
