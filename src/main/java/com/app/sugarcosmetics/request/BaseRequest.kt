/*
 * Base for the request objects. A subclass overrides whichever request or requestWithOutReactive
 * variant it supports, and every default here returns null. A null result therefore means the
 * variant called was never overridden.
 */
package com.app.sugarcosmetics.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.controller.SessionManager

abstract class BaseRequest<Request, Response> {


    open fun resourcePath(): String? {
        return null
    }

    protected open val headers: String?
        get() {
            // The user key is sent only while a session token exists. Without a token the header
            // value is null.
            return if (SessionManager.getSessionToken() != null) {
                SessionManager.getUserKey().toString()
            } else null
        }

    protected open val baseUrl: String?
        get() = null


    open fun request(): LiveData<Response>? {
        return null
    }


    open fun request(request: Request): LiveData<Response>? {
        return null
    }

    open fun requestWithOutReactive(): Response? {
        return null
    }

    open fun requestWithOutReactive(request: Request): Response? {
        return null
    }

}
