/*
 * Hands out group items against a list of used group ids. Each poll returns either the passed
 * item, when its id is listed, or the item for the last listed id, and then removes the returned
 * id from the list. Polling is synchronized, but removing ids by range is not.
 */
package com.fentavio.storyly.data

import com.fentavio.storyly.external.StorylyExternalView
import com.fentavio.storyly.external.StorylyExternalViewListener

internal class ItemRecycler(
    val listener: (StorylyExternalViewListener) -> Unit,
    val onChanged: (oldItem: StorylyGroupItem, newItem: StorylyGroupItem) -> Unit,
) {
    var items: List<StorylyGroupItem> = emptyList()
    var fromIndex = -1
    var toIndex = -1
    var usedIds = mutableListOf<Int>()
    var views = mutableListOf<StorylyExternalView>()

    @Synchronized
    fun pollItem(passedItem: StorylyGroupItem, passedPosition: Int): StorylyGroupItem? {
        // A position below toIndex first drops the ids of items[fromIndex until toIndex]. While
        // both indices are -1 this branch needs a position below -1.
        if (passedPosition < toIndex) {
            removeIdsInRange(fromIndex, toIndex)
        }
        var toReturn = if (!usedIds.contains(passedItem.groupId)) {
            // If id isn't used, get the item of the last used id.
            items.firstOrNull { it.groupId == usedIds.lastOrNull() }
        } else {
            passedItem
        }

        toReturn?.groupId?.let {
            usedIds.remove(it)
        }

        return toReturn
    }

    /**
     * When the range is non-empty, from and to - 1 must be valid indices into items, or the lookup
     * throws.
     */
    fun removeIdsInRange(from: Int, to: Int) {
        (from until to).forEach { index ->
            // Remove id which is out of positioning range.
            usedIds.remove(items[index].groupId)
        }
    }
}
