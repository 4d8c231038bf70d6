package deeplink.params.util

import org.json.JSONObject

/**
 * Reads the device id that a deep link's parameters carry in their "custom_data" object (the same
 * object that ModelConverter.parseReferralRequest reads the referral mapping from). Missing
 * parameters, a missing "custom_data" or a missing "deviceId" give a null id.
 */
class DeviceIdReader private constructor(private val params: JSONObject?) {

    fun getDeviceId(): String? {
        val customData = params?.optJSONObject("custom_data") ?: return null
        if (!customData.has("deviceId") || customData.isNull("deviceId")) {
            return null
        }
        return customData.optString("deviceId")
    }

    companion object {
        @JvmStatic
        fun from(params: JSONObject?): DeviceIdReader = DeviceIdReader(params)
    }
}
