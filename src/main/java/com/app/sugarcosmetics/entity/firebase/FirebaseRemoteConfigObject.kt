/*
 * Carries a nullable force-update flag and minimum version, both defaulting to null, as a
 * Parcelable.
 */
package com.app.sugarcosmetics.entity.firebase

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FirebaseRemoteConfigObject constructor(var force_update_required: Boolean? = null,
                                                  var minimum_version:Int? = null):Parcelable
