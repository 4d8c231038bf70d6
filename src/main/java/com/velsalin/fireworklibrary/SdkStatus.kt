package com.velsalin.fireworklibrary

/**
 * Status reported to the host app's FwSDK.SdkStatusListener.
 */
enum class SdkStatus {
    Initialized,
    InitializationFailed,
    RefreshTokenFailed
}
