/*
 * Name-value pair that Gson fills from the JSON keys "name" and "value"; either may be null.
 */
package com.app.sugarcosmetics.entity.placedorder

import com.google.gson.annotations.SerializedName

data class NoteAttribute(
    @SerializedName("name")
    val name: String? = null,

    @SerializedName("value")
    val value: String? = null
)
