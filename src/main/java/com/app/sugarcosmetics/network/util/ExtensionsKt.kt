/*
 * Extension helpers for price formatting, blank-tolerant number parsing, two-digit time text,
 * bounds-checked list reads, density scaling and URL path splitting, plus a hook that hands a
 * Retrofit response to a BaseResponseHandler.
 */
package com.app.sugarcosmetics.network.util

import android.content.res.Resources
import android.view.View
import android.widget.TextView

import com.app.sugarcosmetics.sugar_customs.SugarResponse

import retrofit2.Response

fun View.clearFocus() {
    clearFocus()
}

fun <T : SugarResponse> Response<T>.handleResponse(param: BaseResponseHandler<T>) {
    param.handleResponse(this)
}


fun <T> ArrayList<T>.getOrNull(index: Int): T? {
    // Only an index at or past size gives null; a negative index still reaches get and throws.
    return if (size > index) get(index) else null
}

fun String.formatPrice(): String {
    // Formats to two decimals in the default locale, so "12.5" gives "12.50"; non-numeric text
    // throws NumberFormatException.
    return "%.02f".format(this.toDouble())
}

fun Resources.toPixels(value: Float): Float? {
    return value * displayMetrics.density
}

fun toTwoDigits(time: Long): String {
    return if (time in 0..9) {
        // 7 becomes "07"; 12 and negative values stay unpadded.
        0.toString() + time.toString()
    } else {
        time.toString()
    }
}

fun TextView.setFormattedPrice(price: String?) {
    val formattedPrice = "%.02f".format(price?.toDouble())
    this.text = formattedPrice
}

fun String.parseDoubleOrZero(): Double {
    return if (this.trim().isNotEmpty()) {
        toDouble()
    } else {
        0.0
    }
}

fun String.parseLongOrZero(): Long {
    return if (this.trim().isNotEmpty()) {
        toLong()
    } else {
        0
    }
}

fun String.lastPathSegment(): String {
    val segment = this.split("/")
    return segment.last()
}
