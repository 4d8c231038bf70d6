/*
 * Callback for a tap on a playlist group item, given its position and id.
 */
package com.velsalin.fireworklibrary.models

interface OnPlaylistGroupItemClickedListener {
    fun onPlaylistGroupItemClicked(position: Int, id: String): Boolean
}
