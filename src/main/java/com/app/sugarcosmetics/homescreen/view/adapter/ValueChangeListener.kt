package com.app.sugarcosmetics.homescreen.view.adapter

import com.travijuu.numberpicker.library.NumberPicker

/**
 * Told the new value of a cart row's quantity picker. The picker carries its product under
 * R.string.tag_clicked_product.
 */
interface ValueChangeListener {
    fun onItemClick(value: Int, numberPicker: NumberPicker)
}
