/*
 * Opens the app-private SharedPreferences file "stryly-poll-results"; repeated calls return the
 * same instance for that name.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.content.SharedPreferences

internal class PollResultsPreferencesFactory(
  private val context: Context
) : Function0<SharedPreferences?> {
  override fun invoke(): SharedPreferences =
    context.getSharedPreferences("stryly-poll-results", Context.MODE_PRIVATE)
}
