/*
 * Response type whose nullable resbody carries a DeleteSearch, so callers must handle null.
 */
package com.app.sugarcosmetics.entity.updatesearch

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class DeleteSearchResponse(val resbody: DeleteSearch?) : SugarResponse()
