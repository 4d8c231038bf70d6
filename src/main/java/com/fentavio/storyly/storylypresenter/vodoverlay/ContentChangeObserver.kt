/*
 * Property delegate that rebuilds the VOD overlay each time the presenter's group item is
 * assigned. It hides the container, and for a non-null item it clears the container's children.
 * For Vod-type groups only, it inflates the centre layout, wraps it in a SeekOverlay, stores that
 * as the presenter's overlay and adds its view to the container.
 */
package com.fentavio.storyly.storylypresenter.vodoverlay

import android.view.View
import android.view.ViewGroup
import com.fentavio.storyly.R
import com.fentavio.storyly.data.StorylyGroupType
import com.fentavio.storyly.data.StorylyGroupItem
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ContentChangeObserver(
    value: StorylyGroupItem?,
    private val owner: VodOverlayPresenter
) : ObservableProperty<StorylyGroupItem?>(value) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: StorylyGroupItem?,
        newValue: StorylyGroupItem?
    ) {

        // Runs on every assignment, even of the same item, so setting null also hides the overlay.
        owner.container.visibility = View.GONE

        // On null the existing child views and overlay reference are left in place.
        if (newValue == null) return

        owner.container.removeAllViews()

        val view: VodOverlay? = when (newValue.type) {
            StorylyGroupType.Vod -> {
                val v = View.inflate(owner.container.context, R.layout.st_vod_center_view, null)
                SeekOverlay(owner, v as ViewGroup)
            }

            else -> null
        }

        owner.apply {
            if (view != null) {
                overlay = view
                overlay?.let {
                    container.addView(it.container)
                }
            }
        }
    }

}
