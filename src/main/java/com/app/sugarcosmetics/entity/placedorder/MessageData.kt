/*
 * Holds response metadata, a message body digest, a message ID and a sequence number. Gson maps
 * them from the capitalised JSON keys in the annotations, and absent keys leave fields null.
 */
package com.app.sugarcosmetics.entity.placedorder

import com.google.gson.annotations.SerializedName

data class MessageData(
    @SerializedName("ResponseMetadata")
    val responseMetadata: ResponseMetadata? = null,

    @SerializedName("MD5OfMessageBody")
    val mD5OfMessageBody: String? = null,

    @SerializedName("MessageId")
    val messageId: String? = null,

    @SerializedName("SequenceNumber")
    val sequenceNumber: String? = null
)
