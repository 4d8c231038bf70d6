/*
 * Bridges an address-selection callback from ChooseAddressFragment back to CartFragment, passing
 * along the activity held by the given AddressHolder.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment

class CartAddressListener(private val fragment: CartFragment, private val addressHolder: CartFragment.AddressHolder) : ChooseAddressFragment.AddressSelectListener {
    override fun onSelected(view: View) {

        fragment.onAddressSelected(addressHolder.appCompatActivity)
    }

}
