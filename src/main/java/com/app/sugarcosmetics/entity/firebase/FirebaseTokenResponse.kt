/*
 * Adds a nullable response body string to what SugarResponse holds.
 */
package com.app.sugarcosmetics.entity.firebase

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class FirebaseTokenResponse(var resbody: String?): SugarResponse()
