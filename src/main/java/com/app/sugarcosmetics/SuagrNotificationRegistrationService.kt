/*
 * Runs queued work through JobIntentService; callers submit an Intent via the companion's
 * enqueueWork, which queues it for this service under job id 1.
 */
package com.app.sugarcosmetics

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService

public class SuagrNotificationRegistrationService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {




    }

    public companion object Enqueuer {
        private val JOB_ID: Int = 1
        public fun enqueueWork(context: Context, intent: Intent) {
            JobIntentService.enqueueWork(context, SuagrNotificationRegistrationService::class.java, JOB_ID, intent)
        }
    }



}
