/*
 * Sets the CVV input's maximum length from the card type in a CardViewHolder's card number field.
 * It also stores that length on the submit button under the R.string.length tag. The card type is
 * read once, when the task is built, so a change before it runs is not seen.
 */
package com.app.sugarcosmetics.razorpay

import android.text.InputFilter

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R

import mostafa.ma.saleh.gmail.com.editcredit.EditCredit

class CardNumberFilterTask(private val holder: RecyclerView.ViewHolder): Runnable {

    /**
     * The cast throws if holder is not a CardViewHolder.
     */
    private val cardType: EditCredit.Card = (holder as CardViewHolder).binding.creditCardInput.cardType

    // AMEX allows a 4-digit code, every other card type 3 digits
    override fun run() {
        when (cardType) {
            EditCredit.Card.AMEX -> {
                (holder as CardViewHolder).binding.cvvInput.filters = arrayOf(InputFilter.LengthFilter(4))
                holder.binding.submitButton.setTag(R.string.length, 4)

            }
            else -> {
                (holder as CardViewHolder).binding.cvvInput.filters = arrayOf(InputFilter.LengthFilter(3))
                holder.binding.submitButton.setTag(R.string.length, 3)
            }
        }
    }

}
