package com.fentavio.storyly.storylypresenter.layers

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.fentavio.storyly.analytics.AnalyticsEvent
import com.fentavio.storyly.data.RatingLayer
import com.fentavio.storyly.data.StorylyLayerItem
import com.fentavio.storyly.util.ui.rating.RatingView
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlin.math.roundToInt

/**
 * A story's emoji slider (rating) layer: the layer's title over a [RatingView] whose thumb is the
 * layer's emoji, in a rounded box at the layer's x/y (percent of the story). Dragging tells the
 * holder an interaction started (so the story pauses); letting go reports the answer (0 to 100),
 * keeps it for the layer and slides to the average answer. A layer answered before shows its
 * answer and can no longer be moved.
 */
internal class StoryPresenter(context: Context) : FrameLayout(context) {
    lateinit var storylyLayerItem: StorylyLayerItem
    lateinit var storylyLayer: RatingLayer
    lateinit var onUserReaction: (event: AnalyticsEvent, layerItem: StorylyLayerItem?, payload: JsonObject?) -> Unit
    lateinit var onUserInteractionStarted: () -> Unit
    lateinit var onUserInteractionEnded: () -> Unit

    var sized = false

    val progressBar: RatingView by lazy { CustomViewFactory(this, context).invoke() as RatingView }

    private val ratingResults by lazy(RatingPreferencesProvider(context))
    private val titleView = TextView(context).apply { gravity = Gravity.CENTER }
    private val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var progressAnimator: ValueAnimator? = null

    fun setup(layer: StorylyLayerItem) {
        storylyLayerItem = layer
        storylyLayer = layer.storylyLayer as RatingLayer
        val padding = (12 * resources.displayMetrics.density).toInt()
        content.setPadding(padding, padding, padding, padding)
        background = GradientDrawable().apply {
            setColor(storylyLayer.backgroundColor?.color ?: Color.WHITE)
            storylyLayer.ratingBorderColor?.let { setStroke(padding / 6, it.color) }
            cornerRadius = padding.toFloat()
        }
        if (storylyLayer.hasTitle) {
            titleView.text = storylyLayer.title
            titleView.setTextColor(storylyLayer.ratingTitleColor?.color ?: Color.BLACK)
            titleView.typeface = layerTypeface(context, storylyLayer.ratingTitleFont)
            content.addView(titleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        progressBar.emoji = storylyLayer.emojiCode
        progressBar.setColors(
            storylyLayer.sliderBackgroundColor?.color ?: Color.LTGRAY,
            storylyLayer.sliderColor?.color ?: Color.DKGRAY
        )
        progressBar.onTrackingStarted = InteractionStartedAction(this)
        progressBar.onTrackingStopped = UserInteractionEndAction(this)
        content.addView(progressBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(content, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // An earlier answer of this layer is shown again, and the slider stays where it was left.
        val answered = ratingResults.getInt(layer.layerId, -1)
        if (answered >= 0) {
            progressBar.isTrackable = false
            animateProgress(0f, answered / 100f, ProgressUpdateListenerAlt(this))
        }
    }

    /**
     * The slider is held: any running slide stops so the finger moves it alone.
     */
    fun handleInteractionStarted() {
        progressAnimator?.cancel()
    }

    /**
     * The slider is let go: the answer is kept and reported, and the slider moves to the average.
     */
    fun finishInteraction() {
        val answer = (progressBar.progress * 100).roundToInt()
        progressBar.isTrackable = false
        ratingResults.edit().putInt(storylyLayerItem.layerId, answer).apply()
        onUserReaction(AnalyticsEvent.RatingAnswered, storylyLayerItem, buildJsonObject(ActionPayloadWriter(this, answer)))
        val average = (storylyLayer.average * storylyLayer.answerCount + answer) / (storylyLayer.answerCount + 1f)
        animateProgress(progressBar.progress, average / 100f, ProgressUpdateListener(this))
    }

    private fun animateProgress(from: Float, to: Float, listener: ValueAnimator.AnimatorUpdateListener) {
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofFloat(from, to).apply {
            duration = 600
            addUpdateListener(listener)
            start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Placed once, on the first measure with a measured FrameLayout parent.
        if (!sized) measuredFrameParent()?.let { parent ->
            sized = true
            placeLayer(
                parent, storylyLayer.x, storylyLayer.y,
                (parent.measuredWidth * WIDTH_OF_STORY).roundToInt(), ViewGroup.LayoutParams.WRAP_CONTENT,
                storylyLayer.rotation
            )
        }
    }

    private companion object {
        const val WIDTH_OF_STORY = 0.6f
    }
}
