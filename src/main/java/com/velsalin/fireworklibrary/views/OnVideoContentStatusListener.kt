/*
 * Single-method listener told a content id's new status; as a fun interface, it can be given as a
 * lambda.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.models.VideoContentStatus

fun interface OnVideoContentStatusListener {
    fun onContentStatusChanged(status: VideoContentStatus, contentId: String)
}
