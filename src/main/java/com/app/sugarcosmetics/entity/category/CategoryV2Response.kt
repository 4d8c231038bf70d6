/*
 * Wraps a non-null Resbody of categories as a SugarResponse body.
 */
package com.app.sugarcosmetics.entity.category

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class CategoryV2Response(
    val resbody: Resbody
):SugarResponse()
