package com.velsalin.fireworklibrary.livestream.data

import com.velsalin.fireworklibrary.livestream.api.LivestreamApi
import com.velsalin.fireworklibrary.livestream.api.model.LivestreamDto

/**
 * Live stream details from the live stream API; HTTP and network errors reach the caller.
 */
class LivestreamRemoteDataSource(
    private val livestreamApi: LivestreamApi
) {
    suspend fun getLivestream(streamId: String): LivestreamDto {
        return livestreamApi.getLivestream(streamId)
    }
}
