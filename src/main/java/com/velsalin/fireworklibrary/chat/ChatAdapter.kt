/*
 * Renders ChatMessage items as RecyclerView rows built from fw_message_item. ListAdapter diffs
 * each submitted list against the previous one using DIFF and updates only the rows that changed.
 * Binding copies each message's from and message fields into the row's two text views.
 */
package com.velsalin.fireworklibrary.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.data.model.ChatMessage

/**
 * Chat messages of a live stream: the sender's name over the text.
 */
class ChatAdapter : ListAdapter<ChatMessage, ChatAdapter.MessageViewHolder>(DIFF) {

    /**
     * Looks up the two views once per row, and every later bind reuses them.
     */
    class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val username: TextView = view.findViewById(R.id.username)
        val caption: TextView = view.findViewById(R.id.caption)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent is still
        // passed so the item root's layout params apply.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fw_message_item, parent, false)
        return MessageViewHolder(view)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = getItem(position)
        holder.username.text = message.from
        holder.caption.text = message.message
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ChatMessage>() {
            // Identity is the id alone, so a message whose text changes keeps its row and is
            // redrawn instead of removed and re-added.
            override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage) = oldItem.id == newItem.id
            // Data class equality compares all six fields, including reply.
            override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage) = oldItem == newItem
        }
    }
}
