package com.fentavio.storyly.storylypresenter.storylyheader

/**
 * Hides the IVOD header once the auto hide delay restarted by [IvodHeader.show] passes.
 */
internal class RestartAutoHideRunnable(private val header: IvodHeader) : Runnable {
    override fun run() {
        // Same hide, but posted again after every show().
        header.hide()
    }
}
