/*
 * Builds a quiz box from a QuizLayer, with one tappable text per option, and remembers the user's
 * answer in a private preferences file. The key combines group index, story id and layer id. setup
 * must run before the first measure, since onMeasure reads the lateinit layer. It builds the views
 * and, when an answer is already stored, shows the result at once. A tap goes through answer,
 * which stores the index, reports it through onUserReaction and calls showResult; showResult also
 * locks the options against further taps.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.fentavio.storyly.analytics.AnalyticsEvent
import com.fentavio.storyly.data.QuizLayer
import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.data.StorylyLayerItem
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlin.math.roundToInt

/**
 * A story's quiz layer: the title over one button per option at the layer's x/y/w (percent of the
 * story). A tap answers: the right option turns the right-answer colour, a wrong pick the
 * wrong-answer colour, each option shows its share of the answers, and the answer is kept for
 * this layer of this story of this group (a quiz answered before shows its result again).
 */
internal class QuizLayerView(context: Context) : LinearLayout(context) {
    lateinit var storylyLayerItem: StorylyLayerItem
    lateinit var storylyLayer: QuizLayer
    lateinit var onUserReaction: (event: AnalyticsEvent, layerItem: StorylyLayerItem?, payload: JsonObject?) -> Unit

    var sized = false

    private val optionViews = ArrayList<TextView>()
    /**
     * All quiz layers share this one file; the keys keep their answers apart.
     */
    private val quizResults by lazy { context.getSharedPreferences("stryly-quiz-results", Context.MODE_PRIVATE) }
    private lateinit var answerKey: String

    fun setup(layer: StorylyLayerItem, storylyItem: StoryItem, groupIndex: Int?) {
        storylyLayerItem = layer
        storylyLayer = layer.storylyLayer as QuizLayer
        // For example, group 2, story "s1" and layer "q" give "2_s1_q". A null groupIndex is
        // written as "null".
        answerKey = "${groupIndex}_${storylyItem.storyId}_${layer.layerId}"
        orientation = VERTICAL
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        background = GradientDrawable().apply {
            setColor(storylyLayer.backgroundColor?.color ?: Color.WHITE)
            // The stroke is a quarter of the 8dp padding, i.e. 2dp, and is drawn only when a
            // border colour is set.
            storylyLayer.borderColor?.let { setStroke(padding / 4, it.color) }
            cornerRadius = padding * 1.5f
        }
        if (storylyLayer.hasTitle) {
            addView(TextView(context).apply {
                text = storylyLayer.title
                gravity = Gravity.CENTER
                setTextColor(storylyLayer.titleColor?.color ?: Color.BLACK)
                storylyLayer.titleBackgroundColor?.let { setBackgroundColor(it.color) }
                typeface = layerTypeface(context, storylyLayer.titleFont)
            }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        storylyLayer.options.forEachIndexed { index, option ->
            val optionView = TextView(context).apply {
                text = option
                gravity = Gravity.CENTER
                setTextColor(storylyLayer.optionsTextColor?.color ?: Color.BLACK)
                typeface = layerTypeface(context, storylyLayer.optionsFont)
                background = optionBackground(storylyLayer.optionsButtonColor?.color ?: Color.WHITE)
                // Each listener captures its own option index.
                setOnClickListener { answer(index) }
            }
            optionViews.add(optionView)
            addView(optionView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = padding
            })
        }
        // -1 means no answer is stored. A stored answer is shown without being counted again.
        val answered = quizResults.getInt(answerKey, -1)
        if (answered >= 0) showResult(answered, false)
    }

    private fun optionBackground(color: Int) = GradientDrawable().apply {
        setColor(color)
        storylyLayer.optionsBorderColor?.let { setStroke((resources.displayMetrics.density).toInt(), it.color) }
        cornerRadius = 8 * resources.displayMetrics.density
    }

    private fun answer(index: Int) {
        quizResults.edit().putInt(answerKey, index).apply()
        onUserReaction(AnalyticsEvent.QuizAnswered, storylyLayerItem, buildJsonObject {
            put("uid", storylyLayerItem.layerId)
            put("activity", index.toString())
        })
        showResult(index, true)
    }

    /**
     * Marks the right option and the chosen one, and writes each option's share of the answers
     * (the user's own answer counted when it is new).
     */
    private fun showResult(chosen: Int, counted: Boolean) {
        // The counts are copied, so the layer's own counts stay unchanged. With no counts, every
        // option starts at 0.
        val counts = storylyLayer.optionsVoteCounts?.toMutableList() ?: MutableList(storylyLayer.options.size) { 0 }
        // A chosen index beyond the end of the counts list is not added.
        if (counted && chosen < counts.size) counts[chosen] = counts[chosen] + 1
        val total = counts.sum()
        optionViews.forEachIndexed { index, view ->
            view.isClickable = false
            // Shares are rounded one by one. Counts 2, 1, 1 plus a new answer on option 0 give
            // 3/5, 1/5 and 1/5, i.e. 60%, 20% and 20%. Three single votes give 33% each, which
            // sums to 99.
            val share = if (total > 0) ((counts.getOrElse(index) { 0 } * 100f) / total).roundToInt() else 0
            view.text = "${storylyLayer.options[index]}  $share%"
            when {
                // The right option always takes the right-answer colour, even when it was chosen.
                // A wrong choice takes the wrong-answer colour, and the other options keep theirs.
                index == storylyLayer.rightAnswerIndex ->
                    view.background = optionBackground(storylyLayer.rightAnswerColor?.color ?: Color.GREEN)
                index == chosen ->
                    view.background = optionBackground(storylyLayer.wrongAnswerColor?.color ?: Color.RED)
            }
            // The percentage colour goes to every option except the chosen one.
            storylyLayer.percentageColor?.let { if (index != chosen) view.setTextColor(it.color) }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!sized) measuredFrameParent()?.let { parent ->
            sized = true
            // Only the width follows w; the height wraps the title and options.
            placeLayer(
                parent, storylyLayer.x, storylyLayer.y,
                (parent.measuredWidth * storylyLayer.w / 100).roundToInt(), ViewGroup.LayoutParams.WRAP_CONTENT,
                storylyLayer.rotation
            )
        }
    }
}
