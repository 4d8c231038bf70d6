/*
 * Fluent builder for UpdateChecker: set the listener, then call build, or call buildAndFetch to
 * start the remote config fetch at once.
 */
package com.app.sugarcosmetics.firebase

import android.content.Context

/**
 * This helper builds the [UpdateChecker]
 */
class UpdateCheckBuilder(private val context: Context) {
    private lateinit var updateNeededListener: OnUpdateNeededListener

    /**
     * Calling this before setOnUpdateNeededListener throws UninitializedPropertyAccessException,
     * because the lateinit listener is still unset.
     */
    fun build(): UpdateChecker {
        return UpdateChecker(context, updateNeededListener)
    }

    fun buildAndFetch(): UpdateChecker {
        return build().apply { fetchAndNotify() }
    }

    fun setOnUpdateNeededListener(listener: OnUpdateNeededListener): UpdateCheckBuilder {
        updateNeededListener = listener
        return this
    }
}
