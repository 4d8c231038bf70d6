/*
 * Hosts a Places autocomplete search. onCreate binds the layout with data binding and registers
 * this activity as the binding's click listener. It then initializes the Places SDK when it is not
 * yet initialized and asks the fragment for only a place's ID and name. A selected place or an
 * error is only printed to standard output, nothing is returned to the caller, and onClick and
 * onActivityResult add nothing beyond the superclass.
 */
package com.app.sugarcosmetics.addresscreen

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.BaseViewBinding
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener

class AutoCompleteAddressSearchActivity : SugarActivity(), View.OnClickListener {

    /**
     * Passed to Places.initialize, and read only when the SDK has not yet been initialized.
     */
    private var apiKey: String = "YOUR_PLACES_API_KEY"
    private var addressBinding: BaseViewBinding? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addressBinding = DataBindingUtil.setContentView(this@AutoCompleteAddressSearchActivity, R.layout.activity_autocomplete_address)
        addressBinding?.setClickListener(this)

        // Initialization is process-wide, so a later launch skips it and keeps the key set by the
        // first one.
        if(!Places.isInitialized()){
            Places.initialize(this,apiKey)
        }
        // The layout must hold an AutocompleteSupportFragment under this id, or the cast throws.
        val autocompleteSupportFragment = supportFragmentManager.findFragmentById(R.id.autocomplete_fragment) as AutocompleteSupportFragment
        // Only ID and NAME are requested, so other fields of the Place passed to onPlaceSelected
        // are not filled in.
        autocompleteSupportFragment.setPlaceFields(listOf(Place.Field.ID,Place.Field.NAME))
        autocompleteSupportFragment.setOnPlaceSelectedListener(object: PlaceSelectionListener {
            override fun onError(status: Status) {
                println("An error occurred: $status")
            }
            override fun onPlaceSelected(place: Place) {
                println(place.name + ", " + place.id)
            }
        })
    }

    override fun onClick(view: View?) {}
}
