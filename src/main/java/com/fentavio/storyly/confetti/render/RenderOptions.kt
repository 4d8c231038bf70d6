package com.fentavio.storyly.confetti.render

/**
 * How particles move between frames: with dynamicUpdate, by the real time since the last frame;
 * without, by a fixed step of one frame at frameRate frames per second.
 */
internal class RenderOptions {
    var dynamicUpdate = true
    var frameRate = 60
}
