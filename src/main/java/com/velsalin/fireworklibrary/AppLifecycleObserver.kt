/*
 * Translates lifecycle start and stop callbacks into FwSDK background and foreground calls, and
 * keeps no state of its own.
 */
package com.velsalin.fireworklibrary

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Forwards Android lifecycle foreground/background transitions to [FwSDK].
 */
internal class AppLifecycleObserver : DefaultLifecycleObserver {
    /**
     * Stop counts as going to the background, and start counts as returning to the foreground.
     */
    override fun onStop(owner: LifecycleOwner) = FwSDK.onAppBackgrounded()
    override fun onStart(owner: LifecycleOwner) = FwSDK.onAppForegrounded()
}
