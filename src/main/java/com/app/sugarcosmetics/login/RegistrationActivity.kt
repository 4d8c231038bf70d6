/*
 * Shows the sign-up screen and gathers a new user's details from the form, a Google account or a
 * Facebook account. onCreate binds the layout to SignUpViewModel and reads the launch extras to
 * decide whether a skip option replaces the up arrow. It then prepares the views, the Google
 * client and the Facebook callback, in that order. Social flows start in onClick, and both results
 * come back through onActivityResult: Google's directly, Facebook's through its callback manager
 * and a Graph profile request. Each flow ends in a RegistrationRequest passed to register.
 */
package com.app.sugarcosmetics.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.binding.ToolbarContentBinding
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.login.RegistrationRequest
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.omega_r.libs.OmegaCenterIconButton
import org.json.JSONException
import org.json.JSONObject
import java.util.Arrays

/**
 * Registration activity class
 */
class RegistrationActivity : SugarActivity(), View.OnClickListener {
    /**
     * Lazy, so the provider is queried only after the activity exists; the same SignUpViewModel
     * survives configuration changes for this activity.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(SignUpViewModel::class.java)
    }

    /**
     * Request code 0 identifies the Google result in onActivityResult; Facebook results are told
     * apart by its callback manager instead.
     */
    private var googleSignInRequestCode = 0
    private var binding: ToolbarContentBinding? = null

