/*
 * Receives the redirect lookup for a URL. On success, it stores the returned type and handle on
 * the fragment, then asks the fragment to route to a collection or product page. The failure path
 * only defers to the base observer. The requested URL is kept so it can be passed to routing with
 * them.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.urlredirect.RedirectDTO
import com.app.sugarcosmetics.entity.urlredirect.Url
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class RedirectUrlObserver(
    handler: RedirectUrlHandler,
    private val fragment: HomeFragment_V2,
    private val url: Url,
    activity: FragmentActivity?) : SugarBlockingUiNetworkObserver<RedirectDTO,
        RefreshTokenMainRespone>(activity as AppCompatActivity,handler) {
    override fun responseIsOkWithFailFromSugarServer(dto: RedirectDTO?) {
        super.responseIsOkWithFailFromSugarServer(dto)
    }

    override fun responseIsOkWithSuccessFromSugarServer(dto: RedirectDTO?) {
        super.responseIsOkWithSuccessFromSugarServer(dto)
        println("RedirectUrl : $dto")
        // A null dto or resbody leaves both fields null, and routing is still called with those
        // nulls.
        fragment.productTypeId = dto?.resbody?.type
        fragment.sourceTag = dto?.resbody?.handle
        fragment.routeCollectionOrProduct(fragment.productTypeId,url,fragment.sourceTag)
    }
}
