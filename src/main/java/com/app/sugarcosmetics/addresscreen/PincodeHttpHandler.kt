/*
 * Sends the pincode lookup: execute fetches details for the pincode from the activity's address
 * form view model and, when the result is non-null, observes it with a PincodeResponseObserver.
 */
package com.app.sugarcosmetics.addresscreen

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class PincodeHttpHandler(private val activity: UpdateAddrssActivity, private val pincode: String?): SugarHttpHandler() {

  override fun execute() {
    val networkResult = UpdateAddrssActivity
        .accessAddressViewModel(activity)
        .fetchPincode(pincode)

    if (networkResult != null) {
      networkResult.observe(activity, PincodeResponseObserver(activity, this))
    }
  }
}
