package com.velsalin.fireworklibrary.livestream.data

import com.velsalin.fireworklibrary.livestream.data.model.Livestream
import com.velsalin.fireworklibrary.utils.MapperFactory

/**
 * The details of one live stream, mapped to the library's model.
 */
class LivestreamRepositoryImpl(
    private val streamId: String,
    private val remoteDataSource: LivestreamRemoteDataSource
) {
    suspend fun getLivestream(): Livestream {
        return MapperFactory.livestreamMapper.map(remoteDataSource.getLivestream(streamId))
    }
}
