/*
 * Collects a delivery address from a data-bound form, saves it to the server, and then either
 * returns it to the caller or goes on to the payment screen. onCreate fills the form from the
 * launching Intent, then wires the listeners that keep the save button enabled only while five
 * fields hold non-blank text. A save click runs fetchPinCodeDetail, whose success callback runs
 * createAddress. createAddress's success callback runs handleProceedToPayment, which either runs
 * checkAddressServiceable or calls returnResult. The fields addressAddedSuccessfully, address and
 * locationDeniedAddressSave carry state between these callbacks, and returnResult reads them when
 * the screen closes. Location updates and Places autocomplete results can also fill the address
 * line and pincode fields.
 */
package com.app.sugarcosmetics.addresscreen

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProviders
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.AddressFormBinding
import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarCordinatorBehaviorButton
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.PincodeResponse
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.mycartscreen.pincodeviewmodel.PincodeViewModel
import com.app.sugarcosmetics.network.util.LocationHelper
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.session.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import java.io.IOException
import java.util.Locale

/**
 * Acts as the click listener for the save button. Keeps the last server-returned address and the
 * save outcome so that the back press, the toolbar up button and the save flow all hand back the
 * same result.
 */
class AddressActivity : SugarActivity(), View.OnClickListener {

    /**
     * Set in onCreate. Validator(binding) in setupPincodeListeners depends on it, so
     * setContentView must run before that method.
     */
    private var binding: AddressFormBinding? = null
    /**
     * Stays null until a create-address response arrives, then becomes true or false. It is sent
     * back unchanged as the is_Address_Added_Successfully extra, so a caller can tell "never
     * attempted" (null) apart from "failed" (false).
     */
    private var addressAddedSuccessfully: Boolean? = null
    /**
     * Built from the binding in setupPincodeListeners. It is null before then, and the isValid !=
     * null checks in onClick and fetchPinCodeDetail treat a null validator as invalid.
     */
    private var validator: Validator? = null
    /**
     * Holds the resbody of the latest create-address response, on both success and failure.
     * returnResult, returnSavedAddress and checkAddressServiceable read it, so it reflects the
     * server's copy rather than the form contents.
     */
    private var address: Address? = null
    /**
     * The view model is created on first access through the ViewModelProviders store tied to this
     * activity. It therefore survives configuration changes and is shared with the data binding
     * set in onCreate.
     */
    private val addressViewModelLazy: Lazy<AddressFormViewModel> = lazy {
        ViewModelProviders.of(this).get(AddressFormViewModel::class.java)
    }
    private val pincodeViewModelLazy: Lazy<PincodeViewModel> = lazy {
        ViewModelProviders.of(this).get(PincodeViewModel::class.java)
    }
    /**
     * Read from the LOCATION_DENIED_ADDRESS_SAVE extra in populateFromIntent. The result is false
     * when the extras exist but lack the key, and null when the Intent has no extras. Only an
     * exact true makes returnResult persist the address through returnSavedAddress.
     */
    private var locationDeniedAddressSave: Boolean? =
        false
    /**
     * Keeps the registered location callback so that a new request in requestCurrentLocation and
     * onDestroy can unregister it from the fused location client.
     */
    private var locationCallback: LocationCallback? = null

    /**
     * Does not call super. Closing goes through returnResult instead, so a back press still
     * delivers RESULT_OK with the current save outcome and address.
     */
    override fun onBackPressed() {
        returnResult(addressAddedSuccessfully)
    }

    private fun onAddressSaved(address: Address?) {
    }

