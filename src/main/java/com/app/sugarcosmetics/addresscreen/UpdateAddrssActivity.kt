/*
 * Lets the user fill in and save an address through a data-bound form, optionally pre-filled from
 * an Address in the intent, a place picker result or the device location. Saving is a chain: a
 * submit click validates the form and starts PincodeHttpHandler, its observer validates again and
 * starts AddressUpdateHttpHandler, and that observer stores the saved address and calls
 * finishWithResult. The companion object gives those handlers and observers access to this
 * activity's private state and steps. Text watchers keep the save button enabled only while five
 * required fields are non-blank, and location updates registered here are removed in onDestroy.
 */
package com.app.sugarcosmetics.addresscreen

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel
import com.app.sugarcosmetics.addresscreen.viewmodel.EditAddressViewModel
import com.app.sugarcosmetics.binding.AddressFormBinding2
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarCordinatorBehaviorButton
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.PincodeResponseBody
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.session.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.network.util.LocationHelper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.material.textfield.TextInputEditText
import java.io.IOException
import java.util.Locale

/**
 * Acts as the click listener for the submit button, set in setupListeners.
 */
@Suppress("DEPRECATION")
@SuppressLint("ApplySharedPref", "NonConstantResourceId")
class UpdateAddrssActivity : SugarActivity(), View.OnClickListener {
  /**
   * Created on first access; onCreate makes it the layout's viewModel, and
   * AddressUpdateHttpHandler reads it through accessUpdateViewModel to send the update.
   */
  private val updateViewModel: EditAddressViewModel by lazy {
    ViewModelProviders.of(this).get(EditAddressViewModel::class.java)
  }

  /**
   * Null until setContentView in onCreate; the Validator and the keyboard-hiding code in
   * PincodeResponseObserver both read it.
   */
  private var binding: AddressFormBinding2? = null

  /**
   * Last pincode text seen by lookupPincode; it starts empty, so the first non-empty value always
   * counts as changed.
   */
  private var lastPincode: String? = ""
  /**
   * Built from the binding in setupListeners; while null, both onClick and PincodeResponseObserver
   * treat the form as invalid.
   */
  private var validator: Validator? = null
  /**
   * Read by PincodeHttpHandler through accessAddressViewModel to fetch pincode details.
   */
  private val addressViewModel: AddressFormViewModel by lazy {
    ViewModelProviders.of(this).get(AddressFormViewModel::class.java)
  }
  /**
   * Set from the update reply by AddressUpdateObserver and sent back as the address extra by
   * finishWithResult; it stays null until an update succeeds.
   */
  private var selectedAddress: Address? = null
  /**
   * Null until an update reply arrives, true after a successful update and false after a failed
   * one; returned to the caller on back or home.
   */
  var addressAdded: Boolean? = null

  /**
   * Client and callback are kept so a running location request can be removed in onDestroy or
   * replaced by the next requestCurrentLocation call.
   */
  private var locationClient: FusedLocationProviderClient? = null
  private var locationCallback: LocationCallback? = null

