/*
 * Holder-based handler for the blocking home-page call. It uses no live data and instead writes
 * the result into a Ref that the caller reads afterwards.
 */
package com.app.sugarcosmetics.request

import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import com.app.sugarcosmetics.network.util.BaseResponseHandler
import kotlin.jvm.internal.Ref

// Stores the parsed body, successful or not, in the caller's holder
class HomeMainCallback internal constructor(private val result: Ref.ObjectRef<HomeMainResponseBodyV2?>,clazz: Class<HomeMainResponseBodyV2>) :
        BaseResponseHandler<HomeMainResponseBodyV2>(clazz) {
    override fun onSuccess(response: HomeMainResponseBodyV2) {
        result.element = response
    }

    /**
     * The error body may be null, in which case the holder is set back to null.
     */
    override fun onError(response: HomeMainResponseBodyV2?) {
        result.element = response
    }
}
