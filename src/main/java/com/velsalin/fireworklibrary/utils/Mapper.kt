package com.velsalin.fireworklibrary.utils

/**
 * Turns one wire or JSON object into the library's model.
 */
interface Mapper<I, O> {
    fun map(input: I): O
}
