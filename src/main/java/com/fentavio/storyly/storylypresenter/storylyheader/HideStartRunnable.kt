package com.fentavio.storyly.storylypresenter.storylyheader

/**
 * When the hide animation starts, marks the [BaseHeader] as no longer showing.
 *
 * @property header is [BaseHeader] represents header view of current story
 */
internal class HideStartRunnable(private val header: BaseHeader) : Runnable {
    override fun run() {
        // Set when the fade starts, before the layout is actually gone.
        header.state = AnimationState.NotShowing
    }
}
