/*
 * Forwards an interaction start to the presenter's callback, then lets the presenter handle it.
 */
package com.fentavio.storyly.storylypresenter.layers

internal class InteractionStartedAction(
    private val presenter: StoryPresenter,
) : () -> Unit {
    override fun invoke() {
        presenter.onUserInteractionStarted.invoke()
        presenter.handleInteractionStarted()
    }
}
