package com.fentavio.storyly

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.fentavio.storyly.data.StorylyGroupItem
import com.fentavio.storyly.storylypresenter.content.ImagePresenterView

/**
 * Full-screen stories of one group, from the story at startIndex: each story's media fills the
 * screen under the group title and the story's place ("2/3"); a tap moves to the next story and
 * the last one closes the dialog. A story counts as seen once shown; onClosed runs on dismissal.
 */
internal class StorylyDialog(
    context: Context,
    private val group: StorylyGroupItem,
    startIndex: Int,
    onClosed: () -> Unit
) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    internal var storyIndex = startIndex
        private set

    internal val contentView = ImagePresenterView(context)

    internal val titleView = TextView(context).apply {
        setTextColor(Color.WHITE)
        setShadowLayer(4f, 0f, 0f, Color.BLACK)
        gravity = Gravity.START
        setPadding(32, 48, 32, 0)
    }

    init {
        setContentView(FrameLayout(context).apply {
            addView(contentView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(titleView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        })
        contentView.onTouch = { event ->
            if (event.action == MotionEvent.ACTION_UP) showNext()
            true
        }
        setOnDismissListener { onClosed() }
        showStory()
    }

    private fun showStory() {
        val story = group.stories[storyIndex]
        group.currentStory = story
        story.isSeen = true
        titleView.text = "${group.title} ${storyIndex + 1}/${group.stories.size}"
        contentView.reset()
        contentView.load(group, story)
    }

    internal fun showNext() {
        if (storyIndex + 1 < group.stories.size) {
            storyIndex++
            showStory()
        } else {
            dismiss()
        }
    }
}
