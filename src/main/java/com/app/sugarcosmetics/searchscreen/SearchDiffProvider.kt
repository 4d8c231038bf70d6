/*
 * Holds one shared SearchDiffCallback that getDiffCallback returns on every call.
 */
package com.app.sugarcosmetics.searchscreen

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.search.Results

object SearchDiffProvider {
    private val diffCallback = SearchDiffCallback()
    fun getDiffCallback(): DiffUtil.ItemCallback<Results> = diffCallback
}
