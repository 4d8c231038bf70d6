/*
 * Returns a new Handler bound to the main looper on every invocation.
 */
package com.fentavio.storyly.storylypresenter.content

import android.os.Handler
import android.os.Looper

internal object MainThreadHandlerFactory : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
