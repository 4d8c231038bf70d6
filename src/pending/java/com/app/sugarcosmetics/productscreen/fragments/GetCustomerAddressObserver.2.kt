/*
 * Observes customer address results with no overrides, so every callback uses the default handling
 * of SugarNonBlockingUiNetworkObserver; it passes a null progress view along with the activity and
 * its GetCustomerAddressHttpHandler.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class GetCustomerAddressObserver(
    handler: GetCustomerAddressHttpHandler,
    fragment: ProductFragment,
    activity: FragmentActivity
) : SugarNonBlockingUiNetworkObserver<GetAddresses, RefreshTokenMainRespone>(
    null, activity as AppCompatActivity, handler)
