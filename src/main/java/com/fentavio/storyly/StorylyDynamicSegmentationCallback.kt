/*
 * Default segment filter: a story shows when either set is null, when the story has no segments,
 * or when the user holds every story segment.
 */
package com.fentavio.storyly

import androidx.annotation.Keep

@Keep
interface StorylyDynamicSegmentationCallback {
    fun filter(storylySegments: Set<String>?, userSegments: Set<String>?): Boolean {
        if (userSegments == null || storylySegments == null) {
            return true
        }
        if (storylySegments.isEmpty()) {
            return true
        }
        if (userSegments.isEmpty()) {
            return false
        }
        return userSegments.containsAll(storylySegments)
    }
}
