/*
 * Creates the Retrofit service for the SDK's web calls, backed by an OkHttp client with logging
 * and a 30-second connect timeout.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.api.FireworkWebService
import com.velsalin.fireworklibrary.utils.Util
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal object FireworkWebServiceProvider : () -> FireworkWebService {

    override fun invoke(): FireworkWebService {
        val logging = HttpLoggingInterceptor()

        val httpClient = OkHttpClient.Builder()
            .addInterceptor(logging)
            .connectTimeout(30, TimeUnit.SECONDS)
            .build()

        // Retrofit requires a base URL ending in "/". Converters are tried in the order they are
        // added, so plain string bodies go to scalars before Gson.
        val builder = Retrofit.Builder()
            .baseUrl(Util.baseUrl() + "/")
            .client(httpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())

        val retrofit = builder.build()
        return retrofit.create(FireworkWebService::class.java)
    }
}
