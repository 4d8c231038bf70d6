/*
 * Measures how long a lifecycle owner stays started and logs it under eventName. Each ON_START
 * records a timestamp; each ON_STOP logs the elapsed whole seconds as text.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.app.sugarcosmetics.firebase.SecondaryTracker
import java.util.Calendar
import java.util.concurrent.TimeUnit

class SugarInteractionTimerObserver(val eventName: String, val context: Context) : LifecycleObserver {

    var startTime: Long = 0
    var endTime: Long = 0

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        startTime = Calendar.getInstance().timeInMillis
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        endTime = Calendar.getInstance().timeInMillis
        val duration = endTime - startTime
        // toSeconds truncates: 2999 ms gives 2, logged as "2\tseconds".
        val diffSeconds = TimeUnit.MILLISECONDS.toSeconds(duration)

        SecondaryTracker.logEvent(eventName,"$diffSeconds\tseconds",context)
    }

}
