package com.fentavio.storyly.storylypresenter.storylyheader

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Passes the header's current story index to its [ProgressPager] when the index changes.
 */
internal class ProgressIndexObserver(
    private val header: ProgressHeaderView
) : ObservableProperty<Int?>(null) {

    override fun afterChange(property: KProperty<*>, oldValue: Int?, newValue: Int?) {
        // Runs for every assignment, null included; storylyCurrentIndex already holds newValue
        // here.
        header.pager.currentIndex = header.storylyCurrentIndex
    }
}
