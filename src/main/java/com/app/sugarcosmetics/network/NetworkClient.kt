/*
 * Builds Retrofit service proxies that all share one OkHttpClient, whose interceptors and logging
 * level are chosen by build type when the object is first used. Base URLs are put together from
 * scheme, host and environment name. Each of these is read from Java system properties on every
 * call, so changing a property affects services created afterwards but not ones already built. The
 * client's connection specs, however, are fixed during init, so the scheme setting at that moment
 * decides whether cleartext is allowed. Every service delivers its callbacks through a main-thread
 * executor and parses JSON with Gson.
 */
package com.app.sugarcosmetics.network

import android.os.Handler
import android.os.Looper
import com.app.sugarcosmetics.BuildConfig
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.request.BaseRequest
import com.google.gson.GsonBuilder
import java.util.Arrays
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkClient {

    /**
     * Read from the sugar.api.env system property on each access and falls back to "prod";
     * whatever string is set there goes into both the host and the path as is.
     */
    val environmentName: String
        get() = System.getProperty("sugar.api.env", Environment.prod.toString())

    /**
     * Settings "sugar.api.host" and "sugar.api.scheme" (Java system properties) point the app at
     * another server, e.g. "127.0.0.1:8080" and "http://"; by default the code's own host and https.
     */
    private val host: String
        get() = System.getProperty("sugar.api.host", "$environmentName.api.shop.example")

    private val scheme: String
        get() = System.getProperty("sugar.api.scheme", "https://")

    /**
     * Plain http is allowed only when the scheme setting asks for it.
     */
    private val connectionSpecs: List<ConnectionSpec>
        get() = if (scheme == "http://") Arrays.asList(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT) else Arrays.asList(ConnectionSpec.COMPATIBLE_TLS)

    /**
     * The callbacks set LiveData values: Retrofit runs them on the main thread, as it does by itself only when it
     * finds the Dalvik VM.
     */
    private val mainThread = Executor { Handler(Looper.getMainLooper()).post(it) }

    /**
     * Assigned in init by whichever build-type branch matches, then passed to every Retrofit
     * instance created below.
     */
    private var httpClient: OkHttpClient? = null

    init {
        if (BuildConfig.BUILD_TYPE == Constants.BUILD_TYPE.RELEASE) {

            val loggingInterceptor = HttpLoggingInterceptor(ReleaseLogger())
            val headerInterceptor = ReleaseHeaderInterceptor()

            // BASIC logs only the request and response lines with status and timing, not headers
            // or bodies.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC

            // The header interceptor is added before the logging one, so the logged request
            // already shows os_type, version and os_version. Reads are allowed 30 seconds, against
            // 10 for connecting and writing.
            httpClient = OkHttpClient.Builder()
                .connectionSpecs(connectionSpecs)
                .addInterceptor(headerInterceptor)
                .addInterceptor(loggingInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()

        } else if (BuildConfig.BUILD_TYPE == Constants.BUILD_TYPE.DEBUG) {

            val loggingInterceptor = HttpLoggingInterceptor(DebugLogger())
            val headerInterceptor = DebugHeaderInterceptor()

            // BODY logs headers and full bodies of every call, printed to standard output through
            // DebugLogger.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

            httpClient = OkHttpClient.Builder()
                .connectionSpecs(connectionSpecs)
                .addInterceptor(headerInterceptor)
                .addInterceptor(loggingInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        }
    }

    /**
     * Turns the repository's resource path into a base URL and returns a proxy for the given
     * interface; a new Retrofit instance is built on each call, all backed by the shared
     * httpClient.
     */
    fun <T> createLenientService(
        networkRepository: BaseRequest<*, *>,
        service: Class<T>
    ): T {
        // A null resource path is rejected with a plain Exception before any URL is built.
        val resourcePath =
            networkRepository.resourcePath() ?: throw Exception("Please override resource path method and provide non null resource path")
        // For resource path "cart" this gives scheme + host ("prod." + the shop host by default) + "/cart/prod/". Retrofit
        // requires the trailing slash.
        val baseUrl = "$scheme$host/$resourcePath/$environmentName/"
        // Lenient Gson accepts malformed JSON, such as unquoted names or single-quoted strings,
        // instead of failing the parse.
        val gson = GsonBuilder().setLenient()
            .create()
        val builder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .callbackExecutor(mainThread)
            .addConverterFactory(GsonConverterFactory.create(gson))
        val retrofit = builder.build()
        return retrofit.create(service)
    }

    /**
     * Builds exactly as createLenientService does, lenient Gson included, so both return
     * equivalent proxies for the same inputs.
     */
    fun <T> createService(
        networkRepository: BaseRequest<*, *>,
        service: Class<T>
    ): T {
        val resourcePath =
            networkRepository.resourcePath() ?: throw Exception("Please override resource path method and provide non null resource path")
        val baseUrl = "$scheme$host/$resourcePath/$environmentName/"
        val gson = GsonBuilder().setLenient()
            .create()
        val builder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .callbackExecutor(mainThread)
            .addConverterFactory(GsonConverterFactory.create(gson))
        val retrofit = builder.build()
        return retrofit.create(service)
    }

    /**
     * Uses the base URL exactly as given, skipping resource path and environment, and parses with
     * a default, non-lenient Gson. Retrofit rejects a base URL whose path lacks a trailing slash.
     */
    fun <T> createServiceForUrl(
        baseUrl: String,
        service: Class<T>
    ): T {
        val builder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .callbackExecutor(mainThread)
            .addConverterFactory(GsonConverterFactory.create())
        val retrofit = builder.build()
        return retrofit.create(service)
    }
}
