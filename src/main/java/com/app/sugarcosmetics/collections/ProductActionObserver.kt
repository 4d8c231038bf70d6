/*
 * Observes the bulk-buy response. On server success it only delegates to the base observer's
 * success handling with the response; every other outcome keeps the base class behavior unchanged.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class ProductActionObserver(
    activity: CollectionActivityV2,
    resourcePath: ProductActionHttpHandler
) : SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(
    activity,
    resourcePath
) {

    override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
    }

}
