/*
 * Builds a two-option poll from a StorylyPollLayer and keeps its vote between views in a
 * preferences store keyed by layer id. setup must run first. It fills the lateinit layer fields
 * that onMeasure, createBackground and submitVote read, and it builds the view tree. It then
 * either replays a stored vote through showVoteResult or installs the two vote click listeners.
 * submitVote stores a vote, raises the layer's counts and reports it through onUserReaction.
 * showVoteResult turns the counts into percentages and starts a fade, passing the side, fill level
 * and percentages to its two listeners.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.fentavio.storyly.analytics.AnalyticsEvent
import com.fentavio.storyly.data.StorylyLayerItem
import com.fentavio.storyly.data.StorylyPollLayer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * A story's poll layer: the question over two option buttons at the layer's x/y/w/h (percent of
 * the story). A tap on an option records the vote (kept per layer, so a voted poll shows its
 * result again) and reports it; the buttons then show each option's share of the votes, the
 * share of the left option filled in the middle colour.
 */
internal class PollLayerView(context: Context) : FrameLayout(context) {
    lateinit var layerItem: StorylyLayerItem
    lateinit var storylyLayer: StorylyPollLayer
    /**
     * The holder must assign this before submitVote runs, since that method calls it to report the
     * answer.
     */
    lateinit var onUserReaction: (event: AnalyticsEvent, layerItem: StorylyLayerItem?, payload: JsonObject?) -> Unit

    var sized = false

    private val titleView by lazy(SingleLineTextFactory(context))
    private val optionsLayout by lazy(RelativeLayoutFactory(context))
    val backgroundView by lazy(ViewFactory(context))
    val leftOption by lazy(TwoLineTextFactory(context))
    val rightOption by lazy(TwoLineTextFactory(context))
    private val divider by lazy(ViewFactory(context))
    /**
     * The swapper is built over the same leftOption, divider and rightOption instances that setup
     * adds to the row, so it acts on the buttons on screen.
     */
    private val swapper by lazy { ButtonTextSwapper(leftOption, divider, rightOption) }
    /**
     * This is nullable. When it is null, setup finds no stored vote and submitVote keeps none, so
     * the poll opens unvoted each time.
     */
    private val pollResults by lazy(PollResultsPreferencesFactory(context))

