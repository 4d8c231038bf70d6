package com.fentavio.storyly.storylypresenter.storylyheader

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Passes the new story index and the matching story item of the [header]'s group to its
 * header view when the index changes.
 */
internal class HeaderIndexObserver(
    private val header: StorylyHeaderView
) : ObservableProperty<Int?>(null) {

    /**
     * A null index leaves the header view unchanged; a missing group or story list sets its item
     * to null.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Int?, newValue: Int?) {
        if (newValue != null) {
                header.headerView.setCurrentIndex(newValue)
                header.headerView.storylyItem = header.storylyGroupItem?.stories?.get(newValue)
        }
    }
}
