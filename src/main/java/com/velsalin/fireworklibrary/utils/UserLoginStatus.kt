package com.velsalin.fireworklibrary.utils

/**
 * Outcome of a user login, reported to FwSDK.UserLoginListener.
 */
enum class UserLoginStatus {
    LoginSuccessfully,
    LoginFailed
}
