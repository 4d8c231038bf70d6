package com.velsalin.fireworklibrary.models

import com.google.gson.annotations.SerializedName

/**
 * One video ad of a [VastAds] reply. An ad built from a VAST document carries id, caption, the
 * media file and its call to action; an ad of the direct ad server carries its own keys
 * (sfn_revive_ad_id, ad_id, url, clickthrough_url...). Gson fills whichever keys the reply has.
 */
class VastAd(
    val id: String?,
    val caption: String?,
    @SerializedName("file_url") val fileUrl: String?,
    @SerializedName("thumbnail_url") val thumbnailUrl: String?,
    val width: Int?,
    val height: Int?,
    /** Seconds. */
    val duration: Int?,
    @SerializedName("call_to_action_text") val callToActionText: String?,
    @SerializedName("call_to_action_url") val callToActionUrl: String?,
    @SerializedName("click_url") val clickUrl: String?,
    val sfn_revive_ad_id: String?,
    val ad_id: String?,
    val ad_name: String?,
    val url: String?,
    val description: String?,
    val clickthrough_url: String?,
    val video_tracking_url: String?,
    val cta_display_text: String?,
)
