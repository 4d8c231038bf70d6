/*
 * Pads values below 10 with one leading zero, so 7 becomes "07" and 12 stays "12".
 */
package com.fentavio.storyly.storylypresenter.layers

internal object TwoDigitFormatter : (Int) -> String {
    override fun invoke(value: Int): String = if (value < 10) "0$value" else "$value"
}
