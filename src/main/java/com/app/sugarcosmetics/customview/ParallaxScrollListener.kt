/*
 * Ties a view's horizontal position and opacity to how far a RecyclerView has scrolled sideways.
 * Both values are recomputed on every scroll callback from the absolute scroll offset rather than
 * from the per-call dx.
 */
package com.app.sugarcosmetics.customview

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.recyclerview.widget.RecyclerView

// Moves the target view at a quarter of the horizontal scroll speed and fades it out while scrolling.
class ParallaxScrollListener(targetView: View) :
    RecyclerView.OnScrollListener() {
    private val targetView: View = targetView


    /**
     * Alpha falls in a straight line from 1 at offset 0 to 0 at about 71% of the visible extent:
     * with extent 1000 and offset 500 it is 1 − 1.4 × 0.5 = 0.3.
     */
    private fun computeAlpha(recyclerView: RecyclerView): Float {
        val extent: Int = recyclerView.computeHorizontalScrollExtent()
        val offset: Int = recyclerView.computeHorizontalScrollOffset()
        val fa = 1.4f
        return -fa / extent * offset + 1f
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (recyclerView.computeHorizontalScrollOffset() != 0) {
            // A zero-length animation that starts and ends at the same point moves the view a
            // quarter of the offset the other way; for example, offset 400 moves it 100 px left.
            val anim: Animation = TranslateAnimation(
                (0 - recyclerView.computeHorizontalScrollOffset()).toFloat() * 0.25f,
                (0 - recyclerView.computeHorizontalScrollOffset()).toFloat() * 0.25f,
                0.0f,
                0.0f
            )
            // fillAfter keeps the view at the translated spot once the instant animation ends.
            anim.fillAfter = true
            anim.duration = 0.toLong()
            targetView.startAnimation(anim)

            targetView.alpha = computeAlpha(recyclerView)
        } else {
            targetView.alpha = 1f
        }
    }
}
