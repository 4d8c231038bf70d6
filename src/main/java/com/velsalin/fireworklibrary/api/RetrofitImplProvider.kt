/*
 * Lazily builds and caches one ChatApi and one LivestreamApi, each on its own OkHttp client with a
 * logging interceptor and a 30-second connect timeout. The first call to each provider fixes the
 * base URL. Later calls return the cached instance and ignore their host argument.
 */
package com.velsalin.fireworklibrary.api

import com.google.gson.GsonBuilder
import com.velsalin.fireworklibrary.livestream.api.LivestreamApi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal object RetrofitImplProvider {

    private var chatApi: ChatApi? = null
    private var livestreamApi: LivestreamApi? = null

    fun provideChatApi(host: String): ChatApi {
        // The elvis skips the synchronized block once chatApi has been set.
        chatApi ?: synchronized(RetrofitImplProvider::class) {
            // HttpLoggingInterceptor starts at its default level, which in OkHttp logs nothing
            // until a level is set.
            val loggingInterceptor = HttpLoggingInterceptor()

            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build()

            val retrofitBuilder = Retrofit.Builder()
                .baseUrl(host)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())

            val chatApiRetrofit = retrofitBuilder.build()
            chatApi = chatApiRetrofit.create(ChatApi::class.java)
        }
        // Non-null here, because either the block above assigned it or an earlier call already
        // had.
        return chatApi!!
    }

    fun provideLivestreamApi(host: String): LivestreamApi {
        livestreamApi ?: synchronized(RetrofitImplProvider::class) {
            val loggingInterceptor = HttpLoggingInterceptor()
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build()

            // Lenient Gson accepts loosely formed JSON, such as unquoted names, which the default
            // Gson used for ChatApi would reject.
            val gson = GsonBuilder().apply { setLenient() }.create()

            val retrofitBuilder = Retrofit.Builder()
                .baseUrl(host)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))

            val livestreamApiRetrofit = retrofitBuilder.build()
            livestreamApi = livestreamApiRetrofit.create(LivestreamApi::class.java)
        }
        return livestreamApi!!
    }
}
