package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.fentavio.storyly.data.StorylyLayerItem
import com.fentavio.storyly.data.StorylyStaticLayer
import kotlin.math.roundToInt

/**
 * A story's static layer: its picture at the layer's x/y/w/h (percent of the story), placed on the
 * first measure with a measured parent. It takes no touch.
 */
internal class StaticLayerView(context: Context) : AppCompatImageView(context) {
    lateinit var storylyLayer: StorylyStaticLayer

    var sized = false

    fun setup(layer: StorylyLayerItem) {
        storylyLayer = layer.storylyLayer as StorylyStaticLayer
        scaleType = ScaleType.FIT_XY
        isClickable = false
        Glide.with(context.applicationContext).load(storylyLayer.imageUrl).into(this)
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
        }
    }
}
