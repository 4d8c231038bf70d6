/*
 * Shows saved cards as rows, each with a network icon, a masked label and a CVV field whose
 * allowed length depends on the network. Binding stores the row's holder and card as view tags,
 * and onClick reads them back. A pay tap goes to clickListener only after the holder passes
 * validation, and a remove tap hands its card to listener. Taps on the row itself go straight to
 * clickListener, with tags marking the row as a saved card.
 */
package com.app.sugarcosmetics.razorpay

import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import br.com.ilhasoft.support.validation.Validator

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.AdapterAvailableBinding
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel
import com.razorpay.Razorpay

import java.util.ArrayList

class CardPaymentAdapter(
    private val clickListener: View.OnClickListener?,
    checkout: Razorpay?,
    private var cards: ArrayList<ChildrensForMethods>?,
    private var razorPayActivityNew: RazorPayActivityNew,
    private var paymentScreenViewmodel: PaymentViewModel

) : RecyclerView.Adapter<AvailablePaymentViewHolder>(), View.OnClickListener {
    /**
     * Filled from the activity passed in, so that activity is the handler for remove taps.
     */
    private var listener: MethodSelectListener? = razorPayActivityNew

    /**
     * Returns the adapter's own list reference, so a caller that changes it changes what later
     * binds show.
     */
    fun getCards(): ArrayList<ChildrensForMethods>? {
        return cards
    }

    override fun onBindViewHolder(holder: AvailablePaymentViewHolder, position: Int) {

        val card: ChildrensForMethods? = cards?.get(position)

        // Reset to three digits on every bind because holders are recycled. An American Express
        // row raises it to four below, and without this reset a reused row would keep the
        // four-digit limit.
        holder.binding.cvvField.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(3))
        // Matched on the lowercased network name; a null card or a network not listed here leaves
        // the icon as it is.
        when(card?.network?.toLowerCase()) {
            "visa" -> {
                holder.binding.cardIcon.setImageResource(R.drawable.visa)
            }

            "mastercard" -> {
                holder.binding.cardIcon.findViewById<ImageView>(R.id.image_view_card).setImageResource(R.drawable.mastercard)
            }
            "unknown" -> {
                holder.binding.cardIcon.findViewById<ImageView>(R.id.image_view_card).setImageResource(R.drawable.creditcard)
            }

            "rupay" -> {
                holder.binding.cardIcon.findViewById<ImageView>(R.id.image_view_card).setImageResource(R.drawable.rupay_icon)
            }
            "american express" -> {
                holder.binding.cardIcon.findViewById<ImageView>(R.id.image_view_card).setImageResource(R.drawable.amex)
                holder.binding.cvvField.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
            }
            "discover" -> {
                holder.binding.cardIcon.findViewById<ImageView>(R.id.image_view_card).setImageResource(R.drawable.discover)
            }
        }

        holder.binding.cvvLabel.text = "CARD ENDING XXXX ${card?.last4?:null}"

        holder.binding.payButton.setOnClickListener(this)
        // The holder tag lets onClick reach this row's validator; the card is stored separately
        // under its own tag key below.
        holder.binding.payButton.setTag(holder)
        holder.binding.setViewModel(paymentScreenViewmodel)

        holder.binding.payButton.setTag(R.string.tag_ChildrensForMethods, card)
        holder.binding.cvvHelpIcon.setTag(R.string.tag_ChildrensForMethods, card)
        holder.binding.cvvHelpIcon.setOnClickListener(this)


        // These tags travel with the row view to the shared clickListener, which can read the
        // payment type and mode from them.
        holder.itemView.setTag(R.string.tag_payment_type, "saved")
        holder.itemView.setTag(R.string.tag_payment_mode, "card")
        holder.itemView.setOnClickListener(clickListener)

        holder.itemView.findViewById<AppCompatButton>(R.id.button_continue_save_card).setTag(holder)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvailablePaymentViewHolder {
        val binding: AdapterAvailableBinding = AdapterAvailableBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        val holder = AvailablePaymentViewHolder(binding)
        // One Validator per holder, tied to its binding, so a recycled holder reuses it against
        // the fields of whichever card it now shows.
        holder.validator = Validator(holder.binding)
        return holder
    }

    override fun getItemCount(): Int {
        // A null list shows no rows, so onBindViewHolder is never called with a null list.
        return cards?.size ?: 0
    }

    /**
     * A pay tap is forwarded only when the view's tag is a holder whose validator's validate() returns
     * true. A null holder is dropped. A remove tap casts its tag without a null check, so a
     * missing card tag throws.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.pay_button -> {
                val holder = v.tag as AvailablePaymentViewHolder?
                if (holder?.validator?.validate() == true) {
                    clickListener?.onClick(v)
                }
            }
            R.id.button_remove -> {
                val tag = v.getTag(R.string.tag_ChildrensForMethods) as ChildrensForMethods
                listener?.onMethodSelected(this, tag)
            }
        }
    }

}
