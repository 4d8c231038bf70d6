package com.app.sugarcosmetics.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Takes the focus away from this field and closes the keyboard that was typing into it.
 */
fun View.clearInputFocus() {
    clearFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}
