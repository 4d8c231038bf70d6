/*
 * Carries a nullable show-login-on-launch flag and display count as a Parcelable; neither has a
 * default.
 */
package com.app.sugarcosmetics.entity.firebase

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FirebaseRemoteConfigSkipButton constructor(var show_login_on_launch: Boolean?,
                                                      var display_count:Int?):Parcelable
