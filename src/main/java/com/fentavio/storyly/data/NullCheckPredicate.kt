/*
 * A predicate that holds when a StorylyGroupItem's template is non-null; any other item type makes
 * the cast throw ClassCastException.
 */
package com.fentavio.storyly.data

internal object NullCheckPredicate : (Any) -> Boolean {
    override fun invoke(item: Any): Boolean {
        return (item as StorylyGroupItem).template != null
    }
}
