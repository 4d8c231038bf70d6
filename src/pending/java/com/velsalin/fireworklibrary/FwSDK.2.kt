package com.velsalin.fireworklibrary

import android.content.Context
import com.velsalin.fireworklibrary.api.VisitorEventWebService
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.utils.UserLoginStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.w1.b.k_2
import java.util.concurrent.TimeUnit

object FwSDK {

    var applicationContext: Context? = null
    var userLoginListener: UserLoginListener? = null

    interface UserLoginListener {
        fun onUserLoginStatus(status: UserLoginStatus, message: String)
    }

    fun userLoginAuthorization(code: String) {
        // Runs in GlobalScope, so login is not tied to any caller's lifecycle. The listener is
        // read when the result arrives, not when the call starts.
        GlobalScope.launch {
            try {
                applicationContext.let {

                    // Success is reported only after the exchange returns without throwing.
                    withContext(Dispatchers.IO) {
                        exchangeCodeForToken(code)
                    }

                    withContext(Dispatchers.Main) {
                        userLoginListener?.onUserLoginStatus(UserLoginStatus.LoginSuccessfully, "")
                    }
                }

            } catch (e: Exception) {

                // Any exception from the exchange is reported as LoginFailed. Both outcomes pass
                // an empty message on the main thread.
                withContext(Dispatchers.Main) {
                    userLoginListener?.onUserLoginStatus(UserLoginStatus.LoginFailed, "")
                }
            }
        }

    }

    interface FwAdListener {

        fun onAdReceived(model: AdModel)

    }

    fun videoAdReceived(adListener: FwAdListener?, adModel: AdModel) {
        GlobalScope.launch {
            // A null listener drops the ad silently.
            withContext(Dispatchers.Main) {
                adListener?.onAdReceived(adModel)
            }
        }
    }

    private suspend fun exchangeCodeForToken(code: String) {

    }

    /**
     * Built on first access, then reused.
     */
    private val visitorEventWebService by lazy {
        val interceptor = HttpLoggingInterceptor()
        val httpClient: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .connectTimeout(30, TimeUnit.SECONDS)
            .build()
        val retrofitBuilder = Retrofit.Builder()
            .baseUrl(Key.baseUrl())
            .client(httpClient)
            .addCallAdapterFactory(retrofit2.w1.a.a.f())
            .addConverterFactory(k_2.f())
            .build()
        retrofitBuilder.create(VisitorEventWebService::class.java)
    }

}
