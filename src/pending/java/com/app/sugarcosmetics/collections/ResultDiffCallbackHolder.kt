package com.app.sugarcosmetics.collections

import androidx.recyclerview.widget.c0
import com.app.sugarcosmetics.entity.collection.Result

/**
 * The callback holds no state, so this single instance serves every caller.
 */
val diffCallback: c0<Result> = ResultDiffCallback()
