/*
 * Sends the address update: execute gets a result for the given area from the activity's edit view
 * model and, when it is non-null, observes it with an AddressUpdateObserver.
 */
package com.app.sugarcosmetics.addresscreen

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddressUpdateHttpHandler(private val activity: UpdateAddrssActivity, private val area: String): SugarHttpHandler() {

  override fun execute() {
    val networkResult = UpdateAddrssActivity
        .accessUpdateViewModel(activity)
        .updateAddress(area)

    if (networkResult != null) {
      networkResult.observe(activity, AddressUpdateObserver(activity, this))
    }
  }
}
