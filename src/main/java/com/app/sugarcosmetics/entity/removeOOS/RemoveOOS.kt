/*
 * Request carrying a list of out-of-stock products, which Parcelize makes Parcelable by generating
 * its parcel code.
 */
package com.app.sugarcosmetics.entity.removeOOS

import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarRequest
import kotlinx.parcelize.Parcelize

import java.util.ArrayList

@Parcelize
data class RemoveOOS(var productsArray: ArrayList<OutOfStockProduct>):SugarRequest(),
    Parcelable
