/*
 * Shows a text layer as a TextView that is placed and styled from the layer's percentage-based
 * geometry and text settings. Nothing is laid out at construction. onMeasure waits until both this
 * view and a FrameLayout parent have nonzero measured sizes, then calls applyLayout once with the
 * parent's size. applyLayout turns x, y, w and the optional h into a size and margins. It then
 * sets the font, color, size, alignment and rotation and wraps the text in a background span.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.fentavio.storyly.R
import com.fentavio.storyly.data.StorylyTextLayer
import com.fentavio.storyly.util.ui.TextBackgroundSpan
import kotlin.math.roundToInt

internal class TextLayerView(context: Context) : AppCompatTextView(context) {
    /**
     * Both lists are indexed by the layer's textAlignment and gravity, so those values must be 0,
     * 1 or 2.
     */
    val alignments = listOf(View.TEXT_ALIGNMENT_TEXT_START, View.TEXT_ALIGNMENT_CENTER, View.TEXT_ALIGNMENT_TEXT_END)
    var gravities = listOf(Gravity.TOP, Gravity.CENTER, Gravity.BOTTOM)

    lateinit var storylyLayer: StorylyTextLayer
    var sized = false

    init {
        setTextIsSelectable(false)
        isClickable = false
    }

    fun applyLayout(parentWidth: Int, parentHeight: Int) {
        var parentLayoutParams =
            FrameLayout.LayoutParams((parentWidth * (storylyLayer.w / 100f)).roundToInt(), WRAP_CONTENT)

        // When h is set, the height is fixed to that percentage of the parent; otherwise the
        // height wraps the text.
        storylyLayer.h?.let {
            val width = (parentWidth * (storylyLayer.w / 100f)).roundToInt()
            val height = (parentHeight * (it.toFloat() / 100f)).roundToInt()
            parentLayoutParams = FrameLayout.LayoutParams(width, height)
        }

        parentLayoutParams.marginStart = (storylyLayer.x / 100 * parentWidth).roundToInt()
        // Example: parent width 1000, x 10 and w 40 give width 400, marginStart 100 and marginEnd
        // 1000 - (100 + 400) = 500.
        parentLayoutParams.marginEnd = (parentWidth - ((storylyLayer.x / 100 * parentWidth) + (storylyLayer.w / 100 * parentWidth))).roundToInt()
        parentLayoutParams.topMargin = (parentHeight * (storylyLayer.y / 100f)).roundToInt()
        layoutParams = parentLayoutParams

        typeface = try {
            // Loads fonts/<family>/<textFont>.ttf, where family is the text before the first dash,
            // so "Name-Bold" is looked up in fonts/Name. Any failure falls back to the default
            // typeface.
            Typeface.createFromAsset(context.assets, "fonts/${storylyLayer.textFont.split("-")[0]}/${storylyLayer.textFont}.ttf")
        } catch (e: Exception) {
            Typeface.DEFAULT
        }
        setTextColor(storylyLayer.textColor.color)
        // The pixel size is the base dimension plus textSize times the step dimension.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.st_text_initial_text_size) + (storylyLayer.textSize * context.resources.getDimension(R.dimen.st_text_text_size_step)))
        textAlignment = alignments[storylyLayer.textAlignment]
        gravity = gravities[storylyLayer.gravity]
        // Rotating around the top-left corner keeps that corner at the position set by the
        // margins.
        pivotX = 0f
        pivotY = 0f
        rotation = storylyLayer.rotation
        setShadowLayer(8f, 0f, 0f, Color.TRANSPARENT)
        setPadding(8, 0, 8, 0)

        val textSpan = SpannableString(storylyLayer.text)
        textSpan.setSpan(
            TextBackgroundSpan(
                storylyLayer.textSpanColor.color,
                textAlignment,
                8,
            ),
            0,
            storylyLayer.text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        text = textSpan
        // When a line count is given, text beyond it is cut off with a trailing ellipsis.
        storylyLayer.lineCount?.let {
            maxLines = it.toInt()
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!sized) {
            if (measuredWidth != 0 && measuredHeight != 0) {
                val parent = parent
                if (parent is FrameLayout && parent.measuredWidth != 0 && parent.measuredHeight != 0) {
                    // Set before applyLayout, whose new layout params trigger another measure
                    // pass; the flag keeps that pass from applying the layout again.
                    sized = true
                    applyLayout(parent.measuredWidth, parent.measuredHeight)
                }
            }
        }
    }
}
