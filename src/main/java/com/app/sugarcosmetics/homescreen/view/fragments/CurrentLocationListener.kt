/*
 * Declares a CurrentLocationActivity.ClickListener that keeps neither constructor argument and
 * overrides nothing.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.addresscreen.CurrentLocationActivity

class CurrentLocationListener(fragment: CartFragment, addressHolder: CartFragment.AddressHolder) : CurrentLocationActivity.ClickListener {

}
