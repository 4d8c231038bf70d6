package com.app.sugarcosmetics.entity.freshchat

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body that stores the chat restore id.
 */
data class FreshChatRequest(
    var restoreId: String? = null
) : SugarRequest()
