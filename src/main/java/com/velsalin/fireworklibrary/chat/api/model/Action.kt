/*
 * Gson model of one timed action: type, elapsed_time mapped to atTime, and its payload.
 */
package com.velsalin.fireworklibrary.chat.api.model

import com.google.gson.annotations.SerializedName

data class Action(
    @SerializedName("action_type")
    val actionType: String,

    @SerializedName("elapsed_time")
    val atTime: Double,

    @SerializedName("payload")
    val payload: ActionPayload

)
