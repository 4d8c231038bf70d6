/*
 * Fades the snackbar content in or out. Each method sets the starting alpha at once, then animates
 * to the final alpha over the given duration after the given delay.
 */
package com.app.sugarcosmetics.customview.snackbar

import android.view.View

import androidx.core.view.ViewCompat

import com.google.android.material.snackbar.ContentViewCallback

class SnackbarContentCallback(private val content: View) :
    ContentViewCallback {
    override fun animateContentIn(delay: Int, duration: Int) {
        val initialAlpha = 0f
        val finalAlpha = 1f
        // Alpha is reset first so that a half-finished earlier fade does not shift the starting
        // point.
        ViewCompat.setAlpha(content, initialAlpha)
        ViewCompat.animate(content).apply {
            alpha(finalAlpha)
            setDuration(duration.toLong())
            setStartDelay(delay.toLong())
        }
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        val initialAlpha = 1f
        val finalAlpha = 0f
        ViewCompat.setAlpha(content, initialAlpha)
        ViewCompat.animate(content).apply {
            alpha(finalAlpha)
            setDuration(duration.toLong())
            setStartDelay(delay.toLong())
        }
    }

}
