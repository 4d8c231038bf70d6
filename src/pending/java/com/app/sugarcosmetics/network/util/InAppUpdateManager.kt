package com.app.sugarcosmetics.network.util

import android.app.Activity

import com.google.android.play.core.install.b

import g.a.b.d.a.a.a

class InAppUpdateManager(
    private val activity: Activity,
    private val stateListener: (Int) -> Unit
) : b {

    private var appUpdateManager: g.a.b.d.a.a.b? = null
    private var appUpdateInfo: a? = null


    /**
     * Passes each install-state value to stateListener unchanged.
     */
    override fun a(state: com.google.android.play.core.install.a) {
        stateListener(state.c())
    }

    companion object {
        private const val updateType = 0
    }


    fun checkForUpdate() {
        appUpdateManager?.b()?.c { updateInfo ->
            handleUpdateInfo(updateInfo)
        }
    }

    fun completeUpdate() {
        appUpdateManager?.a()
    }

    fun listenForInstallState() {
        appUpdateManager?.b()?.c { installInfo ->
            handleInstallState(installInfo)
        }
    }

    /**
     * The manager has to exist before registering and checking, because every other method does
     * nothing while it is null.
     */
    fun startUpdateCheck() {
        appUpdateManager = g.a.b.d.a.a.c.a(activity)
        registerListener()
        checkForUpdate()
    }

    private fun registerListener() = appUpdateManager?.c(this)

    /**
     * Does nothing until handleUpdateInfo has stored an info object.
     */
    fun startUpdateFlow() {
        appUpdateInfo?.let {
            appUpdateManager?.d(it, updateType, activity, 17362)
        }
    }

    fun unregisterListener() = appUpdateManager?.e(this)

    private fun handleUpdateInfo(updateInfo: a) {

        // The info is stored and the flow started only when both checks pass. Otherwise the
        // listener is removed, and later install states no longer reach stateListener.
        if (updateInfo.d() == 2 && updateInfo.b(updateType)) {
            appUpdateInfo = updateInfo
            startUpdateFlow()
        } else unregisterListener()
    }

    private fun handleInstallState(updateInfo: a) {
        // Forwards only when the value equals 11, and passes on that same value.
        if (updateInfo.a() == 11)
            stateListener(updateInfo.a())


    }
}
