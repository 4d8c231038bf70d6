/*
 * Shows the device's current location on a map, turns it into an address text, and lets the user
 * confirm it, pick another place, or enter an address by hand before going on to the address
 * screen or guest checkout. onCreate asks for the map asynchronously. onMapReady either starts the
 * location-settings check right away or first asks for fine-location permission through Dexter,
 * whose grant callback starts the same check. requestLocationUpdates then hands off to
 * requestCurrentLocation, which reads the last known fix or waits for one live update, fills the
 * address views and places a marker. The steps share mutable state: googleMap, marker, the address
 * text that confirm turns into an Address, and noAddressFound, which records that the flow fell
 * back to manual entry. Answers from the settings dialog (43), place autocomplete (22) and the
 * address screens all come back through onActivityResult.
 */
package com.app.sugarcosmetics.addresscreen

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Geocoder
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.BaseTextViewBinding
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

import java.io.IOException
import java.util.Arrays
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlin.math.roundToInt

/**
 * Acts as its own map-ready, click and Dexter permission listener, so each of those registrations
 * passes this.
 */
class CurrentLocationActivity : SugarActivity(), View.OnClickListener, OnMapReadyCallback, PermissionListener {
    /**
     * Assigned only in onMapReady. requestLocationUpdates is reached only from onMapReady or from
     * the permission grant that onMapReady triggers, so every location path runs with the map
     * already set.
     */
    private lateinit var googleMap: GoogleMap
    /**
     * First assigned when a location fix is drawn. showLocationOnMap removes it before adding a
     * new one, so a picked place can only be shown after a fix has been drawn. The change button
     * is wired only on that same path, which keeps this order.
     */
    private lateinit var marker: Marker
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private var postalCode: String? = null
    /**
     * Set to true whenever the flow gives up on the map and goes to manual entry. onActivityResult
     * reads it to close this screen when the address screen returns without an address.
     */
    private var noAddressFound = false
    /**
     * Lets the live-update callback ignore any batches that arrive after the first one it has
     * handled.
     */
    private var locationReceived = false
    /**
     * Passed to Places.initialize in onCreate, but only when Places has not been initialized yet
     * in this process.
     */
    private val placesApiKey = "YOUR_PLACES_API_KEY"
    /**
     * This field and the four after it are filled by loadCartData and are only read for tracking
     * calls.
     */
    private var cartTotal: String? = null
    private var bagQuantity: String? = null
    private var discountCode: String? = null
    private var discountPrice: Int? = null
    private var products: ArrayList<Product>? = null
    /**
     * Holds the address text currently on screen. Reverse geocoding or a picked place overwrites
     * it, and confirm copies it into the Address it builds.
     */
    private var address: String = "No known address"
    /**
     * Read again from the launch extras before each navigation. It is null only when the intent
     * carries no extras.
     */
    private var proceedToPayment: Boolean? = false
    /**
     * Read once in onCreate. Every check compares it with true, so null behaves like false.
     */
    private var guestAvailable: Boolean? = false
    /**
     * These three lists hold the string values that loadCartData collects for tracking.
     */
    private val productTypes: MutableList<String> = mutableListOf()
    private val productTitles: MutableList<String> = mutableListOf()
    private val variantTitles: MutableList<String> = mutableListOf()
    private var outOfStockCount = 0
    /**
     * Kept so onDestroy can unregister the live-update callback if it is still waiting for a fix.
     */
    private var locationCallback: LocationCallback? = null

    interface ClickListener {
    }

    /**
     * Checks the device location settings before reading a location. A RESOLUTION_REQUIRED status
     * shows the system dialog, and its answer comes back in onActivityResult under request code
     * 43. Other status codes, or a dialog that cannot be shown, move on to manual address entry.
     */
    private fun requestLocationUpdates() {
        // High accuracy, with a 10000 ms interval and a 2000 ms fastest interval. This request is
        // only described to the settings check; requestCurrentLocation builds its own request when
        // it needs live updates.
        val locationRequest = LocationRequest().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 10000
            fastestInterval = 2000
        }

        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val locationSettingsRequest = builder.build()

