package com.app.sugarcosmetics.coordinatorlayout_behavior

import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.Snackbar

/**
 * CustomMoveUpBehavior can be added to a view that is a child of a
 * CoordinatorLayout to make that view move up alongside a SnackBar. You can
 * use this to place a button above a SnackBar.
 */

class CustomMoveUpBehavior : CoordinatorLayout.Behavior<View>() {
    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        // Only Snackbar layouts in the same CoordinatorLayout trigger onDependentViewChanged for
        // this child.
        return dependency is Snackbar.SnackbarLayout
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        // Moves the child up by the visible part of the Snackbar. Example: height 144 and
        // translationY 0 gives -144; sliding out to translationY 144 gives 0. min() never pushes
        // the child below its laid-out spot.
        child.translationY = Math.min(0.0F, dependency.translationY - dependency.height)
        return true
    }
}
