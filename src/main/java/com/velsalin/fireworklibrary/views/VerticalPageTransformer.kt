/*
 * Hands each ViewPager page and its position unchanged to applyPageTransform.
 */
package com.velsalin.fireworklibrary.views

import android.view.View
import androidx.viewpager.widget.ViewPager

class VerticalPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        applyPageTransform(view, position)
    }
}
