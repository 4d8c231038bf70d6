/*
 * Parcelable response carrying a nullable Cart body, so it can pass between Android components.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcelable

import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.sugar_customs.SugarResponse

import kotlinx.parcelize.Parcelize

@Parcelize
data class CartDetailResponse(
    var resbody: Cart?
) : SugarResponse(), Parcelable
