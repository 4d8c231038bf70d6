/*
 * Posts an earned reward to the rewards calculator and hands the confirmed amount to the listener.
 * Fields are nested under "data", and the blocking call runs on the IO dispatcher. A
 * non-successful HTTP response ends quietly without notifying the listener, and thrown errors are
 * only logged.
 */
package com.velsalin.fireworklibrary

import android.util.Log
import com.velsalin.fireworkadsservice.models.AdType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

 suspend fun rewardEarned(
    encodedId: String,
    reward: Int,
    caption: String?,
    adType: AdType,
    listener: FwSDK.RewardListener
) {
    withContext(Dispatchers.IO) {
        val rewardObject = JSONObject()
        val data = JSONObject()

        data.put("encoded_id", encodedId)
        data.put("user_id", FwSDK.guestId)
        data.put("reward", reward)
        // A null caption is sent, and later reported, as an empty string.
        data.put("caption", caption ?: "")
        data.put("ad_type", adType.name)
        data.put("country", FwSDK.getCountryCode())

        rewardObject.put("data", data)

        runCatching {
            val call = FwSDK.fireworkWebService
                .postUrlJson(
                    "https://rewards-api.example/default/rewards-calculator-prod-main",
                    rewardObject.toString()
                )
            call.execute()
        }.onSuccess { response ->
            if (response.isSuccessful) {
                // Starts from the requested reward. A missing body, signedResult, data or reward
                // field keeps that value, so a reward of 10 with no signedResult still reports 10.
                var calculatedRewards = reward
                val responseBody = response.body()
                responseBody?.let {
                    val signedResult = JSONObject(it).optJSONObject("signedResult")
                    val dataObject = signedResult?.optJSONObject("data")
                    calculatedRewards =
                        dataObject?.optInt("reward", calculatedRewards) ?: calculatedRewards
                }
                // The listener is invoked on the main thread.
                withContext(Dispatchers.Main) {
                    listener.onRewardEarned(encodedId, caption ?: "", adType, calculatedRewards)
                }
                Log.v(
                    "RewardLog",
                    " rewarded successfully posted for user : ${FwSDK.guestId} "
                )
            }
        }.onFailure {
            Log.v("ErrorLog", " ${it.message}")
        }
    }
}
