/*
 * Builds a survey card: a rounded box holding the question and one outlined, tappable text view
 * per option, all drawn in the layer's text colour. setup must run before the first measure,
 * because onMeasure reads the lateinit storylyLayer, and onMeasure then places the card once
 * against its parent. A tap goes through answer, which locks every option, dims the unchosen ones
 * and passes the chosen index to onUserReaction, so that callback has to be assigned before any
 * option can be tapped.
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
import com.fentavio.storyly.data.StorylyLayerItem
import com.fentavio.storyly.data.StorylySurveyLayer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlin.math.roundToInt

/**
 * A story's survey layer: the question over one button per answer, at the layer's x/y and width
 * (percent of the story). A tap on an answer reports its index and the answers stop taking taps,
 * the chosen one shown in full colour.
 */
internal class SurveyLayerView(context: Context) : LinearLayout(context) {
    lateinit var storylyLayerItem: StorylyLayerItem
    lateinit var storylyLayer: StorylySurveyLayer
    lateinit var onUserReaction: (event: AnalyticsEvent, layerItem: StorylyLayerItem?, payload: JsonObject?) -> Unit

    var sized = false

    /**
     * Filled in the same order as storylyLayer.options, so a position in this list equals the
     * index that answer receives.
     */
    private val optionViews = ArrayList<TextView>()

    fun setup(layer: StorylyLayerItem) {
        storylyLayerItem = layer
        storylyLayer = layer.storylyLayer as StorylySurveyLayer
        orientation = VERTICAL
        // All spacing derives from 8 dp: at density 2 the padding is 16 px, the card corners 24
        // px, the option strokes 4 px and the option corners 16 px.
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        background = GradientDrawable().apply {
            setColor(storylyLayer.backgroundColor?.color ?: Color.WHITE)
            cornerRadius = padding * 1.5f
        }
        val textColor = storylyLayer.textColor?.color ?: Color.BLACK
        addView(TextView(context).apply {
            text = storylyLayer.question
            gravity = Gravity.CENTER
            setTextColor(textColor)
        }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        storylyLayer.options.forEachIndexed { index, option ->
            val optionView = TextView(context).apply {
                text = option
                gravity = Gravity.CENTER
                setTextColor(textColor)
                setPadding(padding, padding, padding, padding)
                background = GradientDrawable().apply {
                    setStroke(padding / 4, textColor)
                    cornerRadius = padding.toFloat()
                }
                // Each listener keeps its own option's index, which is the value reported for that
                // option.
                setOnClickListener { answer(index) }
            }
            optionViews.add(optionView)
            addView(optionView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = padding
            })
        }
    }

    private fun answer(index: Int) {
        // Every option stops taking taps, the chosen one included, so a second tap cannot report a
        // second answer; only the options that were not chosen drop to half opacity.
        optionViews.forEachIndexed { i, view ->
            view.isClickable = false
            if (i != index) view.alpha = 0.5f
        }
        onUserReaction(AnalyticsEvent.SurveyAnswered, storylyLayerItem, buildJsonObject(JsonPayloadWriter(this, index)))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // sized limits placement to the first measure that finds a measured parent. The width is w
        // percent of the parent's measured width (w 40 on a 1080 px parent gives 432 px), and the
        // height wraps the content.
        if (!sized) measuredFrameParent()?.let { parent ->
            sized = true
            placeLayer(
                parent, storylyLayer.x, storylyLayer.y,
                (parent.measuredWidth * storylyLayer.w / 100).roundToInt(), ViewGroup.LayoutParams.WRAP_CONTENT,
                storylyLayer.rotation
            )
        }
    }
}
