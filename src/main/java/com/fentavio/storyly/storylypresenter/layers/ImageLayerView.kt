package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.fentavio.storyly.data.FillType
import com.fentavio.storyly.data.StorylyGroupItem
import com.fentavio.storyly.data.StorylyImageLayer
import kotlin.math.roundToInt

/**
 * A story's image layer at the layer's x/y/w/h (percent of the story): a plain colour, a gradient,
 * an image from its URL, or an image from a path on the group's media host. It is filled and
 * placed on the first measure with a measured parent.
 */
internal class ImageLayerView(
    context: Context,
    private val storylyGroupItem: StorylyGroupItem?,
) : AppCompatImageView(context) {
    lateinit var storylyLayer: StorylyImageLayer

    var sized = false

    private fun applyLayer() {
        // contentMode 0 fills the box, any other keeps the image's proportions inside it.
        scaleType = if (storylyLayer.contentMode == 0) ScaleType.CENTER_CROP else ScaleType.FIT_CENTER
        val radius = storylyLayer.borderRadius * resources.displayMetrics.density
        when (storylyLayer.type) {
            FillType.Color -> background = GradientDrawable().apply {
                setColor(storylyLayer.backgroundColor?.color ?: 0)
                cornerRadius = radius
            }
            FillType.Gradient -> background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                storylyLayer.gradientColors.orEmpty().map { it.color }.toIntArray()
            ).apply { cornerRadius = radius }
            FillType.ImageUrl -> Glide.with(context.applicationContext).load(storylyLayer.imageUrl).into(this)
            FillType.ImagePath -> Glide.with(context.applicationContext)
                .load("${storylyGroupItem?.mediaHost.orEmpty()}${storylyLayer.imagePath}").into(this)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!sized) measuredFrameParent()?.let { parent ->
            sized = true
            placeLayer(
                parent, storylyLayer.x, storylyLayer.y,
                (parent.measuredWidth * storylyLayer.w / 100).roundToInt(),
                (parent.measuredHeight * storylyLayer.h / 100).roundToInt(),
                storylyLayer.rotation
            )
            applyLayer()
        }
    }
}
