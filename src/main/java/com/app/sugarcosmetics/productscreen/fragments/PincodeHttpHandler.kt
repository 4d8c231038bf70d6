/*
 * Starts a pincode check: execute wraps the stored pincode in a PincodeReq, asks the fragment's
 * view model for the result, and observes the returned LiveData, when there is one, with a
 * PincodeResponseObserver tied to the fragment's lifecycle.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class PincodeHttpHandler(
    private val fragment: ProductFragment,
    pinCode: String?,
    activity: FragmentActivity?
) : SugarHttpHandler(
    activity as Context
) {
    private val PINCODE = pinCode

    override fun execute() {
        val mLiveData =
            fragment.productScreenViewModel.checkPincode(PincodeReq(PINCODE))

        mLiveData?.observe(
            fragment,
            PincodeResponseObserver(this, fragment, fragment.activity)
        )
    }
}
