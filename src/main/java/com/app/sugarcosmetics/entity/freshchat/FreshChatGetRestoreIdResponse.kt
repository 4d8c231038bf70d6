package com.app.sugarcosmetics.entity.freshchat

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply with the stored chat restore id.
 */
data class FreshChatGetRestoreIdResponse(
    var resbody: FreshChatRestoreId? = null
) : SugarResponse()
