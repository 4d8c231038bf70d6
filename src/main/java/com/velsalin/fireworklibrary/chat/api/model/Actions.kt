/*
 * One page of actions read by Gson from "entries", plus a nullable next_page value.
 */
package com.velsalin.fireworklibrary.chat.api.model

import com.google.gson.annotations.SerializedName
import com.velsalin.fireworklibrary.data.model.NextPage

data class Actions(
    @SerializedName("entries")
    val actions: List<Action>,

    @SerializedName("next_page")
    val nextPage: NextPage?
)
