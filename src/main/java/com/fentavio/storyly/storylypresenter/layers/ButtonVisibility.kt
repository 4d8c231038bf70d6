/*
 * Three visibility choices for the buttons: all, only the left, or only the right.
 */
package com.fentavio.storyly.storylypresenter.layers

internal enum class ButtonVisibility { ALL, ONLY_LEFT, ONLY_RIGHT }
