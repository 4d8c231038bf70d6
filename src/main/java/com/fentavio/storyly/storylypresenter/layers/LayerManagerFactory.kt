package com.fentavio.storyly.storylypresenter.layers

/**
 * Builds a LayerManager whose ready layer items go to AddLayersAction and whose progress parts go
 * to the container's callback.
 */
internal class LayerManagerFactory(private val owner: LayerContainer) : () -> LayerManager {
    override fun invoke(): LayerManager {
        val layerManger = LayerManager(owner.context)
        layerManger.onLayerItemsReady = AddLayersAction(owner)
        layerManger.onMetadataPartsReady = owner.onProgressUpdated
        return layerManger
    }
}
