/*
 * Standalone helpers for the story data layer. They share no state, and each call creates fresh
 * objects such as formatters, metrics and JSON.
 */
package com.fentavio.storyly.data

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Layout
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.TextView
import com.fentavio.storyly.StoryType
import com.fentavio.storyly.StorylyInit
import com.fentavio.storyly.data.config.StorylyConfig
import com.fentavio.storyly.external.StorylyExternalView
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/*
 * Various utilities
 */

internal fun createExternalStory(externalView: StorylyExternalView): StorylyGroupItem {
    // The external view supplies the title, icon and duration. Ids and orders are fixed at 0 and
    // the media URL is empty, so the result is a one-story group typed Ad whose story is Native.
    return StorylyGroupItem(
        groupId = 0,
        title = externalView.title,
        mediaHost = "",
        iconImageUrl = externalView.icon.toString(),
        order = 0,
        stories = listOf(
            StoryItem(
                storyId = 0,
                media = StorylyMediaItem(
                    "", null, null, null, null, null, null, null
                ),
                duration = externalView.duration,
                title = externalView.title,
                order = 0,
                type = StoryType.Native
            ).apply {
                // Set after construction, because the eight-argument StorylyMediaItem call above
                // has no slot for the external view.
                media.externalView = externalView
            }
        ),
        type = StorylyGroupType.Ad
    )
}

/**
 * A new instance is created on each call; SimpleDateFormat is not thread-safe, so instances should
 * not be shared between threads.
 */
internal fun createDateFormat(): SimpleDateFormat {
    return SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss",
        Locale.ENGLISH
    ).apply {
        // UTC keeps the formatted text independent of the device time zone.
        timeZone = TimeZone.getTimeZone("UTC")
    }
}

internal fun getScreenSize(context: Context): Pair<Int, Int> {
    val displayMetrics = DisplayMetrics()
    val windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // Real metrics include areas taken by system bars; the pair is (width, height) in pixels.
    windowManager.defaultDisplay.getRealMetrics(displayMetrics)
    return Pair(displayMetrics.widthPixels, displayMetrics.heightPixels)
}

internal fun createConfigJson(
    context: Context,
    config: StorylyConfig? = null,
    init: StorylyInit? = null,
    firstValue: String? = null,
    secondValue: String? = null,
    extraJson: JsonObject? = null
): JsonObject {
    // The arguments after context default to null and go unchanged to ConfigJsonBuilder, which
    // fills the object.
    return buildJsonObject(
        ConfigJsonBuilder(context, config, init, firstValue, secondValue, extraJson)
    )
}

@SuppressLint("WrongConstant")
internal fun setTextBreakStrategy(textView: TextView) {
    // breakStrategy exists from API 23 (M); on older versions the view is left unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        textView.breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        textView.breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
    }
}
