/*
 * Returns the app-private SharedPreferences file with the name below, opening it again on each
 * invocation.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.content.SharedPreferences

internal class RatingPreferencesProvider(private val context: Context) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return context.getSharedPreferences("stryly-rating-results", Context.MODE_PRIVATE)
    }
}
