/*
 * Supplies, on each call, the app-private SharedPreferences file named "stryly-config", opened
 * through the repository's context.
 */
package com.fentavio.storyly.data

import android.content.Context
import android.content.SharedPreferences

internal class ConfigPreferencesProvider(private val repository: StorylyRepository) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return repository.context.getSharedPreferences(
            "stryly-config",
            Context.MODE_PRIVATE
        )
    }
}