    /**
     * Builds a result Intent with the save flag and the stored address, sets RESULT_OK and
     * finishes. The result is OK even when the save failed or never ran, so callers must read the
     * is_Address_Added_Successfully extra to tell the cases apart.
     */
    private fun returnResult(isAddressAdded: Boolean?) {
        val data = Intent()
        data.putExtra(Constants.Intent.is_Address_Added_Successfully, isAddressAdded)
        data.putExtra(Constants.Intent.address, address)
        // When the caller asked for it, returnSavedAddress runs first. For a non-null address it
        // writes the address to SessionPrefs and sets its own result holding only that address,
        // then finishes.
        if (locationDeniedAddressSave == true)
            returnSavedAddress(address)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun getAddressViewModel(): AddressFormViewModel {
        return addressViewModelLazy.value
    }

    /**
     * Posts the form held in the view model to the server, with area as the extra area text. If
     * addAddress returns null LiveData, nothing is observed and no callback fires, so the screen
     * stays open with the flag unchanged.
     */
    private fun createAddress(area: String) {
        object : SugarHttpHandler() {
            override fun execute() {
                val observable: LiveData<CreateAddressReponse>? =
                    getAddressViewModel().addAddress(area)
                if (observable != null) {
                    val activity = this@AddressActivity
                    val handler: SugarHttpHandler = this
                    // The observer is bound to this activity's lifecycle. The handler is passed in
                    // so the blocking observer can work with the request that started it.
                    observable.observe(
                        activity,
                        object : SugarBlockingUiNetworkObserver<CreateAddressReponse, RefreshTokenMainRespone>(
                            activity, handler
                        ) {
                            // Runs when the server answers but reports failure. Shows the server
                            // message, marks the save as failed and still stores any resbody, so a
                            // later back press returns whatever address the server sent.
                            override fun responseIsOkWithFailFromSugarServer(reponse: CreateAddressReponse?) {
                                super.responseIsOkWithFailFromSugarServer()
                                // The save button is used as the Snackbar anchor view. With a null
                                // response the text shows as the literal "null" because of
                                // toString on a null message.
                                val coordinatorLayout: SugarCordinatorBehaviorButton =
                                    activity.findViewById(R.id.button_save)
                                val messageSnackbar = Snackbar.make(
                                    coordinatorLayout,
                                    reponse?.message.toString(),
                                    Snackbar.LENGTH_LONG
                                )
                                messageSnackbar.show()
                                activity.setAddressAddedSuccessfully(false)
                                address = reponse?.resbody
                            }

                            // Runs on a successful save. Stores the returned address, reports it
                            // to both trackers, marks success and then decides between payment and
                            // closing.
                            override fun responseIsOkWithSuccessFromSugarServer(reponse: CreateAddressReponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(reponse)
                                address = reponse?.resbody
                                onAddressSaved(address)

                                // toString on a null field gives the string "null". For example, a
                                // response with no city sends city = "null" to both trackers
                                // rather than an empty value.
                                val address1 = address?.address1.toString()
                                val address2 = address?.address2.toString()
                                val city = address?.city.toString()
                                val province = address?.province.toString()
                                val country = address?.country.toString()

                                WebEngageTracker.trackAddNewAddress(
                                    activity,
                                    address1,
                                    address2,
                                    city,
                                    province,
                                    country
                                )

                                AnalyticsEvents.trackAddressEntry(
                                    activity,
                                    address1,
                                    address2,
                                    city,
                                    province,
                                    country
                                )

                                // The flag must be set before handleProceedToPayment, because its
                                // non-payment branch passes addressAddedSuccessfully straight into
                                // returnResult.
                                activity.setAddressAddedSuccessfully(true)
                                activity.handleProceedToPayment()
                            }
                        })
                }
            }
        }.start()
    }

    /**
     * Checks the typed pincode with the server before saving. The address is created only from
     * this method's success callback, so a rejected pincode never reaches createAddress.
     */
    private fun fetchPinCodeDetail(pincode: String) {
        object :  SugarHttpHandler(){
            override fun execute() {
                val observable: LiveData<PincodeResponse>? = getAddressViewModel().fetchPincode(pincode)
                if (observable != null) {
                    val activity = this@AddressActivity
                    val handler: SugarHttpHandler = this
                    observable.observe(
                        activity,
                        object : SugarBlockingUiNetworkObserver<PincodeResponse, RefreshTokenMainRespone>(
                            activity,
                            handler
                        ) {
                            // On rejection, shows the server message over the content root and
                            // puts an error on the pincode field. The address is not created and
                            // the screen stays open for correction.
                            override fun responseIsOkWithFailFromSugarServer(response: PincodeResponse?) {
                                super.responseIsOkWithFailFromSugarServer()
                                val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
                                Snackbar.make(rootView, response?.message.toString(), Snackbar.LENGTH_SHORT)
                                    .show()
                                val etPinCode =
                                    activity.findViewById<TextInputEditText>(R.id.edittext_pincode)
                                etPinCode.error = "Invalid Pincode"
                            }

                            // On pincode success, runs the validator again and checks the address2
                            // text once more, because the form may have changed while the request
                            // was in flight. Then creates the address.
                            override fun responseIsOkWithSuccessFromSugarServer(response: PincodeResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                val isValid = activity.validator?.validate()
                                // hasAddress2Text returns false only for an empty, non-null
                                // address2 text. So with validation passing, an empty address2
                                // stops the save here without any message.
                                if (isValid != null && isValid && activity.hasAddress2Text()) {
                                    // Sends the area field's text when it has any characters.
                                    // Otherwise it sends an empty string, so createAddress always
                                    // receives a non-null area.
                                    if (activity.findViewById<TextInputEditText>(R.id.edittext_area).text.toString().isNotEmpty()) {
                                        activity.createAddress(activity.findViewById<TextInputEditText>(R.id.edittext_area).text.toString())
                                    } else {
                                        activity.createAddress("")
                                    }
                                }
                            }
                        })
                }
            }

        }.start()
    }

    /**
     * Must run after the binding is set, because the Validator is built from it. It also registers
     * this activity as the save button's click handler, and onClick then routes the click.
     */
    private fun setupPincodeListeners() {
        validator = Validator(binding)
        binding?.saveButton?.setOnClickListener(this)
        // The listener returns true for the Next and Done IME actions, which marks those actions
        // as handled. The keyboard then does not move focus or close on its own from the pincode
        // field.
        findViewById<TextInputEditText>(R.id.edittext_pincode).setOnEditorActionListener( { v, actionId, event ->
                actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE
            })

        findViewById<TextInputEditText>(R.id.edittext_pincode).setOnFocusChangeListener( { v, hasFocus ->
            })
    }

    /**
     * Asks the pincode view model whether the saved address's pincode can be delivered to, then
     * opens the payment screen with the result. Nothing happens when the locality value is null.
     */
    private fun checkAddressServiceable() {
        // The pincode is read from the view model's locality LiveData, which populateFromIntent
        // fills from the address zip. toLong expects digits only: a value such as "560001" works,
        // and non-numeric text throws NumberFormatException.
        val pincode = getAddressViewModel().getLocality().value?.toLong()
        if (pincode != null) {
            object : SugarHttpHandler() {
                override fun execute() {
                    val observable = getPincodeViewModel().getPincode(pincode)
                    if (observable != null) {
                        val activity = this@AddressActivity
                        val handler: SugarHttpHandler = this
                        observable.observe(activity, object :
                            SugarBlockingUiNetworkObserver<PincodeVerifyResponse, RefreshTokenMainRespone>(activity, handler) {
                            // A "fail" answer can still carry a usable serviceability result, so
                            // the two availability flags decide what happens next.
                            override fun responseIsOkWithFailFromSugarServer(response: PincodeVerifyResponse?) {
                                super.responseIsOkWithFailFromSugarServer()
                                val intent = activity.intent
                                val bundle = intent?.extras
                                // Each flag is true only when the resbody value is exactly 0. A
                                // null response or resbody makes both flags false, which sends
                                // control to the branch that opens payment.
                                val isCodCheckFalse = response?.resbody?.pincode_cod == 0
                                val isPrePaidCheckFalse = response?.resbody?.pincode_prepaid == 0
                                // Only when both cash on delivery and prepaid come back as 0 is
                                // the response passed to the base fail handler with no navigation.
                                if (isPrePaidCheckFalse && isCodCheckFalse) {
                                    super.responseIsOkWithFailFromSugarServer(response)

                                } else {
                                    super.responseIsOkWithFailFromSugarServer()
                                    // At least one payment mode is available here. The pincode
                                    // response and the saved address are added to the launch
                                    // extras and the payment screen opens. With no extras, nothing
                                    // opens and the activity stays on screen.
                                    if (bundle != null) {
                                        bundle.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, response)
                                        bundle.putParcelable(Constants.Bundle.selectAddress, activity.address)
                                        Navigator.openRazorPayForResult(
                                            appCompatActivity,
                                            bundle,
                                            Constants.RequestCode.razorPayRequestCode
                                        )
                                    }
                                }
                            }

                            // On success, the extras forwarded to the payment screen are enriched
                            // with the pincode response, the saved address and the cart read from
                            // the same extras.
                            override fun responseIsOkWithSuccessFromSugarServer(response: PincodeVerifyResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                val intent = activity.intent
                                val bundle = intent?.extras
                                if (bundle != null) {
                                    bundle.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, response)
                                    bundle.putParcelable(Constants.Bundle.selectAddress, activity.address)
                                    // The cart is read from the activity's extras and written back
                                    // into the bundle under the same key, so the payment screen
                                    // receives it alongside the new entries.
                                    val cart =
                                        activity.intent.extras?.getParcelable<Cart>(Constants.Bundle.cart)
                                    bundle.putParcelable(Constants.Bundle.cart, cart)

                                    // Track checkout proceeding
                                    WebEngageTracker.trackCheckoutProceed(appCompatActivity, "new", 1)
                                    AnalyticsEvents.trackQuantitySelected(appCompatActivity, "new", 1)

                                    // Open Razorpay
                                    Navigator.openRazorPayForResult(
                                        appCompatActivity,
                                        bundle,
                                        Constants.RequestCode.razorPayRequestCode
                                    )
                                }
                            }
                        })
                    }
                }
            }.start()
        }
    }

    /**
     * Fills the form and header from the launching Intent. It must run after the binding is set so
     * that the LiveData writes below reach the bound views.
     */
    private fun populateFromIntent() {
        val user = intent.extras?.getParcelable<UserObject>(Constants.Bundle.user)
        val address: Address? = intent.extras?.getParcelable(Constants.Bundle.addressList)
        // Parcelables come from the extras for two keys, and a missing key gives null. The
        // location flag is set here so returnResult can use it later.
        locationDeniedAddressSave =  intent.extras?.getBoolean(Constants.Bundle.LOCATION_DENIED_ADDRESS_SAVE)
        val firstName = user?.firstName
        val lastName = user?.lastName
        // Either name part is enough to show the name, and a missing part is left out.
        if (firstName?.trim()?.isNotEmpty() == true || lastName?.trim()?.isNotEmpty() == true) {
            findViewById<TextView>(R.id.logged_in_name)
                .setText("${firstName.orEmpty()} ${lastName.orEmpty()}".trim())  // setText directly sets the text without needing text property
        }

        val phone = user?.phoneNumber
        if (phone?.trim()?.isNotEmpty() == true) {
            findViewById<TextView>(R.id.logged_in_number)
                .setText(phone)  // setText directly sets the text without needing text property
        }

        // A prefilled address2 decides the toolbar title and seeds the view model's address line.
        // Without one, the title reads "Add Address Manually" and the field starts empty.
        if (address?.address2?.isNotEmpty() == true) {
            findViewById<Toolbar>(R.id.toolbar)
                .setTitle("Add New Address")
            getAddressViewModel().getAddressLine().value = address.address2
        } else {
            findViewById<Toolbar>(R.id.toolbar)
                .setTitle("Add Address Manually")
        }

        // A non-empty zip seeds the locality LiveData, which checkAddressServiceable later
        // converts to a Long.
        if (address?.zip?.isNotEmpty() == true) {
            getAddressViewModel().getLocality().value = address.zip
        }
        // Ticking the checkbox copies the header name and phone into the form fields. Unticking
        // clears both, which also makes the text watchers disable the save button.
        findViewById<CheckBox>(R.id.checkbox_information).setOnClickListener { view ->
            if (findViewById<CheckBox>(R.id.checkbox_information).isChecked) {
                findViewById<TextInputEditText>(R.id.editext_first_name).setText(
                    findViewById<TextView>(R.id.logged_in_name).text.toString()
                )
                // Drops the first three characters of the shown number. For example, a
                // 13-character text keeps characters 3 through 12. This needs at least 3
                // characters in logged_in_number, because subSequence(3, length) throws when the
                // length is below 3.
                findViewById<TextInputEditText>(R.id.edittext_phone_number).setText(
                    findViewById<TextView>(R.id.logged_in_number).text.subSequence(
                        3,
                        findViewById<TextView>(R.id.logged_in_number).text.length
                    ).toString()
                )
            } else {
                findViewById<TextInputEditText>(R.id.editext_first_name).setText("")
                findViewById<TextInputEditText>(R.id.edittext_phone_number).setText("")
            }
        }
    }

    /**
     * Public. Persists a non-null address, sets a result holding only that address and finishes. A
     * null address does nothing, so the activity stays open.
     */
    fun returnSavedAddress(address: Address?) {
        if (address != null) {
            // default == true saves the address through SessionPrefs.saveAddress. Both false and
            // null fall through to saveCheckOutAddress.
            if (address.default == true) {
                SessionPrefs.saveAddress(this, address)
            } else {
                SessionPrefs.saveCheckOutAddress(this, address)
            }

            val data = Intent().apply {
                putExtra(Constants.Intent.address, address)
            }

            setResult(Activity.RESULT_OK, data)

            finish()
        }
    }

    /**
     * Called only after a successful save. The proceed_To_Payment extra chooses between the
     * serviceability check and closing with the result, and a missing extra or missing extras
     * counts as false.
     */
    private fun handleProceedToPayment() {
        val proceedToPayment = intent.extras?.getBoolean(Constants.Bundle.proceed_To_Payment)
        if (proceedToPayment != null && proceedToPayment) {
            checkAddressServiceable()
        } else {
            returnResult(addressAddedSuccessfully)
        }
    }

    fun getPincodeViewModel(): PincodeViewModel {
        return pincodeViewModelLazy.value
    }

    /**
     * Sets the save button's look and enabled state from five fields: first name, phone number,
     * address1, pincode and address2. Each must hold non-blank text. onCreate calls it once so the
     * button starts in the right state before any typing.
     */
    private fun updateSaveButtonState() {
        val isFirstNameValid = !findViewById<TextInputEditText>(R.id.editext_first_name).text.isNullOrBlank()
        val isPhoneNumberValid = !findViewById<TextInputEditText>(R.id.edittext_phone_number).text.isNullOrBlank()
        val isAddressLine1Valid = !findViewById<TextInputEditText>(R.id.edittext_address1).text.isNullOrBlank()
        // The local names here do not match the fields they read: this value checks the pincode
        // field and the next checks address2. The enabling rule itself covers all five fields.
        val isCityValid = !findViewById<TextInputEditText>(R.id.edittext_pincode).text.isNullOrBlank()
        val isPostalCodeValid = !findViewById<TextInputEditText>(R.id.edittext_address2).text.isNullOrBlank()

        if (isFirstNameValid && isPhoneNumberValid && isAddressLine1Valid && isCityValid && isPostalCodeValid) {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
        } else {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_default)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
        }
    }

    /**
     * Starts high-accuracy location updates and writes each reverse-geocoded result into the form.
     * It returns silently if neither fine nor coarse location permission is granted.
     */
    private fun requestCurrentLocation() {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        val locationRequest = LocationRequest().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        // Having either permission is enough to go on. Returning only when both are denied lets
        // coarse-only access still request updates.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // Callbacks are delivered on the calling thread's looper. This is reached from
        // onRequestPermissionsResult on the main thread, so the callback can touch views directly.
        // Updates continue until onDestroy removes the callback, so every delivered location
        // rewrites edittext_address2 and, when a postal code exists, edittext_pincode.
        locationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    // Only the most recent location in each batch is reverse-geocoded, and earlier
                    // locations in the same result are ignored.
                    val location: Location = locationResult.lastLocation

                    try {
                        // Geocoder performs a blocking lookup on this looper's thread. An
                        // IOException, such as no network for the geocoder, is swallowed and
                        // leaves the fields unchanged.
                        val geocoder = Geocoder(this@AddressActivity, Locale.getDefault())
                        val addresses =
                            geocoder.getFromLocation(location.latitude, location.longitude, 1)

                        // At most one result is requested. An empty list leaves the form
                        // unchanged.
                        if (addresses != null && addresses.size > 0) {
                            val address = addresses[0]

                            val fullAddress = StringBuilder()
                            for (i in 0 until address.maxAddressLineIndex) {
                                fullAddress.append(address.getAddressLine(i)).append("\n")
                            }
                            fullAddress.append(address.locality).append("\n")
                                .append(address.postalCode).append("\n")
                                .append(address.countryName)

                            // Only the first address line goes into address2. Setting the text
                            // triggers the address2 watcher, which re-evaluates the save button.
                            findViewById<TextInputEditText>(R.id.edittext_address2).setText(
                                address.getAddressLine(
                                    0
                                )
                            )
                            address.getAddressLine(0)
                            // The pincode is overwritten only when the geocoder found a postal
                            // code, so a location without one keeps whatever the user typed.
                            if (address.postalCode != null) {
                                findViewById<TextInputEditText>(R.id.edittext_pincode).setText(
                                    address.postalCode
                                )
                            }

                        }
                    } catch (e: IOException) {
                    }
                }
            }.also { locationCallback = it },
            Looper.myLooper()
        )
    }

    /**
     * Returns false only when the text is non-null and has length 0. Examples: null gives true, ""
     * gives false, and a single space gives true because length is checked rather than blankness.
     */
    private fun hasAddress2Text(): Boolean {
        val text: Editable? = findViewById<TextInputEditText>(R.id.edittext_address2).text
        return !(text != null && text.length == 0)
    }

    /**
     * Applies the checkbox's current state once at startup, after the header has been filled.
     * Unchecked clears the first name and phone fields.
     */
    private fun bindLoggedInUserInfo() {
        if (findViewById<CheckBox>(R.id.checkbox_information).isChecked) {
            val loggedInName = findViewById<TextView>(R.id.logged_in_name).text.toString()

            getAddressViewModel().getPhoneNumber()
                .setValue(loggedInName)
            // Uses the same three-character cut as the checkbox listener, so logged_in_number must
            // hold at least 3 characters whenever the box starts ticked.
            getAddressViewModel().getStreet().value = findViewById<TextView>(R.id.logged_in_number).text.subSequence(
                3,
                findViewById<TextView>(R.id.logged_in_number).text.length
            ).toString()
        } else {
            findViewById<TextInputEditText>(R.id.editext_first_name).setText("")
            findViewById<TextInputEditText>(R.id.edittext_phone_number).setText("")
        }
    }

    /**
     * Adds one watcher to each of the five required fields. Each watcher checks its own field from
     * the incoming text and the other four from their views, then updates the save button the same
     * way updateSaveButtonState does.
     */
    private fun setupTextWatchers() {
        // For address2, all three callbacks run the check. beforeTextChanged sees the old text,
        // but afterTextChanged runs last with the new text, so the final button state follows the
        // edited value.
        findViewById<TextInputEditText>(R.id.edittext_address2).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val isAddress2Valid = s.toString().isNotBlank()
                val isFirstNameValid = !findViewById<TextInputEditText>(R.id.editext_first_name).text.isNullOrBlank()
                val isCityValid = !findViewById<TextInputEditText>(R.id.edittext_pincode).text.isNullOrBlank()
                val isPostalCodeValid = !findViewById<TextInputEditText>(R.id.edittext_phone_number).text.isNullOrBlank()
                val isAddressLine1Valid = !findViewById<TextInputEditText>(R.id.edittext_address1).text.isNullOrBlank()

                if (isAddress2Valid && isFirstNameValid && isCityValid && isPostalCodeValid && isAddressLine1Valid) {
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
                        .setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
                } else {
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
                        .setBackgroundResource(R.drawable.drawable_rounded_corner_default)
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
                }
            }

            // s is the text before the edit here. For example, deleting the last character of "A"
            // still passes this check, and the later callbacks then disable the button.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                val isAddress2Valid = s.toString().isNotBlank()
                val isFirstNameValid = !findViewById<TextInputEditText>(R.id.editext_first_name).text.isNullOrBlank()
                val isCityValid = !findViewById<TextInputEditText>(R.id.edittext_pincode).text.isNullOrBlank()
                val isPostalCodeValid = !findViewById<TextInputEditText>(R.id.edittext_phone_number).text.isNullOrBlank()
                val isAddressLine1Valid = !findViewById<TextInputEditText>(R.id.edittext_address1).text.isNullOrBlank()

                if (isAddress2Valid && isFirstNameValid && isCityValid && isPostalCodeValid && isAddressLine1Valid) {
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
                        .setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
                } else {
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
                        .setBackgroundResource(R.drawable.drawable_rounded_corner_default)
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
                }
            }

            // Gives the same result as afterTextChanged for this edit, because both see the new
            // text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val isAddress2Valid = s.toString().isNotBlank()
                val isFirstNameValid = !findViewById<TextInputEditText>(R.id.editext_first_name).text.isNullOrBlank()
                val isCityValid = !findViewById<TextInputEditText>(R.id.edittext_pincode).text.isNullOrBlank()
                val isPostalCodeValid = !findViewById<TextInputEditText>(R.id.edittext_phone_number).text.isNullOrBlank()
                val isAddressLine1Valid = !findViewById<TextInputEditText>(R.id.edittext_address1).text.isNullOrBlank()

                if (isAddress2Valid && isFirstNameValid && isCityValid && isPostalCodeValid && isAddressLine1Valid) {
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
                        .setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
                } else {
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
                        .setBackgroundResource(R.drawable.drawable_rounded_corner_default)
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
                }
            }
        })

        // For first name, only onTextChanged and afterTextChanged do the check. beforeTextChanged
        // is empty, so the old text never affects the button.
        findViewById<TextInputEditText>(R.id.editext_first_name).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val isAddress2Valid = !findViewById<TextInputEditText>(R.id.edittext_address2).text.isNullOrBlank()
                val isFirstNameValid = s.toString().isNotBlank()
                val isCityValid = !findViewById<TextInputEditText>(R.id.edittext_pincode).text.isNullOrBlank()
                val isPostalCodeValid = !findViewById<TextInputEditText>(R.id.edittext_phone_number).text.isNullOrBlank()
                val isAddressLine1Valid = !findViewById<TextInputEditText>(R.id.edittext_address1).text.isNullOrBlank()

                if (isAddress2Valid && isFirstNameValid && isCityValid && isPostalCodeValid && isAddressLine1Valid) {
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
                        .setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
                } else {
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
                        .setBackgroundResource(R.drawable.drawable_rounded_corner_default)
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val isAddress2Valid = !findViewById<TextInputEditText>(R.id.edittext_address2).text.isNullOrBlank()
                val isFirstNameValid = s.toString().isNotBlank()
                val isCityValid = !findViewById<TextInputEditText>(R.id.edittext_pincode).text.isNullOrBlank()
                val isPostalCodeValid = !findViewById<TextInputEditText>(R.id.edittext_phone_number).text.isNullOrBlank()
                val isAddressLine1Valid = !findViewById<TextInputEditText>(R.id.edittext_address1).text.isNullOrBlank()

                if (isAddress2Valid && isFirstNameValid && isCityValid && isPostalCodeValid && isAddressLine1Valid) {
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
                        .setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
                } else {
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
                        .setBackgroundResource(R.drawable.drawable_rounded_corner_default)
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
                }
            }
        })

        // Phone number watcher. The same five fields are checked, with this field's value taken
        // from the incoming text.
        findViewById<TextInputEditText>(R.id.edittext_phone_number).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val isAddress2Valid = !findViewById<TextInputEditText>(R.id.edittext_address2).text.isNullOrBlank()
                val isFirstNameValid = s.toString().isNotBlank()
                val isCityValid = !findViewById<TextInputEditText>(R.id.edittext_pincode).text.isNullOrBlank()
                val isPostalCodeValid = !findViewById<TextInputEditText>(R.id.editext_first_name).text.isNullOrBlank()
                val isAddressLine1Valid = !findViewById<TextInputEditText>(R.id.edittext_address1).text.isNullOrBlank()

                if (isAddress2Valid && isFirstNameValid && isCityValid && isPostalCodeValid && isAddressLine1Valid) {
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
                        .setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
                } else {
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
                        .setBackgroundResource(R.drawable.drawable_rounded_corner_default)
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val isAddress2Valid = !findViewById<TextInputEditText>(R.id.edittext_address2).text.isNullOrBlank()
                val isFirstNameValid = s.toString().isNotBlank()
                val isCityValid = !findViewById<TextInputEditText>(R.id.edittext_pincode).text.isNullOrBlank()
                val isPostalCodeValid = !findViewById<TextInputEditText>(R.id.editext_first_name).text.isNullOrBlank()
                val isAddressLine1Valid = !findViewById<TextInputEditText>(R.id.edittext_address1).text.isNullOrBlank()

                if (isAddress2Valid && isFirstNameValid && isCityValid && isPostalCodeValid && isAddressLine1Valid) {
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
                        .setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
                } else {
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
                        .setBackgroundResource(R.drawable.drawable_rounded_corner_default)
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
                }
            }
        })

        // Pincode watcher. Setting the pincode from geocoding or from a Places result also runs
        // this and updates the button.
        findViewById<TextInputEditText>(R.id.edittext_pincode).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val isAddress2Valid = !findViewById<TextInputEditText>(R.id.edittext_address2).text.isNullOrBlank()
                val isFirstNameValid = s.toString().isNotBlank()
                val isCityValid = !findViewById<TextInputEditText>(R.id.edittext_phone_number).text.isNullOrBlank()
                val isPostalCodeValid = !findViewById<TextInputEditText>(R.id.editext_first_name).text.isNullOrBlank()
                val isAddressLine1Valid = !findViewById<TextInputEditText>(R.id.edittext_address1).text.isNullOrBlank()

                if (isAddress2Valid && isFirstNameValid && isCityValid && isPostalCodeValid && isAddressLine1Valid) {
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
                        .setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
                } else {
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
                        .setBackgroundResource(R.drawable.drawable_rounded_corner_default)
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val isAddress2Valid = !findViewById<TextInputEditText>(R.id.edittext_address2).text.isNullOrBlank()
                val isFirstNameValid = s.toString().isNotBlank()
                val isCityValid = !findViewById<TextInputEditText>(R.id.edittext_phone_number).text.isNullOrBlank()
                val isPostalCodeValid = !findViewById<TextInputEditText>(R.id.editext_first_name).text.isNullOrBlank()
                val isAddressLine1Valid = !findViewById<TextInputEditText>(R.id.edittext_address1).text.isNullOrBlank()

                if (isAddress2Valid && isFirstNameValid && isCityValid && isPostalCodeValid && isAddressLine1Valid) {
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
                        .setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
                } else {
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
                        .setBackgroundResource(R.drawable.drawable_rounded_corner_default)
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
                }
            }
        })

        // Address1 watcher. The other four required fields are read from their views at each
        // change.
        findViewById<TextInputEditText>(R.id.edittext_address1).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val isAddress2Valid = !findViewById<TextInputEditText>(R.id.edittext_address2).text.isNullOrBlank()
                val isFirstNameValid = s.toString().isNotBlank()
                val isCityValid = !findViewById<TextInputEditText>(R.id.edittext_phone_number).text.isNullOrBlank()
                val isPostalCodeValid = !findViewById<TextInputEditText>(R.id.editext_first_name).text.isNullOrBlank()
                val isAddressLine1Valid = !findViewById<TextInputEditText>(R.id.edittext_pincode).text.isNullOrBlank()

                if (isAddress2Valid && isFirstNameValid && isCityValid && isPostalCodeValid && isAddressLine1Valid) {
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
                        .setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
                } else {
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
                        .setBackgroundResource(R.drawable.drawable_rounded_corner_default)
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val isAddress2Valid = !findViewById<TextInputEditText>(R.id.edittext_address2).text.isNullOrBlank()
                val isFirstNameValid = s.toString().isNotBlank()
                val isCityValid = !findViewById<TextInputEditText>(R.id.edittext_phone_number).text.isNullOrBlank()
                val isPostalCodeValid = !findViewById<TextInputEditText>(R.id.editext_first_name).text.isNullOrBlank()
                val isAddressLine1Valid = !findViewById<TextInputEditText>(R.id.edittext_pincode).text.isNullOrBlank()

                if (isAddress2Valid && isFirstNameValid && isCityValid && isPostalCodeValid && isAddressLine1Valid) {
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
                        .setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
                } else {
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save)
                        .setBackgroundResource(R.drawable.drawable_rounded_corner_default)
                    findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
                }
            }
        })
    }

    /**
     * Handles the autocomplete result for request code 22. Success fills address2 from the chosen
     * place and, if possible, the pincode by reverse-geocoding its coordinates. An error result
     * shows the status message in a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 22) {
            if (resultCode == RESULT_OK) {
                // The outer catch swallows any exception, including a null data or a null latLng
                // from the non-null assertions. In those cases the fields filled so far stay as
                // they are and no message is shown.
                try {
                    val place: Place = Autocomplete.getPlaceFromIntent(data!!)
                    val fullAddress = place.address
                    val locality = place.name

                    // With a place name, address2 becomes name and address joined by a comma with
                    // no space: name "A" and address "B" give "A,B". Without a name, only the
                    // address is used, and a null address is set as empty text.
                    locality?.let {
                        findViewById<TextInputEditText>(R.id.edittext_address2).setText(
                            "$it,$fullAddress"
                        )
                    } ?: run {
                        findViewById<TextInputEditText>(R.id.edittext_address2).setText(fullAddress)
                    }
                    try {
                        // A separate try block keeps a geocoder IOException from skipping the
                        // address2 update already made above.
                        val geocoder = Geocoder(this, Locale.getDefault())
                        val addresses = geocoder.getFromLocation(
                            place.latLng!!.latitude,
                            place.latLng!!.longitude,
                            1
                        )

                        if (addresses != null && addresses.size > 0) {
                            val address = addresses[0]
                            val pincode = address.postalCode

                            // The pincode field is set only when the geocoder returns a postal
                            // code, which also triggers the pincode text watcher.
                            if (pincode != null) {
                                findViewById<TextInputEditText>(R.id.edittext_pincode).setText(pincode)
                            }
                        }
                    } catch (e: IOException) {
                    }

                } catch (e: Exception) {
                }

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // A null data here makes the non-null assertion throw, and the catch drops it
                // silently, so no toast appears.
                try {
                    val status: Status = com.google.android.libraries.places.widget.Autocomplete.getStatusFromIntent(data!!)
                    Toast.makeText(this, "Error: " + status.statusMessage, Toast.LENGTH_LONG).show()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Order matters. The binding and its view model must exist before populateFromIntent writes
     * LiveData, setupPincodeListeners needs the binding for the Validator, and the initial button
     * state is computed before the watchers are added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_address)
        binding?.setViewModel(getAddressViewModel())
        binding?.lifecycleOwner = this
        setSupportActionBar(findViewById(R.id.toolbar))
        // The built-in title is hidden and the up button shown. The visible title is the one
        // populateFromIntent sets on the toolbar view.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        populateFromIntent()
        setupPincodeListeners()
        updateSaveButtonState()
        setupTextWatchers()
        // Runs last so that it reads the header name and number already filled by
        // populateFromIntent.
        bindLoggedInUserInfo()

    }

    /**
     * Only the home (up) item is handled, by closing through returnResult with the current result.
     * The method returns false for every item.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> returnResult(addressAddedSuccessfully)
        }
        return false
    }

    /**
     * Handles request code 999. Only the first grant result is checked, so that first permission
     * must be granted for location to start.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 999) {
            // With permission granted, updates start only if location services are on. Otherwise
            // LocationHelper shows its enable-GPS dialog and no updates are requested.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (LocationHelper.isLocationEnabled(this)) {
                    requestCurrentLocation()
                } else {
                    LocationHelper.showEnableGpsDialog(this)
                }
            } else {
                Toast.makeText(
                    this, getString(R.string.location_permission_not_granted),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Starts a save only for a view whose id is R.id.add_button. Other ids, and a null view, are
     * ignored.
     */
    override fun onClick(view: View?) {
        val id = view?.id ?: return
        if (id == R.id.add_button) {
            // Both the validator and a non-empty address2 must pass before the pincode check
            // starts. Failing either does nothing here.
            val isValid: Boolean? = validator?.validate()
            if (isValid != null && isValid && hasAddress2Text()) {
                val areaText = findViewById<TextInputEditText>(R.id.edittext_area).text
                val areaLength = areaText?.length
                // Both branches send the same pincode text, so the area field's length does not
                // change this call. The area text is read again later in fetchPinCodeDetail's
                // success callback.
                if (areaLength != null && areaLength > 0) {
                    fetchPinCodeDetail(findViewById<TextInputEditText>(R.id.edittext_pincode).text.toString())
                } else {
                    fetchPinCodeDetail(findViewById<TextInputEditText>(R.id.edittext_pincode).text.toString())
                }
            }
        }
    }

    /**
     * Public. The create-address callbacks call it to record the outcome that returnResult later
     * sends back.
     */
    fun setAddressAddedSuccessfully(isAddressAdded: Boolean?) {
        this.addressAddedSuccessfully = isAddressAdded
    }

    /**
     * Unregisters the location callback before super.onDestroy. Without this, updates would keep
     * arriving and writing into the views of a destroyed activity. Clearing the field stops a
     * second removal with the same callback.
     */
    override fun onDestroy() {
        locationCallback?.let {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(it)
        }
        locationCallback = null
        super.onDestroy()
    }
}
