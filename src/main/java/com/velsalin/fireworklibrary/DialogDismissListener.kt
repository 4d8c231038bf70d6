package com.velsalin.fireworklibrary

/**
 * Implement this interface to be notified when the dialog is closed.
 */
interface DialogDismissListener {
    /**
     * Called after the dialog is closed; nothing about the dialog is passed.
     */
    fun onDismiss()
}
