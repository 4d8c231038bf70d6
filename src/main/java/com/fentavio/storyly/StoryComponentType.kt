package com.fentavio.storyly

import androidx.annotation.Keep

/**
 * The kinds of story layer; value is the layer's "type" in the story JSON.
 */
@Keep
enum class StoryComponentType(val value: String) {
    SwipeAction("swipe_action"),
    ButtonAction("button_action"),
    Text("text"),
    Emoji("emoji"),
    Image("image"),
    Poll("poll"),
    CountDown("countdown"),
    Quiz("quiz"),
    Rating("rating")
}
