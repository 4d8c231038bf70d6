/*
 * Runnable that invokes the image presenter's onFail callback, if one is set.
 */
package com.fentavio.storyly.storylypresenter.content

internal class FailRunnable(private val listener: ImageRequestListener) : Runnable {
    override fun run() {
        listener.presenter.onFail?.invoke()
    }
}
