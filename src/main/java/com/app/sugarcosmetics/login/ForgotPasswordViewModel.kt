/*
 * Sends a forgot-password request for the email bound to this view model. The request helper is
 * created lazily through a factory object on first call and reused afterwards, and each call
 * returns the LiveData produced for that request.
 */
package com.app.sugarcosmetics.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordInput
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordResponse
import com.app.sugarcosmetics.login.account.ForgetPasswordRequest

class ForgotPasswordViewModel : ViewModel() {
    val email: MutableLiveData<String> = MutableLiveData()
    private val repository by lazy(ForgotPasswordRepositoryFactory)

    /**
     * @description initiates forgot password by using a valid email
     */
    fun requestForgotPassword(): LiveData<ForgetPasswordResponse> {
        // email.value is read at call time, so it is null if the field was never set.
        return repository.request(ForgetPasswordInput(email.value))
    }

    object ForgotPasswordRepositoryFactory : () -> ForgetPasswordRequest {
        override fun invoke(): ForgetPasswordRequest {
            return ForgetPasswordRequest()
        }
    }
}
