/*
 * Each call makes a new centred TextView with a generated id, exactly two lines tall and
 * ellipsized at the end.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.fentavio.storyly.data.setTextBreakStrategy

internal class TwoLineTextFactory(
  private val context: Context
) : Function0<TextView> {
  override fun invoke() = TextView(context).apply {
    id = View.generateViewId()
    ellipsize = TextUtils.TruncateAt.END
    maxLines = 2
    minLines = 2
    // Turned off so that long text wraps onto the second line instead of scrolling sideways.
    setHorizontallyScrolling(false)
    gravity = Gravity.CENTER
    setTextBreakStrategy(this)
  }
}
