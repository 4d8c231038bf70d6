/*
 * Sends the clicked emoji string from the list as a chat text message, then hides the emoji picker
 * through the fragment's chat view model.
 */
package com.velsalin.fireworklibrary.views

import android.view.View
import android.widget.AdapterView

class EmojiItemClickListener(
    private val list: ArrayList<String>,
    private val fragment: BaseVideoViewFragment<*>
): OnItemClickedListener, AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val emoji = list[position]
        fragment.chatViewModel.sendMessage(mapOf("text" to emoji))
        fragment.chatViewModel.setShowEmoji(false)
    }
}
