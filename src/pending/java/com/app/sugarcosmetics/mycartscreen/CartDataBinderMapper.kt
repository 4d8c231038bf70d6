package com.app.sugarcosmetics.mycartscreen

import androidx.databinding.DataBindingComponent

/**
 * Declares no members; concrete subclasses supply whatever DataBindingComponent requires.
 */
abstract class CartDataBinderMapper : DataBindingComponent {
    // The fragment that the choose-address layout binds to.
    abstract fun getFragment(): ChooseAddressFragment?
}
