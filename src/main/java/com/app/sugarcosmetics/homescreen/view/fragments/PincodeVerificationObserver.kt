/*
 * Decides whether to go on to Razorpay after a pincode check. A success reply goes on, and so does
 * any failure reply unless the pincode is closed to both COD and prepaid. To go on, it builds a
 * Bundle with the pincode response, the selected address and, when present, the cart, then opens
 * Razorpay for a result under the Razorpay request code.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class PincodeVerificationObserver(
    handler: SugarHttpHandler?,
    private val address: Address,
    private val cart: Cart?,
    activity: FragmentActivity?,
) :
    SugarBlockingUiNetworkObserver<PincodeVerifyResponse?, RefreshTokenMainRespone?>(
        activity as AppCompatActivity,
        handler,
    ) {

    override fun responseIsOkWithSuccessFromSugarServer(response: PincodeVerifyResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val bundle = Bundle()
        bundle.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, response)
        bundle.putParcelable(Constants.Bundle.selectAddress, address)
        // The cart key is left out when cart is null, so the receiving screen then finds no cart
        // entry.
        cart?.let {
            bundle.putParcelable(Constants.Bundle.cart, it)
        }
        Navigator.openRazorPayForResult(
            appCompatActivity,
            bundle,
            Constants.RequestCode.razorPayRequestCode
        )
    }

    /**
     * For example, cod 0 with prepaid 1 goes to Razorpay, while cod 0 with prepaid 0 stays here. A
     * null response or resbody makes the first comparison false, so that case also goes to
     * Razorpay.
     */
    override fun responseIsOkWithFailFromSugarServer(response: PincodeVerifyResponse?) {
        // Only a pincode with neither COD nor prepaid is reported as a failure; otherwise payment goes on
        if (response?.resbody?.pincode_cod == 0 && response.resbody?.pincode_prepaid == 0) {
            // Passing the response hands the failure to the base class, and no navigation happens
            // on this path.
            super.responseIsOkWithFailFromSugarServer(response)
        } else {
            // The no-argument overload runs the base failure step without the response, before
            // navigating on.
            super.responseIsOkWithFailFromSugarServer()
            val bundle = Bundle()
            bundle.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, response)
            bundle.putParcelable(Constants.Bundle.selectAddress, address)
            cart?.let {
                bundle.putParcelable(Constants.Bundle.cart, it)
            }
            Navigator.openRazorPayForResult(
                appCompatActivity,
                bundle,
                Constants.RequestCode.razorPayRequestCode
            )
        }
    }
}
