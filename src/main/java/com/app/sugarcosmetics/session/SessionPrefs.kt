/*
 * Keeps the signed-in user's session in SharedPreferences as Gson JSON. The user object, security
 * token, chat restore pair and addresses share one main file, while skip counts and
 * minimum-version flags use two separate files. Save methods serialize and write, and getters read
 * and deserialize, so a missing key comes back as null or a default. isSessionValid gates
 * saveFreshChatToken and can clear the whole session through SessionManager as a side effect.
 * Writes mix commit, which blocks until the data is stored, and apply, which returns before the
 * disk write finishes.
 */
package com.app.sugarcosmetics.session

import android.content.Context
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.address.Address
import com.google.gson.Gson

object SessionPrefs {

    /**
     * The main file is named after this object's fully qualified class name, so moving or renaming
     * the object points every read and write here at a new, empty file.
     */
    private val prefsName: String = javaClass.name
    private const val remoteConfigPrefsName = "PreferenceRemoteConfig"
    private const val loginConfigPrefsName = "PreferenceRemoteConfigForLogin"

    fun disableInAppUpdate(context: Context, id: String) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            .edit().putBoolean("InAppUpdate", false).apply()
    }

    /**
     * Reads the stored count, defaulting to 0, and writes it back plus one, so the first call
     * stores 1; hasSkipsRemaining reads the same key.
     */
    fun incrementUserSkipCount(context: Context) {
        val sp = context.getSharedPreferences(loginConfigPrefsName, Context.MODE_PRIVATE)
        var currentCount = sp.getInt(Constants.Preferences.userSkipButtonCount, 0) + 1
        sp.edit().putInt(Constants.Preferences.userSkipButtonCount, currentCount).commit()
    }

    /**
     * Stores nothing unless isSessionValid passes and both the resolved user id and restoreId are
     * non-blank; for example, a restoreId of only spaces is dropped without any signal to the
     * caller. The two ids are saved together as one JSON value.
     */
    fun saveFreshChatToken(context: Context, restoreId: String) {
        if (isSessionValid(context)) {
            val customerId = getUserId(context)
            if (customerId != null && customerId.trim().isNotEmpty() && restoreId.trim().isNotEmpty()) {
                val sharedPreferences =
                    context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                val gson = Gson()
                val customerRestoreId = CustomerRestoreId(customerId, restoreId)
                sharedPreferences.edit()
                    .putString(Constants.Preferences.freshChatToken, gson.toJson(customerRestoreId))
                    .commit()
            }
        }
    }


    fun saveSecurityToken(context: Context, securityToken: SecurityToken) {
        val sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val gson = Gson()
        // commit finishes the write before SessionManager.cacheUserKey runs on the next line.
        sharedPreferences.edit()
            .putString(Constants.Preferences.securityTokenObject, gson.toJson(securityToken))
            .commit()
        SessionManager.cacheUserKey(context)
    }

    fun openWebEngagePrefs(context: Context) {
        context.getSharedPreferences("webEngage", Context.MODE_PRIVATE)
    }

    fun saveUserObject(context: Context, userObject: UserObject) {
        // syncUser catches its own exceptions, so a failed sync still lets the user object below
        // be written.
        WebEngageUserSync.syncUser(context, userObject)
        val sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val gson = Gson()
        sharedPreferences.edit()
            .putString(Constants.Preferences.userObject, gson.toJson(userObject)).commit()
    }

    /**
     * Returns false when the limit is null; otherwise returns true only while the stored count is
     * below the limit. For example, a count of 2 with a limit of 3 gives true, and a count of 3
     * gives false.
     */
    fun hasSkipsRemaining(context: Context, integer: Int?): Boolean {
        val sp = context.getSharedPreferences(loginConfigPrefsName, Context.MODE_PRIVATE)
        val currentCount = sp.getInt(Constants.Preferences.userSkipButtonCount, 0)

        return integer != null && currentCount < integer
    }

    /**
     * The customer id itself becomes the key, in the same file as every other key written here.
     */
    fun setCustomerFlag(context: Context, customerId: String) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
            .putBoolean(customerId, true).commit()
    }

    /**
     * apply returns before the value reaches disk, but later reads in this process already see the
     * new value.
     */
    fun saveCollectionId(context: Context, collectionId: Long) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
            .putLong(Constants.Preferences.collectionId, collectionId).apply()
    }

    fun saveCartId(context: Context, cartId: Long) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
            .putLong(Constants.Preferences.cartId, cartId).apply()
    }

    fun removeAddress(context: Context) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
            .remove(Constants.Preferences.address).commit()
    }

    fun removeCheckOutAddress(context: Context) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
            .remove(Constants.Preferences.checkOutAddress).commit()
    }

    fun removeFreshChatToken(context: Context) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
            .remove(Constants.Preferences.freshChatToken).commit()
    }

    fun removeGuid(context: Context) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
            .remove(Constants.Preferences.GUID).commit()
    }

    /**
     * Removes the user object, chat restore pair and both addresses, each with its own commit. The
     * security token, GUID, collection id and cart id stay in place.
     */
    fun clearUserData(context: Context) {
        val sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        getUserObject(context)
        sharedPreferences.edit().remove(Constants.Preferences.userObject).commit()
        removeFreshChatToken(context)
        removeAddress(context)
        removeCheckOutAddress(context)
    }

    fun getAdvertisingId(context: Context): String? {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            .getString("AdvertisingId", null)
    }

    fun getCollectionId(context: Context): Long {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            .getLong(Constants.Preferences.collectionId, 0L)
    }

    /**
     * Gson returns null when the key is missing, but stored JSON that fails to parse throws
     * instead of returning null.
     */
    fun getAddress(context: Context): Address? {
        val sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        return Gson().fromJson(
            sharedPreferences.getString(Constants.Preferences.address, null),
            Address::class.java
        )
    }

    fun getCheckOutAddress(context: Context): Address? {
        val sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        return Gson().fromJson(
            sharedPreferences.getString(Constants.Preferences.checkOutAddress, null),
            Address::class.java
        )
    }

    fun getCustomerRestoreId(context: Context): CustomerRestoreId? {
        val sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val gson = Gson()
        return gson.fromJson(
            sharedPreferences.getString(Constants.Preferences.freshChatToken, null),
            CustomerRestoreId::class.java
        )
    }

    /**
     * Returns null when no restore pair is stored or the stored pair has no restore id.
     */
    fun getRestoreId(context: Context): String? {
        val customerRestoreId = getCustomerRestoreId(context)
        return customerRestoreId?.restoreId
    }

    /**
     * A missing GUID yields an empty string rather than null, so callers must check for blank as
     * well as null.
     */
    fun getGuid(context: Context): String? {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            .getString(Constants.Preferences.GUID, "")
    }

    /**
     * Returns true until disableInAppUpdate stores false; nothing in this object writes true back.
     */
    fun isInAppUpdateEnabled(context: Context): Boolean? {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            .getBoolean("InAppUpdate", true)
    }

    fun getPrefsName(): String {
        return prefsName
    }

    /**
     * Reads the JSON that saveSecurityToken wrote and returns null if no token was ever saved.
     */
    fun getSecurityToken(context: Context): SecurityToken? {
        val sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val gson = Gson()
        return gson.fromJson(
            sharedPreferences.getString(Constants.Preferences.securityTokenObject, null),
            SecurityToken::class.java
        )
    }

    fun getToken(context: Context): String? {
        val securityToken = getSecurityToken(context)
        return securityToken?.token
    }

    /**
     * Returns the id only for the three known login types; any other loginType, or a null one,
     * gives null even when an id is stored.
     */
    fun getUserId(context: Context): String? {
        val userObject = getUserObject(context)
        if (userObject != null) {
            val loginType = userObject.loginType
            if (loginType == Constants.LoginType.NORMAL) {
                return userObject.id
            } else if (loginType == Constants.LoginType.FACEBOOK) {
                return userObject.id
            } else if (loginType == Constants.LoginType.GOOGLE) {
                return userObject.id
            }
        }
        return null
    }

    fun getUserObject(context: Context): UserObject? {
        val sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val gson = Gson()
        return gson.fromJson(
            sharedPreferences.getString(Constants.Preferences.userObject, null),
            UserObject::class.java
        )
    }

    /**
     * A blank restore id counts as absent.
     */
    fun hasFreshChatToken(context: Context): Boolean {
        val restoreId = getRestoreId(context)
        return restoreId != null && restoreId.trim().isNotEmpty()
    }

    /**
     * The checks run in order: email, first name, phone number, a resolvable id, and then whether
     * that id parses as a Long. The first failure clears the session through SessionManager and
     * returns false; for example, an id of "12345" passes, while "ab12" throws and clears the
     * session. With no stored user object, the method returns false without clearing anything.
     */
    fun isSessionValid(context: Context): Boolean {
        val sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val gson = Gson()
        val userObject = gson.fromJson(
            sharedPreferences.getString(Constants.Preferences.userObject, null),
            UserObject::class.java
        )
        if (userObject != null) {
            if (userObject.email == null) {
                SessionManager.clearSessionFromContext(context)
                return false
            }

            if (userObject.firstName == null) {
                SessionManager.clearSessionFromContext(context)
                return false
            }

            if (userObject.phoneNumber == null) {
                SessionManager.clearSessionFromContext(context)
                return false
            }

            if (getUserId(context) == null) {
                SessionManager.clearSessionFromContext(context)
                return false
            }

            try {
                getUserId(context)?.toLong()
                return true
            } catch (exception: Exception) {
                SessionManager.clearSessionFromContext(context)
                return false
            }
        }
        return false
    }

    /**
     * The key is the minVersion constant with the number appended; for example, passing 42 appends
     * "42". It is read from the remote-config file and is false when absent.
     */
    fun isMinVersionEnabled(context: Context, minVersion: Int): Boolean {
        val sharedPreferences = context.getSharedPreferences(remoteConfigPrefsName, Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean(Constants.Preferences.minVersion + minVersion, false)
    }

    fun saveAdvertisingId(context: Context, id: String) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
            .putString("AdvertisingId", id).apply()
    }

    /**
     * saveAddress uses apply, while saveCheckOutAddress below commits synchronously.
     */
    fun saveAddress(context: Context, address: Address) {
        val sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val gson = Gson()
        sharedPreferences.edit()
            .putString(Constants.Preferences.address, gson.toJson(address)).apply()
    }

    fun saveCheckOutAddress(context: Context, address: Address) {
        val sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val gson = Gson()
        sharedPreferences.edit()
            .putString(Constants.Preferences.checkOutAddress, gson.toJson(address)).commit()
    }

    /**
     * Per SharedPreferences, a null guid removes the key, after which getGuid returns an empty
     * string.
     */
    fun saveGuid(context: Context, guid: String?) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
            .putString(Constants.Preferences.GUID, guid).commit()
    }
}
