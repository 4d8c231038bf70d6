package com.fentavio.storyly.storylypresenter.layers

import android.view.View
import android.widget.TextView

/**
 * The option buttons of a poll whose texts turn into the vote shares once voted: left and right
 * buttons with the divider between them.
 */
internal class ButtonTextSwapper(
    val leftButton: TextView,
    val centerButton: View,
    val rightButton: TextView
) {
    val buttonWidth: Int
        get() = leftButton.width

    /**
     * The texts of the left and right button for these shares, e.g. 40 and 60 give "40%" and "60%".
     */
    fun formatButtonTexts(leftPercent: Int, rightPercent: Int): Pair<String, String> =
        "$leftPercent%" to "$rightPercent%"
}
