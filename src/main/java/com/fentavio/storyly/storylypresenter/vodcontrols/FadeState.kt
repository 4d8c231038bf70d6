/*
 * Visibility states a fading overlay records when a fade animation starts.
 */
package com.fentavio.storyly.storylypresenter.vodcontrols

enum class FadeState {
    NotShowing,
    NotHiding
}
