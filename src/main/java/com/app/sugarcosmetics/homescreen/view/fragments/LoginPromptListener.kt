/*
 * On address selection, opens the current-location screen if CartFragment allows navigation.
 * Otherwise it clears the pending-navigation flag and keeps the user in the cart.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment

class LoginPromptListener(private val fragment: CartFragment, private val bundle: Bundle?) : ChooseAddressFragment.AddressSelectListener {
    override fun onSelected(view: View) {
        if(fragment.canNavigate()){
            // The fragment's activity must be an AppCompatActivity, and the stored bundle, which
            // may be null, is passed through unchanged.
            Navigator.openCurrentLocation(fragment.activity as AppCompatActivity, bundle)
        } else {

            fragment.setNavigationPending(false)
            fragment.continueInCart()
        }

    }
}
