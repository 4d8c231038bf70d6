/*
 * Collects sign-up details for a user whose phone number was already verified, and registers them
 * from the typed form or from a Google or Facebook account. Fragment arguments supply the phone
 * number, transaction id and optional prefilled name, email, signature and otp; prefilled values
 * go into the shared OtpLoginViewModel that the layout binds to. Every path builds a
 * RegistrationRequest and then picks a call: a non-blank signature sends the V2 request with
 * signature and otp and source "truecaller", otherwise the plain request goes out with that path's
 * own source. A nested handler and observer pair sends the request and, on success, resets the
 * stored session and hands the new user and tokens to the hosting OTPActivity.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.SignUpFragmentBinding
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.constants.Constants.LoginType
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.login.OtpUserRegister
import com.app.sugarcosmetics.entity.login.OtpUserRegisterV2
import com.app.sugarcosmetics.entity.login.RegistrationRequest
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.login.OtpLoginViewModel
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.session.SecurityToken
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.session.UserObject
import com.app.sugarcosmetics.session.WebEngageUserSync
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import org.json.JSONException

/**
 * Must be hosted by an AppCompatActivity, and the registration success paths further cast the host
 * to OTPActivity.
 */
class SignUpFragment : Fragment(), View.OnClickListener {

    /**
     * Read from the arguments, sent in both registration requests and copied onto the created
     * user, never taken from the server response.
     */
    private var phoneNumber: String? = null
    private var firstName: String? = null
    private var lastName: String? = null
    private var email: String? = null
    /**
     * A non-blank value switches every registration path, form, Google and Facebook alike, to the
     * V2 request.
     */
    private var signature: String? = null
    /**
     * Only sent by the V2 request.
     */
    private var otp: String? = null
    private var validator: Validator? = null
    private var binding: SignUpFragmentBinding? = null
    /**
     * Scoped to this fragment and also bound into the layout, so typed values and prefilled
     * arguments share the same LiveData; the nested handlers reach it through this property.
     */
    val otpViewModel: OtpLoginViewModel by lazy {
        ViewModelProviders.of(this).get(OtpLoginViewModel::class.java)
    }
    /**
     * Created in setupFacebookLogin; onActivityResult forwards every result to it.
     */
    private var callbackManager: CallbackManager? = null
    private var googleSignInClient: GoogleSignInClient? = null
    /**
     * Request code 0 marks the Google sign-in result in onActivityResult.
     */
    private val googleSignInRequestCode = 0
    private var transactionId: String? = null

    /**
     * Registers the result callback on the shared LoginManager; the login itself is started later
     * by loginWithFacebookEmail.
     */
    private fun setupFacebookLogin() {
        callbackManager  = CallbackManager.Factory.create()

        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                // Fetches the user's profile with the granted token; the registration is built
                // inside this callback once the data arrives.
                val request = GraphRequest.newMeRequest(loginResult.accessToken) { `object`, _ ->
                    try {
                        // getString throws JSONException when a field is absent, for example when
                        // email was not granted, which skips registration and shows the toast
                        // below. The Facebook id goes in the second slot, while the Google path
                        // puts its id in the fourth.
                        val registrationRequest = RegistrationRequest(
                            `object`?.getString("email"), `object`?.getString("id"),
                            `object`?.getString("first_name"), null,
                            `object`?.getString("last_name"), LoginType.FACEBOOK, null
                        )
                        // With a signature present, Facebook data is still sent through V2 under
                        // the source "truecaller".
                        if (!signature?.trim().isNullOrEmpty())  {
                            initSocialMediaRegistrationV2(registrationRequest, "truecaller")
                        } else {
                            initSocialMediaRegistration(registrationRequest, "facebook")
                        }
                    } catch (e: JSONException) {
                        CustomToast(activity as AppCompatActivity).showMessage(
                            resources.getString(
                                R.string.title_please_provide_facebook_email
                            )
                        )
                        e.printStackTrace()
                    }
                }

                // Requests exactly the fields read in the callback above.
                val parameters = Bundle()
                parameters.putString("fields", "id,email,first_name,last_name")
                request.parameters = parameters
                request.executeAsync()

            }

