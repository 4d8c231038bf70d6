/*
 * Calls the presenter's onUserInteractionEnded callback, then its finishInteraction, in that
 * order.
 */
package com.fentavio.storyly.storylypresenter.layers

internal class UserInteractionEndAction(private val presenter: StoryPresenter) : () -> Unit {
    override fun invoke() {
        presenter.onUserInteractionEnded.invoke()
        presenter.finishInteraction()
    }
}
