package com.app.sugarcosmetics.entity.freshchat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The stored chat restore id.
 */
@Parcelize
data class FreshChatRestoreId(
    var restore_id: String? = null
) : Parcelable