            override fun onCancel() {
                CustomToast(activity as AppCompatActivity).showMessage(
                    resources.getString(
                        R.string.title_login_cancelled
                    )
                )
            }

            override fun onError(exception: FacebookException) {
                CustomToast(activity as AppCompatActivity).showMessage(exception.message.toString())
            }
        })
    }

    /**
     * Options request the email, which the Google path passes as the registration email.
     */
    private fun setupGoogleSignIn() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
    }

    /**
     * Needs the binding, so it runs from onActivityCreated, after onCreateView has inflated it.
     */
    private fun setClickListeners() {
        binding?.signUpButton?.setOnClickListener(this)
        binding?.logoImage?.setOnClickListener(this)
        binding?.backImage?.setOnClickListener(this)
        binding?.footerText?.setOnClickListener(this)
        binding?.titleText?.setOnClickListener(this)
    }

    /**
     * Merges the profile fields with this fragment's phone number, transaction id and stored guid,
     * then starts the request through the handler.
     */
    private fun initSocialMediaRegistration(registrationRequest: RegistrationRequest, loginSource: String) {
        val registrationReq = OtpUserRegister(
            registrationRequest.email,
            registrationRequest.first_name,
            registrationRequest.last_name, phoneNumber, transactionId, SessionPrefs.getGuid(requireActivity())
        )

        SocialRegistrationHandler(this, registrationReq, loginSource, registrationRequest).start()
    }

    /**
     * Same as the plain request, plus the signature and otp taken from the arguments.
     */
    private fun initSocialMediaRegistrationV2(registrationRequest: RegistrationRequest, loginSource: String) {
        val registrationReq = OtpUserRegisterV2(
            registrationRequest.email,
            registrationRequest.first_name,
            registrationRequest.last_name, phoneNumber, transactionId, SessionPrefs.getGuid(requireActivity()), signature, otp
        )

        SocialRegistrationV2Handler(this, registrationReq, loginSource, registrationRequest).start()
    }

    private fun loginWithFacebookEmail() {
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("email"))
    }

    /**
     * Signs out of any earlier Google session before launching the intent; the result comes back
     * to onActivityResult with request code 0.
     */
    private fun launchGoogleSignIn() {
        googleSignInClient?.signOut()
        startActivityForResult(
            googleSignInClient?.signInIntent,
            googleSignInRequestCode
        )
    }

    /**
     * Runs after onCreateView, so the Validator is given a binding that already exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)

        validator = Validator(binding)

        transactionId = arguments?.getString(Constants.Bundle.transactionId)

        phoneNumber = arguments?.getString(Constants.Bundle.phone_Number)

        // Both names must be non-blank for either to be used; for example "Ana" with a last name
        // of "  " leaves both unset. The names are stored in toastMessage and errorMessage, which
        // the sign-up button path reads back as first and last name.
        if (arguments!= null && !arguments!!.getString(Constants.Bundle.firstName)?.trim().isNullOrEmpty()
                &&  !arguments!!.getString(Constants.Bundle.lastName)?.trim().isNullOrEmpty()) {
            firstName = arguments?.getString(Constants.Bundle.firstName)
            lastName = arguments?.getString(Constants.Bundle.lastName)
            otpViewModel.toastMessage.value = firstName
            otpViewModel.errorMessage.value = lastName
        }

        // The email is stored in the view model's phoneNumber LiveData, which the sign-up button
        // path reads back as the email.
        if (arguments!= null && !arguments!!.getString(Constants.Bundle.email)?.trim().isNullOrEmpty()) {
            email = arguments?.getString(Constants.Bundle.email)
            otpViewModel.phoneNumber.value = email
        }

        // A whitespace-only signature is ignored, leaving every path on the plain request.
        if (arguments!= null && !arguments!!.getString(Constants.Bundle.signature)?.trim().isNullOrEmpty()) {
            signature = arguments?.getString(Constants.Bundle.signature)
        }

        if (arguments!= null && !arguments!!.getString(Constants.Bundle.otp)?.trim().isNullOrEmpty()) {
            otp = arguments?.getString(Constants.Bundle.otp)
        }

        setClickListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwarded for every request code; the Facebook callback manager handles only its own
        // results.
        callbackManager?.onActivityResult(requestCode, resultCode, data)


        // Cancelled or failed sign-ins end here with no message.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == googleSignInRequestCode) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                // getResult throws ApiException when the sign-in task failed; it is not caught in
                // this method.
                val googleSignInAccount = task?.getResult(
                    ApiException::class.java)
                if (googleSignInAccount != null) {
                    val registrationRequest = RegistrationRequest(
                        googleSignInAccount.email,
                        null,
                        googleSignInAccount.givenName,
                        googleSignInAccount.id,
                        googleSignInAccount.familyName,
                        LoginType.GOOGLE, null
                    )

                    if (!signature?.trim().isNullOrEmpty())  {
                        initSocialMediaRegistrationV2(registrationRequest, "truecaller")
                    } else {
                        initSocialMediaRegistration(registrationRequest, "google")
                    }
                }
            }
        }
    }

    /**
     * Each login branch logs an analytics event with its login type and the host's skip flag
     * before acting.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_google -> {
                val loginType = LoginType.getLoginInString(LoginType.GOOGLE)
                val otpActivity = activity as OTPActivity?
                AnalyticsEvents.trackLoginResult(activity as AppCompatActivity, loginType, otpActivity?.skipButtonEnabled)
                launchGoogleSignIn()
            }
            R.id.iv_facebook -> {
                val loginType = LoginType.getLoginInString(LoginType.FACEBOOK)
                val otpActivity = activity as OTPActivity?
                AnalyticsEvents.trackLoginResult(activity as AppCompatActivity, loginType, otpActivity?.skipButtonEnabled)
                loginWithFacebookEmail()
            }
            R.id.button_sign_me_up -> {
                val loginType = LoginType.getLoginInString(LoginType.NORMAL)
                val otpActivity = activity as OTPActivity?
                AnalyticsEvents.trackLoginResult(activity as AppCompatActivity, loginType, otpActivity?.skipButtonEnabled)
                // Proceeds only when the validator accepts the bound fields; the request takes the
                // email from phoneNumber, first name from toastMessage and last name from
                // errorMessage.
                if (validator?.validate() == true) {
                    val registrationRequest = RegistrationRequest(
                        otpViewModel.phoneNumber.value,
                        null,
                        otpViewModel.toastMessage.value,
                        null,
                        otpViewModel.errorMessage.value,
                        LoginType.NORMAL, null
                    )
                    if (!signature?.trim().isNullOrEmpty())  {
                        initSocialMediaRegistrationV2(registrationRequest, "truecaller")
                    } else {
                        initSocialMediaRegistration(registrationRequest, "email")
                    }
                }
            }
            R.id.textview_contact_us -> {
                // ACTION_SENDTO with a mailto URI opens a mail app compose screen.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:hello@shop.example")
                AnalyticsEvents.trackContactUs(activity as Context)
                startActivity(intent)
            }
            R.id.textview_terms_and_conditions -> {
                // The terms page is opened in the in-app web view via a Menu parcel.
                val bundle = Bundle()
                val menu = Menu(null, "Terms & Conditions", "https://shop.example/pages/terms-conditions")
                bundle.putParcelable(Constants.Intent.menu, menu)
                Navigator.openSugarWebView(requireActivity() as AppCompatActivity, bundle)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Casts the host to AppCompatActivity for the action bar; both sign-in clients are
        // prepared here, before any click can use them.
        val activity = activity as AppCompatActivity
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setDisplayShowHomeEnabled(true)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)

        AnalyticsEvents.trackSignupView(activity)

        setupGoogleSignIn()
        setupFacebookLogin()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding gets this fragment as its click listener and the shared view model.
        binding = SignUpFragmentBinding.inflate(inflater, container, false)
        binding?.setClickListener(this)
        binding?.setViewModel(otpViewModel)
        return binding?.root
    }

    /**
     * Called because onActivityCreated sets setHasOptionsMenu(true); hides the skip item on this
     * screen when the menu has one.
     */
    override fun onPrepareOptionsMenu(menu: android.view.Menu) {
        val item = menu.findItem(R.id.navigation_skip)
        if (item != null) {
            item.isVisible = false
        }
    }

    /**
     * Sends the plain registration; the fragment reference gives access to the view model, host
     * activity and phone number.
     */
    private class SocialRegistrationHandler(private val signupFragment: SignUpFragment,
                                            private val registrationReq: OtpUserRegister,
                                            private val loginSource: String, private val registrationRequest: RegistrationRequest
    ) : SugarHttpHandler() {
        /**
         * Observes the returned LiveData with the activity as lifecycle owner, so the observer
         * stays tied to the activity's lifetime.
         */
        override fun execute() {
            signupFragment.otpViewModel.registerOtpUser(registrationReq)
                ?.observe(signupFragment.requireActivity() as AppCompatActivity, SocialRegistrationObserver(this, signupFragment, loginSource, registrationRequest, signupFragment.activity))
        }

        /**
         * Receives the handler itself and the host activity for the base blocking observer;
         * success logic is added below.
         */
        private class SocialRegistrationObserver internal constructor(mSugarHttpHandler: SocialRegistrationHandler, private val signUpFragment: SignUpFragment,
                                                                      private val loginSource: String, private val registrationRequest: RegistrationRequest, mContext: FragmentActivity?
        ) :
            SugarBlockingUiNetworkObserver<MapUserWithPhoneNoResponseBody?, RefreshTokenMainRespone?>(
                mContext as AppCompatActivity, mSugarHttpHandler
            ) {
            /**
             * Logs registration analytics, wipes stored user data, builds the user and tokens from
             * the response and passes them to the host.
             */
            override fun responseIsOkWithSuccessFromSugarServer(resbody: MapUserWithPhoneNoResponseBody?) {
                super.responseIsOkWithSuccessFromSugarServer(resbody)

                WebEngageTracker.trackRegistration(signUpFragment.requireActivity(), loginSource)
                AnalyticsEvents.trackAddressEdit(signUpFragment.requireActivity(), loginSource)

                AnalyticsEvents.trackAccountLogin(signUpFragment.requireActivity() as AppCompatActivity, loginSource, false)
                if (loginSource != null) {
                    WebEngageTracker.trackLoginSignupSuccess(appCompatActivity, loginSource)
                    AnalyticsEvents.trackSearchQuery(appCompatActivity, loginSource)
                }

                // Cleared before building the new user.
                SessionPrefs.clearUserData(signUpFragment.activity as AppCompatActivity)

                // A null id becomes the string "null" through toString.
                val user =  UserObject(resbody?.resbody?.email, null, null, resbody?.resbody?.first_name,
                    resbody?.resbody?.last_name,
                    registrationRequest.login_type, null, resbody?.resbody?.id.toString(), signUpFragment.phoneNumber)
                val tokenn =  SecurityToken(resbody?.resbody?.token, resbody?.resbody?.refresh_token)

                // This syncs the user object built from the response, before the new user is
                // passed on.
                WebEngageUserSync.syncUser(signUpFragment.activity as AppCompatActivity, user)

                AnalyticsEvents.trackOrderEvent(signUpFragment.activity as AppCompatActivity, loginSource)
                // Requires the host to be an OTPActivity.
                val otpActivity = signUpFragment.activity as OTPActivity
                // The guid was sent in the request and is removed before the login is handed on.
                SessionPrefs.removeGuid(signUpFragment.requireContext())
                otpActivity.onLoginSuccess(user, tokenn)
            }

            /**
             * Adds nothing beyond the base class handling.
             */
            override fun responseIsOkWithFailFromSugarServer(resbody: MapUserWithPhoneNoResponseBody?) {
                super.responseIsOkWithFailFromSugarServer(resbody)
            }
        }
    }

    /**
     * Same flow as the plain handler, but sends the V2 request with signature and otp.
     */
    private class SocialRegistrationV2Handler(private val signupFragment: SignUpFragment,
                                            private val registrationReq: OtpUserRegisterV2,
                                            private val loginSource: String, private val registrationRequest: RegistrationRequest
    ) : SugarHttpHandler() {
        override fun execute() {
            // Observes the V2 LiveData with the activity as lifecycle owner.
            signupFragment.otpViewModel.registerOtpUserV2(registrationReq)
                ?.observe(signupFragment.requireActivity() as AppCompatActivity, SocialRegistrationV2Observer(this, signupFragment, loginSource, registrationRequest, signupFragment.activity))
        }

        private class SocialRegistrationV2Observer internal constructor(mSugarHttpHandler: SocialRegistrationV2Handler, private val signUpFragment: SignUpFragment,
                                                                      private val loginSource: String, private val registrationRequest: RegistrationRequest, mContext: FragmentActivity?
        ) :
            SugarBlockingUiNetworkObserver<MapUserWithPhoneNoResponseBody?, RefreshTokenMainRespone?>(
                mContext as AppCompatActivity, mSugarHttpHandler
            ) {
            /**
             * Mirrors the plain success path, except the user is not synced to WebEngageUserSync.
             */
            override fun responseIsOkWithSuccessFromSugarServer(resbody: MapUserWithPhoneNoResponseBody?) {
                super.responseIsOkWithSuccessFromSugarServer(resbody)

                WebEngageTracker.trackRegistration(signUpFragment.requireActivity(), loginSource)
                AnalyticsEvents.trackAddressEdit(signUpFragment.requireActivity(), loginSource)

                AnalyticsEvents.trackAccountLogin(signUpFragment.requireActivity() as AppCompatActivity, loginSource, false)
                if (loginSource != null) {
                    WebEngageTracker.trackLoginSignupSuccess(signUpFragment.requireActivity() as AppCompatActivity, loginSource)
                    AnalyticsEvents.trackSearchQuery(signUpFragment.requireActivity() as AppCompatActivity, loginSource)
                }

                SessionPrefs.clearUserData(signUpFragment.activity as AppCompatActivity)

                val user =  UserObject(resbody?.resbody?.email, null, null, resbody?.resbody?.first_name,
                    resbody?.resbody?.last_name,
                    registrationRequest.login_type, null, resbody?.resbody?.id.toString(),
                    signUpFragment.phoneNumber)

                val tokenn =  SecurityToken(resbody?.resbody?.token, resbody?.resbody?.refresh_token)

                AnalyticsEvents.trackOrderEvent(signUpFragment.activity as AppCompatActivity, loginSource)
                val otpActivity = signUpFragment.activity as OTPActivity
                // The guid sent with the V2 request is removed before the login is handed on.
                SessionPrefs.removeGuid(signUpFragment.requireContext())
                otpActivity.onLoginSuccess(user, tokenn)
            }

            /**
             * Adds nothing beyond the base class handling.
             */
            override fun responseIsOkWithFailFromSugarServer(resbody: MapUserWithPhoneNoResponseBody?) {
                super.responseIsOkWithFailFromSugarServer(resbody)
            }
        }
    }
}