  /**
   * Each of the five required fields gets a watcher that enables the save button with the pink
   * background only when its own text and the other four fields are all non-blank, and otherwise
   * disables it with the default background. Example: with four fields filled, typing the first
   * character into the fifth enables the button, and clearing any one of them disables it again.
   */
  private fun addTextWatchers() {
    findViewById<TextInputEditText>(R.id.edittext_address2).addTextChangedListener(object :
        TextWatcher {
        // Unlike the other watchers, this one also runs before the change, when s still holds the
        // old text; afterTextChanged runs last, so its outcome is the one that stays.
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
          if (!s.toString().isBlank() &&
            !findViewById<TextInputEditText>(R.id.update_first_name).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.edittext_pincode).text.isNullOrBlank() &&
            !findViewById<TextInputEditText>(R.id.update_phone_number).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.edittext_address1).text.isNullOrBlank()
          ) {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
          } else {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_default)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
          }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          if (!s.toString().isBlank() &&
            !findViewById<TextInputEditText>(R.id.update_first_name).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.edittext_pincode).text.isNullOrBlank() &&
            !findViewById<TextInputEditText>(R.id.update_phone_number).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.edittext_address1).text.isNullOrBlank()
          ) {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
          } else {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_default)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
          }
        }

        override fun afterTextChanged(s: Editable?) {
          if (!s.toString().isBlank() &&
            !findViewById<TextInputEditText>(R.id.update_first_name).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.edittext_pincode).text.isNullOrBlank() &&
            !findViewById<TextInputEditText>(R.id.update_phone_number).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.edittext_address1).text.isNullOrBlank()
          ) {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
          } else {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_default)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
          }
        }
      })

    findViewById<TextInputEditText>(R.id.update_first_name).addTextChangedListener(object :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          if (!s.toString().isBlank() &&
            !findViewById<TextInputEditText>(R.id.edittext_address2).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.edittext_pincode).text.isNullOrBlank() &&
            !findViewById<TextInputEditText>(R.id.update_phone_number).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.edittext_address1).text.isNullOrBlank()
          ) {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
          } else {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_default)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
          }
        }

        override fun afterTextChanged(s: Editable?) {
          if (!s.toString().isBlank() &&
            !findViewById<TextInputEditText>(R.id.edittext_address2).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.edittext_pincode).text.isNullOrBlank() &&
            !findViewById<TextInputEditText>(R.id.update_phone_number).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.edittext_address1).text.isNullOrBlank()
          ) {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
          } else {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_default)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
          }
        }
      })

    findViewById<TextInputEditText>(R.id.update_phone_number).addTextChangedListener(object :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          if (!s.toString().isBlank() &&
            !findViewById<TextInputEditText>(R.id.edittext_address2).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.edittext_pincode).text.isNullOrBlank() &&
            !findViewById<TextInputEditText>(R.id.update_first_name).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.edittext_address1).text.isNullOrBlank()
          ) {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
          } else {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_default)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
          }
        }

        override fun afterTextChanged(s: Editable?) {
          if (!s.toString().isBlank() &&
            !findViewById<TextInputEditText>(R.id.edittext_address2).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.edittext_pincode).text.isNullOrBlank() &&
            !findViewById<TextInputEditText>(R.id.update_first_name).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.edittext_address1).text.isNullOrBlank()
          ) {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
          } else {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_default)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
          }
        }
      })

    findViewById<TextInputEditText>(R.id.edittext_pincode).addTextChangedListener(object :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          if (!s.toString().isBlank() &&
            !findViewById<TextInputEditText>(R.id.edittext_address2).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.update_phone_number).text.isNullOrBlank() &&
            !findViewById<TextInputEditText>(R.id.update_first_name).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.edittext_address1).text.isNullOrBlank()
          ) {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
          } else {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_default)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
          }
        }

        override fun afterTextChanged(s: Editable?) {
          if (!s.toString().isBlank() &&
            !findViewById<TextInputEditText>(R.id.edittext_address2).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.update_phone_number).text.isNullOrBlank() &&
            !findViewById<TextInputEditText>(R.id.update_first_name).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.edittext_address1).text.isNullOrBlank()
          ) {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
          } else {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_default)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
          }
        }
      })

    findViewById<TextInputEditText>(R.id.edittext_address1).addTextChangedListener(object :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          if (!s.toString().isBlank() &&
            !findViewById<TextInputEditText>(R.id.edittext_address2).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.update_phone_number).text.isNullOrBlank() &&
            !findViewById<TextInputEditText>(R.id.update_first_name).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.edittext_pincode).text.isNullOrBlank()
          ) {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
          } else {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_default)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
          }
        }

        override fun afterTextChanged(s: Editable?) {
          if (!s.toString().isBlank() &&
            !findViewById<TextInputEditText>(R.id.edittext_address2).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.update_phone_number).text.isNullOrBlank() &&
            !findViewById<TextInputEditText>(R.id.update_first_name).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.edittext_pincode).text.isNullOrBlank()
          ) {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
          } else {
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_default)
            findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
          }
        }
      })
  }

  /**
   * Always ends with RESULT_OK, whether added is true, false or null; the caller tells the outcome
   * from the added flag and gets selectedAddress, which is null unless an update succeeded.
   */
  private fun finishWithResult(added: Boolean?) {
    val data = Intent()
    data.putExtra(Constants.Intent.is_Address_Added_Successfully, added)
    data.putExtra(Constants.Intent.address, selectedAddress)
    setResult(RESULT_OK, data)
    finish()
  }

  /**
   * Starts a lookup only when the field is non-empty, differs from the last value seen and is
   * exactly six characters long. lastPincode is updated for any length, so setting "12345" then
   * "123456" makes one call, and setting "123456" again makes none. A successful lookup validates
   * and may send the address update, so a pincode filled in here can save the address without a
   * submit click.
   */
  private fun lookupPincode() {
    if (findViewById<TextInputEditText>(R.id.edittext_pincode).text?.length ?: 0 > 0) {
      val pincode = findViewById<TextInputEditText>(R.id.edittext_pincode).text?.toString()

      if (pincode != lastPincode) {
        lastPincode = pincode

        if (findViewById<TextInputEditText>(R.id.edittext_pincode).text?.toString()?.length == 6) {
          initGetPinCodeDetailWebServiceCall(findViewById<TextInputEditText>(R.id.edittext_pincode).text?.toString())
        }
      }
    }
  }

  /**
   * Called from onCreate only when the intent carries an address; the values go into
   * updateViewModel, which the layout is bound to.
   */
  private fun populateFields(address: Address) {
    binding?.viewModel?.setAddress(address)
    updateViewModel.getPhoneNumber().value = address.first_name
    updateViewModel.getFullName().value = address.address1
    updateViewModel.getAddressLine().value = address.address2
    updateViewModel.getLandmark().value = address.zip
    updateViewModel.getCity().value = address.phone?.let { it.replace(" ","") }
    updateViewModel.getDefaultAddress().value = address.default
  }

  /**
   * Entry to the save chain, used by onClick and lookupPincode.
   */
  private fun initGetPinCodeDetailWebServiceCall(pincode: String?) {
    PincodeHttpHandler(this, pincode).start()
  }

  /**
   * Needs the binding, so onCreate calls it after setContentView.
   */
  private fun setupListeners() {
    validator = Validator(binding)
    binding?.submitButton?.setOnClickListener(this)

    // Returning true for Done and Next consumes those keyboard actions, so their default handling,
    // such as moving focus on Next, does not happen.
    findViewById<TextInputEditText>(R.id.edittext_pincode)
        .setOnEditorActionListener { _, actionId, _ ->
          actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
        }

    findViewById<TextInputEditText>(R.id.edittext_pincode)
        .setOnFocusChangeListener { _, _ ->
        }
  }

  /**
   * Second step of the save chain, reached through startUpdateAddressFor once
   * PincodeResponseObserver finds the form valid.
   */
  private fun initUpdateAddressWebServiceCall(area: String) {
    AddressUpdateHttpHandler(this, area).start()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Must come before setupListeners and every findViewById call below, since they need the
    // inflated layout.
    binding = DataBindingUtil.setContentView(this, R.layout.activity_update_address)
    binding?.viewModel = updateViewModel
    binding?.setLifecycleOwner(this)
    setSupportActionBar(findViewById(R.id.toolbar))
    supportActionBar?.setDisplayShowTitleEnabled(false)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowHomeEnabled(true)
    findViewById<Toolbar>(R.id.toolbar).title = "Add New Address"
    setupListeners()
    val intent = intent
    var address: Address? = null

    var userObject: UserObject? = null

    // The address and the user object are read only for a non-null intent; otherwise the form
    // starts empty and the logged-in views keep their layout text.
    if (intent != null) {
      address = intent.getParcelableExtra(Constants.Intent.address)
      userObject = SessionPrefs.getUserObject(this)
    }

    if (address != null) {
      populateFields(address)
    }

    if (userObject != null) {

      val firstName = userObject.firstName
      val lastName = userObject.lastName

      // Sets the name unless both parts are null or blank; for example firstName "A" and a null
      // lastName give "A " trimmed to "A".
      if (!(firstName?.trim().isNullOrEmpty() && lastName?.trim().isNullOrEmpty())) {
        findViewById<TextView>(R.id.logged_in_name).text = "${firstName.orEmpty()} ${lastName.orEmpty()}".trim()
      }

      if (!userObject.phoneNumber?.trim().isNullOrEmpty()) {
        findViewById<TextView>(R.id.logged_in_number).text = userObject.phoneNumber
      }

      // Ticking copies the shown logged-in name and number into the form and unticking clears
      // those two fields; these setText calls fire the field watchers, so the save button follows.
      findViewById<CheckBox>(R.id.checkbox_information).setOnClickListener {
        if (findViewById<CheckBox>(R.id.checkbox_information).isChecked) {
          // Copy data of logged in
          findViewById<TextInputEditText>(R.id.update_first_name).setText(findViewById<TextView>(R.id.logged_in_name).getText().toString())
          // Keeps the number text from index 3 onward, so a 13-character text gives its last 10
          // characters; subSequence throws if the text is shorter than 3 characters.
          findViewById<TextInputEditText>(R.id.update_phone_number).setText(findViewById<TextView>(R.id.logged_in_number).getText().subSequence(3,findViewById<TextView>(R.id.logged_in_number).getText().length).toString())
        } else {
          // Clear the edit text
          findViewById<TextInputEditText>(R.id.update_first_name).setText("")
          findViewById<TextInputEditText>(R.id.update_phone_number).setText("")

        }
      }
    }

    // Sets the starting button state from any pre-filled text, since the watchers added next react
    // only to later edits.
    updateSaveButtonState()
    addTextWatchers()

  }

  /**
   * Home finishes with the current addressAdded result, the same as back; the method returns false
   * for every item.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        finishWithResult(addressAdded)
      }
    }
    return false
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Only results for request code 22 are handled; the body reads the chosen place from the
    // Autocomplete intent.
    if (requestCode == 22) {
      // Any exception in here, including from the !! on data or latLng or from the geocoder, is
      // caught and dropped, leaving whatever fields were already filled.
      try {
        when (resultCode) {
          RESULT_OK -> {
            val place = Autocomplete.getPlaceFromIntent(data!!)
            val address = place.address
            val name = place.name

            if (name != null) {
              // With a name the field gets name and address joined by a bare comma; a null name
              // uses the address alone.
              findViewById<TextInputEditText>(R.id.edittext_address2).setText(name + "," + address)
            } else {
              findViewById<TextInputEditText>(R.id.edittext_address2).setText(address)
            }
            // Reverse-geocodes the place's coordinates for at most one result; its postal code
            // fills the pincode field and runs lookupPincode, which may start the lookup and save
            // chain.
            val geocoder = Geocoder(this, Locale.getDefault())
            val addresses = geocoder.getFromLocation(place.latLng!!.latitude, place.latLng!!.longitude, 1)
            if (addresses != null && addresses.size > 0) {
              val foundAddress = addresses[0]
              if (foundAddress.postalCode != null) {
                findViewById<TextInputEditText>(R.id.edittext_pincode).setText(foundAddress.postalCode)
                lookupPincode()
              }
            }
          }

          AutocompleteActivity.RESULT_ERROR -> {
            val status = Autocomplete.getStatusFromIntent(data!!)
            Toast.makeText(this, "Error: " + status.statusMessage, Toast.LENGTH_LONG).show()
          }

          else -> {
          }
        }
      } catch (e: Exception) {
      }
    }
  }

  /**
   * Back always finishes with a result instead of the default back handling.
   */
  override fun onBackPressed() {
    finishWithResult(addressAdded)
  }

  override fun onDestroy() {
    // Stops updates for the stored callback so location results no longer reach this activity,
    // then drops the reference.
    locationCallback?.let { locationClient?.removeLocationUpdates(it) }
    locationCallback = null
    super.onDestroy()
  }

  private fun onPincodeBodyReceived(body: PincodeResponseBody) {
  }

  private fun onAddressChanged(address: Address?) {
  }

  /**
   * Only the submit button is handled; a valid form starts the pincode lookup, and its reply
   * drives the actual update.
   */
  override fun onClick(v: View?) {
    if (v?.id == R.id.submit_button) {
      val valid: Boolean? = validator?.validate()
      if (valid == true) {
        val length: Int = findViewById<TextInputEditText>(R.id.edittext_area).text?.length ?: 0
        initGetPinCodeDetailWebServiceCall(findViewById<TextInputEditText>(R.id.edittext_pincode).text?.toString())
      }
    }
  }

  /**
   * Applies the same five-field rule as the watchers, once, from onCreate.
   */
  private fun updateSaveButtonState() {
    if (!findViewById<TextInputEditText>(R.id.update_first_name).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.update_phone_number).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.edittext_address1).text.isNullOrBlank()
      && !findViewById<TextInputEditText>(R.id.edittext_pincode).text.isNullOrBlank() && !findViewById<TextInputEditText>(R.id.edittext_address2).text.isNullOrBlank()
    ) {
      findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_pink_background_address)
      findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = true
    } else {
      findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).setBackgroundResource(R.drawable.drawable_rounded_corner_default)
      findViewById<SugarCordinatorBehaviorButton>(R.id.button_save).isEnabled = false
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Only request code 999 is handled, and only the first grant result is checked: granted with
    // location on fetches the location, granted with it off shows the enable-GPS dialog, refused
    // shows a toast.
    if (requestCode == 999) {
      if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
        if (LocationHelper.isLocationEnabled(this)) {
          requestCurrentLocation()
        } else {
          LocationHelper.showEnableGpsDialog(this)
        }
      } else {
        Toast.makeText(this, getString(R.string.location_permission_not_granted), Toast.LENGTH_LONG).show()
      }
    }
  }


  @SuppressLint("MissingPermission","SetTextI18n") // Handled in requestCurrentLocation()
  private fun requestCurrentLocation() {
    val fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
    val locationRequest = LocationRequest().apply {
      setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    }
    val hasFinePermission = ContextCompat.checkSelfPermission(
      this,
      Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
    val hasCoarsePermission = ContextCompat.checkSelfPermission(
      this,
      Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
    if (hasFinePermission || hasCoarsePermission) {
      // Removes the callback of any earlier call before registering a new one, so at most one
      // callback from this method stays registered, and stores the client and callback for
      // onDestroy.
      locationCallback?.let { locationClient?.removeLocationUpdates(it) }
      locationClient = fusedLocationClient
      fusedLocationClient.requestLocationUpdates(
        locationRequest,
          object : LocationCallback() {
              override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                val location = locationResult.lastLocation
                try {
                  val geoCoder = Geocoder(
                    this@UpdateAddrssActivity,
                    Locale.getDefault()
                  )
                  // Asks for at most one address for the newest fix; an IOException from the
                  // geocoder is caught below and the result is skipped.
                  val addresses = geoCoder.getFromLocation(
                    location.latitude,
                    location.longitude,
                    1
                  )

                  if (addresses!= null && addresses.size > 0) {
                    val address = addresses[0]
                    val fullAddress = StringBuilder()
                    for (i in 0 until address.maxAddressLineIndex) {
                      fullAddress.append(address.getAddressLine(i)).append("\n")
                    }
                    fullAddress.append(address.locality).append("\n")
                        .append(address.postalCode).append("\n")
                        .append(address.countryName)
                    fullAddress.toString()

                      // Only the first address line goes into the field.
                      findViewById<TextInputEditText>(R.id.edittext_address2)
                          .setText(address.getAddressLine(0))

                    address.getAddressLine(0)

                    if (address.postalCode != null) {
                      findViewById<TextInputEditText>(R.id.edittext_pincode)
                          .setText(address.postalCode)
                        // Goes through lookupPincode, so a repeated fix with an unchanged pincode
                        // starts no new request.
                        triggerPincodeLookup(this@UpdateAddrssActivity)
                    }


                  }

                } catch (e: IOException) {
                }

              }
            }.also { locationCallback = it },
        Looper.myLooper()
      )
    }
  }


    // Accessors used by the network handlers and observers of this screen
    companion object {
        internal fun handlePincodeResult(
            activity: UpdateAddrssActivity,
            resbody: PincodeResponseBody
        ) = activity.onPincodeBodyReceived(resbody)

        /**
         * Null before onCreate sets the content view.
         */
        internal fun getBinding(activity: UpdateAddrssActivity) = activity.binding

        /**
         * AddressUpdateObserver reads this right after setSelectedAddress and relies on it being
         * non-null.
         */
        internal fun getSelectedAddress(activity: UpdateAddrssActivity) = activity.selectedAddress

        internal fun accessAddressViewModel(activity: UpdateAddrssActivity) = activity.addressViewModel

        /**
         * Used by the location callback after it fills the pincode field.
         */
        internal fun triggerPincodeLookup(activity: UpdateAddrssActivity) = activity.lookupPincode()

        internal fun accessUpdateViewModel(activity: UpdateAddrssActivity) = activity.updateViewModel

        internal fun getValidator(activity: UpdateAddrssActivity) = activity.validator

        /**
         * Called by PincodeResponseObserver only after the form validates.
         */
        internal fun startUpdateAddressFor(activity: UpdateAddrssActivity, area: String) =
            activity.initUpdateAddressWebServiceCall(area)

        internal fun notifyAddressChanged(activity: UpdateAddrssActivity, resbody: Address?) =
            activity.onAddressChanged(resbody)

        /**
         * Must run before onAddressSaved so that finishWithResult puts the new address in the
         * result.
         */
        internal fun setSelectedAddress(activity: UpdateAddrssActivity, resbody: Address?) {
            activity.selectedAddress = resbody
        }

        /**
         * Ends the screen with RESULT_OK through finishWithResult, carrying the given flag.
         */
        internal fun onAddressSaved(activity: UpdateAddrssActivity, addressAdded: Boolean?) =
            activity.finishWithResult(addressAdded)
    }

}
