/*
 * Narrows BaseRequest so its payload is a SugarRequest and its result a SugarResponse.
 */
package com.app.sugarcosmetics.request

import com.app.sugarcosmetics.sugar_customs.SugarRequest
import com.app.sugarcosmetics.sugar_customs.SugarResponse

abstract class TypedRequest<Request : SugarRequest?, Response : SugarResponse?> : BaseRequest<Request, Response>()
