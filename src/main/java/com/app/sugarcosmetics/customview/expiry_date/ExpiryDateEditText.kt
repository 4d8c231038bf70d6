/*
 * Limits an expiry field to digits and inserts a slash after the month each time the text changes,
 * rewriting the whole text in one replace.
 */
package com.app.sugarcosmetics.customview.expiry_date

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet

import com.google.android.material.textfield.TextInputEditText

/**
 * Card expiry field: digits only, at most five characters, and a "/" put in after the month as the
 * user types, so "1225" reads "12/25" (the MM/yy format the card form validates).
 */
class ExpiryDateEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextInputEditText(context, attrs) {

    private var formatting = false

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(5))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The replace below fires this listener again, and the flag makes that inner call
                // return at once.
                if (formatting || s == null) return
                formatting = true
                // Any slash is dropped and the text rebuilt: typing "5" after "12/2" gives
                // "12/25", while "12" stays without a slash and deleting the "3" of "12/3" leaves
                // "12".
                val digits = s.filter { it.isDigit() }.take(4)
                val formatted = if (digits.length > 2) {
                    digits.substring(0, 2) + "/" + digits.substring(2)
                } else {
                    digits.toString()
                }
                if (formatted != s.toString()) {
                    s.replace(0, s.length, formatted)
                }
                formatting = false
            }
        })
    }
}
