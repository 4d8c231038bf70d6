/*
 * Routes a Retrofit response to the subclass callbacks onSuccess, onError or onOutOfRange,
 * deciding first by HTTP status, then by the body's statusCode and statusId. Subclasses pass their
 * concrete response class so that an unauthorized result can be rebuilt as a T. The callbacks run
 * inside the try, so a callback that throws is followed by onError(null).
 */
package com.app.sugarcosmetics.network.util

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.google.gson.Gson
import retrofit2.Response

abstract class BaseResponseHandler<T : SugarResponse>(private val responseClass: Class<T>) {
    abstract fun onSuccess(response: T)
    abstract fun onError(response: T?)
    open fun onOutOfRange(response: T) {}

    fun handleResponse(response: Response<T>) {
        try {
            when (response.code()) {
                Constants.HTTP_STATUS.RESULT_OK -> {
                    // A null body or null statusCode falls back to the HTTP code, which keeps it
                    // on the RESULT_OK branch; inner codes other than the two listed reach no
                    // callback.
                    val responseStatusCode = response.body()?.statusCode?.toInt()
                        ?: response.code().toString().toInt()
                    when (responseStatusCode) {
                        Constants.HTTP_STATUS.RESULT_OK -> {
                            val responseBase = response.body()
                            response.body()?.apply {
                                responseCode = Constants.HTTP_STATUS.RESULT_OK
                            }
                            // A statusId that matches none of the three cases reaches no callback.
                            when (responseBase?.statusId) {
                                Constants.ResponseStatus.SUCCESS -> {
                                    onSuccess(response = responseBase!!)
                                }
                                Constants.ResponseStatus.FAILED -> {
                                    onError(response = responseBase)
                                }
                                Constants.ResponseStatus.OUT_OF_RANGE -> {
                                    onOutOfRange(response = responseBase!!)
                                }
                            }
                        }
                        Constants.HTTP_STATUS.RESULT_UNAUTHORIZED -> {
                            // The Gson round-trip turns a bare SugarResponse that carries only
                            // responseCode into a T. That T goes to onSuccess, so subclasses tell
                            // it apart from a real success by its responseCode.
                            val gson = Gson()
                            val testResponse = SugarResponse()
                            testResponse.responseCode = Constants.HTTP_STATUS.RESULT_UNAUTHORIZED
                            val response: T =
                                gson.fromJson(gson.toJson(testResponse), responseClass)
                            onSuccess(response)
                        }
                    }
                }
                Constants.HTTP_STATUS.RESULT_UNAUTHORIZED -> {
                    val gson = Gson()
                    val testResponse = SugarResponse()
                    testResponse.responseCode = Constants.HTTP_STATUS.RESULT_UNAUTHORIZED
                    val response: T =
                        gson.fromJson(gson.toJson(testResponse), responseClass)
                    onSuccess(response)
                }
                else -> {
                    // Every other HTTP status yields onError with no body.
                    onError(null)
                }
            }
        } catch (e: Exception) {
            onError(null)
            e.printStackTrace()
            println()
        }
    }


}
