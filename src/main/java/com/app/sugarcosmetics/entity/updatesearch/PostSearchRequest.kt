/*
 * Parcelable request carrying a mutable, nullable search_text, with @Parcelize generating the
 * parceling code.
 */
package com.app.sugarcosmetics.entity.updatesearch

import com.app.sugarcosmetics.sugar_customs.SugarRequest
import kotlinx.parcelize.Parcelize

@Parcelize
data class PostSearchRequest(var search_text:String?): SugarRequest()
