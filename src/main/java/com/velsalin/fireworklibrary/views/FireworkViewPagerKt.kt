/*
 * Public wrappers over two helpers for the vertical pager: one swaps a touch event's axes in
 * place, and the other places a page during a swipe.
 */
@file:JvmName("FireworkViewPagerKt")

package com.velsalin.fireworklibrary.views

import android.view.MotionEvent
import android.view.View

fun transformEvent(pager: FireworkViewPager, event: MotionEvent): MotionEvent {
    return swapEventAxes(pager, event)
}

fun applyPageTransform(view: View, position: Float) {
    transformPage(view, position)
}

private fun swapEventAxes(pager: FireworkViewPager, event: MotionEvent): MotionEvent {
    val newPagerWidth = pager.width.toFloat()
    val newPagerHeight = pager.height.toFloat()

    // Each axis is rescaled to the other's length: in a 1080 by 1920 pager, (270, 960) becomes
    // (540, 480), and a second swap gives back (270, 960).
    val newX = (event!!.y / newPagerHeight) * newPagerWidth
    val newY = (event.x / newPagerWidth) * newPagerHeight

    event.setLocation(newX, newY)

    return event
}

private fun transformPage(view: View, position: Float) {
    if (position < -1) {
        view.alpha = 0F
    } else if (position <= 1) {
        view.alpha = 1F
        // translationX cancels the horizontal slide, so visible pages move vertically by their
        // height times position.
        view.translationX = view.width * -position
        view.translationY = position * view.height
    } else {
        view.alpha = 0F
    }
}
