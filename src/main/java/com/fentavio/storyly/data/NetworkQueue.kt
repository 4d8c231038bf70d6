package com.fentavio.storyly.data

import android.os.Handler
import android.os.Looper

/**
 * Story-group requests of a repository, served one at a time: the first one queued starts
 * loading; the one at the head is the one being loaded.
 */
internal class NetworkQueue(private val repository: StorylyRepository) {
    private val items = ArrayDeque<NetworkQueueItem>()

    @Synchronized
    fun enqueue(item: NetworkQueueItem) {
        items.addLast(item)
        if (items.size == 1) {
            Handler(Looper.getMainLooper()).post(DataApplyRunnable(item, repository))
        }
    }

    @Synchronized
    fun peek(): NetworkQueueItem? = items.firstOrNull()

    @Synchronized
    fun dequeue(): NetworkQueueItem? = items.removeFirstOrNull()

    @Synchronized
    fun clear() = items.clear()
}
