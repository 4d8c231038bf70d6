package com.app.sugarcosmetics.entity.firebase

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Gson maps nav_url to the "nav-url" key. Time is never compared in equals, so copies differing
 * only in time match.
 */
@Parcelize
data class SugarNotification(var bigmessage: String?,
                             var image: String?,
                             var isexternal: String?,
                             var body: String?,
                             @SerializedName("nav-url") var nav_url: String?,
                             var title: String?,
                             var sound: String?,
                             var time: String?): Parcelable {

    // Fields missing on either side count as equal, except sound, which must be present and equal on both
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // For a non-SugarNotification this is null; the other checks then pass, but sound fails,
        // so the result is false.
        val notification = other as? SugarNotification
        val isSameMessage = if (bigmessage != null && notification?.bigmessage != null) { bigmessage == notification.bigmessage }else{ true }
        val isSameImage   = if (image != null           && notification?.image != null) { image            == notification.image } else{ true }
        val isSameIsExternal = if (isexternal != null && notification?.isexternal != null){ isexternal == notification?.isexternal } else{ true }
        val isSameBoday   = if (body != null && notification?.body != null) { body == notification.body } else{ true }
        val isSameNavUrl  = if (nav_url != null && notification?.nav_url != null) { nav_url == notification.nav_url } else{ true }
        val isSametitle   = if (title != null && notification?.title != null) { title == notification.title } else{ true }
        // Unlike the rest, a missing sound means not equal, unless an instance is compared with
        // itself.
        val isSameSound   = if (sound != null && notification?.sound != null) { sound == notification.sound } else{ false }

        return isSameMessage == true && isSameImage == true && isSameIsExternal == true && isSameBoday == true && isSameNavUrl == true && isSametitle == true && isSameSound
    }

    // Only sound is always compared in equals, so it alone decides the hash
    override fun hashCode(): Int = sound?.hashCode() ?: 0

}
