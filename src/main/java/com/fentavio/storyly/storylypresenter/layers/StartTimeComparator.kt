/*
 * Orders items by their start time after casting them to StorylyLayerItem; compareValues puts a
 * null start time before any set one.
 */
package com.fentavio.storyly.storylypresenter.layers

import com.fentavio.storyly.data.StorylyLayerItem

internal class StartTimeComparator<T> : Comparator<T> {
    override fun compare(storylyLayerItemA: T, storylyLayerItemB: T): Int {
        return compareValues(
            (storylyLayerItemA as StorylyLayerItem).startTime,
            (storylyLayerItemB as StorylyLayerItem).startTime,
        )
    }
}
