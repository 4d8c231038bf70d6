/*
 * Holds common status fields of a server reply. Every field is nullable and defaults to null.
 */
package com.app.sugarcosmetics.sugar_customs

open class SugarResponse(var responseCode: Int? = null,
                         var statusId: Int? = null,
                         var message: String? = null,
                         var statusCode: String? = null)
