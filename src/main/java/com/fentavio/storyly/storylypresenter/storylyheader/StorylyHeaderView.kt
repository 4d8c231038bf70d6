/*
 * Manages the story header inside a container. Assigning a group rebuilds the header layout for
 * that group's type, and the current index is tracked through a separate delegate. It also shares
 * the current story through a system chooser. On newer platforms it learns which app was picked
 * through a broadcast, which it reports as an analytics event via a static callback.
 */
package com.fentavio.storyly.storylypresenter.storylyheader

import com.fentavio.storyly.data.StorylyGroupType
import kotlinx.serialization.json.put
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.fentavio.storyly.R
import com.fentavio.storyly.analytics.AnalyticsEvent
import com.fentavio.storyly.data.StorylyEndpoints
import com.fentavio.storyly.data.StorylyGroupItem
import com.fentavio.storyly.styling.StoryStyling
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlin.properties.Delegates

internal class StorylyHeaderView(
    val container: ViewGroup,
    val styling: StoryStyling
) {
    internal lateinit var headerView: BaseHeader

    var onStoryClosed: (() -> Unit)? = null

    lateinit var onTimeUpdated: (Long, Long) -> Unit

    lateinit var onTimeCompleted: () -> Unit

    internal var storylyCurrentIndex: Int? by HeaderIndexObserver(this)

    /**
     * Assigning null leaves the existing header in place. Any non-null group replaces it, even the
     * same group again.
     */
    internal var storylyGroupItem: StorylyGroupItem? by Delegates.observable<StorylyGroupItem?>(
        null
    ) { _, _, newValue ->
        newValue?.let {
            // Hides and empties the container while the header is swapped, so the old and new
            // layouts never show together.
            container.visibility = View.GONE
            container.removeAllViews()

            // Only the Vod type gets IvodHeader. Every other group type falls back to the default
            // progress header.
            headerView = when (newValue.type) {
                StorylyGroupType.Vod -> {
                    IvodHeader(
                        this,
                        layout = View.inflate(
                            container.context,
                            R.layout.st_vod_header_view,
                            null
                        ) as ViewGroup
                    )
                }

                else -> {
                    ProgressHeaderView(
                        this,
                        layout = View.inflate(
                            container.context,
                            R.layout.st_default_header_view,
                            null
                        ) as ViewGroup
                    )
                }
            }
            container.addView(headerView.layout)
            container.visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing when either the current index or the group is unset.
     */
    fun shareStory() {
        val context = container.context
        val story = storylyCurrentIndex?.let { currentIndex ->
            storylyGroupItem?.stories?.get(currentIndex)
        }
        story?.let {
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(
                    Intent.EXTRA_TEXT,
                    StorylyEndpoints.endpoints.shareUrl.replace("{story_id}", story.storyId.toString())
                )
                type = "text/plain"
            }
            // Using the story id as the request code gives each story its own PendingIntent.
            // FLAG_UPDATE_CURRENT refreshes a matching one instead of creating a duplicate.
            val requestID = it.storyId
            val pi = PendingIntent.getBroadcast(
                context,
                requestID,
                Intent(context, ShareEventReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            // createChooser with an IntentSender exists only from API 22. Below that, no callback
            // is sent and no share event is reported.
            val chooserIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Intent.createChooser(
                    shareIntent,
                    null,
                    pi.intentSender
                )
            } else {
                Intent.createChooser(shareIntent, null)
            }
            ContextCompat.startActivity(context, chooserIntent, null)
        }
    }

    @Keep
    class ShareEventReceiver : BroadcastReceiver() {
        /**
         * Reports LinkShared with the chosen app's package name, but only when the broadcast
         * carries EXTRA_CHOSEN_COMPONENT.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                val clickedComponent =
                    intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)

                clickedComponent?.let {
                    onShared.invoke(AnalyticsEvent.LinkShared, buildJsonObject {
                        put("shared_app_bundle", it.packageName)
                    })
                }
            }
        }
    }

    companion object {
        /**
         * Static and shared by all instances. It must be assigned before any share broadcast
         * arrives, or reading the lateinit throws.
         */
        internal lateinit var onShared: (eventType: AnalyticsEvent, payload: JsonObject?) -> Unit
    }

}
