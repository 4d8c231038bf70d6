package com.app.sugarcosmetics.customview

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.app.sugarcosmetics.coordinatorlayout_behavior.CustomMoveUpBehavior

/**
 * Button that moves up together with a Snackbar shown in the same
 * CoordinatorLayout, so the Snackbar does not cover it.
 */
@CoordinatorLayout.DefaultBehavior(value = CustomMoveUpBehavior::class)
class SugarCordinatorBehaviorButton(context: Context, attrs: AttributeSet) : AppCompatButton(context, attrs)
