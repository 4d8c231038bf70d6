/*
 * Handles the pincode lookup reply, which is the first step of saving an address. On success it
 * hands the body to the activity, hides the keyboard, runs the form validator again and, only if
 * the form is valid, starts the address update with the area field's text. On failure it shows the
 * server message and marks the pincode field with an error.
 */
package com.app.sugarcosmetics.addresscreen

import android.content.Context
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.address.PincodeResponse
import com.app.sugarcosmetics.entity.address.PincodeResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText

class PincodeResponseObserver(private val activity: UpdateAddrssActivity, handler: PincodeHttpHandler): SugarBlockingUiNetworkObserver<PincodeResponse, RefreshTokenMainRespone>(activity, handler) {

  override fun responseIsOkWithSuccessFromSugarServer(reponse: PincodeResponse?) {
    super.responseIsOkWithSuccessFromSugarServer(reponse)

    // The cast needs a non-null resbody; a success reply without one throws here, before the
    // update is started.
    UpdateAddrssActivity
        .handlePincodeResult(activity, reponse?.resbody as PincodeResponseBody)

    val imm = activity.
      getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The window token comes from the binding's root view; with no binding the token is null.
    imm.hideSoftInputFromWindow(UpdateAddrssActivity
                                .getBinding(activity)
                                ?.root
                                ?.windowToken, 0)

    // A missing validator counts as invalid, so no update is sent.
    val isValid: Boolean = UpdateAddrssActivity.getValidator(activity)?.validate() ?: false

    if (isValid) {
      // A null or empty area field sends an empty string, so the update request always gets a
      // non-null area.
      if (activity.findViewById<TextInputEditText>(R.id.edittext_area).text?.isNotEmpty() == true) {
        UpdateAddrssActivity.startUpdateAddressFor(activity, activity.findViewById<TextInputEditText>(R.id.edittext_area).text.toString())
      } else {
        UpdateAddrssActivity.startUpdateAddressFor(activity, "")
      }
    }


  }

  override fun responseIsOkWithFailFromSugarServer(response: PincodeResponse?) {
    super.responseIsOkWithFailFromSugarServer()
    val container = activity.findViewById<ViewGroup>(android.R.id.content)
    Snackbar.make(container, response?.message.toString(), Snackbar.LENGTH_SHORT).show()
    activity.findViewById<TextInputEditText>(R.id.edittext_pincode).error = "Invalid Pincode"
  }
}
