/*
 * Creates a new Handler on the main Looper, whichever thread calls it.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.os.Handler
import android.os.Looper

internal object MainHandlerFactory : Function0<Handler?> {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
