/*
 * Declares an empty internal class LayerConstants that has no members or behavior.
 */
package com.fentavio.storyly.data

internal class LayerConstants
