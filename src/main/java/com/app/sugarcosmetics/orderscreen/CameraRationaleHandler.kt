/*
 * Hands the camera-permission rationale request to the order detail activity, unchanged, as a
 * function object.
 */
package com.app.sugarcosmetics.orderscreen

import permissions.dispatcher.PermissionRequest

class CameraRationaleHandler(
    private val activity: OrderDetailActivity
) : (PermissionRequest) -> Unit {
    override fun invoke(request: PermissionRequest) =
        activity.onCameraShowRationale(request)
}
