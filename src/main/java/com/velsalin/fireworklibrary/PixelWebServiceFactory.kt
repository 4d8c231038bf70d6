package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.api.PixelWebService
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

/** Lazy delegate that creates a [PixelWebService] backed by Retrofit. */
private val pixelWebService: PixelWebService by lazy {
  // Built once, on first access; later calls share this instance.
  val interceptor = HttpLoggingInterceptor()
  // Only the connect timeout is set, to 30 seconds; other timeouts keep the OkHttp defaults.
  val client = OkHttpClient.Builder()
    .addInterceptor(interceptor)
    .connectTimeout(30, TimeUnit.SECONDS)
    .build()
  // The base URL is read once, on first access; later changes to it are not picked up.
  val retrofit = Retrofit.Builder()
    .baseUrl(Key.getPixelBaseUrl())
    .client(client)
    .addConverterFactory(ScalarsConverterFactory.create())
    .addConverterFactory(GsonConverterFactory.create())
    .build()
  retrofit.create(PixelWebService::class.java)
}

/**
 * Factory function for the Retrofit [PixelWebService] used by [FwSDK] to send analytics pixels.
 *
 * Constructed lazily and shared across all calls.
 */
val PixelWebServiceFactory = fun (): PixelWebService = pixelWebService
