/*
 * Search-update response whose Resbody payload may be null; it extends SugarResponse.
 */
package com.app.sugarcosmetics.entity.updatesearch

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class UpdateSearchResponse(
    val resbody: Resbody?
) : SugarResponse()
