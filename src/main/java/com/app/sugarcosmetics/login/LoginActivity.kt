/*
 * Runs the login screen, which offers Google sign-in, Facebook login, a validated form login,
 * forgot-password and a link to registration. Google results come back through onActivityResult,
 * matched by request code 0. Facebook results are passed to the callback manager there, and then a
 * Graph "me" request fetches the profile. Both social paths build a RegistrationRequest and pass
 * it to handleRegistration. The optional skip flag from the intent decides whether an up arrow or
 * a Skip item is shown and what Back does, and it is passed on to analytics and registration. In
 * onCreate the binding must be set before setupClickListeners, because the validator and listeners
 * depend on it.
 */
package com.app.sugarcosmetics.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.AccountToolbarBinding
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.login.RegistrationRequest
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.offerclick.ProductClickHandler
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import kotlinx.android.synthetic.main.activity_login.*
import org.json.JSONException
import org.json.JSONObject

class LoginActivity : SugarActivity(), View.OnClickListener {
  private var binding: AccountToolbarBinding? = null
  private var googleSignInClient: GoogleSignInClient? = null
  private var callbackManager: CallbackManager? = null
  /**
   * Request code for the Google sign-in activity; onActivityResult only treats a result as
   * Google's when it carries this code and RESULT_OK.
   */
  private val googleSignInRequestCode = 0
  private val loginViewModelDelegate = lazy { ViewModelProviders.of(this).get(AccountViewModel::class.java) }
  /**
   * Created lazily on first access, which happens when onCreate hands it to the binding.
   */
  private val loginViewModel by loginViewModelDelegate
  private var validator: Validator? = null
  /**
   * Null when the intent has no extras at all. If extras exist but lack the key, getBoolean gives
   * false, so null and false are both treated as "not skip mode".
   */
  private var showSkipButton: Boolean? = null
  private val registrationViewModelDelegate = lazy { ViewModelProviders.of(this).get(SignUpViewModel::class.java) }

