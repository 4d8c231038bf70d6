/*
 * Holder tying the footer layout to its overlay and to the playback callbacks. Assigning
 * storylyGroupItem rebuilds the footer, and each lateinit callback must be set before the controls
 * call it.
 */
package com.fentavio.storyly.storylypresenter.vodcontrols

import android.view.ViewGroup
import com.fentavio.storyly.data.StorylyGroupItem

class VodCallbacks(val layout: ViewGroup) {

    var overlay: FadingOverlay? = null

    internal var storylyGroupItem: StorylyGroupItem? by FooterVisibilityDelegate(null, this)

    lateinit var onUserPause: () -> Unit
    lateinit var onUserResume: () -> Unit
    lateinit var onUserSeek: (Int) -> Unit
    lateinit var onUserSeekStarted: () -> Unit
    lateinit var onUserSeekEnded: () -> Unit
}
