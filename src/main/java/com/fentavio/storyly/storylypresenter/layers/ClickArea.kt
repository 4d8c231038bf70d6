/*
 * Four click-area values: left, right, all or none.
 */
package com.fentavio.storyly.storylypresenter.layers

internal enum class ClickArea { LEFT, RIGHT, ALL, NONE }
