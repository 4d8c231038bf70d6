/*
 * Picks the Paytm gateway settings and the SDK service that match NetworkClient.environmentName.
 * "prod" and "qa" both map to production values and "dev" maps to staging.
 */
package com.app.sugarcosmetics.paymentscreen

import com.app.sugarcosmetics.network.NetworkClient
import com.paytm.pgsdk.PaytmPGService

object PaytmConfigProvider {

    fun getPaytmConfig(): PaytmEnvConfig {
        // The when below has no else branch, so any other environment name leaves this unset and
        // the return throws UninitializedPropertyAccessException.
        lateinit var paytmObject: PaytmEnvConfig

        // qa builds use the production gateway
        when (NetworkClient.environmentName) {
            "prod", "qa" -> {
                paytmObject = PaytmEnvConfig(
                    "YOUR_PAYTM_PROD_MID", "WEBPROD", "Retail92",
                    "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID="
                )
            }

            "dev" -> {
                paytmObject = PaytmEnvConfig(
                    "YOUR_PAYTM_STAGING_MID", "WEBSTAGING", "Retail",
                    "https://securegw-stage.paytm.in/theia/paytmCallback?ORDER_ID="
                )
            }
        }

        return paytmObject
    }

    fun getPaymentPGService(): PaytmPGService {
        // Same rule as getPaytmConfig: an environment name outside prod, qa and dev leaves this
        // unset and makes the return throw.
        lateinit var paymentPGService: PaytmPGService

        when (NetworkClient.environmentName) {
            "prod", "qa" -> {
                paymentPGService = PaytmPGService.getProductionService()
            }

            "dev" -> {
                paymentPGService = PaytmPGService.getStagingService()
            }
        }

        return paymentPGService
    }

}
