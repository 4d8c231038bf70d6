package com.app.sugarcosmetics.homescreen.view.adapter

import androidx.recyclerview.widget.c0
import com.app.sugarcosmetics.entity.homeV2.Section

abstract class SectionDiffer {

    companion object {
        /**
         * One shared instance; every caller gets the same object.
         */
        private val DIFF_CALLBACK: c0<Section> = SectionDiffCallback()

        @JvmStatic
        fun getDiffCallback(): c0<Section> {
            return DIFF_CALLBACK
        }
    }
}
