/*
 * Hides the presenter's loading view when playback is ready and, unless clear is false, reports
 * the load and its time.
 */
package com.fentavio.storyly.storylypresenter.content

internal class PlaybackReadyCallback(private val presenter: StoryPresenter) : (Long, Boolean?) -> Unit {
    override fun invoke(loadTimeMs: Long, clear: Boolean?) {
        presenter.loadingView.hide()
        if (clear != false) {
            presenter.storyCallback.onLoaded(presenter.group, presenter.selectedIndex)
            presenter.onSuccess(loadTimeMs)
        }
    }
}
