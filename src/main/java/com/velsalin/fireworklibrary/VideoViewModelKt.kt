/*
 * Top-level helpers that put a value onto a view: a selected flag, or a viewer count shortened
 * with a k or M suffix.
 */
package com.velsalin.fireworklibrary

import android.view.View
import android.widget.TextView
import com.velsalin.fireworklibrary.utils.Util
import java.util.Locale

fun setViewSelected(v: View, selected: Boolean) {
    v.isSelected = selected
}

fun setViewerCountText(view: TextView, count: Int) {
    // Example: 1500 gives "1.500000" (Locale.ENGLISH keeps the dot), which passes through
    // Util.decFormat before k is appended.
    if (count < 1000) {
        view.text = count.toString()
    } else if (count < 1000000) {
        view.text = "${Util.decFormat(String.format(Locale.ENGLISH, "%f", count / 1000f))}k"
    } else {
        view.text = "${Util.decFormat(String.format(Locale.ENGLISH, "%f", count / 1000000f))}M"
    }
}
