package com.velsalin.fireworklibrary

import android.util.Log
import com.velsalin.fireworklibrary.utils.ProductImageMapper
import com.velsalin.fireworklibrary.utils.ProductMapper
import com.velsalin.fireworklibrary.utils.ProductUnitMapper
import com.velsalin.fireworklibrary.utils.toProductMap
import com.velsalin.fireworklibrary.views.AbstractVideoFeed
import org.json.JSONObject

/**
 * Load the Video identified by [encodedId] plus its products, then insert it
 * at the top of [videoFeed]. The product fetch is best-effort: a failure is
 * logged and the Video is still inserted. No-op if [encodedId] is empty.
 */
internal suspend fun loadPlayVideo(encodedId: String, videoFeed: AbstractVideoFeed?) {
    // An empty id means no Video was named, so nothing is fetched or inserted.
    if (encodedId.isEmpty()) return
    val webService = FwSDK.fireworkWebService
    // Failures fetching or parsing the Video propagate to the caller. Only the product step below
    // is caught.
    val videoObject = JSONObject(webService.getVideo(encodedId, FwSDK.getHeaders()))
    val video = parseVideo(videoObject)
    // On failure, products keep whatever parseVideo set.
    try {
        val productMapper = ProductMapper(ProductImageMapper(), ProductUnitMapper())
        val products = webService.getProducts(encodedId, FwSDK.getHeaders())
        video.products = toProductMap(productMapper.mapList(products))
    } catch (e: Exception) {
        Log.v("ProductLog", e.toString())
    }
    // Index 0 puts the Video ahead of any existing items.
    videoFeed?.insertItem(0, video)
}
