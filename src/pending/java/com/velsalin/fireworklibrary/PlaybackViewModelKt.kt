/*
 * Sets a view's selected state; Java sees it on class PlaybackViewModelKt.
 */
@file:JvmName("PlaybackViewModelKt")

package com.velsalin.fireworklibrary

import android.view.View

fun setViewSelected(v: View, selected: Boolean) {
    v.isSelected = selected
}
