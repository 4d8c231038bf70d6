/*
 * Function object returning the current wall-clock time in epoch milliseconds.
 */
package com.velsalin.fireworklibrary.views

internal object CurrentTimeSupplier : () -> Long {
    override operator fun invoke() = System.currentTimeMillis()
}
