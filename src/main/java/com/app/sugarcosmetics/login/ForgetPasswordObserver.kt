/*
 * Observes the result of a forgot-password request made from LoginActivity and shows the server's
 * message in a long Snackbar on the login screen's main layout. Both the failure and the success
 * callbacks first run the base class's handling, then show the message.
 */
package com.app.sugarcosmetics.login

import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.activity_login.*

class ForgetPasswordObserver(
  private val activity: LoginActivity,
  handler: SugarHttpHandler
) : SugarBlockingUiNetworkObserver<ForgetPasswordResponse, RefreshTokenMainRespone>(activity, handler) {

  // A server reply that arrives but reports failure still carries a message, so it is shown the
  // same way as a success.
  override fun responseIsOkWithFailFromSugarServer(response: ForgetPasswordResponse?) {
    super.responseIsOkWithFailFromSugarServer()
    val view = activity.main_layout
    val snackBar =
      Snackbar.make(view, response?.message.toString(), Snackbar.LENGTH_LONG)
    snackBar.show()
  }

  override fun responseIsOkWithSuccessFromSugarServer(response: ForgetPasswordResponse?) {
    super.responseIsOkWithSuccessFromSugarServer(response)
    val view = activity.main_layout
    val snackBar = Snackbar.make(
      view,
      response?.message.toString(),
      Snackbar.LENGTH_LONG
    )
    snackBar.show()
  }
}
