/*
 * Callback pair for passing back a received Intent or reporting failure.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.content.Intent

interface IntentResultListener {
    fun onIntentReceived(intent: Intent?)
    fun onFailure()
}
