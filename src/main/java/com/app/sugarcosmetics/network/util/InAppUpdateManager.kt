/*
 * Drives a Play Core in-app update. startUpdateCheck creates the AppUpdateManager, registers this
 * object for install-state events and asks for update info. When an update passes the checks in
 * handleUpdateInfo, the info is kept and the update flow is launched; otherwise the listener is
 * unregistered. Install statuses reach the caller through stateListener as raw integers. Every
 * other public method goes through the nullable manager, so each does nothing until
 * startUpdateCheck has run.
 */
package com.app.sugarcosmetics.network.util

import android.app.Activity

import com.google.android.play.core.install.InstallStateUpdatedListener

import com.google.android.play.core.appupdate.AppUpdateInfo

class InAppUpdateManager(
    private val activity: Activity,
    private val stateListener: (Int) -> Unit
) : InstallStateUpdatedListener {

    private var appUpdateManager: com.google.android.play.core.appupdate.AppUpdateManager? = null
    private var appUpdateInfo: AppUpdateInfo? = null


    override fun onStateUpdate(state: com.google.android.play.core.install.InstallState) {
        // Every status change is forwarded unfiltered while registered, unlike handleInstallState.
        stateListener(state.installStatus())
    }

    companion object {
        private const val updateType = 0
    }


    fun checkForUpdate() {
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { updateInfo ->
            handleUpdateInfo(updateInfo)
        }
    }

    fun completeUpdate() {
        appUpdateManager?.completeUpdate()
    }

    /**
     * Called once the user has accepted the update flow: the download now runs in the background,
     * so the install state is checked again and a finished download reaches stateListener.
     */
    fun onUpdateAccepted() {
        listenForInstallState()
    }

    fun listenForInstallState() {
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { installInfo ->
            handleInstallState(installInfo)
        }
    }

    fun startUpdateCheck() {
        appUpdateManager = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(activity)
        // Registration comes before checkForUpdate so that state events from a flow started by the
        // check are not missed.
        registerListener()
        checkForUpdate()
    }

    private fun registerListener() = appUpdateManager?.registerListener(this)

    fun startUpdateFlow() {
        appUpdateInfo?.let {
            // The outcome of the flow comes back to the activity's onActivityResult under request
            // code 17362.
            appUpdateManager?.startUpdateFlowForResult(it, updateType, activity, 17362)
        }
    }

    fun unregisterListener() = appUpdateManager?.unregisterListener(this)

    private fun handleUpdateInfo(updateInfo: AppUpdateInfo) {

        if (updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(updateType)) {
            appUpdateInfo = updateInfo
            startUpdateFlow()
        } else unregisterListener()
    }

    private fun handleInstallState(updateInfo: AppUpdateInfo) {
        // Only status 11 is forwarded; any other status read here is dropped.
        if (updateInfo.installStatus() == 11)
            stateListener(updateInfo.installStatus())


    }
}
