/*
 * Verifies a pincode over the network for a chosen address, then opens the payment screen with the
 * result. Callers set pincode and fragment, and optionally address and cart, before execute runs.
 * The response is observed with the fragment as lifecycle owner. A success, and every fail
 * response except one where both pincode flags equal 0, bundles the response, address and cart,
 * opens the payment screen for razorPayRequestCode and dismisses the fragment.
 */
package com.app.sugarcosmetics.mycartscreen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class PincodeHttpHandler : SugarHttpHandler() {
    // input attribute
    var pincode: Long? = null
    lateinit var fragment: ChooseAddressFragment
    var address: Address? = null
    var cart: Cart?=null
    override fun execute() {
        // Throws if pincode is still null or fragment was never assigned.
        val call = fragment.pincodeViewModel.getPincode(pincode!!)
        if(call!=null) {
            call.observe(fragment, object :
                SugarBlockingUiNetworkObserver<PincodeVerifyResponse, RefreshTokenMainRespone>(
                    fragment?.activity as AppCompatActivity,
                    this
                ) {
                override fun responseIsOkWithSuccessFromSugarServer(resource: PincodeVerifyResponse?) {
                    super.responseIsOkWithSuccessFromSugarServer(resource)
                  var   bundle =  Bundle()
                    bundle.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE,resource)
                    bundle.putParcelable(Constants.Bundle.selectAddress, address)
                    if(cart!=null) {
                        bundle.putParcelable(Constants.Bundle.cart,cart)
                    }
                    // The address count is null when the fragment was given no address list.
                    WebEngageTracker.trackCheckoutProceed(getAppCompatActivity(),"default",fragment.getAddresses()?.size)
                    AnalyticsEvents.trackQuantitySelected(getAppCompatActivity(),"default",fragment.getAddresses()?.size)
                    Navigator.openRazorPayForResult(getAppCompatActivity(), bundle, Constants.RequestCode.razorPayRequestCode)
                    fragment.dismiss()
                }
                override fun responseIsOkWithFailFromSugarServer(resource: PincodeVerifyResponse?) {
                    // Proceeds to payment unless both flags equal 0. For example, cod 0 and
                    // prepaid 5 proceeds, while 0 and 0 takes the else branch. With a null
                    // resource or resbody, each side compares null with 0, so the first branch
                    // runs.
                    if(resource?.resbody?.pincode_cod!=0 || resource?.resbody?.pincode_prepaid!=0) {
                        // This branch calls the base overload without the resource, unlike the
                        // else branch.
                        super.responseIsOkWithFailFromSugarServer()
                        val bundle = Bundle()
                        bundle.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, resource)
                        bundle.putParcelable(Constants.Bundle.selectAddress, address)
                        if (cart != null) {
                            bundle.putParcelable(Constants.Bundle.cart, cart)
                        }
                        Navigator.openRazorPayForResult(
                            getAppCompatActivity(),
                            bundle,
                            Constants.RequestCode.razorPayRequestCode
                        )
                        fragment.dismiss()
                    }
                    else
                    {
                        // The base handler gets the response, and the dialog closes without
                        // opening the payment screen.
                        super.responseIsOkWithFailFromSugarServer(resource)
                        fragment.dismiss()
                    }
                }

            })
        }

    }
}
