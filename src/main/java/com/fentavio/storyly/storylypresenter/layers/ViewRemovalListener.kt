/*
 * Removes the given view from the owning container when its animation ends, which drops layer
 * views once their fade-out finishes.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class ViewRemovalListener(
    private val owner: LayerContainer,
    private val view: View,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        owner.container.removeView(view)
    }
}
