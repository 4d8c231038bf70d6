/*
 * Function object producing a unique view id from View.generateViewId.
 */
package com.velsalin.fireworklibrary.views

import android.view.View

internal object TestIdGenerator : () -> Int {
    override operator fun invoke() = View.generateViewId()
}
