/*
 * Declares a second empty internal class, likewise with no members.
 */
package com.fentavio.storyly.data

internal class StorylyLayerPlaceholderTwo
