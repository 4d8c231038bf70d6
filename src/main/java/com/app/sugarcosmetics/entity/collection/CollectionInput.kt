package com.app.sugarcosmetics.entity.collection

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body of a collection page: handle, paging, sort and filters.
 */
data class CollectionInput(
    var handle: String? = null,
    var skip: Int? = null,
    var count: Int? = null,
    var sort: String? = null,
    var filters: TextFacets? = null
) : SugarRequest()
