/*
 * Shares one ResultDiffCallback instance as a top-level package value.
 */
package com.app.sugarcosmetics.collections

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.collection.Result

val diffCallback: DiffUtil.ItemCallback<Result> = ResultDiffCallback()
