package com.app.sugarcosmetics.entity.freshchat

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply to storing the chat restore id.
 */
class FreshchatRespone : SugarResponse()
