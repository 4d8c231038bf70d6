/*
 * Delegate behind BaseHeader.storylyItem. After every set, it writes the item's title into the
 * title view and toggles the share button.
 */
package com.fentavio.storyly.storylypresenter.storylyheader

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fentavio.storyly.R
import com.fentavio.storyly.data.StoryItem
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Updates the header's title and share button when [BaseHeader.storylyItem] changes.
 */
internal class HeaderItemObserver(
    private val header: BaseHeader
) : ObservableProperty<StoryItem?>(null) {

    override fun afterChange(property: KProperty<*>, oldValue: StoryItem?, newValue: StoryItem?) {
        header.layout.findViewById<TextView>(R.id.title_view).text = header.storylyItem?.title
        // A null item or a non-true isSharable hides the button with GONE.
        header.layout.findViewById<ImageView>(R.id.share_button).visibility =
            if (header.storylyItem?.isSharable == true) View.VISIBLE else View.GONE
    }
}
