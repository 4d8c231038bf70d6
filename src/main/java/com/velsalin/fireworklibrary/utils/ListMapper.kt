package com.velsalin.fireworklibrary.utils

/**
 * Maps a list element by element, in order.
 */
interface ListMapper<I, O> {
    fun mapList(input: List<I>): List<O>
}
