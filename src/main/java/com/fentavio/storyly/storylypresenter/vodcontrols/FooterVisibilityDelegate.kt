/*
 * Property delegate that rebuilds the footer of a VodCallbacks whenever its group item is
 * assigned. A non-null item first clears and hides the footer layout. For the matching group type
 * it then inflates a VodControlsView, stores it as the holder's overlay and shows it. Assigning
 * null changes nothing.
 */
package com.fentavio.storyly.storylypresenter.vodcontrols

import android.view.View
import android.view.ViewGroup
import com.fentavio.storyly.R
import com.fentavio.storyly.data.StorylyGroupItem
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class FooterVisibilityDelegate(
        initialValue: StorylyGroupItem?,
        private val holder: VodCallbacks,
        ) : ObservableProperty<StorylyGroupItem?>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: StorylyGroupItem?, newValue: StorylyGroupItem?) {
        newValue?.let { groupItem ->
            holder.layout.visibility = View.GONE
            holder.layout.removeAllViews()
            // Only the group type with ordinal 1 gets the VOD footer controls
            val overlay: FadingOverlay? = if (groupItem.type.ordinal == 1) {
                VodControlsView(holder,
                        View.inflate(holder.layout.context, R.layout.st_vod_footer_view, null) as ViewGroup)
            } else {
                null
            }
            // For other types the layout stays empty and hidden, and holder.overlay keeps whatever
            // overlay object it held before.
            if (overlay != null) {

                holder.overlay = overlay
                holder.overlay?.container?.let { container ->
                    holder.layout.addView(container)
                    holder.layout.visibility = View.VISIBLE
                }
            }
        }
    }

}
