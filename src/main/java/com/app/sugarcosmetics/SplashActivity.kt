/*
 * Drives the launch screen: when the splash animation ends, a Branch session starts and saves any
 * deep-link params, then SessionManager callbacks run the startup work. The token callback syncs
 * the saved user, queues notification registration and opens home. The device-id callback sends
 * referral data from the saved params, then starts an update check whose listener is this
 * activity. The fetched remote config either opens the OTP login screen or falls back to routing
 * by the deep-link device id. deepLinkParams is the only state shared across these callbacks and
 * is read after the Branch callback has run.
 */
package com.app.sugarcosmetics

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionCallback
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.firebase.FirebaseRemoteConfigSkipButton
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.referral.SuagrReferralService
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.session.WebEngageUserSync
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.network.util.ModelConverter
import com.app.sugarcosmetics.util.NetworkUtil
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.gson.Gson
import deeplink.params.util.DeviceIdReader
import io.branch.referral.Branch
import kotlinx.android.synthetic.main.activity_splash_screen.*
import org.json.JSONObject

class SplashActivity : SugarActivity(), OnUpdateNeededListener {

    /**
     * Holds Branch params only when the Branch callback reports no error; it stays null offline or
     * if init throws, so readers use ?. or pass it to DeviceIdReader as possibly null.
     */
    var deepLinkParams : JSONObject ?= null
        private set


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        lottie_main.addAnimatorListener(object :Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // Session work is deferred until the splash animation ends; onCreate starts nothing
            // else.
            override fun onAnimationEnd(animation: Animator?) {
                startBranchSession()
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {


            }

        })

    }

    fun startBranchSession() {
        // When offline, Branch is skipped and background work starts at once with deepLinkParams
        // still null.
        val isOnline = NetworkUtil.isNetworkAvailable(this)
        if (isOnline) {

            try {
                val branch = Branch.sessionBuilder(this)

                // The callback runs launchBackgroundServices whether or not Branch reported an
                // error; only a successful result is kept.
                branch.withCallback { params, error ->
                    println("Param : $params")
                    if (error == null) {
                        deepLinkParams = params
                    }
                    launchBackgroundServices();
                }
                // The callback is registered with withCallback before init() is called.
                branch.init()
            } catch (e : Exception) {
                // If building or starting the session throws, startup continues without deep-link
                // data.
                launchBackgroundServices();
            }

        } else if (!isOnline) {
            launchBackgroundServices();
        }
    }


    /**
     * Registers two SessionManager callbacks, one for the session token and one for the device id,
     * each wrapping its work in try/finally so its final step still runs.
     */
    private fun launchBackgroundServices() {
        SessionManager.notifySessionState(this, object : SessionCallback {
            override fun onSessionTokenReady(token: String?) {
                try {
                    val user = SessionPrefs.getUserObject(this@SplashActivity)
                    WebEngageUserSync.syncUser(this@SplashActivity, user)

                    val intent: Intent = Intent(this@SplashActivity, SuagrNotificationRegistrationService::class.java)
                    SuagrNotificationRegistrationService.enqueueWork(this@SplashActivity, intent)

                    // Deep-link data is converted only when Branch returned params.
                    deepLinkParams?.run{
                        ModelConverter.toBranchRequest(this)
                    }




                } catch (e : Exception) {

                } finally {
                    // This is in finally, so home opens with the launch intent's data URI even if
                    // syncing or enqueueing throws.
                    Navigator.openHomeWithUri(this@SplashActivity, this@SplashActivity.intent.data)
                }

            }

            override fun onDeviceIdReady(token: String?) {
                try {
                    deepLinkParams?.run {
                        // A referral mapping request is built from the same Branch params and
                        // passed as an intent extra to the referral service as queued background
                        // work.
                        val referralMappingRequest = ModelConverter.parseReferralRequest(this)

                        val intent = Intent(this@SplashActivity, SuagrReferralService::class.java)
                        intent.putExtra(Constants.Intent.referralMappingRequest, referralMappingRequest)
                        SuagrReferralService.enqueueWork(this@SplashActivity, intent)

                        ModelConverter.toBranchRequest(this)
                    }
                } catch (e: Exception) {

                } finally {
                    // The update check starts in finally, so it is requested even when referral
                    // handling throws; its result returns through onConfigFetched or onFailure.
                    val updateChecker = UpdateChecker.newBuilder(this@SplashActivity)
                    updateChecker.setOnUpdateNeededListener(this@SplashActivity)
                    updateChecker.buildAndFetch()
                }
            }
        })
    }

    /**
     * Failure of the update check uses the same routing as a config that does not ask for the
     * login screen.
     */
    override fun onFailure() {
        navigateToLoginOrHome()

    }

    /**
     * Opens home only when the device id read from the Branch params is null or blank, e.g. "  "
     * trims to length 0; with a non-blank id this method starts no navigation.
     */
    fun navigateToLoginOrHome() {
        val idManager  = DeviceIdReader.from(deepLinkParams)
        val deviceIdBranch = idManager.getDeviceId()
        if (deviceIdBranch == null || deviceIdBranch.trim().length <= 0) {
            Navigator.openHomeWithUri(this@SplashActivity, this@SplashActivity.intent.data)
        }
    }


    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val firebaseRemoteConfigValue: FirebaseRemoteConfigValue = firebaseRemoteConfig.getValue(
            Constants.FirebaseRemoteConfig.LOGIN_SCREEN_VISIBILITY
        )
        // The remote value is parsed as JSON; if parsing yields null, both fields below are null
        // and routing falls to navigateToLoginOrHome.
        val firebaseSkipConfig = Gson().fromJson(firebaseRemoteConfigValue.asString(), FirebaseRemoteConfigSkipButton::class.java)
        val showLoginScreenOnAppLaunch = firebaseSkipConfig?.show_login_on_launch
        val displayCount = firebaseSkipConfig?.display_count;
        val skipCountAvailable = SessionPrefs.hasSkipsRemaining(this, displayCount)

        // The OTP screen opens with the skip-button flag only when show_login_on_launch is true
        // and SessionPrefs reports skips left for displayCount; a null flag counts as false.
        if (showLoginScreenOnAppLaunch != null && showLoginScreenOnAppLaunch && skipCountAvailable) {
            val bundle = Bundle()
            bundle.putBoolean(Constants.Bundle.SKIP_BUTTON, true)
            Navigator.openOtpAndFinish(this@SplashActivity, bundle)
        } else {
            navigateToLoginOrHome()
        }
    }

}
