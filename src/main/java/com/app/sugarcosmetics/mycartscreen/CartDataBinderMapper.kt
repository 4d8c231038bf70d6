package com.app.sugarcosmetics.mycartscreen

import androidx.databinding.DataBindingComponent

/**
 * The choose-address layout's binding component; the subclass supplies the fragment it binds to.
 */
abstract class CartDataBinderMapper : DataBindingComponent {
    abstract fun getFragment(): ChooseAddressFragment?

    override fun getChooseAddressFragment(): ChooseAddressFragment? = getFragment()
}
