/*
 * On every focus change of the watched field, gained or lost, posts a CardFieldFilterTask to the
 * CVV field, so the CVV length matches the card type.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class CardFieldFocusListener(private val holder: RecyclerView.ViewHolder) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        (holder as PreferredCardViewHolder).binding.cvvInput.post(CardFieldFilterTask(holder))
    }

}
