/*
 * Chooses which buttons the swap-start step rearranges: left only, right only, or both.
 */
package com.fentavio.storyly.storylypresenter.layers

internal enum class ButtonAnimationTarget { ALL_LEFT, ALL_RIGHT, BOTH }