    private var callbackManager: CallbackManager? = null
    private var googleSignInClient: GoogleSignInClient? = null
    private var validator: Validator? = null
    /**
     * Null when the activity was started without extras; every check compares with == true, so
     * null behaves like false.
     */
    private var skipButton: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.logSignupView(this)
        // Must run before setupViews, because Validator(binding) and the submit button lookup read
        // this binding.
        binding = DataBindingUtil.setContentView<ToolbarContentBinding>(this, R.layout.activity_registration)
        binding?.setViewModel(viewModel)
        binding?.lifecycleOwner = this
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        skipButton = intent?.extras?.getBoolean(Constants.Bundle.SKIP_BUTTON)
        // The up arrow appears only when skipping is not offered; onCreateOptionsMenu shows the
        // skip item in exactly the opposite case.
        if (skipButton != true) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        setupViews()
        setupGoogleSignIn()
        setupFacebookLogin()
    }

    /**
     * Setup facebook login
     */
    private fun setupFacebookLogin() {
        // Has to exist before any Facebook login, since onActivityResult forwards results to it.
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        // Asks the Graph API for the current user with the token just granted;
                        // executeAsync returns at once and handleProfile runs when the response
                        // arrives.
                        val request = GraphRequest.newMeRequest(
                                loginResult.accessToken,
                                GraphRequest.GraphJSONObjectCallback { profile, response ->
                                    handleProfile(this@RegistrationActivity, profile, response)
                                })
                        val parameters = Bundle()
                        // Limits the profile to the four fields that handleProfile reads.
                        parameters.putString("fields", "id,email,first_name,last_name")
                        request.parameters = parameters
                        request.executeAsync()
                    }

                    override fun onCancel() {
                        CustomToast(this@RegistrationActivity).showMessage(resources.getString(R.string.title_login_cancelled))

                    }

                    override fun onError(exception: FacebookException) {
                        // toString turns a missing message into the text "null" rather than
                        // failing.
                        CustomToast(this@RegistrationActivity).showMessage(exception.message.toString())
                    }

                    /**
                     * Registers the user with the profile fields returned by facebook
                     */

                    private fun handleProfile(activity: RegistrationActivity, profile: JSONObject?, response: GraphResponse?) {

                        try {
                            // getString throws JSONException when a field is absent, for example
                            // when email was not shared. The catch then shows the "provide email"
                            // message and skips registration. If profile is null, every value is null
                            // and register still runs.
                            val email = profile?.getString("email")
                            val userId = profile?.getString("id")
                            val firstName = profile?.getString("first_name")
                            val lastName = profile?.getString("last_name")
                            // The Facebook id fills the second slot and the fourth stays null; the
                            // Google path below fills the fourth slot and leaves the second null.
                            register(RegistrationRequest(email, userId, firstName, null, lastName, Constants.LoginType.FACEBOOK, null))
                        } catch (error: JSONException) {
                            CustomToast(activity).showMessage(resources.getString(R.string.title_please_provide_facebook_email))
                            error.printStackTrace()
                        }
                    }
                })
    }

    /**
     * Setup google sign in
     */
    private fun setupGoogleSignIn() {
        val registerOptionsBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        // Without requestEmail the signed-in account carries no email for the registration
        // request.
        registerOptionsBuilder.requestEmail()
        val registeredOptions = registerOptionsBuilder.build()
        googleSignInClient = GoogleSignIn.getClient(this, registeredOptions)
    }

    private fun setupViews() {
        validator = Validator(binding)
        binding?.contentRegistration?.submitButton?.setOnClickListener(this)
        findViewById<OmegaCenterIconButton>(R.id.button_google).setOnClickListener(this)
        findViewById<OmegaCenterIconButton>(R.id.button_facebook).setOnClickListener(this)
        findViewById<TextView>(R.id.textview_terms_and_condtions).setOnClickListener(this)
        findViewById<TextView>(R.id.textview_already_account).setOnClickListener(this)
    }

    /**
     * Start facebook login
     */
    private fun startFacebookLogin() {
        // Requests only the email permission; the outcome reaches the callback registered in
        // setupFacebookLogin.
        LoginManager.getInstance().logIn(this, Arrays.asList("email"))
    }

    /**
     * Initiates google sign in process by starting a new intent.
     */
    private fun startGoogleSignIn() {
        // Relies on setupGoogleSignIn having run in onCreate; otherwise the intent is null.
        startActivityForResult(googleSignInClient?.signInIntent, googleSignInRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded for every result before the Google check, so Facebook sees its own result
        // whatever the request code.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed Google screen returns a code other than RESULT_OK and is ignored
        // here without a message.
        if (resultCode == Activity.RESULT_OK && requestCode == googleSignInRequestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            val account = task?.getResult(ApiException::class.java)
            account?.let {
                register(RegistrationRequest(it.email, null, it.givenName, it.id, it.familyName, Constants.LoginType.GOOGLE, null))
            }
        }
    }

    private fun register(registrationRequest: RegistrationRequest) {

    }

    private fun proceedAfterRegistration() {

    }

    override fun onClick(view: View?) {
        // Dispatches on the clicked view's id; an id not listed, or a null view, does nothing.
        when (view?.id) {
            R.id.button_create_account -> {
                // Logged before validation, so every tap is tracked even when the form is invalid.
                AnalyticsEvents.trackLoginResult(this, Constants.LoginType.NORMAL, skipButton)
                // A null validator yields null, which is not true, so nothing proceeds.
                if (validator?.validate() == true) {
                    proceedAfterRegistration()
                }
            }

            R.id.textview_already_account -> {
                Navigator.openOtpAndFinish(this, null)
            }

            R.id.textview_terms_and_condtions -> {
                val bundle = Bundle()
                // Builds a menu entry for the terms page and passes it as a parcelable for the web
                // view screen to open.
                val menu = Menu(null, "Terms & Conditions", "https://store.example/pages/terms-conditions")
                bundle.putParcelable(Constants.Intent.menu, menu)
                Navigator.openSugarWebView(this, bundle)
            }

            R.id.button_facebook -> {
                // The skip flag is sent as is, possibly null, so the event records whether
                // skipping was offered.
                AnalyticsEvents.trackLoginResult(this@RegistrationActivity, Constants.LoginType.FACEBOOK, skipButton)
                startFacebookLogin()
            }

            R.id.button_google -> {
                AnalyticsEvents.trackLoginResult(this@RegistrationActivity, Constants.LoginType.GOOGLE, skipButton)
                startGoogleSignIn()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        // Inflate the menu; this add items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_skip, menu)
        val skip = menu.findItem(R.id.navigation_skip)
        // Visible only when the launch extra was exactly true.
        skip.isVisible = skipButton == true
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            finish()
            // Consumes the home press after closing this screen.
            return true
        }

        // Skipping bumps the stored skip counter and logs an event before going home; unlike home,
        // it falls through to the superclass result.
        if (item.itemId == R.id.navigation_skip) {
            SessionPrefs.incrementUserSkipCount(this@RegistrationActivity)
            AnalyticsEvents.trackCustomEvent(this, "opt_signup_skipped")
            Navigator.openHomeNewTask(this)
        }
        return super.onOptionsItemSelected(item)
    }
}
