package com.app.sugarcosmetics.entity.notifyme

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply to a back-in-stock request.
 */
class NotifyProductResponse : SugarResponse()
