package com.app.sugarcosmetics.mycartscreen

import androidx.databinding.g_2

/**
 * Declares no members; concrete subclasses supply whatever g_2 requires.
 */
abstract class CartDataBinderMapper : g_2 {
    // The fragment that the choose-address layout binds to.
    abstract fun getFragment(): ChooseAddressFragment?
}
