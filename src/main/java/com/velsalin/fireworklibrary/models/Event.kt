package com.velsalin.fireworklibrary.models

/**
 * A value passed once through LiveData or a Flowable: a click, a product to show, the id of the
 * video now playing.
 */
open class Event<out T>(val data: T) {

    fun getContent(): T = data
}
