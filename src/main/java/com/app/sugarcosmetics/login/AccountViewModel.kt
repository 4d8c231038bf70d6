/*
 * Holds account actions for a returning user: a forgot-password request driven by the bound email,
 * and a log-out request. Each network helper is built lazily by a factory object that implements
 * the zero-argument function type. It is created only on first access and kept for the view
 * model's lifetime. Both methods hand back the LiveData produced by the helper and store no
 * results themselves.
 */
package com.app.sugarcosmetics.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordInput
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordResponse
import com.app.sugarcosmetics.entity.logout.LogOutRequest
import com.app.sugarcosmetics.entity.logout.LogOutResponse
import com.app.sugarcosmetics.login.account.ForgetPasswordRequest
import com.app.sugarcosmetics.login.account.LogOutNetworkRequest
import com.app.sugarcosmetics.login.account.LoginNetworkRequest

/**
 * A view model class which handles business logic for
 * existing user
 *
 */

class AccountViewModel : ViewModel() {

    /**
     * Read at each requestForgotPassword call; if nothing has been set yet, its value is null and
     * that null goes into the input.
     */
    val email: MutableLiveData<String> = MutableLiveData()
    private val unusedRepository by lazy(UnusedRepositoryFactory)
    private val logOutRepository by lazy(LogOutRepositoryFactory)
    val message: MutableLiveData<String> = MutableLiveData()
    private val forgotPasswordRepository by lazy(ForgotPasswordRepositoryFactory)

    /**
     * @description initiates forgot password by using a valid email
     */
    fun requestForgotPassword(): LiveData<ForgetPasswordResponse> {
        return forgotPasswordRepository.request(ForgetPasswordInput(email.value))
    }

    /**
     * @description - initiates logging out of the current user via api request
     */
    fun logOut(logOutRequest: LogOutRequest): LiveData<LogOutResponse> {
        return logOutRepository.request(logOutRequest)
    }

    /**
     * Each factory object is itself a () -> T, which is the initializer type that lazy expects.
     */
    object UnusedRepositoryFactory : () -> LoginNetworkRequest {
        override fun invoke(): LoginNetworkRequest {
            return LoginNetworkRequest()
        }
    }

    object LogOutRepositoryFactory : () -> LogOutNetworkRequest {
        override fun invoke(): LogOutNetworkRequest {
            return LogOutNetworkRequest()
        }
    }

    object ForgotPasswordRepositoryFactory : () -> ForgetPasswordRequest {
        override fun invoke(): ForgetPasswordRequest {
            return ForgetPasswordRequest()
        }
    }

}
