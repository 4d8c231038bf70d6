/*
 * Backs IvodHeader's overriding storylyItem. After each assignment it forwards the stored item
 * into BaseHeader's HeaderItemObserver delegate, so the title and share button still update. It
 * then shows how long ago the item's media was created. The create-time text is hidden first and
 * shown only when a create time is present.
 */
package com.fentavio.storyly.storylypresenter.storylyheader

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fentavio.storyly.R
import com.fentavio.storyly.data.StoryItem
import java.util.concurrent.TimeUnit
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Passes the [IvodHeader]'s item on to [BaseHeader.storylyItem] and shows how long ago the
 * item's media was created.
 */
internal class CreateTimeObserver(
    private val header: IvodHeader,
    private val layout: ViewGroup
) : ObservableProperty<StoryItem?>(null) {

    override fun afterChange(property: KProperty<*>, oldValue: StoryItem?, newValue: StoryItem?) {
        // Assignments to IvodHeader.storylyItem land in this delegate rather than BaseHeader's, so
        // setValue is called directly to run HeaderItemObserver with the same item.
        header.storylyItemDelegate.setValue(
            header,
            BaseHeader::storylyItem,
            header.storylyItem
        )

        layout.findViewById<TextView>(R.id.ivod_create_time).visibility = View.GONE
        // A null item, media or createTime leaves the text hidden; createTime is read as epoch
        // milliseconds because it is subtracted from currentTimeMillis.
        header.storylyItem?.media?.createTime?.toLong()?.let { createTime ->
            layout.findViewById<TextView>(R.id.ivod_create_time).visibility = View.VISIBLE

            // Elapsed time in the largest unit that is at least one
            val elapsed = System.currentTimeMillis() - createTime
            val days = TimeUnit.MILLISECONDS.toDays(elapsed)
            val weeks = days / 7
            val hours = TimeUnit.MILLISECONDS.toHours(elapsed)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(elapsed)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(elapsed)
            val resources = header.layout.context.resources
            // Units are checked largest first: 10 days elapsed gives weeks 1 and the week string,
            // 3 hours gives the hour string, and 40 seconds falls through to seconds; a negative
            // elapsed also lands in the seconds branch.
            val elapsedText = when {
                weeks > 0L -> resources.getString(R.string.st_ivod_week, weeks)
                days > 0L -> resources.getString(R.string.st_ivod_day, days)
                hours > 0L -> resources.getString(R.string.st_ivod_hour, hours)
                minutes > 0L -> resources.getString(R.string.st_ivod_minute, minutes)
                else -> resources.getString(R.string.st_ivod_second, seconds)
            }

            // The chosen unit text is wrapped in the create-time format string.
            layout.findViewById<TextView>(R.id.ivod_create_time).text =
                layout.context.resources.getString(
                    R.string.st_ivod_create_time_text,
                    elapsedText
                )
        }
    }
}
