package com.app.sugarcosmetics.entity.address

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body to delete one address by id.
 */
data class DeleteAddress(
    var id: Long? = null
) : SugarRequest()