        val client = LocationServices.getSettingsClient(this)
        val task: Task<LocationSettingsResponse> = client.checkLocationSettings(locationSettingsRequest)
        // Task listeners added without an executor run on the main thread, so the navigation and
        // dialog calls below touch the UI safely.
        task.addOnCompleteListener { task ->
            try {
                // Passing ApiException makes getResult rethrow a failed check as that type, so
                // failures land in the catch block instead of returning.
                val response: LocationSettingsResponse = task.getResult(com.google.android.gms.common.api.ApiException::class.java)!!
                // When the states report location as not usable, no further step runs on this
                // path.
                if (response.locationSettingsStates.isLocationUsable == true) {
                    requestCurrentLocation()
                }
            } catch (exception: com.google.android.gms.common.api.ApiException) {
                when (exception.statusCode) {
                    com.google.android.gms.common.api.CommonStatusCodes.RESOLUTION_REQUIRED -> {
                        try {
                            // Ask the user to change the location settings; the answer comes back with request code 43
                            val resolvableApiException = exception as com.google.android.gms.common.api.ResolvableApiException
                            // Shows the system dialog that lets the user turn location on without
                            // leaving the app.
                            resolvableApiException.startResolutionForResult(this, 43)
                        } catch (e: IntentSender.SendIntentException) {
                            noAddressFound = true
                            navigateToNextScreen()
                        } catch (e: ClassCastException) {
                            noAddressFound = true
                            navigateToNextScreen()
                        }
                    }
                    else -> {
                        noAddressFound = true
                        navigateToNextScreen()
                    }
                }
            }
        }
    }

    /**
     * Either fine or coarse permission is enough here. Without both, the method returns and
     * nothing is shown. When there is a last known fix, it geocodes that fix and draws it;
     * otherwise it registers for live updates and handles the first fix that arrives.
     */
    private fun requestCurrentLocation() {
        if ((ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED)
        ) {

            return
        }
        // The listener is tied to this activity, so it is dropped once the activity stops and does
        // not fire into a stopped screen.
        fusedLocationProviderClient.lastLocation.addOnCompleteListener(this) { task ->
            if (task.isSuccessful && task.result != null) {
                val mLastKnownLocation = task.result
                val current = Locale.getDefault()
                // Reverse geocoding uses the device locale, so the address text follows the device
                // language. An IOException sends the user to manual entry, and the marker and camera are still set
                // from the raw coordinates.
                val geocoder = Geocoder(this, current)
                // getFromLocation is asked for at most one result, so only the best match is
                // shown.
                val listAddresses: List<android.location.Address>
                try {
                    listAddresses =
                        geocoder.getFromLocation(mLastKnownLocation!!.latitude, mLastKnownLocation.longitude, 1
                        )
                    // An empty list means the fix has no known address, so the user goes to manual
                    // entry.
                    if (!listAddresses.isEmpty()) {
                        address = listAddresses[0].getAddressLine(0)
                        postalCode = listAddresses[0].postalCode
                        findViewById<View>(R.id.current_address_view_details).visibility =
                            View.VISIBLE

                        findViewById<TextView>(R.id.textview_address).text = address
                        // The feature name of the match, such as a building or street name, is
                        // shown as the area line.
                        findViewById<TextView>(R.id.textview_area).text = listAddresses[0].featureName

                        // The buttons are wired only after an address is found, so confirm and
                        // change can never act on the placeholder text.
                        findViewById<AppCompatTextView>(R.id.button_change).setOnClickListener(this)
                        findViewById<AppCompatTextView>(R.id.button_add_manually).setOnClickListener(this)
                        findViewById<TextView>(R.id.button_confirm_address).setOnClickListener(this)
                    } else {
                        noAddressFound = true
                        navigateToNextScreen()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    noAddressFound = true
                    navigateToNextScreen()
                }
                // This step runs even when geocoding failed, so the map still centres on the raw
                // coordinates.
                val markerIcon = createMarkerIcon(this, R.drawable.ic_location_pointer)
                // Tilt, scroll, zoom controls and rotation are turned off so the map stays fixed
                // on the marker the user is confirming.
                googleMap.uiSettings.setTiltGesturesEnabled(false)
                googleMap.uiSettings.setScrollGesturesEnabled(false)
                googleMap.uiSettings.setZoomControlsEnabled(false)
                googleMap.uiSettings.setRotateGesturesEnabled(false)

                val options = MarkerOptions()
                options.position(LatLng(mLastKnownLocation!!.latitude, mLastKnownLocation.longitude)).title("Current Location")
                    .icon(markerIcon)
                marker = googleMap.addMarker(options)

                val positionBuilder = CameraPosition.Builder()
                positionBuilder.target(LatLng(mLastKnownLocation.latitude, mLastKnownLocation.longitude))
                // Zoom level 17 frames the area around the street the user is on.
                positionBuilder.zoom(17f)
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(positionBuilder.build()))
            } else {

                // Reached when the last-location task failed or returned null. The request uses
                // the same 10000 ms and 2000 ms timings as the settings check.
                val locationRequest = LocationRequest.create()
                locationRequest.interval = 10000
                locationRequest.fastestInterval = 2000
                locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                val mLocationCallback: LocationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult?) {
                        // Stops any later batches once a fix has been handled. Inside a single
                        // batch, the loop still handles every non-null location.
                        if (isLocationReceived()) return
                        if (locationResult == null) {
                            return
                        }
                        for (location in locationResult.locations) {
                            if (location != null) {
                                val geocoder = Geocoder(
                                    this@CurrentLocationActivity,
                                    Locale.getDefault()
                                )
                                val listAddresses: List<android.location.Address>
                                try {
                                    listAddresses = geocoder.getFromLocation(
                                        location.latitude,
                                        location.longitude, 1
                                    )
                                    if (!listAddresses.isEmpty()) {
                                        address = listAddresses[0].getAddressLine(0)
                                        postalCode = listAddresses[0].postalCode
                                        findViewById<View>(R.id.current_address_view_details).visibility =
                                            View.VISIBLE
                                        findViewById<TextView>(R.id.textview_address).text = address
                                        findViewById<TextView>(R.id.textview_area).text = listAddresses[0].featureName
                                        findViewById<AppCompatTextView>(R.id.button_change).setOnClickListener(this@CurrentLocationActivity)
                                        findViewById<AppCompatTextView>(R.id.button_add_manually).setOnClickListener(this@CurrentLocationActivity)
                                        findViewById<TextView>(R.id.button_confirm_address).setOnClickListener(this@CurrentLocationActivity)
                                        // Unlike the last-known path, this path also wires the
                                        // back button.
                                        findViewById<TextView>(R.id.button_back).setOnClickListener(this@CurrentLocationActivity)
                                    } else {
                                        noAddressFound = true
                                        navigateToNextScreen()
                                    }
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                    noAddressFound = true
                                    navigateToNextScreen()
                                }
                                val markerIcon = createMarkerIcon(this@CurrentLocationActivity, R.drawable.ic_location_pointer)
                                googleMap.uiSettings.setTiltGesturesEnabled(false)
                                googleMap.uiSettings.setScrollGesturesEnabled(false)
                                googleMap.uiSettings.setZoomControlsEnabled(false)
                                googleMap.uiSettings.setRotateGesturesEnabled(false)
                                val options = MarkerOptions()
                                options.position(LatLng(location.latitude, location.longitude))
                                    .title("Current Location")
                                options.icon(markerIcon)
                                marker = googleMap.addMarker(options)
                                val positionBuilder = CameraPosition.Builder()
                                positionBuilder.target(LatLng(location.latitude, location.longitude))
                                positionBuilder.zoom(17f)
                                googleMap
                                    .moveCamera(CameraUpdateFactory.newCameraPosition(positionBuilder.build()))
                                // Setting the flag and removing the updates together makes this
                                // callback handle only one fix.
                                this@CurrentLocationActivity.setLocationReceived(true)
                                // Here this refers to the LocationCallback object, not the
                                // activity, so it is this callback that gets unregistered.
                                LocationServices.getFusedLocationProviderClient(this@CurrentLocationActivity).removeLocationUpdates(this)
                            }
                        }
                    }
                }
                // Stored so onDestroy can unregister it if no fix arrives before the screen
                // closes.
                locationCallback = mLocationCallback
                // A null looper makes the callbacks run on the looper of the calling thread, which
                // here is the main thread of the task listener.
                LocationServices.getFusedLocationProviderClient(this@CurrentLocationActivity).requestLocationUpdates(locationRequest, mLocationCallback, null)

            }
        }
    }

    /**
     * Moves the marker to a place picked in autocomplete. Without location permission it returns
     * silently, so the text fields change but the map does not.
     */
    private fun showLocationOnMap(lat:Double , lng:Double) {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            return
        }
        val markerIcon = createMarkerIcon(this, R.drawable.ic_location_pointer)
        // The old marker is removed first so the map shows only one pointer.
        marker.remove()
        googleMap.uiSettings.setScrollGesturesEnabled(false)

        val options = MarkerOptions()
        options.position(LatLng(lat, lng))
            .icon(markerIcon)
        marker = googleMap.addMarker(options)

        val positionBuilder = CameraPosition.Builder()
        positionBuilder.target(LatLng(lat,lng))
        positionBuilder.zoom(17f)
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(positionBuilder.build()))
    }

    /**
     * Markers need a bitmap, so this draws the location pointer drawable into an ARGB_8888 bitmap
     * of the drawable's own intrinsic size and wraps it as a descriptor.
     */
    private fun createMarkerIcon(context: Context, @DrawableRes drawable: Int): BitmapDescriptor {
        val vectorDrawable = ContextCompat.getDrawable(context, R.drawable.ic_location_pointer)!!
        // A drawable with empty bounds draws nothing, so its bounds are set to its intrinsic size
        // before drawing.
        vectorDrawable.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)

        val bitmap: Bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Asks only for fine location. Dexter reports the answer to onPermissionGranted or
     * onPermissionDenied on this activity.
     */
    private fun requestLocationPermission() {
        Dexter.withActivity(this)
            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(this)
            .check()
    }

    /**
     * Only fine location counts here, while requestCurrentLocation and showLocationOnMap also
     * accept coarse location.
     */
    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The threshold is zero. A null variant or quantity counts as 0, which is never above the
     * threshold. For example, a quantity of 3 is "in stock" and 0 is "oos".
     */
    private fun isInStock(variant: Variants?): Boolean {
        // The Elvis operator binds tighter than the comparison, so this reads as (quantity ?: 0) >
        // 0.
        if (variant?.inventory_quantity?.toInt() ?: 0 > 0) {
            return true
        } else {
            return false
        }
    }

    /**
     * The "oos" label is what loadCartData compares against when it counts out-of-stock products.
     */
    private fun getStockStatus(variant: Variants?): String {
        return if (isInStock(variant)) "in stock" else "oos"
    }

    fun isLocationReceived(): Boolean {
        return locationReceived;
    }

    /**
     * Reads the cart from the launch intent into tracking fields. The three lists are cleared at
     * the start of each call.
     */
    fun loadCartData() {
        // These lists are rebuilt from the cart on every call, and confirm, change and manual
        // entry can each call this more than once, so clearing them keeps entries from piling up.
        productTypes.clear()
        productTitles.clear()
        variantTitles.clear()
        // The cart comes from the launch intent, so each call rereads the same data.
        val cart = intent.extras?.getParcelable<Cart>(Constants.Bundle.cart)
        val cartSize = cart?.products?.size
        val gwpProductSize = cart?.gwp_products?.size
        products = cart?.products as ArrayList<Product>
        // Calling toString on a null value yields the text "null", so a missing bag quantity or
        // discount code is tracked as that word.
        bagQuantity = cart?.bag_quantity.toString()
        cartTotal = cart?.invoice?.total
        discountCode = cart?.invoice?.discount_code.toString()
        // The discount is rounded to the nearest whole number, so a discount of 149.5 becomes 150.
        discountPrice = cart?.invoice?.discount_price?.toDouble()?.roundToInt()
        cartSize?.let { size ->
            for(i in 0 until  size){
                productTypes.add(cart?.products!![i].product_type.toString())
                productTitles.add(cart?.products!![i].title.toString())
                variantTitles.add(cart?.products!![i].variants?.get(0)?.title.toString())
            }
            // Stock is judged by the first variant only. For example, three products whose first
            // variants hold 2, 0 and no quantity give a count of 2.
            var increment = 0
            for(i in 0 until  size){
                if(getStockStatus(cart?.products!![i].variants?.get(0)) == "oos"){
                    increment += 1
                }
            }
            outOfStockCount = increment
        }
        // Only the first free-gift product is added to the lists, however many the cart holds.
        gwpProductSize?.let { size ->
            if(size > 0){
                productTypes.add(cart?.gwp_products!![0].product_type.toString())
                productTitles.add(cart?.gwp_products!![0].title.toString())
                variantTitles.add(cart?.gwp_products!![0].variants?.get(0)?.title.toString())
            }
        }
        println(cartSize)
    }

    /**
     * For guests it first sends a change-address tracking event with the cart details. It then
     * opens full-screen autocomplete, asking for the ID, name, address and coordinates that the
     * request-code-22 branch of onActivityResult reads back.
     */
    fun openPlaceAutocomplete() {
        if(guestAvailable == true){
            loadCartData()
            WebEngageTracker.trackChangeAddress(
                this@CurrentLocationActivity,productTypes.toString(),
                productTitles.toString(),
                variantTitles.toString(),
                bagQuantity,
                cartTotal,
            )
        }
        val fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS ,Place.Field.LAT_LNG)
        val autocompleteIntent =
            Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(this)
        startActivityForResult(autocompleteIntent, 22)
    }

    fun setLocationReceived(received: Boolean) {
        locationReceived = received
    }

    /**
     * Builds the bundle with the cart, the session user, the chosen address and the payment flag.
     * Guests go straight to guest checkout and this screen finishes; signed-in users open the
     * address screen for a result, which comes back to onActivityResult.
     */
    fun navigateWithAddress(address: Address) {
        val bundle = Bundle()
        val loginResponse = SessionPrefs.getUserObject(this@CurrentLocationActivity)
        val cart = intent.extras?.getParcelable<Cart>(Constants.Bundle.cart)
        // getBoolean gives false for a missing key. It is null only when there are no extras at
        // all, and then the let below leaves the flag out of the bundle.
        proceedToPayment = intent.extras?.getBoolean(Constants.Bundle.proceed_To_Payment)
        proceedToPayment?.let { bundle.putBoolean(Constants.Bundle.proceed_To_Payment, it) }
        bundle.putParcelable(Constants.Bundle.cart, cart)
        bundle.putParcelable(Constants.Bundle.user, loginResponse)
        bundle.putParcelable(Constants.Bundle.addressList, address)
        if (guestAvailable == true) {
            Navigator.openGuestCheckoutAndFinish(this, bundle)
        } else
            Navigator.openAddressForResultWithBundle(
                this,
                Constants.RequestCode.requestCode,
                bundle
            )
    }

    /**
     * If the map is null, nothing else on the screen starts. The my-location layer needs the
     * permission, so it is turned on only after the check. Without the permission, the grant
     * callback continues the flow in place of this method.
     */
    override fun onMapReady(map: GoogleMap?) {
        if (map == null) {
            return
        }
        googleMap = map
        if (hasLocationPermission()) {
            googleMap.isMyLocationEnabled = true
            googleMap.uiSettings.setMyLocationButtonEnabled(true)
            findViewById<TextView>(R.id.button_back).setOnClickListener(this)
            requestLocationUpdates()
        } else {
            requestLocationPermission()
        }

    }

    /**
     * Four request codes are handled: the settings dialog, the address screen, autocomplete, and
     * the edit flow. The super call comes last, after this activity's own handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 43: location settings resolution, 22: place autocomplete
        if (requestCode == 43) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // Restarting the activity reruns onCreate, the map callback and the settings
                    // check, which can now succeed with location turned on.
                    recreate()
                }
                // A declined settings dialog sends the user to manual entry. Any other result code
                // is ignored.
                Activity.RESULT_CANCELED -> {
                    noAddressFound = true
                    navigateToNextScreen()
                }
                else -> {}
            }
        } else if (requestCode == Constants.RequestCode.requestCode) {
            // Only a successful return is handled. With an added address it is saved and passed
            // back to the caller. Without one, the screen closes only when it had already fallen
            // back to manual entry, because then there is no map address to confirm.
            if (resultCode == RESULT_OK) {
                val isAddressSuccess =
                    data?.getBooleanExtra(Constants.Intent.is_Address_Added_Successfully, false)
                val address: Address? = data?.getParcelableExtra(Constants.Intent.address)
                if (isAddressSuccess != null && isAddressSuccess && address != null) {
                    // A default address is saved through saveAddress, and any other address is
                    // saved as the checkout address.
                    if (address.default == true) {
                        SessionPrefs.saveAddress(this, address)
                    } else
                        SessionPrefs.saveCheckOutAddress(this, address)
                    // The result passes the success flag and the address back to whoever opened
                    // this screen.
                    val intent = Intent()
                    intent.putExtra(Constants.Intent.is_Address_Added_Successfully, isAddressSuccess)
                    intent.putExtra(Constants.Intent.address, address)
                    setResult(RESULT_OK, intent)
                    finish()
                } else if (noAddressFound) {
                    finish()
                }
            }
        } else if (requestCode == 22) {
            if (resultCode == RESULT_OK) {
                val place: Place = data?.let { Autocomplete.getPlaceFromIntent(it) }!!
                address = place.address!!
                val area = place.name
                findViewById<TextView>(R.id.textview_address).text = address
                findViewById<TextView>(R.id.textview_area).text = area
                // The marker moves only when the place has coordinates. Otherwise the text updates
                // but the map still shows the earlier pointer.
                place.latLng?.let { showLocationOnMap(it.latitude , place.latLng!!.longitude) }
            }
        } else if (requestCode == Constants.RequestCode.editButtonRequestCode) {
            // Unlike the branch above, this one does not look at resultCode, so only the extras
            // decide whether the address is saved and returned.
            val isAddressSuccess =
                data?.getBooleanExtra(Constants.Intent.is_Address_Added_Successfully, false)
            val address: Address? = data?.getParcelableExtra(Constants.Intent.address)
            if (isAddressSuccess != null && isAddressSuccess && address != null) {
                if (address.default == true) {
                    SessionPrefs.saveAddress(this, address)
                } else
                    SessionPrefs.saveCheckOutAddress(this, address)
                val intent = Intent()
                intent.putExtra(Constants.Intent.is_Address_Added_Successfully, isAddressSuccess)
                intent.putExtra(Constants.Intent.address, address)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back closes the screen, add manually opens manual entry, change opens autocomplete, and
     * confirm builds an Address and navigates with it.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_add_manually -> {
                navigateToNextScreen()
            }
            R.id.button_change -> {
                openPlaceAutocomplete()
            }
            R.id.button_confirm_address -> {
                if (guestAvailable == true) {
                    loadCartData()
                    WebEngageTracker.trackConfirmLocation(
                        this@CurrentLocationActivity,
                        productTitles.toString(),
                        cartTotal,
                        bagQuantity
                    )
                }
                // The address passed in at launch supplies every field except the on-screen text.
                // When it is missing, every copied field is null.
                val pinAddress =
                    intent.extras?.getParcelable<Address>(Constants.Bundle.selectAddress)

                // The arguments follow the constructor's order. The on-screen text goes in the
                // second slot, which the matcher below reads back as address2.
                val addressObj = Address(
                    pinAddress?.address1,
                    address,
                    pinAddress?.city,
                    pinAddress?.country,
                    pinAddress?.default,
                    pinAddress?.first_name,
                    pinAddress?.last_name,
                    pinAddress?.phone,
                    pinAddress?.province,
                    pinAddress?.zip,
                    pinAddress?.company,
                    pinAddress?.country_code,
                    pinAddress?.country_name,
                    pinAddress?.id,
                    pinAddress?.name,
                    pinAddress?.province_code,
                    true
                )
                // Take a six-digit pin code from the address text as the zip
                val pattern: Pattern = Pattern.compile("(\\d{6})")
                // The first run of six digits wins and replaces any zip copied from pinAddress.
                // For example, "Plot 7, 123456, India" gives "123456", and "1234567" gives
                // "123456". With no match, the copied zip stays.
                val matcher: Matcher = pattern.matcher(addressObj.address2)
                if (matcher.find()) {
                    val zipCode = matcher.group(1)
                    print(zipCode)
                    addressObj.zip = zipCode
                }
                navigateWithAddress(addressObj)
            }
            R.id.button_back -> {
                finish()
            }
        }
    }

    /**
     * The map loads asynchronously and calls onMapReady when ready. The location client and the
     * guest flag are set here, before that callback can use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: BaseTextViewBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_current_location)
        val supportMapFragment: SupportMapFragment =
            supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        supportMapFragment.getMapAsync(this)
        // The location client is created before the map callback, so requestCurrentLocation always
        // finds it set.
        fusedLocationProviderClient = FusedLocationProviderClient(this)
        guestAvailable = intent.extras?.getBoolean("GUEST_AVAILABLE")
        if (!Places.isInitialized()) {
            Places.initialize(applicationContext, placesApiKey)
        }
    }

    /**
     * Unregisters the live-update callback if it is still waiting, so a fix arriving after destroy
     * does not touch views or the map.
     */
    override fun onDestroy() {
        locationCallback?.let {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(it)
        }
        super.onDestroy()
    }


    /**
     * A denial shows a toast, records the choice and goes to manual entry. Guests also finish this
     * screen.
     */
    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
        Toast.makeText(this, "Permission required for showing location", Toast.LENGTH_LONG).show()
        WebEngageTracker.trackLocationPermission(
            this@CurrentLocationActivity,
            "Deny"
        )
        noAddressFound = true
        navigateToNextScreen()
        if (guestAvailable == true) finish()
    }

    /**
     * A grant records the choice, wires the back button and starts the settings check, just as
     * onMapReady does when the permission was already held.
     */
    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
        WebEngageTracker.trackLocationPermission(
            this@CurrentLocationActivity,
            "Allow"
        )
        findViewById<TextView>(R.id.button_back).setOnClickListener(this)
        requestLocationUpdates()
    }

    override fun onPermissionRationaleShouldBeShown(
        request: PermissionRequest?,
        token: PermissionToken?
    ) {
        // The request continues without showing any rationale, so the system permission dialog
        // appears again.
        token!!.continuePermissionRequest()
    }

    /**
     * Used for manual entry. It passes the cart, the session user and the payment flag, but no
     * address. For guests it first tracks the manual-entry event with the cart details, then opens
     * guest checkout and finishes; signed-in users open the address screen for a result.
     */
    fun navigateToNextScreen() {
        val bundle = Bundle()
        val cart = intent.extras?.getParcelable<Cart>(Constants.Bundle.cart)
        proceedToPayment = intent.extras?.getBoolean(Constants.Bundle.proceed_To_Payment)
        val loginResponse = SessionPrefs.getUserObject(this@CurrentLocationActivity)
        proceedToPayment?.let { bundle.putBoolean(Constants.Bundle.proceed_To_Payment, it) }
        bundle.putParcelable(Constants.Bundle.cart, cart)
        bundle.putParcelable(Constants.Bundle.user, loginResponse)
        if (guestAvailable == true) {
            loadCartData()
            WebEngageTracker.trackAddAddressManually(
                this@CurrentLocationActivity,
                "Cart_Screen",
                "contain products",
                productTypes.toString(),
                productTitles.toString(),
                variantTitles.toString(),
                bagQuantity,
                cartTotal,
                discountCode,
                discountPrice,
                outOfStockCount,
                products.toString(),
            )
        }
        if (guestAvailable == true) {
            Navigator.openGuestCheckoutAndFinish(this, bundle)
        } else
            Navigator.openAddressForResultWithBundle(
                this,
                Constants.RequestCode.requestCode,
                bundle
            )
    }

    fun setOnAddressClickListener(clickListener: ClickListener) {
    }

}
