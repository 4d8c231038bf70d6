/*
 * Header fade states: NotShowing is set when hiding starts, NotHiding when showing starts.
 */
package com.fentavio.storyly.storylypresenter.storylyheader

internal enum class AnimationState {
    NotShowing, NotHiding
}
