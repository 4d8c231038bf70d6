/*
 * Base for container-backed overlays that handle backward and forward seeks and finishing.
 */
package com.fentavio.storyly.storylypresenter.vodoverlay

import android.view.ViewGroup

internal abstract class VodOverlay(val container: ViewGroup) {
    abstract fun finish()
    abstract fun seekBackward()
    abstract fun seekForward()
}
