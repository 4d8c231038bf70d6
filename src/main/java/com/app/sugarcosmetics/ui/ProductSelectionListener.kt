package com.app.sugarcosmetics.ui

import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product

/**
 * Listener for variant events. Both callbacks are optional; the default
 * implementations do nothing.
 */
interface ProductSelectionListener {

    /**
     * Implementers override only the callbacks they need; every argument may be null.
     */
    fun onVariantSelected(position: Int?, product: Product?, variant: Variants?) {}

    fun onNotifyMeClicked(position: Int?, product: Product?, variant: Variants?) {}
}
