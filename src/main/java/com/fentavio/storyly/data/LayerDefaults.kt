/*
 * Declares an empty internal class with no fields, methods or state.
 */
package com.fentavio.storyly.data

internal class LayerDefaults
