/*
 * Builds an intent for PlaybackActivity from the application context and passes the client id,
 * feed id, start index and auto-play flag.
 */
package com.velsalin.fireworklibrary

import android.content.Intent
import com.velsalin.fireworklibrary.views.AbstractVideoFeed

/**
 * Launch [PlaybackActivity] for [videoFeed] with auto-play-next enabled,
 * as a new task.
 */
internal fun launchPlayback(videoFeed: AbstractVideoFeed) {
    val context = FwSDK.applicationContext
    val intent = Intent(FwSDK.applicationContext, PlaybackActivity::class.java)
    // Needed because the activity is started from the application context rather than an activity.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    // Index 0 is the Video that loadPlayVideo inserts at the top of the feed.
    intent.putExtra("poisition", 0)
    intent.putExtra("app_id", FwSDK.clientId)
    intent.putExtra("feed_id", videoFeed.feedId)
    intent.putExtra("auto_play_next_video", true)
    context.startActivity(intent)
}
