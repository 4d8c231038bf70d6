package com.app.sugarcosmetics.util

/**
 * The element at [index], or null when the index is outside the list.
 */
fun <T> List<T>.safeGet(index: Int): T? {
    return if (index in indices) get(index) else null
}
