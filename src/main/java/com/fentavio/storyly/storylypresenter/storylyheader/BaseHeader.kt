package com.fentavio.storyly.storylypresenter.storylyheader

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.fentavio.storyly.R
import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.util.ui.IconView
import com.bumptech.glide.Glide

/**
 * [BaseHeader] (header) is the base of the story headers. It sets up the icon, title, share and
 * close buttons and shows or hides the header with a fade animation.
 * @property layout is the header's layout
 * @property storyView is the [StorylyHeaderView] holding this header
 */
internal abstract class BaseHeader(
    val storyView: StorylyHeaderView,
    val layout: ViewGroup
) {

    /**
     * Built on first access, which is the addView call in init.
     */
    private val iconViewLazy = lazy {
        IconView(
            context = layout.context,
            styling = storyView.styling
        )
    }

    internal val storylyItemDelegate =
        HeaderItemObserver(this)
    /**
     * Open so a subclass can back it with its own delegate; setting it here refreshes title and
     * share button.
     */
    open var storylyItem: StoryItem? by storylyItemDelegate

    var state: AnimationState

    val iconView by iconViewLazy

    init {
        layout.findViewById<FrameLayout>(R.id.icon_image_view)
            .visibility = if (storyView.styling.headerStyle.isIconVisible())
            View.VISIBLE
        else View.GONE

        // INVISIBLE rather than GONE, so a hidden title still keeps its space in the layout.
        layout.findViewById<TextView>(R.id.title_view).visibility =
            if (storyView.styling.headerStyle.isTextVisible()) View.VISIBLE else View.INVISIBLE

        layout.findViewById<ImageView>(R.id.close_button).visibility =
            if (storyView.styling.headerStyle.isCloseButtonVisible()) View.VISIBLE else View.GONE

        layout.findViewById<TextView>(R.id.title_view)
            .setTextColor(storyView.styling.titleColor)
        layout.findViewById<TextView>(R.id.title_view)
            .typeface = storyView.styling.titleTypeface

        layout.findViewById<FrameLayout>(R.id.icon_image_view).addView(
            iconView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        iconView.borderColor = storyView.styling.borderColor

        layout.findViewById<ImageView>(R.id.share_button).setOnClickListener(
            ShareClickListener(this)
        )
        layout.findViewById<ImageView>(R.id.close_button).setOnClickListener(
            CloseClickListener(this)
        )

        // The application context ties this load to the app's lifecycle rather than an activity's.
        // The URL is the group's icon URL, empty when its host or path is missing.
        Glide.with(layout.context.applicationContext)
            .load(storyView.storylyGroupItem?.toStoryGroup()?.iconUrl)
            .into(iconView)

        // Every header starts in the NotHiding state.
        state = AnimationState.NotHiding
    }

    open fun startProgress(duration: Long?) {
        // Headers without progress bars only show themselves.
        show()
    }

    open fun pause() {
    }

    open fun applyColors() {
    }

    open fun stop() {
    }

    open fun resume() {
    }

    open fun hide() {
        // Cancels a running show or hide so the fades never overlap.
        layout.animate().cancel()
        layout.animate().alpha(0.0f)
            .setDuration(400)
            .withStartAction(HideStartRunnable(this))
            .withEndAction(HideEndRunnable(this))
    }

    open fun show() {
        // Cancelling also drops a pending hide end action, which would otherwise set the layout to
        // GONE.
        layout.animate().cancel()
        layout.animate().alpha(1.0f)
            .setDuration(400).withStartAction(ShowStartRunnable(this))
    }

    open fun startAutoHide() {
    }

    open fun cancelAutoHide() {
    }

    open fun setCurrentIndex(integer: Int?) {
    }
}
