/*
 * Holds the app's session identity in memory: the logged-in user's id as the session token, or the
 * device's ANDROID_ID when there is no valid session, plus a user key read from prefs.
 * notifySessionState picks one of the two using SessionPrefs and hands it to the callback. Saving
 * a session switches to the token. Clearing a session wipes the stored user data, resets Freshchat
 * and falls back to the device id. The cache methods refresh fields without that either-or switch.
 */
package com.app.sugarcosmetics.controller

import android.content.Context
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.session.SecurityToken
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.session.UserObject
import com.freshchat.consumer.sdk.Freshchat

object SessionManager {

    /**
     * Outside the cache methods, at most one of deviceId and sessionToken is set, because each
     * store method nulls the other.
     */
    private var deviceId: String? = null
    private var sessionToken: String? = null
    private var userKey:String? = null

    fun getUserKey():String? = this.userKey

    fun getSessionToken(): String? {
        return sessionToken
    }

    fun getDeviceId(): String? {
        return deviceId
    }

    /**
     * @param context - activity context
     * Passes the login user token to the callback if the session is valid, otherwise the device id
     */
    fun notifySessionState(
        context: Context,
        callback: SessionCallback?
    ) {
        //return login user id
        if (SessionPrefs.isSessionValid(context)) {
            storeSessionToken(context)
            callback?.onSessionTokenReady(sessionToken)
        } else {
            //return android unique device id
            storeDeviceSession(context)
            callback?.onDeviceIdReady(deviceId)
        }
    }

    /**
     * userKey is refreshed too, so it follows every switch between token mode and device mode.
     */
    private fun storeSessionToken(context: Context) {
        this.cacheUserKey(context)
        sessionToken = SessionPrefs.getUserId(context)
        deviceId = null
    }

    private fun storeDeviceSession(context: Context) {
        this.cacheUserKey(context)
        deviceId = readAndroidId(context)
        sessionToken = null
    }

    /**
     * The value may be null, and callers get it back as is.
     */
    fun readAndroidId(context: Context): String? {
        val id = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        return id
    }

    /**
     * Same steps as clearSessionFromActivity but for any Context; prefs are wiped before
     * storeDeviceSession, so the user key is read again after clearing.
     */
    fun clearSessionFromContext(activity: Context) {
        Freshchat.resetUser(activity)
        SessionPrefs.clearUserData(activity)
        Constants.whatsappUpdateEnabled = 0
        storeDeviceSession(activity)
    }

    fun clearSessionFromActivity(activity: AppCompatActivity) {
        Freshchat.resetUser(activity)
        SessionPrefs.clearUserData(activity)
        Constants.whatsappUpdateEnabled = 0
        storeDeviceSession(activity)
    }

    /**
     * Prefs are written first so that storeSessionToken reads the new user id and token.
     */
    fun saveUserSession(activity: AppCompatActivity,userObject: UserObject,securityToken: SecurityToken) {
        SessionPrefs.saveUserObject(activity, userObject)
        SessionPrefs.saveSecurityToken(activity, securityToken)
        storeSessionToken(activity)
    }

    /**
     * Unlike the store methods, this fills deviceId and sessionToken together and leaves userKey
     * as it was; LogoutController calls it just before the server logout.
     */
    fun cacheSessionIds(activity: AppCompatActivity){
        this.deviceId = Settings.Secure.getString(
                activity.contentResolver,
                Settings.Secure.ANDROID_ID
        )
        this.sessionToken = SessionPrefs.getUserId(activity)
    }

    /**
     * Updates only deviceId and leaves sessionToken unchanged.
     */
    fun cacheDeviceId(activity: Context){
        this.deviceId = Settings.Secure.getString(
                activity.contentResolver,
                Settings.Secure.ANDROID_ID
        )
    }

    /**
     * userKey holds SessionPrefs.getToken, which is separate from sessionToken, the user id.
     */
    fun cacheUserKey(activity: Context){
        this.userKey = SessionPrefs.getToken(activity)
    }
}
