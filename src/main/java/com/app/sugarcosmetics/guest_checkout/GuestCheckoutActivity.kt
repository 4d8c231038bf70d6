/*
 * Runs a guest checkout form whose fields live in AddressFormViewModel and reach the layout
 * through data binding. The form is prefilled from an address passed in the intent, or else from
 * saved guest details, and pincode lookups fill in city, state and country. Saving takes one of
 * two paths. In the guest path, guest details are stored. After a Truecaller profile is verified
 * as a new user, the user is registered instead, the session is saved and an address is created.
 * Both paths end in verifyPincode, which opens the payment screen for result. Every network call
 * is a SugarHttpHandler subclass whose execute observes a view-model LiveData through a Sugar
 * observer, and Truecaller values captured in verifyTruecallerUser stay in fields until the save
 * button reads them.
 */
package com.app.sugarcosmetics.guest_checkout

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel
import com.app.sugarcosmetics.binding.AddressFormBinding3
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.PincodeResponse
import com.app.sugarcosmetics.entity.address.PincodeResponseBody
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestDetailsResponse
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.login.OtpUserRegisterV2
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponsebody
import com.app.sugarcosmetics.entity.pincode.PincodeDetail
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.truecaller.VerifyTruecallerUserRequest
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.login.OtpLoginViewModel
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.mycartscreen.pincodeviewmodel.PincodeViewModel
import com.app.sugarcosmetics.session.SecurityToken
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.session.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TruecallerSDK
import com.truecaller.android.sdk.TruecallerSdkScope

/**
 * Acts as its own click and checked-change listener. onClick dispatches on view id for the three
 * buttons wired in setupViews, and onCheckedChanged has no body.
 */
