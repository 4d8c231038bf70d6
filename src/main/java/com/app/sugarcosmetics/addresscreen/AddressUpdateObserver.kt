/*
 * Handles the server's reply to an address update, the last step of saving on the edit-address
 * screen. On success it records the returned address as the activity's selected address, saves it
 * to session prefs as the default or the checkout address, and closes the screen with a result. On
 * failure it shows the server message and leaves the screen open.
 */
package com.app.sugarcosmetics.addresscreen

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.SugarCordinatorBehaviorButton
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar

class AddressUpdateObserver(private val activity: UpdateAddrssActivity, handler: AddressUpdateHttpHandler): SugarBlockingUiNetworkObserver<CreateAddressReponse, RefreshTokenMainRespone>(activity, handler) {

  override fun responseIsOkWithSuccessFromSugarServer(reponse: CreateAddressReponse?) {
    super.responseIsOkWithSuccessFromSugarServer(reponse)
    UpdateAddrssActivity.notifyAddressChanged(activity, reponse?.resbody)
    AnalyticsTracker.logEditAddressSuccess(activity)
    val container = activity.findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
    Snackbar.make(container, reponse?.message.toString(), Snackbar.LENGTH_LONG).show()
    activity.addressAdded = true
    // Must run before the two getSelectedAddress calls below and before onAddressSaved, which puts
    // selectedAddress into the result intent; a reply with a null resbody makes the !! below
    // throw.
    UpdateAddrssActivity.setSelectedAddress(activity, reponse?.resbody)
    // Only an explicit true goes to saveAddress; false or a null default flag saves it as the
    // checkout address instead.
    if (reponse?.resbody?.default == true) {
      SessionPrefs.saveAddress(activity, UpdateAddrssActivity.getSelectedAddress(activity)!!)
    } else {
      SessionPrefs.saveCheckOutAddress(activity, UpdateAddrssActivity.getSelectedAddress(activity)!!)
    }

    UpdateAddrssActivity.onAddressSaved(activity, activity.addressAdded)
  }

  override fun responseIsOkWithFailFromSugarServer(reponse: CreateAddressReponse?) {
    super.responseIsOkWithFailFromSugarServer()
    val container = activity.findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
    Snackbar.make(container, reponse?.message.toString(), Snackbar.LENGTH_LONG).show()
    // The activity stays open, so a later back or home press returns false as the added flag.
    activity.addressAdded = false
  }
}
