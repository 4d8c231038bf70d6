/*
 * Each invocation creates a new NetworkQueue bound to the shared repository.
 */
package com.fentavio.storyly.data

internal class ViewStateFactory(
    private val storylyRepository: StorylyRepository
) : () -> NetworkQueue {
    override fun invoke(): NetworkQueue {
        return NetworkQueue(storylyRepository)
    }
}
