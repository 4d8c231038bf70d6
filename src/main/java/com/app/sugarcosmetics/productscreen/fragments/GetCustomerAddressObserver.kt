/*
 * Receives the customer's addresses for GetCustomerAddressHttpHandler and puts the default
 * address's zip into the product screen's pincode field. No progress bar is passed to the base
 * observer.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.google.android.material.textfield.TextInputEditText

class GetCustomerAddressObserver(handler: GetCustomerAddressHttpHandler,
                                 private val fragment: ProductFragment, activity: FragmentActivity?) :
    SugarNonBlockingUiNetworkObserver<GetAddresses, RefreshTokenMainRespone>(
        null, activity as AppCompatActivity, handler
    ){
    override fun responseIsOkWithSuccessFromSugarServer(response: GetAddresses?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // Picks the first address whose default is exactly true. Entries where default is false or
        // null are passed over.
        val defaultAddress = response?.resbody?.firstOrNull { address -> address.default==true }
        val editText: EditText? =
            fragment.view?.findViewById<TextInputEditText>(R.id.editext_pincode)
        // When no default address exists or the fragment has no view, the safe calls leave the
        // field untouched or set its text from a null zip.
        editText?.setText(defaultAddress?.zip)
    }
    /**
     * The body is empty and super is not called, so a failure reported by the server changes
     * nothing on screen from here.
     */
    override fun responseIsOkWithFailFromSugarServer(response: GetAddresses?) {}
}
