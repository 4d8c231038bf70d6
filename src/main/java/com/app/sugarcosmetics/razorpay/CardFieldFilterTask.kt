package com.app.sugarcosmetics.razorpay

import android.text.InputFilter

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R

import mostafa.ma.saleh.gmail.com.editcredit.EditCredit

/**
 * The holder must be a PreferredCardViewHolder; other holders throw ClassCastException on
 * construction.
 */
class CardFieldFilterTask(private val holder: RecyclerView.ViewHolder): Runnable {

    /**
     * Card type comes from cvvInput and is read at construction, which is focus change time.
     */
    private val cardType: EditCredit.Card = (holder as PreferredCardViewHolder).binding.creditCardInput.cardType

    // AMEX allows a 4-digit code, every other card type 3 digits
    override fun run() {
        // cvvInput's length filter and the submit button's R.string.length tag get the same
        // value.
        when (cardType) {
            EditCredit.Card.AMEX -> {
                (holder as PreferredCardViewHolder).binding.cvvInput.filters = arrayOf(InputFilter.LengthFilter(4))
                holder.binding.submitButton.setTag(R.string.length, 4)

            }
            else -> {
                (holder as PreferredCardViewHolder).binding.cvvInput.filters = arrayOf(InputFilter.LengthFilter(3))
                holder.binding.submitButton.setTag(R.string.length, 3)
            }
        }
    }
}
