/*
 * Load state: loading, error, or a list of videos.
 */
package com.velsalin.fireworklibrary.models

internal sealed class Result {
    object Loading : Result()
    object Error : Result()
    data class Videos protected constructor(private var videos : List<Video>): Result()
}
