/*
 * Each invoke builds a new LayerState from the repository's context and storylyInit as they are at
 * call time, so later repository changes show in later calls.
 */
package com.fentavio.storyly.data

import com.fentavio.storyly.data.layer.LayerState

/**
 * Creates a [LayerState] from the given [StorylyRepository].
 */
internal class LayerStateFactory(private val layer: StorylyRepository) : Function0<LayerState> {

    override fun invoke(): LayerState {
        return LayerState(
            context = layer.context,
            storylyInit = layer.storylyInit
        )
    }
}
