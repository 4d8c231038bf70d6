/*
 * Listens for the SMS Retriever broadcast and passes its outcome to an IntentResultListener. On
 * success it forwards the consent intent from the extras, and on timeout it reports a failure.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsBroadcastReceiver : BroadcastReceiver() {
    /**
     * Must be set through setIntentResultListener before any broadcast arrives, because reading a
     * lateinit property that has not been set throws.
     */
    lateinit var smsBroadcastReceiverListener: IntentResultListener

    fun setIntentResultListener(listener: IntentResultListener) {
        smsBroadcastReceiverListener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            // Any status code other than SUCCESS or TIMEOUT falls through, and the listener is not
            // called.
            when (smsRetrieverStatus.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get consent intent
                    val consentIntent =
                        extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    // consentIntent may be null and is passed on unchanged.
                    smsBroadcastReceiverListener.onIntentReceived(consentIntent)
                }
                CommonStatusCodes.TIMEOUT -> {
                    // Time out occurred for sms-retriever API
                    smsBroadcastReceiverListener.onFailure()
                }
            }
        }
    }
}
