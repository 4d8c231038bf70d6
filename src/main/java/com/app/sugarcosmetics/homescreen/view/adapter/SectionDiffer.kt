/*
 * Holds one SectionDiffCallback instance, created once in the companion object and handed out by
 * getDiffCallback, for comparing Section items with DiffUtil.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.homeV2.Section

abstract class SectionDiffer {

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<Section> = SectionDiffCallback()

        @JvmStatic
        fun getDiffCallback(): DiffUtil.ItemCallback<Section> {
            return DIFF_CALLBACK
        }
    }
}
