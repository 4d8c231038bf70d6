/*
 * Function object that returns a story group's seen flag, possibly null.
 */
package com.fentavio.storyly.data

internal object StoryGroupSeenGetter : Function1<StorylyGroupItem, Boolean?> {
    override fun invoke(group: StorylyGroupItem): Boolean? = group.seen
}
