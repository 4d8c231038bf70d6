package com.fentavio.storyly.data.layer

import android.content.Context
import com.fentavio.storyly.StorylyInit

/**
 * The local cache of the last story-group response of a storyly id: one line in the file
 * "stryly-local-cache-{storylyId}", also kept in cachedData once read or stored.
 */
internal class LayerState(
    val context: Context,
    val storylyInit: StorylyInit
) {
    var cachedData: String? = null

    fun store(response: String) {
        cachedData = response
        context.openFileOutput("stryly-local-cache-${storylyInit.storylyId}", Context.MODE_PRIVATE).bufferedWriter().use {
            it.write(response.replace("\n", ""))
        }
    }
}
