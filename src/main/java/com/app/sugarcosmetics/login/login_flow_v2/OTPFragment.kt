/*
 * Runs the phone-number step of the login flow, either through a Truecaller profile or through
 * manual number entry. onCreate sets up the Truecaller SDK with trueCallback before any later
 * lifecycle method calls TruecallerSDK.getInstance(). onActivityCreated then either asks for a
 * profile or wires the click listeners for manual entry. A shared profile becomes a
 * VerifyTruecallerUserRequest, run by VerifyTruecallerUserHandler, and its observer stores the
 * user fields on the fragment and picks the next OTPActivity step from the response type. Manual
 * entry validates the number and passes a SendOtp bundle to OTPActivity's sign-in step.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.FragmentOtpV2Binding
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.otp.CustomerData
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.truecaller.VerifyTruecallerUserRequest
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.login.OtpLoginViewModel
import com.app.sugarcosmetics.session.SecurityToken
import com.app.sugarcosmetics.session.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TruecallerSDK
import com.truecaller.android.sdk.TruecallerSdkScope

class OTPFragment : Fragment(), CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Scoped to this fragment and left public because the nested handler and observer reach it
     * through their fragment reference.
     */
    val viewModel by lazy {
        ViewModelProviders.of(this).get(OtpLoginViewModel::class.java)
    }

    /**
     * Null until onCreateView inflates it, so every use goes through a safe call.
     */
    private var binding: FragmentOtpV2Binding? = null
    private var validator: Validator? = null
    /**
     * Assigned in onActivityCreated, so the toasts in trueCallback's failure path need that method
     * to have run first, which holds because the profile request starts there.
     */
    private lateinit var otpAppCompatActivity: AppCompatActivity

    private lateinit var truecallerScope: TruecallerSdkScope
    /**
     * These six fields are written by VerifyTruecallerUserObserver from the request and response,
     * then read by openNewUserScreen and openMultipleUserScreen to fill their bundles, so they
     * must be set before either method runs.
     */
    var phoneNumber: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var signature: String? = null
    var transactionId: String? = null
    /**
     * Starts true to match the checkbox, which onCreateView ticks, and is updated by the listener
     * set in onActivityCreated; the OTP-request analytics report its value.
     */
    private var whatsappOptIn = true

    /**
     * Handed to the scope builder in onCreate, so the SDK reports every profile outcome here.
     */
    private val trueCallback = object : ITrueCallback {
        // On failure the screen falls back to manual entry: the phone input gets focus and the
        // keyboard, and the click listeners are attached. A toast appears only for error types 1
        // and 3, and type 14 and all other types stay silent.
        override fun onFailureProfileShared(trueError: TrueError) {
            focusAndShowKeyboard()
            setClickListeners()
            when {
                trueError.errorType != 14 -> {
                    if (trueError.errorType == 1) {
                        CustomToast(otpAppCompatActivity).showMessage(resources.getString(R.string.error_message_network_failure))
                    } else if (trueError.errorType == 3) {
                        CustomToast(otpAppCompatActivity).showMessage(resources.getString(R.string.error_message_profile_not_found))
                    }
                }
            }
        }

        // userLocale is empty when the profile locale has no country; otherwise it takes the
        // locale's language, e.g. country "IN" with language "en" gives "en". Every other request
        // field is copied straight from the profile.
        override fun onSuccessProfileShared(trueProfile: TrueProfile) {
            val countryISOCode =
                if (TextUtils.isEmpty(trueProfile.userLocale.country)) {
                    ""
                } else {
                    trueProfile.userLocale.language
                }
            val verifyTruecallerUserRequest =
                VerifyTruecallerUserRequest(
                    avatarUrl = trueProfile.avatarUrl,
                    countryCode = trueProfile.countryCode,
                    email = trueProfile.email,
                    firstName = trueProfile.firstName,
                    gender = trueProfile.gender,
                    isAmbassador = trueProfile.isAmbassador,
                    isSimChanged = trueProfile.isSimChanged,
                    isTrueName = trueProfile.isTrueName,
                    lastName = trueProfile.lastName,
                    payload = trueProfile.payload,
                    phoneNumber = trueProfile.phoneNumber,
                    requestNonce = trueProfile.requestNonce,
                    signature = trueProfile.signature,
                    signatureAlgorithm = trueProfile.signatureAlgorithm,
                    userLocale = countryISOCode,
                    verificationTimestamp = trueProfile.verificationTimestamp
                )
            // Hands off to verifyTruecallerUser, which logs the submit event and starts the
            // network handler.
            verifyTruecallerUser(verifyTruecallerUserRequest)
        }

        // Only prints the error; nothing attaches listeners or shows the keyboard on this path.
        override fun onVerificationRequired(trueError: TrueError?) {
            println("TrueError : $trueError")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        otpAppCompatActivity =
            activity as AppCompatActivity

        //WEBENGAGE analytics
        val extras = otpAppCompatActivity.intent.extras
        // Null when the launching intent carries no extras or no such key; both trackers below
        // receive it as is.
        val sourceScreenName = extras?.getString(Constants.source_Screen_Name)

        WebEngageTracker.trackLoginPageView(
            activity as AppCompatActivity,
            sourceScreenName
        )
        AnalyticsEvents.trackCartItemAdded(activity as AppCompatActivity, sourceScreenName)

        // Show back button on action bar if skip button is not enable.
        val arguments = arguments
        val showSkipButton = arguments?.getBoolean(Constants.Bundle.SKIP_BUTTON)
        // getBoolean yields false for a missing key, so null here means the fragment has no
        // arguments at all; in either case the up arrow is shown.
        if (showSkipButton == null || !showSkipButton) {
            otpAppCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            otpAppCompatActivity.supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        //Hide title from Toolbar
        otpAppCompatActivity.supportActionBar?.setDisplayShowTitleEnabled(false)

        // Needed so onPrepareOptionsMenu runs and can toggle the skip item.
        setHasOptionsMenu(true)

        // onCreateView has already run at this point, so the validator gets the inflated binding.
        validator = Validator(binding)
        binding?.checkboxWhatsapp?.setOnCheckedChangeListener { _, isChecked ->
            whatsappOptIn = isChecked
        }

        // When Truecaller is usable, the send button gets no listener until the profile request
        // fails, because setClickListeners is called only from the failure callback on that path.
        if (TruecallerSDK.getInstance().isUsable) {
            requestTruecallerProfile()
        } else {
            setClickListeners()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result goes to the SDK only while the fragment is attached and the SDK is usable;
        // the SDK then reports the outcome through trueCallback.
        if (activity != null && isAdded && TruecallerSDK.getInstance().isUsable) {
            TruecallerSDK.getInstance()
                .onActivityResultObtained(requireActivity(), requestCode, resultCode, data)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Writes a shared global flag, 1 for checked and 0 for unchecked, which onCreateView
        // resets to 1.
        Constants.whatsappUpdateEnabled = if (isChecked) {
            1
        } else {
            0
        }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_send_me_otp -> {
                // A null validator gives null, which is not true, so no OTP is requested before
                // onActivityCreated has built it.
                if (validator?.validate() == true) {

                    // Prepends the country code to the entered digits, e.g. "9876543210" becomes
                    // "+919876543210".
                    val mobileNumber = "+91"+viewModel.otpCode.value

                    AnalyticsEvents.trackOtpRequestAttempt(requireActivity())

                    // Reuses the fragment's own arguments when present, so flags such as
                    // SKIP_BUTTON travel with the SendOtp into the sign-in step, and the arguments
                    // bundle itself is changed.
                    val bundle = arguments ?: Bundle()
                    bundle.putParcelable(Constants.Bundle.sendOTP, SendOtp(mobileNumber))
                    (activity as OTPActivity).showSignInStep(bundle)

                    AnalyticsEvents.trackOtpRequest(requireContext() as AppCompatActivity, whatsappOptIn)

                    WebEngageTracker.trackLoginRequestOtp(requireContext() as AppCompatActivity, whatsappOptIn)
                }
            }
            R.id.textview_contact_us -> {
                // Thrown when no app handles the mailto intent; it is caught so the tap does
                // nothing instead of crashing.
                try {
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse("mailto:hello@shop.example")
                    AnalyticsEvents.trackContactUsTapped(activity as Context)
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * A SugarHttpHandler whose execute asks the view model for the verification LiveData and
     * observes it with this fragment as lifecycle owner.
     */
    class VerifyTruecallerUserHandler(
        private val fragment: OTPFragment,
        private val request: VerifyTruecallerUserRequest,
        activity: FragmentActivity
    ) : SugarHttpHandler(activity) {
        override fun execute() {
            // The safe call means nothing is observed when the view model returns null.
            fragment.viewModel.verifyTruecallerUser(request)
                ?.observe(
                    fragment,
                    VerifyTruecallerUserObserver(
                        this,
                        fragment,
                        request,
                        fragment.activity
                    )
                )
        }
    }

    /**
     * Handles the verification response, passing the handler on to the blocking-UI base class
     * together with the fragment's activity cast to AppCompatActivity.
     */
    class VerifyTruecallerUserObserver(
        handler: VerifyTruecallerUserHandler,
        private val fragment: OTPFragment,
        private val request: VerifyTruecallerUserRequest,
        activity: FragmentActivity?
    ) :
        SugarBlockingUiNetworkObserver<VerifyOTPResponse, RefreshTokenMainRespone>(
            activity as AppCompatActivity,
            handler
        ) {
        override fun responseIsOkWithSuccessFromSugarServer(verifyOTPResponse: VerifyOTPResponse?) {
            // The request fields are copied onto the fragment before the branch, because the
            // open-screen methods read them from there, not from the response.
            fragment.phoneNumber = request.phoneNumber
            fragment.transactionId = verifyOTPResponse?.resbody?.transactionId

            fragment.firstName = request.firstName
            fragment.lastName = request.lastName
            fragment.email = request.email
            fragment.signature = request.signature

            // Each known type logs a status event, calls the no-argument super handler, then
            // navigates and logs the OTP submit and verification events with the type string.
            when (verifyOTPResponse?.type) {
                Constants.UserLogin.preverified -> {
                    //track Push Permission and open Login Screen
                    AnalyticsEvents.trackPushPermission(
                        getAppCompatActivity() as OTPActivity,
                        (getAppCompatActivity() as OTPActivity).skipButtonEnabled
                    )
                    super.responseIsOkWithSuccessFromSugarServer()

                    fragment.openLoginScreen(verifyOTPResponse)
                    WebEngageTracker.trackLoginSubmitOtp(
                        getAppCompatActivity(),
                        verifyOTPResponse.type.toString()
                    )
                    AnalyticsEvents.trackOtpVerification(
                        getAppCompatActivity(),
                        verifyOTPResponse.type.toString()
                    )
                }

                Constants.UserLogin.multipleUser -> {
                    //track Login Status and open Multiple user screen
                    AnalyticsEvents.trackLoginStatus(
                        getAppCompatActivity() as OTPActivity,
                        (getAppCompatActivity() as OTPActivity).skipButtonEnabled
                    )
                    super.responseIsOkWithSuccessFromSugarServer()

                    fragment.openMultipleUserScreen(verifyOTPResponse.resbody?.customerData)
                    WebEngageTracker.trackLoginSubmitOtp(
                        getAppCompatActivity(),
                        verifyOTPResponse.type.toString()
                    )
                    AnalyticsEvents.trackOtpVerification(
                        getAppCompatActivity(),
                        verifyOTPResponse.type.toString()
                    )
                }

                Constants.UserLogin.newUser -> {
                    AnalyticsEvents.trackAccountCreation(
                        getAppCompatActivity() as OTPActivity,
                        (getAppCompatActivity() as OTPActivity).skipButtonEnabled
                    )
                    //track Account creation Screen And open Sign up Screen
                    super.responseIsOkWithSuccessFromSugarServer()

                    // Open new user screen.
                    fragment.openNewUserScreen(verifyOTPResponse)
                    WebEngageTracker.trackLoginSubmitOtp(
                        getAppCompatActivity(),
                        verifyOTPResponse.type.toString()
                    )
                    AnalyticsEvents.trackOtpVerification(
                        getAppCompatActivity(),
                        verifyOTPResponse.type.toString()
                    )
                }

                else -> {
                    // Any other type, or a null response, goes to the super variant that receives
                    // the response itself, with no navigation from this class.
                    super.responseIsOkWithSuccessFromSugarServer(verifyOTPResponse)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate with trueCallback, so the SDK is set up before onCreateView and
        // onActivityCreated query it; the numeric options are passed to the builder unchanged.
        truecallerScope =
            TruecallerSdkScope.Builder(requireContext(), trueCallback)
                .consentMode(128)
                .buttonColor(resources.getColor(R.color.colorPrimary))
                .buttonTextColor(resources.getColor(R.color.colorWhite))
                .loginTextPrefix(0)
                .loginTextSuffix(0)
                .ctaTextPrefix(0)
                .buttonShapeOptions(1024)
                .privacyPolicyUrl("<<YOUR_PRIVACY_POLICY_LINK>>")
                .termsOfServiceUrl("<<YOUR_PRIVACY_POLICY_LINK>>")
                .footerType(2)
                .consentTitleOption(0)
                .sdkOptions(16)
                .build()

        TruecallerSDK.init(truecallerScope)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOtpV2Binding.inflate(inflater, container, false)
        // Setting the lifecycle owner lets the layout's LiveData bindings from viewModel update
        // while this fragment is active.
        binding?.setLifecycleOwner(this)
        binding?.setViewModel(viewModel)
        // Resets the global flag and ticks the box on every view creation, keeping them in line
        // with the default of whatsappOptIn.
        Constants.whatsappUpdateEnabled = 1
        binding?.checkboxWhatsapp?.isChecked = true
        // The keyboard opens right away only without Truecaller; otherwise it waits for the
        // failure callback.
        if (!TruecallerSDK.getInstance().isUsable) {
            focusAndShowKeyboard()
        }
        return binding?.root
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val showSkipButton = arguments?.getBoolean(Constants.Bundle.SKIP_BUTTON)
        val menuItem: MenuItem? = menu.findItem(R.id.navigation_skip)
        // The skip item is visible only when the argument is exactly true, so missing arguments
        // hide it.
        menuItem?.isVisible = showSkipButton == true
    }

    private fun setClickListeners() {
        // Registers this fragment's onClick on the send and countdown views.
        binding?.buttonSendOtp?.setOnClickListener(this)
        binding?.textCountDown?.setOnClickListener(this)
    }

    private fun openNewUserScreen(verifyOTPResponse: VerifyOTPResponse) {
        // Builds the sign-up bundle only from the fields the observer stored; the response
        // parameter is not read.
        val bundle = Bundle()
        bundle.putString(Constants.Bundle.phone_Number, phoneNumber)
        bundle.putString(Constants.Bundle.transactionId, transactionId)
        bundle.putString(Constants.Bundle.firstName, firstName)
        bundle.putString(Constants.Bundle.lastName, lastName)
        bundle.putString(Constants.Bundle.email, email)
        bundle.putString(Constants.Bundle.signature, signature)
        (activity as OTPActivity).showSignUpStep(bundle)
    }

    private fun openLoginScreen(verifyOTPResponse: VerifyOTPResponse) {
        //track Push Permission and complete the login
        AnalyticsEvents.trackPushPermission(requireActivity() as AppCompatActivity, false)

        (activity as OTPActivity).onLoginSuccess(
            UserObject(
                verifyOTPResponse.resbody?.email,
                null,
                null,
                verifyOTPResponse.resbody?.first_name,
                verifyOTPResponse.resbody?.last_name,
                Constants.LoginType.NORMAL,
                null,
                verifyOTPResponse.resbody?.id.toString(),
                verifyOTPResponse.resbody?.phone
            ),
            SecurityToken(
                verifyOTPResponse.resbody?.token,
                verifyOTPResponse.resbody?.refresh_token
            )
        )
    }

    private fun openMultipleUserScreen(customerEmailArrayList: java.util.ArrayList<CustomerData>?) {
        val bundle = Bundle()
        bundle.putString(Constants.Bundle.phone_Number, phoneNumber)
        bundle.putString(Constants.Bundle.transactionId, transactionId)
        bundle.putString(Constants.Bundle.firstName, firstName)
        bundle.putString(Constants.Bundle.lastName, lastName)
        bundle.putString(Constants.Bundle.email, email)
        bundle.putString(Constants.Bundle.signature, signature)
        // Adds the customer list from the response so the next step can offer a choice, then opens
        // it through OTPActivity.showOtpStep.
        bundle.putParcelableArrayList(
            Constants.Bundle.customerEmails,
            customerEmailArrayList
        )
        (activity as OTPActivity).showOtpStep(bundle)
    }

    private fun requestTruecallerProfile() {
        try {
            // Asks only while attached; the SDK result then arrives through onActivityResult and
            // trueCallback, and any exception from the call is caught and dropped.
            if (activity != null && isAdded) {
                TruecallerSDK.getInstance().getUserProfile(this)
            }

        } catch (exp: Exception) {
        }
    }

    private fun focusAndShowKeyboard() {
        // Focuses the phone field and then toggles the soft keyboard with a forced show.
        binding?.phoneInput?.requestFocus()
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    /**
     * Public entry point called from trueCallback once a profile is shared.
     */
    fun verifyTruecallerUser(verifyTruecallerUserRequest: VerifyTruecallerUserRequest) {
        // decide whether user is preverified or not
        //track Submit Otp
        AnalyticsEvents.trackSubmitOtp(activity as AppCompatActivity)

        // The handler gets the fragment so that its observer can write the user fields back and
        // navigate.
        VerifyTruecallerUserHandler(this, verifyTruecallerUserRequest, requireActivity()).start()
    }
}
