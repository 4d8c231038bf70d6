package com.app.sugarcosmetics.customview

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.app.sugarcosmetics.coordinatorlayout_behavior.CustomMoveUpBehavior

/**
 * ConstraintLayout that moves up together with a Snackbar shown in the same
 * CoordinatorLayout, so the Snackbar does not cover it.
 */
@CoordinatorLayout.DefaultBehavior(value = CustomMoveUpBehavior::class)
class SugarCordinatorBehaviorConstraintLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs)
