/*
 * Creates the requested ViewModel by reflection through a constructor taking (VideoViewModel,
 * LivestreamViewModel). A null livestreamViewModel is passed through as is, so that constructor
 * must accept a nullable second parameter.
 */
package com.velsalin.fireworklibrary.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.velsalin.fireworklibrary.VideoViewModel
import com.velsalin.fireworklibrary.livestream.viewmodels.LivestreamViewModel

class ProductViewModelFactory(private val videoViewModel: VideoViewModel, private val livestreamViewModel: LivestreamViewModel?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(VideoViewModel::class.java, LivestreamViewModel::class.java).newInstance(videoViewModel, livestreamViewModel)
    }
}
