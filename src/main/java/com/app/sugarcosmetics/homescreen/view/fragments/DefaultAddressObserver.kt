/*
 * Handles a successful address-list reply for the cart. It logs a checkout event, stores each
 * address whose default flag is true in session prefs, then asks CartFragment to show the default
 * address. A missing body hides the address details view instead. An empty list changes nothing on
 * screen.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class DefaultAddressObserver(
    handler: SugarHttpHandler?, val fragment: CartFragment,
    activity: FragmentActivity?,
) :
    SugarBlockingUiNetworkObserver<GetAddresses?, RefreshTokenMainRespone?>(
        activity as AppCompatActivity, handler
    ) {

    override fun responseIsOkWithSuccessFromSugarServer(response: GetAddresses?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // This is logged on every success before the body is checked, so a null or empty body
        // still records the event.
        AnalyticsTracker.logCartCheckoutHome(appCompatActivity)
        // A null response also fails this test, so it hides the details view just as a null body
        // does.
        if (response?.resbody != null) {
            val list = response.resbody
            // An empty list falls through with no save, no show and no hide, so the view keeps its
            // earlier state.
            if (!list.isNullOrEmpty()) {
                // Store every address flagged as default, marked as selected
                for (i in list.indices) {
                    // A null flag counts as not default. With two default entries, saveAddress
                    // runs twice in list order.
                    if (list[i].default == true) {
                        val address = com.app.sugarcosmetics.entity.address.Address(
                            list[i].address1,
                            list[i].address2,
                            list[i].city,
                            list[i].country,
                            list[i].default,
                            list[i].first_name,
                            list[i].last_name,
                            list[i].phone,
                            list[i].province,
                            list[i].zip,
                            list[i].company,
                            list[i].country_code,
                            list[i].country_name,
                            list[i].id,
                            list[i].name,
                            list[i].province_code,
                            true
                        )
                        SessionPrefs.saveAddress(appCompatActivity, address)
                    }
                }
                // Runs once after the loop, even when no entry was default and nothing was saved.
                CartFragment.showDefaultAddress(fragment, appCompatActivity)
            }

        } else {
            fragment.requireView()
                .findViewById<View>(R.id.address_view_details).visibility = View.GONE
        }
    }
}
