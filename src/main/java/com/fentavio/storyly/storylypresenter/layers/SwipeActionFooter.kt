/*
 * Builds a full-width footer pinned to the bottom of its parent: an up-arrow image stacked above a
 * transparent button, on a gradient background. init creates the views once. bindLayerItem later
 * sets the button's font, colour and text from a swipe-action layer. None of the footer's views is
 * set clickable.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.fentavio.storyly.R
import com.fentavio.storyly.data.StorylyLayerItem
import com.fentavio.storyly.data.StorylySwipeActionLayer

internal class SwipeActionFooter @JvmOverloads constructor(
  context: Context
) : LinearLayout(context) {

  val actionButton: Button

  init {
    isClickable = false
    setBackgroundResource(R.drawable.st_footer_gradient)
    orientation = VERTICAL
    val imageView = ImageView(context).apply {
      isClickable = false
      adjustViewBounds = true
      setImageResource(R.drawable.st_action_arrow_up)
    }
    // The image height comes from a dimension resource while the width wraps; adjustViewBounds
    // lets the width follow the image's aspect ratio.
    val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, context.resources.getDimension(R.dimen.st_swipe_action_image_height).toInt()).apply {
      gravity = Gravity.CENTER_HORIZONTAL
    }
    val button = Button(context).apply {
      isClickable = false
      setBackgroundColor(Color.TRANSPARENT)
      textAlignment = View.TEXT_ALIGNMENT_CENTER
      isAllCaps = false
      setTextColor(Color.WHITE)
      // The unit is PX because getDimension already returns pixels; sp here would scale the size
      // twice.
      setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.st_swipe_action_button_text_size))
    }
    val buttonLayoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
      gravity = Gravity.CENTER_HORIZONTAL
    }
    actionButton = button
    addView(imageView, layoutParams)
    addView(actionButton, buttonLayoutParams)
    // These are FrameLayout params, so they take effect only when the parent is a FrameLayout.
    val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
      gravity = Gravity.BOTTOM
    }
    this.layoutParams = params
  }

  internal fun bindLayerItem(layerItem: StorylyLayerItem) {
    // For any other layer type, the button is left unchanged.
    val swipeLayer = layerItem.storylyLayer as? StorylySwipeActionLayer ?: return
    actionButton.apply {
      // The path uses the font name up to its first hyphen, so "Sans-Bold" loads
      // fonts/Sans/Sans-Bold.ttf; any failure to load falls back to Typeface.DEFAULT.
      typeface = try {
        Typeface.createFromAsset(
          context.assets,
          "fonts/" + swipeLayer.textFont.split("-")[0] + "/" + swipeLayer.textFont + ".ttf"
        )
      } catch (e: Exception) {
        Typeface.DEFAULT
      }
      setTextColor(swipeLayer.textColor.color)
      text = swipeLayer.buttonText
    }
  }
}
