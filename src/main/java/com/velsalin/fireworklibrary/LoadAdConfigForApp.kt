package com.velsalin.fireworklibrary

/**
 * Helper function to load adConfigApp for the client and store it on FwSDK.
 */
internal suspend fun loadAdConfigForApp() {
    FwSDK.adConfigApp = AdConfigFactory.getAdConfigForApp(FwSDK.clientId)
}
