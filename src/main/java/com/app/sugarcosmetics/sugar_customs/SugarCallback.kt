package com.app.sugarcosmetics.sugar_customs

import android.util.Log
import com.app.sugarcosmetics.constants.Constants
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback that maps the HTTP code, plus the body's own statusCode and statusId, onto
 * response, fail or outOfRange.
 */
abstract class SugarCallback<T : SugarResponse?>
/**
 * Instantiates a new retrofit callback with the given param's object type.
 *
 * @param cls The response class for which the callback is instantiated for.
 */
constructor(private val cls: Class<T>?) : Callback<T> {

    /**
     * Is called with the parsed [T] of a successful server response, or with a generated [T]
     * that carries an unauthorized response code.
     *
     * @param response The [T] to handle.
     */
    abstract fun response(response: T?)

    /**
     * Is called when the request failed or the server reported a failure.
     *
     * @param response The [T] to handle, or null if nothing could be read.
     */
    abstract fun fail(response: T?)

    open fun outOfRange(response: T?) {}


    override fun onResponse(call: Call<T>, response: Response<T>) {

        try {
            val httpCode = response.code()
            if (httpCode == Constants.HTTP_STATUS.RESULT_OK) {
                // The body's statusCode takes precedence over the HTTP code. With no body, "200"
                // is used. A non-numeric value throws in toInt and ends in fail(null).
                var statusCode=response?.body()?.statusCode?:response.code().toString()
                if (statusCode.toInt() == Constants.HTTP_STATUS.RESULT_OK) {
                    // Marks the body with 200 so observers that dispatch on responseCode treat it
                    // as OK.
                    response?.body()?.responseCode = Constants.HTTP_STATUS.RESULT_OK


                    val status = response?.body()?.statusId
                    // A null body, or a statusId outside the three handled, goes to fail.
                    when (status){

                        Constants.ResponseStatus.SUCCESS->response(response?.body())
                        Constants.ResponseStatus.FAILED->fail(response?.body())
                        Constants.ResponseStatus.OUT_OF_RANGE->outOfRange(response?.body())
                        else->fail(response?.body())


                    }


                } else if (statusCode.toInt() == Constants.HTTP_STATUS.RESULT_UNAUTHORIZED) {
                    // A 401 goes to response(), not fail(). It is a T built by round-tripping a
                    // bare SugarResponse through Gson, so only responseCode is set and cls must be
                    // Gson-deserializable.
                    val gson = Gson()
                    val res = SugarResponse()
                    res.responseCode = Constants.HTTP_STATUS.RESULT_UNAUTHORIZED
                    response(gson.fromJson(gson.toJson(res), cls))
                } else {
                    fail(response?.body())
                }
            } else if (httpCode == Constants.HTTP_STATUS.RESULT_UNAUTHORIZED) {
                val gson = Gson()
                val res = SugarResponse()
                res.responseCode = Constants.HTTP_STATUS.RESULT_UNAUTHORIZED
                response(gson.fromJson(gson.toJson(res), cls))
            } else if (httpCode == Constants.HTTP_STATUS.RESULT_FAILED) {
                val gson = Gson()
                val res = SugarResponse()
                res.responseCode = Constants.HTTP_STATUS.RESULT_FAILED
                fail(gson.fromJson(gson.toJson(res), cls))
            }
            else {
                // Every other HTTP code is also reported as 400.
                val gson = Gson()
                val res = SugarResponse()
                res.responseCode = Constants.HTTP_STATUS.RESULT_FAILED
                fail(gson.fromJson(gson.toJson(res), cls))
            }
        } catch (e: Exception) {
            // Any exception, including one thrown by response, fail or outOfRange, ends here as
            // fail(null).
            fail(null)
            e.printStackTrace()
            println()
        }


    }

    override fun onFailure(call: Call<T>, t: Throwable) {


        Log.d("onFailure", t.toString())
        try {
            // If fail throws, it is called once more with null; a second throw propagates.
            fail(null)
        } catch (e: Throwable) {
            fail(null)
        }


    }


}
