/*
 * Maps a referral in the background. enqueueWork schedules onHandleWork with an intent that
 * carries a ReferralMappingRequest, and onHandleWork passes that request to
 * ReferralViewModel.mapReferral. The returned LiveData is then observed from the main thread by a
 * posted MappingObserverTask, which attaches a MappingResponseObserver through observeForever.
 */
package com.app.sugarcosmetics.referral

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.app.JobIntentService
import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.referral.ReferralMappingRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse

class SuagrReferralService : JobIntentService() {
    class MainThreadHandler(looper: Looper) : Handler(looper)

    companion object {
        /**
         * Every enqueueWork call uses this one job id, as JobIntentService expects a fixed id per
         * service class.
         */
        private val JOB_ID = 2

        fun enqueueWork(context: Context, intent: Intent) {
            JobIntentService.enqueueWork(context, SuagrReferralService::class.java, JOB_ID, intent)
        }
    }

    override fun onHandleWork(intent: Intent) {
        val request =
            intent.getParcelableExtra<ReferralMappingRequest>(Constants.Intent.referralMappingRequest)
        // Created directly rather than through a ViewModelProvider, so it is tied to no lifecycle.
        val referralViewModel = ReferralViewModel()
        // An intent without the request extra does nothing.
        if (request != null) {
            val mappingResponseLiveData = referralViewModel.mapReferral(request)
            val mainLooper = Looper.getMainLooper()
            val mainThreadHandler: Handler = MainThreadHandler(mainLooper)
            // LiveData observers must be registered on the main thread
            mainThreadHandler.post(MappingObserverTask(mappingResponseLiveData, this))
        }
    }

    internal class MappingObserverTask(
        private val liveData: LiveData<ReferralMappingResponse>?,
        private val service: SuagrReferralService
    ) : Runnable {
        override fun run() {
            // observeForever registers without a lifecycle owner, so the observer stays active
            // until something removes it. The observer receives both the service and the LiveData.
            liveData?.observeForever(
                MappingResponseObserver(
                    service,
                    liveData
                )
            )
        }
    }
}
