/*
 * Maps a numeric product kind code (0 to 3) to its label, so 2 gives "KIT"; null or any other
 * value gives "OTHERS".
 */
package com.app.sugarcosmetics.controller

object ProductKind {

    private val parentKind = 0
    private val childKind = 1
    private val kitKind = 2
    private val giftCardKind = 3

    fun getKindName(kind: Int?): String {
        return when {
            kind == parentKind -> "PARENT"
            kind == childKind -> "CHILD"
            kind == kitKind -> "KIT"
            kind == giftCardKind -> "GIFT_CARD"
            else -> {
                "OTHERS"
            }
        }
    }
}
