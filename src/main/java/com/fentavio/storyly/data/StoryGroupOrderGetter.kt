/*
 * Function object that returns a story group's order, which may be null.
 */
package com.fentavio.storyly.data

internal object StoryGroupOrderGetter : Function1<StorylyGroupItem, Int?> {
    override fun invoke(group: StorylyGroupItem): Int? = group.order
}