    fun setup(layer: StorylyLayerItem) {
        layerItem = layer
        // The cast throws ClassCastException when the item carries any other layer type.
        storylyLayer = layer.storylyLayer as StorylyPollLayer
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // Without a title, the options layout (weight 1) takes the whole height.
        if (storylyLayer.hasTitle) {
            titleView.text = storylyLayer.pollText
            titleView.gravity = Gravity.CENTER
            titleView.setTextColor(storylyLayer.pollTextColor?.color ?: Color.WHITE)
            titleView.typeface = layerTypeface(context, storylyLayer.pollTextFont)
            content.addView(titleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        leftOption.text = storylyLayer.leftOptionText
        leftOption.setTextColor(storylyLayer.leftOptionTextColor?.color ?: Color.BLACK)
        rightOption.text = storylyLayer.rightOptionText
        rightOption.setTextColor(storylyLayer.rightOptionTextColor?.color ?: Color.BLACK)
        listOf(leftOption, rightOption).forEach { it.typeface = layerTypeface(context, storylyLayer.optionsTextFont) }
        divider.setBackgroundColor(storylyLayer.pollBorderColor?.color ?: Color.LTGRAY)
        // A fraction of 0 clips the fill away completely, so before a vote only the plain options
        // colour shows.
        backgroundView.background = createBackground(ButtonVisibility.ALL, 0f, storylyLayer.pollMiddleColor?.color)

        // This is added before the button row so that it draws behind the option texts.
        optionsLayout.addView(backgroundView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val half = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        half.addView(leftOption, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        // The divider is 1 pixel wide, and the two weight-1 buttons split the remaining width
        // equally.
        half.addView(divider, LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT))
        half.addView(rightOption, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        optionsLayout.addView(half, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        content.addView(optionsLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        addView(content, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        // A stored "L" replays a left vote and "R" a right one; null or any other value leaves the
        // poll open. A replayed poll gets no click listeners, so it cannot be voted on again here.
        when (pollResults?.getString(layer.layerId, null)) {
            VOTE_LEFT -> showVoteResult(true, 0)
            VOTE_RIGHT -> showVoteResult(false, 1)
            else -> {
                leftOption.setOnClickListener(YesVoteClickListener(this, 0))
                rightOption.setOnClickListener(NoVoteClickListener(this, 1))
            }
        }
    }

    /**
     * The option buttons' background: a rounded box in the options colour, filled from the left
     * (from the right for ONLY_RIGHT) up to fraction in middleColor; visibility says which
     * corners of the fill are rounded.
     */
    fun createBackground(visibility: ButtonVisibility, fraction: Float, middleColor: Int?): Drawable {
        // This is the 12dp corner radius in pixels, e.g. 36 on a density-3 screen.
        val radius = 12 * resources.displayMetrics.density
        val base = GradientDrawable().apply {
            setColor(storylyLayer.optionsButtonColor?.color ?: Color.WHITE)
            cornerRadius = radius
        }
        val fill = GradientDrawable().apply {
            setColor(middleColor ?: Color.LTGRAY)
            cornerRadii = when (visibility) {
                ButtonVisibility.ALL -> FloatArray(8) { radius }
                // GradientDrawable radii come in pairs for top-left, top-right, bottom-right and
                // bottom-left, so here only the fill's left corners are rounded; ONLY_RIGHT rounds
                // the right ones.
                ButtonVisibility.ONLY_LEFT -> floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
                ButtonVisibility.ONLY_RIGHT -> floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
            }
        }
        val gravity = if (visibility == ButtonVisibility.ONLY_RIGHT) Gravity.END else Gravity.START
        val clip = ClipDrawable(fill, gravity, ClipDrawable.HORIZONTAL)
        // ClipDrawable levels run from 0 to MAX_LEVEL. A fraction of 0.4 gives level 4000, which
        // shows 40% of the fill's width from the gravity side. Values outside 0..1 are clamped
        // first.
        clip.setLevel((fraction.coerceIn(0f, 1f) * MAX_LEVEL).toInt())
        return LayerDrawable(arrayOf(base, clip))
    }

    /**
     * Keeps the vote for this layer, counts it and reports it.
     */
    fun submitVote(layerId: String, left: Boolean) {
        // The vote is stored before the count changes and before the report; apply() writes to
        // disk in the background.
        pollResults?.edit()?.putString(layerId, if (left) VOTE_LEFT else VOTE_RIGHT)?.apply()
        // The counts live on the shared layer object, so a later showVoteResult includes this
        // vote.
        if (left) storylyLayer.leftOptionVoteCount++ else storylyLayer.rightOptionVoteCount++
        onUserReaction(AnalyticsEvent.PollAnswered, layerItem, buildJsonObject(TrackingPayloadLambda(this, left)))
    }

    /**
     * Shows the shares of the votes: the chosen option (index 0 left, 1 right) in bold, the left
     * share filled in the background, then the option texts turn into the shares.
     */
    fun showVoteResult(left: Boolean, index: Int) {
        val total = storylyLayer.leftOptionVoteCount + storylyLayer.rightOptionVoteCount
        // For example, 3 left and 1 right votes give 75 here and 25 on the next line. With no
        // votes at all, the chosen side shows 100. rightPercent is derived from leftPercent, so
        // the two always sum to 100.
        val leftPercent = if (total > 0) (storylyLayer.leftOptionVoteCount * 100f / total).roundToInt() else if (left) 100 else 0
        val rightPercent = 100 - leftPercent
        val side = Ref.ObjectRef<ButtonAnimationTarget>()
        // The side is wrapped in a Ref so that both listeners receive the same holder object.
        side.element = when (leftPercent) {
            100 -> ButtonAnimationTarget.ALL_LEFT
            0 -> ButtonAnimationTarget.ALL_RIGHT
            else -> ButtonAnimationTarget.BOTH
        }
        // For a split result, the fill level is the left share in tenths: 75% gives 7.5, which
        // rounds to 8. A one-sided result uses 10.
        val level = if (side.element == ButtonAnimationTarget.BOTH) (leftPercent / 10f).roundToInt() else 10
        (if (index == 0) leftOption else rightOption).setTypeface(null, Typeface.BOLD)

        // This runs from optionShift() pixels back to 0. It is handed to ButtonSwapAnimator rather
        // than set on the fade animator.
        val translation = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, optionShift(), 0f)
        // The background fades from half to full opacity over RESULT_DURATION milliseconds while
        // the listeners run.
        ObjectAnimator.ofFloat(backgroundView, View.ALPHA, 0.5f, 1f).apply {
            duration = RESULT_DURATION
            addListener(BackgroundAnimatorListener(this@PollLayerView, side, level))
            addListener(ButtonSwapAnimator(swapper, leftPercent, rightPercent, side, translation, RESULT_DURATION))
            start()
        }
    }

    /**
     * This is 8dp in pixels, used as the start offset of the option translation.
     */
    private fun optionShift() = 8 * resources.displayMetrics.density

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Placed once, on the first measure with a measured FrameLayout parent.
        if (!sized) measuredFrameParent()?.let { parent ->
            sized = true
            // The size comes from w/h as a percent of the parent, e.g. w 50 on a 1080-pixel-wide
            // parent gives 540. setup must already have set storylyLayer, or this read throws
            // UninitializedPropertyAccessException.
            placeLayer(
                parent, storylyLayer.x, storylyLayer.y,
                (parent.measuredWidth * storylyLayer.w / 100).roundToInt(),
                (parent.measuredHeight * storylyLayer.h / 100).roundToInt(),
                storylyLayer.rotation
            )
        }
    }

    private companion object {
        /**
         * These are the values written to the preferences store under each layer id; setup reads
         * them back.
         */
        const val VOTE_LEFT = "L"
        const val VOTE_RIGHT = "R"
        /**
         * At the full ClipDrawable level, the fill is drawn uncut.
         */
        const val MAX_LEVEL = 10000
        const val RESULT_DURATION = 300L
    }
}
