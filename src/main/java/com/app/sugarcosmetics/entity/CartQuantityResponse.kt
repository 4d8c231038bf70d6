/*
 * Parcelable response holding a nullable cart item count on top of SugarResponse.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

import kotlinx.parcelize.Parcelize

@Parcelize
class CartQuantityResponse(
    val cart_count: Int?,
) : SugarResponse(), Parcelable
