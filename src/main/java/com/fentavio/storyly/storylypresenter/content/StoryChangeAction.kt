/*
 * Deferred action that loads the captured group and story into the presenter's current base view,
 * doing nothing while none is set.
 */
package com.fentavio.storyly.storylypresenter.content

import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.data.StorylyGroupItem

internal class StoryChangeAction(
    private val story: StoryItem,
    private val group: StorylyGroupItem,
    private val presenter: StoryPresenter,
) : () -> Unit {
    override fun invoke() {
        presenter.basePresenterView?.let {
            it.load(group, story)
        }
    }

}
