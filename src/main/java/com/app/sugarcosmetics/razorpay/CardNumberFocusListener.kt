/*
 * Whenever the card number field gains or loses focus, posts a CardNumberFilterTask to it, so the
 * CVV limit is recomputed after the current event finishes.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class CardNumberFocusListener(private val holder: RecyclerView.ViewHolder) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        (holder as CardViewHolder).binding.creditCardInput.post(CardNumberFilterTask(holder))
    }


}
