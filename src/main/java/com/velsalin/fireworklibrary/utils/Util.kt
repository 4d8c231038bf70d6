package com.velsalin.fireworklibrary.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Hosts, client identity for the tracking fields, time stamps and formatting used across the
 * library.
 */
object Util {
    private const val API_HOST = "https://api.firework.tv"
    private const val PRODUCT = "embed_android_sdk"
    private const val SDK_VERSION = "1.0.0"
    private const val TRACK_VERSION = "1.0"
    private const val GUEST_ID_KEY = "guest_id"

    /**
     * Host settings: when the system property is set it replaces the library's own host of that
     * role (fw.api.url: API, OAuth and feeds; fw.pixel.url: pixels and visitor events;
     * fw.chat.url: live-stream chat history; fw.socket.url: live-stream chat websocket).
     */
    fun hostSetting(property: String, default: String): String =
        System.getProperty(property)?.takeIf { it.isNotBlank() } ?: default

    /** Base URL of the API host, without a trailing slash. */
    fun baseUrl(): String = hostSetting("fw.api.url", API_HOST).trimEnd('/')

    fun product(): String = PRODUCT

    fun productVersion(): String = SDK_VERSION

    fun sdkVersion(): String = SDK_VERSION

    fun trackVersion(): String = TRACK_VERSION

    fun platform(): String = "android"

    fun osName(): String = "Android"

    fun osVersion(): String = Build.VERSION.RELEASE ?: ""

    fun locale(): String = Locale.getDefault().toString()

    fun country(): String = Locale.getDefault().country

    fun acceptLanguage(): String = Locale.getDefault().toLanguageTag()

    /** e.g. "com.example.app/2.3 (Linux; Android 11) embed_android_sdk/1.0.0". */
    fun userAgent(context: Context, packageName: String): String {
        val versionName = try {
            context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
        return "$packageName/$versionName (Linux; Android ${osVersion()}) $PRODUCT/$SDK_VERSION"
    }

    /** The device's guest id: made once and kept in the preferences. */
    fun guestId(pref: SharedPreferences): String {
        return pref.getString(GUEST_ID_KEY, null) ?: UUID.randomUUID().toString().also {
            pref.edit().putString(GUEST_ID_KEY, it).apply()
        }
    }

    /** Trims an ad tag and drops the whitespace inside it; null when nothing is left. */
    fun sanitizeTag(tag: String?): String? {
        val clean = tag?.replace(Regex("\\s"), "")
        return if (clean.isNullOrEmpty()) null else clean
    }

    /** level is the first letter of a Log priority ("e", "w", "i", "d"); any other logs verbosely. */
    fun log(level: String, tag: String, message: String, always: Boolean) {
        val priority = when (level) {
            "e" -> Log.ERROR
            "w" -> Log.WARN
            "i" -> Log.INFO
            "d" -> Log.DEBUG
            else -> Log.VERBOSE
        }
        if (always || Log.isLoggable(tag, priority) || priority >= Log.WARN) {
            Log.println(priority, tag, message)
        }
    }

    private fun isoFormat(timeZone: TimeZone): SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).apply { this.timeZone = timeZone }

    /** Now, in UTC, ISO 8601. */
    fun timestampString(): String = isoFormat(TimeZone.getTimeZone("UTC")).format(Date())

    fun currentTimeString(): String = timestampString()

    fun getDisplayedAt(): String = timestampString()

    /** Now, in the device's time zone, ISO 8601. */
    fun getDisplayedAtLocal(): String = isoFormat(TimeZone.getDefault()).format(Date())

    /** "1.500000" gives "1.5"; at most one decimal. */
    fun decFormat(number: String): String =
        DecimalFormat("#.#", java.text.DecimalFormatSymbols(Locale.ENGLISH)).format(number.toDouble())

    /** The amount in the currency's own format, or null for an unknown currency code. */
    fun formatAmount(amount: Double, currencyCode: String): String? {
        return try {
            NumberFormat.getCurrencyInstance().apply {
                currency = Currency.getInstance(currencyCode)
            }.format(amount)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun formatPrice(amount: Double, currencyCode: String): String =
        formatAmount(amount, currencyCode) ?: amount.toString()

    /** SHA-256 of the text as lower-case hex. */
    fun sha256Hash(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    fun hashChecksum(text: String): String = sha256Hash(text)
}