  companion object {
    /**
     * Builds a Facebook RegistrationRequest from the Graph profile JSON. getString throws
     * JSONException when a key is absent, for example when email is missing. That case shows a
     * toast asking for the Facebook email and registers nothing. A null jsonObject instead yields
     * all-null fields and still registers.
     */
    fun handleFacebookProfile(
      loginActivity: LoginActivity,
      jsonObject: JSONObject?,
      response: GraphResponse?
    ) {
      try {
        val socialId = jsonObject?.getString("id")
        val firstName = jsonObject?.getString("first_name")
        val lastName = jsonObject?.getString("last_name")
        val email = jsonObject?.getString("email")
        // Here the Facebook id goes in the second argument slot, while the Google path puts its
        // account id in the fourth slot.
        val registrationRequest = RegistrationRequest(
          email,
          socialId,
          firstName,
          null,
          lastName,
          Constants.LoginType.FACEBOOK,
          null
        )

        loginActivity.handleRegistration(registrationRequest)
      } catch (e: JSONException) {
        CustomToast(loginActivity).showMessage(loginActivity.resources.getString(R.string.title_please_provide_facebook_email))
        e.printStackTrace()
      }

    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    AnalyticsTracker.logLoginPageView(this)
    binding = DataBindingUtil
      .setContentView(this, R.layout.activity_login)
    binding?.setLoginModel(loginViewModel)
    binding?.lifecycleOwner = this
    binding?.setHandler(ProductClickHandler())

    setSupportActionBar(toolbar)

    showSkipButton = intent.extras?.getBoolean(Constants.Bundle.SKIP_BUTTON)
    var proceedToPreviousActivityAfterLogin = intent
      .getStringExtra(Constants.Activity.proceedToPreviousScreenAfterLogin)
    supportActionBar?.setDisplayShowTitleEnabled(false)

    // The up arrow appears only outside skip mode; in skip mode the user leaves through the Skip
    // item or Back, and both open home.
    if (showSkipButton == null || showSkipButton == false) {
      supportActionBar?.setDisplayHomeAsUpEnabled(true)
      supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    setupClickListeners()
    initGoogleSignIn()
    initFacebookLogin()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_skip, menu)
    // The Skip item is inflated every time but visible only when the flag is exactly true.
    menu.findItem(R.id.navigation_skip).isVisible = (showSkipButton == true)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      finish()
    } else if (item.itemId == R.id.navigation_skip) {
      // Skipping is counted and tracked before home opens and this screen finishes.
      SessionPrefs.incrementUserSkipCount(this)
      AnalyticsEvents.trackCustomEvent(this, "opt_login_skipped")
      Navigator.openHomeAndFinish(this)
    }
    return true
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)
    // Every result goes to the Facebook callback manager first, whatever its request code; the
    // Google branch below then filters on code and RESULT_OK.
    callbackManager?.onActivityResult(requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK && requestCode == googleSignInRequestCode) {
      val googleTask = GoogleSignIn.getSignedInAccountFromIntent(data)
      // getResult with ApiException throws that exception when the sign-in task failed; it is not
      // caught here.
      val account: GoogleSignInAccount? = googleTask?.getResult(ApiException::class.java)
      account?.let {
        // The device id is cached before the Google registration request is sent.
        SessionManager.cacheDeviceId(this)
        handleRegistration(
          RegistrationRequest(
            account.email,
            null,
            account.givenName,
            account.id,
            account.familyName,
            Constants.LoginType.GOOGLE,
            null
          )
        )
      }
    }
  }

  override fun onBackPressed() {
    // In skip mode Back behaves like Skip, opening home instead of returning to the previous
    // screen.
    if (showSkipButton == true) {
      Navigator.openHomeAndFinish(this)
    } else {
      super.onBackPressed()
    }
  }

  override fun onClick(view: View?) {
    when (view?.id) {
      R.id.button_google -> {
        AnalyticsEvents.trackNotificationPreference(this, Constants.LoginType.GOOGLE, showSkipButton)
        startGoogleSignIn()
      }

      R.id.button_facebook -> {
        AnalyticsEvents.trackNotificationPreference(this, Constants.LoginType.FACEBOOK, showSkipButton)
        this.loginWithFacebook()
      }

      R.id.button_submit -> {
        AnalyticsEvents.trackNotificationPreference(this, Constants.LoginType.NORMAL, showSkipButton)
        submitNormalLogin()
      }

      R.id.textinput_forgot_password ->{
      startForgetPassword()
      }

      R.id.textview_create_account -> {
        val bundle = Bundle()
        // The flag is forwarded only when it is known, so registration sees the same absent-or-set
        // state that this screen received.
        if (showSkipButton != null) {
          bundle.putBoolean(Constants.Bundle.SKIP_BUTTON, showSkipButton!!)
        }
        Navigator.openRegistration(this, bundle)
      }
    }
  }

  private fun startGoogleSignIn() {
    // googleSignInClient is set by initGoogleSignIn in onCreate, so it exists before any button
    // can be clicked.
    startActivityForResult(googleSignInClient?.signInIntent, googleSignInRequestCode)
  }

  private fun initGoogleSignIn() {
    // requestEmail is needed so the returned account carries the email used in the registration
    // request.
    val gso =
      GoogleSignInOptions.Builder(
        GoogleSignInOptions.DEFAULT_SIGN_IN
      ).requestEmail().build()
    googleSignInClient = GoogleSignIn.getClient(this, gso)
  }

  private fun setupClickListeners() {
    // One Validator over the whole binding serves both the full-form check in submitNormalLogin
    // and the email-only check in startForgetPassword.
    validator = Validator(binding)
    binding?.appBar?.submitButton?.setOnClickListener(this)
    button_google.setOnClickListener(this)
    button_facebook.setOnClickListener(this)
    binding?.appBar?.titleTextView?.setOnClickListener(this)
    textview_create_account.setOnClickListener(this)

  }

  private fun submitNormalLogin() {
    // Login proceeds only when every bound validation rule passes; on failure nothing else happens
    // here.
    if (validator?.validate() == true) {
      AnalyticsEvents.trackSignupResult(this, showSkipButton)
      onLoginSucceeded()
    }
  }

  private fun startForgetPassword() {
    val toolbarBinding = binding
    val emailEditText = toolbarBinding?.appBar?.emailEditText
    // Only the email field is validated, so forgot-password works with the password left empty.
    val validateEmail =validator?.validate(emailEditText)
    if (validateEmail == true) {
      val sugarHttpHandler = object : SugarHttpHandler() {
        override fun execute() {
          // Inside this object, "this" is the handler itself and is passed to the observer, while
          // the activity is used as the lifecycle owner. If the view model returns null, nothing
          // is observed.
          loginViewModel.requestForgotPassword()?.let {
            it.observe(this@LoginActivity, ForgetPasswordObserver(this@LoginActivity, this))
          }
        }
      }
      sugarHttpHandler.start()
    }
  }

  private fun initFacebookLogin() {
    // The callback manager must exist before any Facebook result reaches onActivityResult, so it
    // is created during onCreate.
    callbackManager = CallbackManager.Factory.create()
    LoginManager.getInstance().registerCallback(callbackManager,
      object : FacebookCallback<LoginResult> {
        override fun onCancel() {
          CustomToast(this@LoginActivity).showMessage(resources.getString(R.string.title_login_cancelled))
        }

        override fun onError(exception: FacebookException) {
          CustomToast(this@LoginActivity).showMessage(exception.message.toString())
        }

        // After a successful login, the profile is fetched asynchronously. handleFacebookProfile
        // runs only when the Graph response arrives, not inside this callback.
        override fun onSuccess(loginResult: LoginResult) {
          val requestCallback =
            { jsonObject: JSONObject?, response: GraphResponse? ->
              handleFacebookProfile(this@LoginActivity, jsonObject, response)
            }
          val request = GraphRequest.newMeRequest(loginResult.accessToken,
            requestCallback
          )

          val parameters = Bundle()
          // Asks for exactly the four fields that handleFacebookProfile reads: id, first_name,
          // last_name and email.
          parameters.putString("fields", "id,first_name,last_name," + "email")
          request.parameters = parameters
          request.executeAsync()

        }
      })
  }

  private fun loginWithFacebook() {
    // The email permission is requested because the profile step requires an email. If it is not
    // granted, the field is missing and the JSONException branch shows its toast.
    LoginManager.getInstance().logIn(
      this, listOf("email", "public_profile", "user_friends"))

  }

  private fun handleRegistration(registrationRequest: RegistrationRequest) {
  }

  private fun onLoginSucceeded() {

  }
}