class GuestCheckoutActivity : AppCompatActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**
     * Activity-scoped view model for the Truecaller verification and OTP registration calls; being
     * lazy, it is created on first use rather than at construction.
     */
    val otpViewModel by lazy { ViewModelProviders.of(this).get(OtpLoginViewModel::class.java) }
    /**
     * Receives the Truecaller SDK's profile result, which arrives after requestTruecallerProfile
     * and the forwarding in onActivityResult; a shared profile is turned into a server
     * verification request.
     */
    private val trueCallback = object : ITrueCallback {

        override fun onSuccessProfileShared(trueProfile: TrueProfile) {
            // The locale language is sent only when the locale has a non-empty country; otherwise
            // userLocale goes to the server as an empty string.
            var lang = ""
            val country = trueProfile.userLocale.country
            if (!country.isNullOrEmpty()) {
                lang = trueProfile.userLocale.language
            }
            // Copies the profile positionally, including the payload and signature the server
            // checks; only the last two arguments are named.
            val verifyTruecallerUserRequest = VerifyTruecallerUserRequest(
                trueProfile.avatarUrl, trueProfile.countryCode, trueProfile.email,
                trueProfile.firstName, trueProfile.gender, trueProfile.isAmbassador,
                trueProfile.isSimChanged, trueProfile.isTrueName, trueProfile.lastName,
                trueProfile.payload, trueProfile.phoneNumber, trueProfile.requestNonce,
                trueProfile.signature, trueProfile.signatureAlgorithm, userLocale = lang,
                verificationTimestamp = trueProfile.verificationTimestamp
            )
            verifyTruecallerUser(verifyTruecallerUserRequest)
        }

        // Error types other than the three tested below fall through with no message.
        override fun onFailureProfileShared(trueError: TrueError) {
            // Error type 14 is ignored; 1 and 3 show a message
            if (trueError.errorType == 14) {
            } else if (trueError.errorType == 1) {
                val message = resources.getString(R.string.error_message_network_failure)
                CustomToast(this@GuestCheckoutActivity).showMessage(message)
            } else if (trueError.errorType == 3) {
                val message = resources.getString(R.string.error_message_profile_not_found)
                CustomToast(this@GuestCheckoutActivity).showMessage(message)
            }
        }

        // Only prints the error; no manual verification flow is started from here.
        override fun onVerificationRequired(error: TrueError?) {
            println("TrueError : $error")
        }

    }
    /**
     * Holds the LiveData behind the form fields and makes the guest details, pincode and address
     * calls. Its getters are used as fixed slots across this class: getPhoneNumber holds the first
     * name, getCity the last name, getStreet the phone and getLocality the pincode.
     */
    private val addressViewModel : AddressFormViewModel by lazy { ViewModelProviders.of(this).get(
        AddressFormViewModel::class.java)}
    /**
     * Used only by verifyPincode to check the pincode before payment.
     */
    val pincodeViewModel : PincodeViewModel by lazy { ViewModelProviders.of(this).get(PincodeViewModel::class.java)}
    /**
     * Assigned in onCreate; setupViews wraps it in the Validator, so it must be set first.
     */
    private var binding : AddressFormBinding3? = null
    private var validator: Validator? = null
    /**
     * Cart summary strings filled by buildCartSummary and sent with the save-and-use-address
     * tracking event.
     */
    private var product_titles:String?=null
    private var variant_titles:String?=null
    private var invoice_total:String?=null
    private var bagQuantity:String?=null
    /**
     * Read from the intent in setupViews and put in the payment bundle only when not null.
     */
    var cart : Cart?=null
    /**
     * Set by createAddress from the server body on both success and server-reported failure.
     */
    var address: Address? = null
    /**
     * Body of a newUser Truecaller verification; when set together with isOtpVerified, the save
     * button takes the registration path.
     */
    private var verifyBody: VerifyOTPResponsebody? = null
    private lateinit var truecallerScope : TruecallerSdkScope
    /**
     * Truecaller profile values captured in verifyTruecallerUser and read later by
     * handleOtpVerified and registerSocialMediaUser.
     */
    var truecallerPhone: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var signature: String? = null
    var transactionId: String? = null
    /**
     * Becomes true only in handleOtpVerified; while false, saving creates a guest account.
     */
    private var isOtpVerified = false
    /**
     * Last pincode check response, written by both verifyPincode callbacks.
     */
    var pincodeResponse: PincodeVerifyResponse? = null
    /**
     * Saved guest values copied by prefillGuestDetails only to feed its tracking call.
     */
    private var province: String? = null
    private var country: String? = null
    private var zip: String? = null
    private var emailId: String? = null
    private var phoneNumber: String? = null
    private var addressLine1: String? = null
    private var addressLine2: String? = null
    private var city: String? = null

    /**
     * Loads saved guest details, which prefillAddress requests when the intent carries no address,
     * and writes each non-null field into its form slot; a null body or field leaves that slot as
     * it was.
     */
    private fun fetchGuestDetails() {
        object: SugarHttpHandler(){
            override fun execute() {
                val apiCall = addressViewModel.fetchGuestDetails()
                // The progress bar goes to the non-blocking observer, unlike the blocking
                // observers used by the save flow.
                val progressBar = findViewById<ProgressBar>(R.id.progressBar)

                apiCall.observe(this@GuestCheckoutActivity, object :
                    SugarNonBlockingUiNetworkObserver<GuestDetailsResponse, RefreshTokenMainRespone>(progressBar, this@GuestCheckoutActivity, this)
                {
                    override fun responseIsOkWithSuccessFromSugarServer(it: GuestDetailsResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(it)
                        // Slot mapping: address1 goes into getFullName, address2 into
                        // getAddressLine, first_name into getPhoneNumber, last_name into getCity,
                        // phone into getStreet and zip into getLocality; createAddress and
                        // registerSocialMediaUser read these same slots back.
                        val response = it?.resbody
                        response?.emailId?.let {
                            addressViewModel.getEmail().value = it
                        }
                        response?.address1?.let {
                            addressViewModel.getFullName().value = it
                        }
                        response?.address2?.let {
                            addressViewModel.getAddressLine().value = it
                        }
                        response?.first_name?.let {
                            addressViewModel.getPhoneNumber().value = it
                        }
                        response?.last_name?.let {
                            addressViewModel.getCity().value = it
                        }
                        response?.phone?.let {
                            addressViewModel.getStreet().value = it
                        }
                        response?.zip?.let {
                            addressViewModel.getLocality().value = it
                        }
                    }
                })

            }
        }.start()
    }

    /**
     * Looks up a pincode and writes city into getState, province into getPincode and country into
     * getLandmark. It is called from the text watcher, the get-details button and prefillAddress.
     */
    private fun fetchPincode(pincode: String) {
        object: SugarHttpHandler(){
            override fun execute() {
                val apiCall = addressViewModel.fetchPincode(pincode)

                // A null LiveData means the view model started no request, so nothing is observed.
                if (apiCall != null) {
                    val progressBar = findViewById<ProgressBar>(R.id.progressBar)

                    apiCall.observe(this@GuestCheckoutActivity, object :
                        SugarNonBlockingUiNetworkObserver<PincodeResponse, RefreshTokenMainRespone>(progressBar, this@GuestCheckoutActivity, this)
                    {
                        override fun responseIsOkWithSuccessFromSugarServer(it: PincodeResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(it)
                            val resBody = it?.resbody as PincodeResponseBody
                            resBody.city?.let {
                                addressViewModel.getState().value = it
                            }
                            resBody.province?.let {
                                addressViewModel.getPincode().value = it
                            }
                            resBody.country?.let {
                                addressViewModel.getLandmark().value = it
                            }
                        }
                    })
                }
            }
        }.start()
    }

    /**
     * Saves the form as an address under the given full name once registration has succeeded, then
     * continues to payment through verifyPincode with no guest details and guestAvailable false.
     */
    private fun createAddress(fullName : String) {
        object: SugarHttpHandler(){
            override fun execute() {
                val apiCall = addressViewModel.addAddress(fullName)
                if (apiCall != null) {
                    apiCall.observe(this@GuestCheckoutActivity, object :
                        SugarBlockingUiNetworkObserver<CreateAddressReponse, RefreshTokenMainRespone>(this@GuestCheckoutActivity, this)
                    {
                        // On a server-reported failure the returned body is still kept as the
                        // address, but no pincode check or payment step follows.
                        override fun responseIsOkWithFailFromSugarServer(it: CreateAddressReponse?) {
                            super.responseIsOkWithFailFromSugarServer()
                            address = it?.resbody
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(it: CreateAddressReponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(it)
                            address = it?.resbody

                            // A null field reaches the tracker as the text "null", because
                            // toString is called on the nullable value.
                            WebEngageTracker.trackAddNewAddress(this@GuestCheckoutActivity,
                                address?.address1.toString(),address?.address2.toString(), address?.city.toString(),address?.province.toString(),address?.country.toString())

                            // The pincode comes from the locality slot; for example "560001"
                            // becomes 560001L, while a null slot passes null, and verifyPincode
                            // then shows the select-address toast.
                            val pincode = addressViewModel.getLocality().value
                            verifyPincode(pincode?.toLong(), address, null, false)
                        }
                    })
                }
            }
        }.start()
    }

    /**
     * Reads the cart from the intent, builds the validator, wires the three buttons to onClick and
     * starts pincode lookups from typing.
     */
    private fun setupViews() {
        // Fetch the cart from the intent
        val data = intent.extras
        cart = data?.getParcelable(Constants.Bundle.cart)

        // Needs the binding set in onCreate; validate() runs on save together with validateForm.
        validator = Validator(binding)
        findViewById<Button>(R.id.button_login).setOnClickListener(this)
        findViewById<Button>(R.id.save_guess_address_btn).setOnClickListener(this)
        findViewById<Button>(R.id.btn_getDetails).setOnClickListener(this)

        findViewById<TextInputEditText>(R.id.edittext_pincode).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after every edit, so a lookup fires whenever the text is exactly six
            // characters, such as on typing the sixth digit or on replacing one digit of six; five
            // or seven characters do nothing.
            override fun afterTextChanged(editable: Editable?) {
                if(editable!=null && editable?.length == 6) {
                    fetchPincode(editable.toString())
                }

            }

        })
    }

    /**
     * Checks the pincode and, unless the server marks it unserviceable, opens the payment screen
     * for result with the pincode response, address, guest details and cart bundled.
     */
    private fun verifyPincode(pincode: Long?, address: Address?, guestUserDetails: GuestUserDetails?,guestAvailable:Boolean) {

        if (pincode != null) {
            object : SugarHttpHandler() {
                override fun execute() {
                    val observer = pincodeViewModel.getPincode(pincode)
                    if (observer != null) {

                        observer.observe(this@GuestCheckoutActivity, object :
                            SugarBlockingUiNetworkObserver<PincodeVerifyResponse, RefreshTokenMainRespone>(
                                this@GuestCheckoutActivity,
                                this
                            ) {
                            // A failure whose body has both pincode_cod and pincode_prepaid at 0
                            // goes to the base handler with the response, and no navigation
                            // happens.
                            override fun responseIsOkWithFailFromSugarServer(response: PincodeVerifyResponse?) {
                                val pincodeResponseBody: PincodeDetail? = response?.resbody
                                if (pincodeResponseBody != null && pincodeResponseBody.pincode_cod == 0 && pincodeResponseBody.pincode_prepaid == 0) {
                                    super.responseIsOkWithFailFromSugarServer(response)
                                    return
                                }
                                // Any other server-reported failure still continues to payment,
                                // with GUEST_AVAILABLE forced to true and no VALUE entry.
                                super.responseIsOkWithFailFromSugarServer()
                                val data = Bundle()
                                pincodeResponse = response
                                data.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, response)
                                if (cart != null) {
                                    data.putParcelable(Constants.Bundle.cart, cart)
                                }
                                data.putParcelable(Constants.Bundle.selectAddress, address)
                                data.putParcelable(Constants.Bundle.DRAFT_TOKEN, guestUserDetails)
                                data.putBoolean("GUEST_AVAILABLE", true)
                                Navigator.openRazorPayForResult(
                                    appCompatActivity,
                                    data,
                                    Constants.RequestCode.razorPayRequestCode
                                )
                            }

                            // Unlike the failure branch, success passes the caller's
                            // guestAvailable flag and adds the pincode detail under VALUE.
                            override fun responseIsOkWithSuccessFromSugarServer(response: PincodeVerifyResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                pincodeResponse = response
                                val data = Bundle()
                                data.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, response)
                                data.putParcelable(Constants.Bundle.selectAddress, address)
                                data.putParcelable(Constants.Bundle.DRAFT_TOKEN, guestUserDetails)
                                if (cart != null) {
                                    data.putParcelable(Constants.Bundle.cart, cart)
                                }
                                data.putBoolean("GUEST_AVAILABLE", guestAvailable)
                                data.putParcelable(Constants.Bundle.VALUE, response?.resbody)
                                Navigator.openRazorPayForResult(
                                    appCompatActivity,
                                    data,
                                    Constants.RequestCode.razorPayRequestCode
                                )
                            }
                        })
                    }
                }
            }.start()
        } else {
            // Reached when the pincode slot was empty upstream, since both callers pass the
            // locality parsed to Long or null.
            val message = resources.getString(R.string.title_select_address)
            CustomToast(this@GuestCheckoutActivity).showMessage(message)
        }
    }


    /**
     * Registers the Truecaller-verified user. It sends the form email, the captured first name,
     * the getCity slot (which holds the last name), the Truecaller phone, the transaction id, the
     * device guid and the signature.
     */
    private fun registerSocialMediaUser(verifyOTPResponsebody: VerifyOTPResponsebody, type: String) {
        val uuid = SessionPrefs.getGuid(this)
        val otpUserRegisterV2 = OtpUserRegisterV2(addressViewModel.getEmail().value, firstName ,addressViewModel.getCity().value, truecallerPhone, transactionId, uuid, signature, null)
        object : SugarHttpHandler() {
            override fun execute() {
                val otpUserRegistration = otpViewModel.registerOtpUserV2(otpUserRegisterV2)
                if (otpUserRegistration != null) {
                    otpUserRegistration.observe(this@GuestCheckoutActivity, object : SugarBlockingUiNetworkObserver<MapUserWithPhoneNoResponseBody, RefreshTokenMainRespone>(this@GuestCheckoutActivity, this) {
                        override fun responseIsOkWithFailFromSugarServer(body: MapUserWithPhoneNoResponseBody?) {
                            super.responseIsOkWithFailFromSugarServer(body)
                        }

                        // On success it saves the session from the returned user and tokens, then
                        // creates the address if the full-name slot has a value; with no name the
                        // flow stops here.
                        override fun responseIsOkWithSuccessFromSugarServer(body: MapUserWithPhoneNoResponseBody?) {
                            super.responseIsOkWithSuccessFromSugarServer(body)
                            val userObject = UserObject(
                                body?.resbody?.email,
                                null,
                                null,
                                body?.resbody?.first_name,
                                body?.resbody?.last_name,
                                Constants.LoginType.NORMAL,
                                null,
                                body?.resbody?.id.toString(),
                                body?.resbody?.phone
                            )
                            val securityToken = SecurityToken(
                                body?.resbody?.token,
                                body?.resbody?.refresh_token
                            )
                            Navigator.saveSession(
                                this@GuestCheckoutActivity,
                                userObject,
                                securityToken
                            )
                           val name =  addressViewModel.getFullName().value
                            if (name != null) {
                                createAddress(name)
                            }
                        }
                    })
                }
            }
        }.start()
    }

    /**
     * Prefills the form from the captured Truecaller profile using the same slots as
     * fetchGuestDetails, and stores the response body so the save button registers the user
     * instead of creating a guest.
     */
    private fun handleOtpVerified(response: com.app.sugarcosmetics.entity.otp.VerifyOTPResponse) {
        // For truecallerPhone "+919876543210", split gives ["", "9876543210"], so index 1 is the
        // number without the country code.
        val split = truecallerPhone?.split("+91")
        addressViewModel.getStreet().value = split?.get(1)
        addressViewModel.getPhoneNumber().value = firstName
        addressViewModel.getEmail().value = email
        addressViewModel.getCity().value = lastName
        isOtpVerified = true
        verifyBody = response.resbody
    }

    /**
     * Builds the SDK scope around trueCallback with the app's colours; onCreate runs this before
     * calling TruecallerSDK.getInstance.
     */
    private fun initTruecallerSdk() {
        truecallerScope = TruecallerSdkScope.Builder(this, trueCallback)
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

    /**
     * An address in the intent prefills the second line and the pincode, and a six-character zip
     * also starts a pincode lookup. With no address in the intent, saved guest details are fetched
     * instead.
     */
    private fun prefillAddress() {
        val data = intent.extras
        val address = data?.getParcelable<Address>(Constants.Bundle.addressList)

        address?.address2?.let {
            // Empty text is skipped so it does not blank the slot.
            if(it.isNotEmpty())
                addressViewModel.getAddressLine().value = it
        }
        address?.zip?.let {
            if (address.zip?.length == 6) {
                addressViewModel.getLocality().value = it
                fetchPincode(it)
            }
        }
        if (address == null) {
            fetchGuestDetails()
        }
    }

    /**
     * Used for a preverified Truecaller user: stores the returned user and tokens, then leaves
     * checkout for the home tab.
     */
    private fun saveLoginSession(response: com.app.sugarcosmetics.entity.otp.VerifyOTPResponse) {
        val userObject = UserObject(
            response.resbody?.email,
            null,
            null,
            response.resbody?.first_name,
            response.resbody?.last_name,
            Constants.LoginType.NORMAL,
            null,
            response.resbody?.id.toString(),
            response.resbody?.phone
        )
        val securityToken = SecurityToken(
            response.resbody?.token,
            response.resbody?.refresh_token
        )
        Navigator.saveSessionAndOpenHomeTab(this, userObject, securityToken)
    }

    /**
     * Asks the SDK for the user's profile; any exception is dropped, and checkout continues
     * without a profile.
     */
    private fun requestTruecallerProfile() {
        try {
            TruecallerSDK.getInstance().getUserProfile(this)
        } catch (e: Exception) {
        }
    }


    /**
     * Flattens the cart into summary strings for tracking. Each product adds its type, its title
     * and the title of its first variant, and the first gift product is added if there is one.
     */
    fun buildCartSummary(){
        val cart = cart
            if (cart != null) {
                val size = cart.products?.size
                bagQuantity = cart.bag_quantity.toString()
                val productTypes = ArrayList<String>()
                val productNames = ArrayList<String>()
                val variantTitles = ArrayList<String>()
                invoice_total = cart.invoice?.total

                if (size != null && size > 0) {
                    for (i in 0..(size-1)) {
                        // Null values become the text "null" through toString, and only the
                        // variant at index 0 of each product is read.
                        productTypes.add(cart.products?.get(i)?.product_type.toString())
                        productNames.add(cart.products?.get(i)?.title.toString())
                        variantTitles.add(cart.products?.get(i)?.variants?.get(0)?.title.toString())
                    }
                }

                val secondScreenFreebieSize = cart.gwp_products?.size
                if (secondScreenFreebieSize != null && secondScreenFreebieSize > 0){
                    productTypes.add(cart.gwp_products!![0]?.product_type.toString())
                    productNames.add(cart.gwp_products!![0]?.title.toString())
                    // For the gift product, its own title also fills the variant list.
                    variantTitles.add(cart.gwp_products!![0]?.title.toString())
                }

                // ArrayList.toString gives bracketed text; for example, titles Lipstick and Kajal
                // give "[Lipstick, Kajal]".
                product_titles = productNames.toString()
                variant_titles = variantTitles.toString()

            }
        }


    /**
     * Copies the saved guest response into fields and sends the save-and-use-address event with
     * the cart summary. The non-null assertions require resbody and both address lines to be
     * present.
     */
    fun prefillGuestDetails(response: GuestDetailsResponse?){
        firstName = response?.resbody!!.first_name
        lastName = response?.resbody!!.last_name
        emailId = response?.resbody!!.emailId
        phoneNumber = response?.resbody!!.phone
        addressLine1 = response?.resbody!!.address1
        addressLine2 = response?.resbody!!.address2
        city = response?.resbody!!.city
        province = response?.resbody!!.province
        country = response?.resbody!!.country
        zip = response?.resbody!!.zip

        // For address1 "Flat 4" and address2 "MG Road" this gives "Flat 4MG Road", since no
        // separator is added.
        val address = joinAddressLines(addressLine1!!,addressLine2!!)
        buildCartSummary()

        WebEngageTracker.trackSaveAndUseAddress(
            this@GuestCheckoutActivity,
            firstName, lastName, emailId, phoneNumber, address, city,province,country, zip,product_titles,variant_titles,invoice_total,bagQuantity
        )
    }



    /**
     * Forwards every activity result to the Truecaller SDK while it is usable, so the profile
     * consent result can reach trueCallback.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (TruecallerSDK.getInstance().isUsable) {
            TruecallerSDK.getInstance()
                .onActivityResultObtained(this, requestCode, resultCode, data)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens OTP login marked as coming from the guest screen, with GUEST_AVAILABLE set.
            R.id.button_login -> {
                val bundle = Bundle().apply{
                    putString(Constants.source_Screen_Name, "guest screen")
                    putBoolean("GUEST_AVAILABLE", true)
                }
                Navigator.openOtpActivity(this, bundle)
            }
            R.id.save_guess_address_btn -> {
                // Both the binding validator and validateForm must pass; a null validator blocks
                // saving.
                val validate = validator?.validate()
                if (validate != null && validate && validateForm()) {
                    // Without Truecaller verification, the guest path runs. After a newUser
                    // verification, registration runs instead. If the user is verified but
                    // verifyBody is null, nothing happens.
                    if (!isOtpVerified) {
                        createGuestAccount()
                    } else if (verifyBody != null) {
                        registerSocialMediaUser(verifyBody!!, "truecaller")
                    }
                }
            }
            R.id.btn_getDetails -> {
                // A lookup runs only for six non-blank characters; anything else puts the
                // empty-pincode error on the text field itself, not on its layout.
                if(!findViewById<TextInputEditText>(R.id.edittext_pincode).text.isNullOrBlank() && findViewById<TextInputEditText>(R.id.edittext_pincode).text?.length == 6){
                    fetchPincode(findViewById<TextInputEditText>(R.id.edittext_pincode).text.toString())
                }else
                    findViewById<TextInputEditText>(R.id.edittext_pincode).error = getString(R.string.title_pincode_is_empty_error)
            }
        }
    }


    /**
     * Saves the form as guest details, then sends tracking and checks the pincode from the
     * locality slot with the view model's built address, the returned guest details and
     * guestAvailable true; a null resbody stops the flow.
     */
    private fun createGuestAccount() {
        object: SugarHttpHandler(){
            override fun execute() {
                val response = addressViewModel.saveGuestDetails()
                if (response != null) {
                    response.observe(this@GuestCheckoutActivity, object :
                        SugarBlockingUiNetworkObserver<GuestDetailsResponse, RefreshTokenMainRespone>(
                            this@GuestCheckoutActivity,
                            this
                        ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: GuestDetailsResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            if (response?.resbody != null) {
                                prefillGuestDetails(response)
                                val pinCode = addressViewModel.getLocality().value
                                // fullName here holds the locality slot parsed to Long; for
                                // example "110001" becomes 110001L.
                                val fullName = pinCode?.toLong()
                                verifyPincode(
                                    fullName,
                                    addressViewModel.buildAddress(),
                                    response.resbody,
                                    true
                                )
                            }
                        }
                    })
                }
            }
        }.start()
    }

    /**
     * The binding is set first because setupViews builds the validator on it. The SDK is
     * initialised before its usability is checked, and prefillAddress runs after setupViews, so
     * the listeners exist before fields are filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
      binding = DataBindingUtil.setContentView(this,R.layout.activity_guest_checkout)
        binding?.setViewModel(addressViewModel)
        // With a lifecycle owner the layout observes the view model's LiveData, so values written
        // by network callbacks appear in the fields.
        binding?.lifecycleOwner = this

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setTitle("Guest Checkout")
        initTruecallerSdk()

        if (TruecallerSDK.getInstance().isUsable) {
            requestTruecallerProfile()
        }
        setupViews()
        prefillAddress()
    }

    /**
     * The toolbar's up arrow acts as back; other items are left unhandled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> false
    }
    }


    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {

    }

    /**
     * Checks fields in a fixed order and returns at the first problem, so only one error shows at
     * a time; for example, a blank first name hides a bad email. An email that fails
     * Patterns.EMAIL_ADDRESS reuses the empty-email message.
     */
    fun validateForm(): Boolean {
        when {
            findViewById<TextInputEditText>(R.id.edittext_first_name).text.isNullOrBlank() -> {
                findViewById<TextInputLayout>(R.id.textinput_first_name).error = getString(R.string.title_first_name_is_empty_error)
                return false
            }
            findViewById<TextInputEditText>(R.id.edittext_phone_number).text.isNullOrBlank() -> {
                findViewById<TextInputLayout>(R.id.textinput_phone_number).error = getString(R.string.title_phone_number_is_empty_error)
                return false
            }
            findViewById<TextInputEditText>(R.id.edittext_email_id).text.isNullOrBlank() -> {
                findViewById<TextInputLayout>(R.id.textinput_email_id).error = getString(R.string.title_email_is_empty_error)
                return false
            }
            !Patterns.EMAIL_ADDRESS.matcher(findViewById<TextInputEditText>(R.id.edittext_email_id).text.toString()).matches() -> {
                findViewById<TextInputLayout>(R.id.textinput_email_id).error = getString(R.string.title_email_is_empty_error)
                return false
            }
            findViewById<TextInputEditText>(R.id.edittext_address1).text.isNullOrBlank() -> {
                findViewById<TextInputLayout>(R.id.textinput_address_line_one).error = getString(R.string.title_flat_number_is_empty_error)
                return false
            }
            findViewById<TextInputEditText>(R.id.edittext_address2).text.isNullOrBlank() -> {
                findViewById<TextInputLayout>(R.id.textinput_address_line_two).error = getString(R.string.title_address_is_empty_error)
                return false
            }
            findViewById<TextInputEditText>(R.id.edittext_pincode).text.isNullOrBlank() -> {
                findViewById<TextInputLayout>(R.id.textinput_pincode).error = getString(R.string.title_pincode_is_empty_error)
                return false
            }
            findViewById<TextInputEditText>(R.id.edittext_city).text.isNullOrBlank() -> {
                findViewById<TextInputLayout>(R.id.textinput_city).error = getString(R.string.title_city_is_empty_error)
                return false
            }
            findViewById<TextInputEditText>(R.id.edittext_state).text.isNullOrBlank() -> {
                findViewById<TextInputLayout>(R.id.textinput_state).error = getString(R.string.title_state_is_empty_error)
                return false
            }
        }

        return true
    }

    /**
     * Called only by prefillGuestDetails, to build the address text for the tracking event.
     */
    fun joinAddressLines(address1: String, address2: String):String{
        return StringBuilder(address1).append(address2).toString()
    }

    /**
     * Verifies a shared Truecaller profile with the server and branches on the response type. A
     * preverified user logs in and goes to the home tab. A multipleUser response prefills phone,
     * email and first name. A newUser response prefills the form and enables registration, and any
     * other type goes to the base handler.
     */
    fun verifyTruecallerUser(verifyTruecallerUserRequest: VerifyTruecallerUserRequest) {
        AnalyticsEvents.trackSubmitOtp(this)
        object : SugarHttpHandler(this) {
            override fun execute() {
                val verifyTruecallerUser = otpViewModel.verifyTruecallerUser(verifyTruecallerUserRequest)
                if (verifyTruecallerUser != null) {
                    verifyTruecallerUser.observe(
                        this@GuestCheckoutActivity,
                        object : SugarBlockingUiNetworkObserver<VerifyOTPResponse, RefreshTokenMainRespone>(this@GuestCheckoutActivity, this) {
                            override fun responseIsOkWithSuccessFromSugarServer(response: VerifyOTPResponse?) {
                                // The profile values are captured before branching, so every
                                // success type keeps them for a later registration.
                                truecallerPhone = verifyTruecallerUserRequest.phoneNumber
                                transactionId = response?.resbody?.transactionId
                                firstName = verifyTruecallerUserRequest.firstName
                                lastName = verifyTruecallerUserRequest.lastName
                                email = verifyTruecallerUserRequest.email
                                signature = verifyTruecallerUserRequest.signature
                                when (response?.type) {
                                    Constants.UserLogin.preverified -> {
                                        AnalyticsEvents.trackPushPermission(appCompatActivity, false)
                                        super.responseIsOkWithSuccessFromSugarServer()
                                        saveLoginSession(response)
                                        WebEngageTracker.trackLoginSubmitOtp(appCompatActivity, response.type.toString())
                                    }
                                    Constants.UserLogin.multipleUser -> {
                                        super.responseIsOkWithSuccessFromSugarServer()
                                        // Uses the same slots as elsewhere, but isOtpVerified
                                        // stays false here, so a later save creates a guest
                                        // account.
                                        addressViewModel.getStreet().value = response.resbody?.phone
                                        addressViewModel.getEmail().value = response.resbody?.email
                                        addressViewModel.getPhoneNumber().value = response.resbody?.first_name
                                    }
                                    Constants.UserLogin.newUser -> {
                                        AnalyticsEvents.trackAccountCreation(appCompatActivity, false)
                                        super.responseIsOkWithSuccessFromSugarServer()
                                        handleOtpVerified(response)
                                        WebEngageTracker.trackLoginSubmitOtp(appCompatActivity, response.type.toString())
                                    }
                                    else -> super.responseIsOkWithSuccessFromSugarServer(response)
                                }
                            }
                        }
                    )
                }
            }
        }.start()


    }

}
