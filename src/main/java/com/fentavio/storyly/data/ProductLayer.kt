package com.fentavio.storyly.data

import android.os.Parcel

/**
 * A product layer; it carries no fields of its own. Its parcel is the single 1 that
 * ProductLayerCreator reads back as "present".
 */
internal class ProductLayer : BaseLayer() {
    fun copy() = ProductLayer()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = ProductLayerCreator()
    }
}
