/*
 * Sends video engagement events to the web service in the background as fire-and-forget: the
 * response is dropped and any failure is only logged.
 */
package com.velsalin.fireworklibrary

import android.util.Log
import com.velsalin.fireworklibrary.api.FireworkWebService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object NabooTracker {
    /**
     * A null service makes this a no-op. Otherwise the blocking execute call runs on the IO
     * dispatcher inside a fresh scope, so the caller returns at once.
     */
    fun postEngageVideo(service: FireworkWebService?, video_id: String, body: JSONObject) {
        service?.let {
            CoroutineScope(nabooTrackingExceptionHandler).launch {
                withContext(Dispatchers.IO) {
                    service.postVideoEngagements(video_id, body.toString(), FwSDK.getHeaders()).execute()
                }
            }
        }
    }

    private val nabooTrackingExceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        Log.v("NabooTrackingLog", " Failed -  $throwable")
    }
}
