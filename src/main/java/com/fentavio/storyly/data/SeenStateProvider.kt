/*
 * Each call opens the private SharedPreferences file "stryly-seen-state" through the repository's
 * context, rather than keeping a cached instance.
 */
package com.fentavio.storyly.data

import android.content.Context
import android.content.SharedPreferences

internal class SeenStateProvider(private val storylyRepository: StorylyRepository) :
    () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return storylyRepository.context.getSharedPreferences("stryly-seen-state", Context.MODE_PRIVATE)
    }
}
