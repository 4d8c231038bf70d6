/*
 * Wraps a nullable list of Category entries as a SugarResponse body.
 */
package com.app.sugarcosmetics.entity.category

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class CategoryResponse(
    val resbody: ArrayList<Category>?
) : SugarResponse()
