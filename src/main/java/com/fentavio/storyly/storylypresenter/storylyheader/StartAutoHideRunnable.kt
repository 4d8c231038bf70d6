package com.fentavio.storyly.storylypresenter.storylyheader

/**
 * Hides the IVOD header once the auto hide delay started by [IvodHeader.startAutoHide] passes.
 */
internal class StartAutoHideRunnable(private val header: IvodHeader) : Runnable {
    override fun run() {
        // Posted by startAutoHide; never runs if the handler is cleared first.
        header.hide()
    }
}
