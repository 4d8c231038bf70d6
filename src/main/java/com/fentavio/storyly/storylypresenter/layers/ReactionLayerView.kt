package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import com.fentavio.storyly.analytics.AnalyticsEvent
import com.fentavio.storyly.data.StorylyEmojiLayer
import com.fentavio.storyly.data.StorylyLayerItem
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * A story's emoji reaction layer: a row of the layer's emojis at its x/y (percent of the story),
 * on the background the holder gives it. A tap on an emoji reports the reaction and sends a copy
 * of that emoji floating up, scaled at random, fading as it rises. The row is built on the first
 * measure with a measured parent.
 */
internal class ReactionLayerView(context: Context) : FrameLayout(context) {
    lateinit var storylyLayer: StorylyEmojiLayer
    lateinit var onUserReaction: (event: AnalyticsEvent, layerItem: StorylyLayerItem?, payload: JsonObject?) -> Unit

    var sized = false

    private val emojiRow = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
    }

    private fun applyLayout(parent: FrameLayout) {
        placeLayer(
            parent, storylyLayer.x ?: 0f, storylyLayer.y ?: 0f,
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, storylyLayer.rotation
        )
        clipChildren = false
        val padding = (8 * resources.displayMetrics.density).toInt()
        emojiRow.setPadding(padding * 2, padding, padding * 2, padding)
        storylyLayer.emojiCodes.forEachIndexed { index, emoji ->
            val emojiView = TextView(context).apply {
                text = emoji
                setTextSize(TypedValue.COMPLEX_UNIT_SP, EMOJI_TEXT_SIZE)
                setPadding(padding, 0, padding, 0)
                setOnClickListener(ClickActionListener(emoji, this@ReactionLayerView, 1f, index, FLOAT_DURATION.toInt(), 1f))
            }
            emojiRow.addView(emojiView)
        }
        addView(emojiRow, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun floatUp(emoji: String) {
        val label = EmojiTextView(context).apply {
            text = emoji
            setTextSize(TypedValue.COMPLEX_UNIT_SP, EMOJI_TEXT_SIZE)
            visibility = View.INVISIBLE
        }
        addView(label, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        label.animate()
            .translationY(-3f * height)
            .alpha(0f)
            .setDuration(FLOAT_DURATION)
            .setListener(ScaleInAnimatorListener(label))
            .withEndAction { removeView(label) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!sized) measuredFrameParent()?.let { parent ->
            sized = true
            applyLayout(parent)
        }
    }

    companion object {
        /**
         * A tap on the emoji key: the reaction is reported and the emoji floats up.
         */
        fun handleAction(owner: ReactionLayerView, key: String) {
            owner.onUserReaction(AnalyticsEvent.EmojiReacted, null, buildJsonObject { put("activity", key) })
            owner.floatUp(key)
        }

        private const val EMOJI_TEXT_SIZE = 28f
        private const val FLOAT_DURATION = 800L
    }
}
