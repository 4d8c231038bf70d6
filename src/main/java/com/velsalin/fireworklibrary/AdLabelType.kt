/*
 * Two ad label kinds, each carrying a fixed integer code.
 */
package com.velsalin.fireworklibrary

enum class AdLabelType (val type: Int) {
    SPONSORED(1),
    AD(2)
}
