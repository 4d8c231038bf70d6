/*
 * Response type whose resbody is a nullable PostSearch holding a UserSearch.
 */
package com.app.sugarcosmetics.entity.updatesearch

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class PostSearchResponse(val resbody: PostSearch?) : SugarResponse()
