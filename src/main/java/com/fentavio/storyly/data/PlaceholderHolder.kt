/*
 * Declares an empty internal class with no members, state or behavior.
 */
package com.fentavio.storyly.data

internal class PlaceholderHolder
