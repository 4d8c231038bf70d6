/*
 * Creates a new Handler bound to the calling thread's Looper on each call.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.os.Handler

internal object HandlerFactory : Function0<Handler?> {
    override fun invoke(): Handler {
        return Handler()
    }
}
