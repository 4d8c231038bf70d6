package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.api.FireworkWebService
import com.velsalin.fireworklibrary.utils.Util
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.w1.a.a
import retrofit2.w1.b.k_2

internal object FireworkWebServiceProvider : () -> FireworkWebService {

    override fun invoke(): FireworkWebService {
        val logging = HttpLoggingInterceptor()

        val httpClient = OkHttpClient.Builder()
            .addInterceptor(logging)
            .connectTimeout(30, TimeUnit.SECONDS)
            .build()

        val builder = Retrofit.Builder()
            .baseUrl(Util.baseUrl() + "/")
            .client(httpClient)
            .addConverterFactory(k_2.f())
            .addConverterFactory(a.f())

        val retrofit = builder.build()
        return retrofit.create(FireworkWebService::class.java)
    }
}
