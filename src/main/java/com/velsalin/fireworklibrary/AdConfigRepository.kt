/*
 * Turns an ad config HTTP response into an AdConfig. getAdConfigFromResponse passes the body of a
 * successful response to parseAdConfig. parseAdConfig reads the top-level flags, then adds one Ad
 * per placement under its placement_type, with the placement's ad tags attached. Missing input
 * gives null, and malformed JSON throws JSONException.
 */
package com.velsalin.fireworklibrary

import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

interface AdConfigRepository {

  @Throws(JSONException::class)
  fun parseAdConfig(responseStr: String?): AdConfig? {

    // Any string shorter than 12 characters, including an empty one, returns null before parsing
    // starts.
    if (responseStr == null || responseStr.isEmpty() || responseStr.count() < 12) {
      return null
    }

    val rootObject = JSONObject(responseStr)
    val adConfiguration = AdConfig()

    adConfiguration.dedupeDirectAds = rootObject.optBoolean("dedupe_direct_ads", false)

    adConfiguration.id = rootObject.optString("id", "")

    val placements = rootObject.optJSONArray("placements")

    placements?.let {
      val len = it.length()
      if (len > 0) {
        repeat(len) { index ->
          val placementObject = it.optJSONObject(index)
          placementObject?.let { placement ->
            val adTags = arrayListOf<AdTag>()
            val placementType = placement.optString("placement_type")
            // optString returns an empty string for a missing key, so a placement without
            // placement_type is still added, under an empty type.
            if (placementType != null) {
              val adTagsArray = placement.optJSONArray("ad_tags")
              adTagsArray?.let { tagArray ->
                val tagsLen = tagArray.length()
                if (tagsLen > 0) {
                  repeat(tagsLen) { tagIndex ->
                    val at = tagArray.optJSONObject(tagIndex)
                    val adTag = AdTag(
                        id = at.optString("id", ""),
                        tag = at.optString("ad_tag") ?: "",
                        sdk = at.optString("ad_sdk") ?: "",
                        adFormat = at.optString("ad_format") ?: "",
                        adInsertion = at.optString("ad_insertion_method") ?: "")
                    adTags.add(adTag)
                  }
                }
              }
              // Lowercasing with Locale.ROOT makes the type match case-insensitive, so
              // "Interstitial" matches, while addAd still receives the original casing.
              val type = placementType.toLowerCase(Locale.ROOT)
              // For example, ad_video_interval 5 and initial_offset 3 become 3 and 1, and a
              // missing field becomes -2.
              if (type == "interstitial") {
                // Interstitial interval and offset are shifted down by two
                val ad = Ad(
                    id = placement.optString("id", ""),
                    adVideoInterval = placement.optInt("ad_video_interval", 0) - 2,
                    initialOffset = placement.optInt("initial_offset", 0) - 2,
                    refreshInterval = placement.optInt("refresh_interval", 0),
                    adTags = adTags
                )
                adConfiguration.addAd(placementType, ad)
              } else {
                // Other placement types keep the JSON numbers unchanged, with 0 for any that are
                // missing.
                val ad = Ad(
                    id = placement.optString("id", ""),
                    adVideoInterval = placement.optInt("ad_video_interval", 0),
                    initialOffset = placement.optInt("initial_offset", 0),
                    refreshInterval = placement.optInt("refresh_interval", 0),
                    adTags = adTags
                )
                adConfiguration.addAd(placementType, ad)
              }
            }
          }
        }
      }
    }
    return adConfiguration
  }

  @Throws(JSONException::class)
  fun getAdConfigFromResponse(response: Response<String>): AdConfig? {
    // A non-2xx response returns null instead of throwing, and so does a successful response with
    // a null body.
    if (response.isSuccessful) {
      val data = response.body()
      return data?.let { parseAdConfig(it) }
    } else
        return null
  }
}
