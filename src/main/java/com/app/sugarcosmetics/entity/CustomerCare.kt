/*
 * Parcelable response whose body holds non-null call, mail and working-days strings, nested as its
 * own parcelable Resbody type.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomerCare(
    var resbody: Resbody
) : SugarResponse(), Parcelable {
    @Parcelize
    data class Resbody(
        var call: String,
        var mail: String,
        var working_days: String
    ): Parcelable
}
