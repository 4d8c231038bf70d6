/*
 * Draws a styled, clickable button for a button layer and places it inside a parent FrameLayout,
 * sending clicks to onUserActionClick with storylyLayerItem through ActionClickListener.
 * storylyLayer, storylyLayerItem and onUserActionClick are lateinit, so they must be set before
 * the first measure or click. Layout takes two measure passes tracked by wrapContent. The first
 * pass applies the style with wrap-content params and then requests another layout. The second
 * pass rebuilds the params with the layer's percentage size, margins and rotation, and after that
 * later measures do nothing more.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.fentavio.storyly.R
import com.fentavio.storyly.data.StorylyButtonActionLayer
import com.fentavio.storyly.data.StorylyLayerItem
import kotlin.math.max
import kotlin.math.roundToInt

internal class ActionButton(context: Context) : AppCompatButton(context) {
    internal lateinit var storylyLayer: StorylyButtonActionLayer
    internal lateinit var onUserActionClick: (StorylyLayerItem) -> Unit
    internal lateinit var storylyLayerItem: StorylyLayerItem

    /**
     * Becomes true once a measure has seen non-zero sizes for both this button and its parent, so
     * the sized-based setup in onMeasure runs only once.
     */
    internal var sized: Boolean = false

    /**
     * Tracks the pass: true means the first wrap-content pass, false means the sized pass is
     * pending, and null means both passes are done.
     */
    private var wrapContent: Boolean? = true
    /**
     * Indexed by storylyLayer.textAlignment, so only 0, 1 and 2 map to START, CENTER and END; any
     * other value indexes the list out of range.
     */
    private val gravityOptions = listOf(
        Gravity.START,
        Gravity.CENTER,
        Gravity.END
    )

    init {
        isAllCaps = false
        isSingleLine = true
        setOnClickListener(ActionClickListener(this))
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * On the first usable pass, wrapContent goes from true to false and a layout is requested. The
     * next pass enters the false branch first, before the sized check, and builds the explicit
     * size and margins, then sets wrapContent to null.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Rebuild the layout once more after the wrap-content pass.
        if (wrapContent == false) {
            val parentFrame = parent as? FrameLayout ?: return
            updateLayout(
                parentFrame.measuredWidth,
                parentFrame.measuredHeight
            )
            wrapContent = null
        }

        if (sized) return
        // The button must have its own wrap-content size before styling, because the corner radius
        // comes from measuredHeight.
        if (measuredWidth == 0 || measuredHeight == 0) return
        val parentFrame = parent as? FrameLayout ?: return
        if (parentFrame.measuredWidth == 0 || parentFrame.measuredHeight == 0) return
        sized = true

        updateLayout(
            parentFrame.measuredWidth,
            parentFrame.measuredHeight
        )

        // The first pass only styled the button at wrap size, so another layout is requested to
        // run the positioned pass.
        if (wrapContent == true) {
            requestLayout()
            wrapContent = false
        }
    }

    /**
     * Builds layout params from the layer's percentage geometry and applies font, colours,
     * background, padding, alignment and text. It runs twice: once in wrap-content mode and once
     * in positioned mode.
     */
    private fun updateLayout(parentWidth: Int, parentHeight: Int) {
        layoutParams = if (wrapContent == true) {
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        } else {
            FrameLayout.LayoutParams(measuredWidth, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                // The width is used only when both w and h are set; otherwise it stays at
                // measuredWidth. For example, parentWidth 1080 with w = 50 gives 540.
                width = storylyLayer.w?.let { layerWidth ->
                    storylyLayer.h?.let { layerHeight ->
                        (parentWidth * (layerWidth / 100)).roundToInt()
                    }
                } ?: width
                // This also needs both w and h set, and otherwise keeps WRAP_CONTENT. For example,
                // parentHeight 1920 with h = 10 gives 192.
                height = storylyLayer.w?.let { layerWidth ->
                    storylyLayer.h?.let { layerHeight ->
                        (parentHeight * (layerHeight / 100)).roundToInt()
                    }
                } ?: height
                // x and y are percentages of the parent. For example, x = 10 in a 1080-wide parent
                // gives a start margin of 108.
                marginStart = (parentWidth * (storylyLayer.x / 100)).roundToInt()
                topMargin = (parentHeight * (storylyLayer.y / 100)).roundToInt()
            }
        }

        val halfHeight = measuredHeight / 2

        // borderRadius is a percentage of half the height. For example, measuredHeight 80 with
        // borderRadius 50 gives 40 × 0.5 = 20 px.
        val radius = halfHeight * (storylyLayer.borderRadius / 100f)

        // The asset path uses the part of textFont before the first "-" as the folder name, so
        // "Name-Style" loads fonts/Name/Name-Style.ttf. Any failure falls back to
        // Typeface.DEFAULT.
        typeface = try {
            Typeface.createFromAsset(
                context.assets,
                "fonts/${storylyLayer.textFont.split("-")[0]}/${storylyLayer.textFont}.ttf"
            )
        } catch (e: Exception) {
            Typeface.DEFAULT
        }

        setTextColor(storylyLayer.textColor.color)
        // The size is set in pixels as a base dimension plus textSize steps. For example, textSize
        // 2 adds two step dimensions to the base.
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.st_button_action_initial_text_size) +
                storylyLayer.textSize * context.resources.getDimension(R.dimen.st_button_action_text_size_step)
        )

        (ContextCompat.getDrawable(context, R.drawable.st_button_action_bg) as GradientDrawable).apply {
            setColor(storylyLayer.backgroundColor.color)
            // The stroke width is a base thickness plus borderThickness steps of the thickness
            // dimension, drawn in borderColor.
            setStroke(
                context.resources
                    .getDimensionPixelSize(R.dimen.st_button_action_border_initial_thickness) +
                    storylyLayer.borderThickness *
                    context.resources.getDimensionPixelSize(R.dimen.st_button_action_border_thickness_step),
                storylyLayer.borderColor.color
            )

            cornerRadius = radius

            background = this
        }

        // The horizontal padding is the larger of the dimension and the corner radius.
        setPadding(
            max(
                context.resources.getDimensionPixelSize(R.dimen.st_button_action_bg_left_padding),
                radius.toInt()
            ),
            context.resources.getDimensionPixelSize(R.dimen.st_button_action_bg_top_padding),
            max(
                context.resources.getDimensionPixelSize(R.dimen.st_button_action_bg_right_padding),
                radius.toInt()
            ),
            context.resources.getDimensionPixelSize(R.dimen.st_button_action_bg_bottom_padding)
        )

        // Rotation is skipped in the wrap-content pass. The pivot is the top-left corner, so the
        // button turns about its margin-positioned origin.
        if (wrapContent != true) {
            pivotX = 0f
            pivotY = 0f
            rotation = storylyLayer.rotation
        }

        gravity = Gravity.CENTER_VERTICAL or gravityOptions[storylyLayer.textAlignment]

        text = storylyLayer.buttonText

        ellipsize = TextUtils.TruncateAt.END

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation = 0f
        }
    }
}
