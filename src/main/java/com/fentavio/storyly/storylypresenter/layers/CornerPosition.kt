/*
 * Enumerates four corner choices: all, none, top and bottom.
 */
package com.fentavio.storyly.storylypresenter.layers

internal enum class CornerPosition {
  ALL,
  NONE,
  TOP,
  BOTTOM
}
