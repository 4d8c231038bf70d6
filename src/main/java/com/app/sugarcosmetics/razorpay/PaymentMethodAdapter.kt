/*
 * Builds the rows of a payment method list. getItemViewType maps each Method's title string to one
 * of the int view types, or 0 when nothing matches. onCreateViewHolder inflates a layout or data
 * binding for that type and wraps it in a holder class. onBindViewHolder branches on the holder
 * class to fill text, tags, click handling and nested child lists. Every row, button and child
 * adapter shares the one clickListener, and the tags put on each itemView carry the row's method
 * id, payment type and payment mode to that listener. The row whose method id equals selectedId is
 * expanded on bind, and every other row is collapsed.
 */
package com.app.sugarcosmetics.razorpay

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.AdapterCardBinding
import com.app.sugarcosmetics.binding.AdapterPreferredUpiBinding
import com.app.sugarcosmetics.binding.CredAdapterBinding
import com.app.sugarcosmetics.binding.PreferredCardBinding
import com.app.sugarcosmetics.binding.UpiAdapterBinding
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.Method
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel
import com.prolificinteractive.creditcard.android.CreditCardTextWatcher
import com.razorpay.Razorpay
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * methods may be null, in which case the list is empty. razorPayActivityNew supplies string
 * resources and also serves as the checkbox listener on card forms. cart supplies the discount
 * code, the offer flag and the amounts, and a non-null codMessage replaces the default
 * cash-on-delivery text.
 */
class PaymentMethodAdapter(
    val methods: ArrayList<Method>?,
    private val clickListener: View.OnClickListener?,
    private val razorpay: Razorpay?,
    private val razorPayActivityNew: RazorPayActivityNew,
    private val paymentScreenViewmodel: PaymentViewModel,
    private val cart: Cart?,
    private val codMessage: String?

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each row kind has its own int, from 1 to 17. getItemViewType returns these,
     * onCreateViewHolder compares against them, and several are also handed to child adapters or
     * stored as a button tag to say which row owns them. The value 0 is kept for titles that match
     * nothing.
     */
    private val viewTypeAvailable = 1
    private val viewTypeUpi = 2
    private val viewTypeCard = 3
    private val viewTypeWallet = 4
    private val viewTypeNetBanking = 5
    private val viewTypeCod = 6
    private val viewTypeAvailableHeader = 7
    private val viewTypePickAnotherHeader = 8
    private val viewTypePreferredPaymentHeader = 9
    private val viewTypePreferredUpi = 10
    private val viewTypePreferredCard = 11
    private val viewTypePreferredWallet = 12
    private val viewTypePreferredNetBanking = 13
    private val viewTypeNotApplicableForOtherModes = 14
    private val viewTypeCredPay = 15
    private val viewTypePayLater = 16
    private val viewTypeCardlessEmi = 17
    /**
     * On each bind, a row with an expandable panel expands when its method id equals this value.
     * With the starting value 0, a method whose id is 0 opens on first bind. A null here matches a
     * row whose method or id is null, because the check compares two Int? values.
     */
    private var selectedId: Int? = 0
    /**
     * Replaced each time a CardViewHolder or PreferredCardViewHolder is bound, so it always points
     * at the form bound most recently. Only this adapter can assign it.
     */
    var cardValidator: Validator? = null
        private set
    /**
     * Replaced on every bind of either UPI holder, so it refers to whichever UPI form was bound
     * last.
     */
    var upiValidator: Validator? = null
        private set

    /**
     * A null methods list counts as zero rows, so none of the other callbacks run for it.
     */
    override fun getItemCount(): Int {
        return methods?.size ?: 0
    }

    /**
     * Only stores the value and notifies nothing. A row shows the new expand or collapse state
     * only when it is next bound, so callers must trigger a rebind themselves.
     */
    fun setSelectedId(selectedId: Int?) {
        this.selectedId = selectedId
    }

    /**
     * Matching is exact and case-sensitive on title, spelled as in these strings. A null list, a
     * null Method, a null title or an unknown title all give 0, and onCreateViewHolder then
     * inflates adapter_group in an EmptyViewHolder. For example, the title "Cash On Delivery"
     * gives 6, which becomes a SimpleViewHolder inflating adapter_cod.
     */
    override fun getItemViewType(position: Int): Int {
        return when (methods?.get(position)?.title) {
            "AVAILABLE" -> viewTypeAvailable
            "UPI" -> viewTypeUpi
            "CARD" -> viewTypeCard
            "WALLET" -> viewTypeWallet
            "NET BANKING" -> viewTypeNetBanking
            "Cash On Delivery" -> viewTypeCod
            "AVAILABLE_HEADER" -> viewTypeAvailableHeader
            "PICK_ANOTHER_HEADER" -> viewTypePickAnotherHeader
            "PREFFERED_PAYMENT_HEADER" -> viewTypePreferredPaymentHeader
            "PREFERRED_UPI" -> viewTypePreferredUpi
            "PREFERRED_CARD" -> viewTypePreferredCard
            "PREFERRED_WALLET" -> viewTypePreferredWallet
            "PREFERRED_NET_BANKING" -> viewTypePreferredNetBanking
            "NOT_APPLICABLE_FOR_OTHER_MODES" -> viewTypeNotApplicableForOtherModes
            "CRED_PAY" -> viewTypeCredPay
            "PAY_LATER" -> viewTypePayLater
            "CARDLESS_EMI" -> viewTypeCardlessEmi
            else -> 0
        }
    }

    /**
     * Suppresses the lint warning for the literal and concatenated button and header texts set
     * below.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The element may be null, so every later read of method goes through a safe call.
        val method: Method? = methods?.get(position)
        // The click listener can read this id from the tapped row. The id is read here, before any
        // branch below changes it.
        holder.itemView.setTag(R.string.tag_method_id, method?.id)
        // A Boolean? that is null when cart or payment_mode is null. Both the not-applicable
        // header and the cash-on-delivery amount read it.
        val razorpayOffers = cart?.payment_mode?.razorpay_offers
        // Only ItemViewHolder rows, the saved payment modes, are tagged "save". Every other row is
        // tagged "new", so the listener can tell a saved mode from a fresh entry.
        if (holder is ItemViewHolder) {
            holder.itemView.setTag(R.string.tag_payment_type, "save")
        } else {
            holder.itemView.setTag(R.string.tag_payment_type, "new")
        }
        // Dispatch goes by the holder class that onCreateViewHolder picked for the view type.
        // EmptyViewHolder has no branch, so rows with unknown titles keep their inflated layout
        // untouched.
        when (holder) {
            is ViewItemViewHolder -> {
                // This holder comes from viewTypePreferredPaymentHeader and uses the shared
                // adapter_headers layout, so the header text is set here.
                holder.itemView.findViewById<TextView>(R.id.textview_methods)
                    .setText("PREFERRED PAYMENT MODE FOR THIS OFFER")

                // When a discount code exists, the coupon line is shown with that code filled into
                // title_coupon. Otherwise "NA" is filled in, and this branch leaves visibility
                // unchanged.
                if (cart?.invoice?.discount_code != null) {
                    holder.itemView.findViewById<TextView>(R.id.textview_coupon).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.textview_coupon)
                        .setText(
                            razorPayActivityNew.resources.getString(
                                R.string.title_coupon, cart?.invoice?.discount_code
                            )
                        )
                } else {
                    holder.itemView.findViewById<TextView>(R.id.textview_coupon)
                        .setText(razorPayActivityNew.resources.getString(R.string.title_coupon, "NA"))
                }
            }

            is BoundViewHolder -> {
                // Same adapter_headers layout as the preferred header, but for
                // viewTypeAvailableHeader, so only the text differs.
                holder.itemView.findViewById<TextView>(R.id.textview_methods)
                    .setText("SAVED PAYMENT MODE")
            }

            is LayoutViewHolder -> {
                // Header for viewTypePickAnotherHeader, on the same shared layout.
                holder.itemView.findViewById<TextView>(R.id.textview_methods)
                    .setText("PAY USING OTHER PAYMENT MODES")
            }

            is ItemViewHolder2 -> {
                // The text is filled only when razorpay_offers is true. For false or null, the
                // view keeps whatever text it already had.
                if (razorpayOffers != null && razorpayOffers) {
                    holder.itemView.findViewById<TextView>(R.id.textview_methods)
                        .setText(
                            razorPayActivityNew.resources.getString(
                                R.string.title_not_applicable_for_other_mode,
                                cart?.invoice?.discount_code
                            )
                        )
                }
            }

            is ItemViewHolder -> {
                // Row for the "AVAILABLE" title: the saved payment modes, listed in a nested
                // vertical list.
                holder.itemView.findViewById<TextView>(R.id.textview_available_title)
                    .setText("SAVED PAYMENT MODES")
                // Saved modes report "card" as their payment mode to the click listener.
                holder.itemView.setTag(R.string.tag_payment_mode, "card")
                // The null-adapter check builds the nested list once per holder. The first bind
                // sets the listener, layout manager, adapter and divider. Later binds of the same
                // holder skip all of it, so decorations never pile up, but the child list keeps
                // the method.list from that first bind.
                if (holder.itemView.findViewById<RecyclerView>(R.id.rv_available).adapter == null) {
                    holder.itemView.setOnClickListener(clickListener)
                    holder.itemView.findViewById<RecyclerView>(R.id.rv_available).layoutManager =
                        LinearLayoutManager(
                            holder.itemView.context, RecyclerView.VERTICAL, false
                        )
                    // CardPaymentAdapter gets the same click listener, the Razorpay instance, this
                    // method's child list, the activity and the view model.
                    holder.itemView.findViewById<RecyclerView>(R.id.rv_available).adapter =
                        CardPaymentAdapter(
                            clickListener, razorpay, method?.list, razorPayActivityNew, paymentScreenViewmodel
                        )
                    holder.itemView.findViewById<RecyclerView>(R.id.rv_available)
                        .addItemDecoration(VerticalDividerDecoration(razorPayActivityNew))
                }
            }

            is UpiBindingViewHolder -> {
                holder.itemView.setTag(R.string.tag_payment_mode, "upi")
                // Title and subtitle of the UPI row come from string resources.
                holder.binding.titleText.text = razorPayActivityNew.resources.getString(R.string.title_upi)
                holder.binding.titleText.text = razorPayActivityNew.resources.getString(R.string.title_upi)
                holder.binding.subtitleText.text =
                    razorPayActivityNew.resources.getString(R.string.title_upi_below)

                // Both the whole row and the pay button feed the shared click listener, which
                // tells them apart by the view that was tapped.
                holder.binding.root.setOnClickListener(clickListener)
                holder.binding.bankLogoImage.setImageResource(R.drawable.ic_upi_logo)
                // The layout is bound to the shared PaymentViewModel, so the UPI input is held
                // there rather than in this adapter.
                holder.binding.setViewModel(paymentScreenViewmodel)
                // A fresh Validator wraps this binding on every bind and replaces the previous
                // one.
                upiValidator = Validator(holder.binding)
                // As with the other child lists, the layout manager, spacing decoration and
                // UpiAdapter are created once per holder, and viewTypeUpi tells UpiAdapter which
                // kind of UPI row owns it.
                if (holder.binding.upiAppList.adapter == null) {
                    holder.binding.upiAppList.layoutManager =
                        LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
                    holder.binding.upiAppList.addItemDecoration(CardSpacingDecoration())
                    holder.binding.upiAppList.adapter =
                        UpiAdapter(clickListener, method?.list, viewTypeUpi)
                }
                // The pay button uses the shared click listener as well, next to the row itself.
                holder.binding.payButton.setOnClickListener(clickListener)
                // Whenever the UPI method has a child list, its id on the shared Method object is
                // set to 6. The expand check below then compares selectedId against 6, so
                // setSelectedId(6) opens this panel.
                if (method?.list != null) {
                    method.id = 6
                }
                // expand(true) and collapse(true) animate the change, so a rebind after a new
                // selection visibly slides the panels.
                if (selectedId == (method?.id)) {
                    holder.binding.upiAppsPanel.expand(true)

                } else {
                    holder.binding.upiAppsPanel.collapse(true)

                }
            }

            is UpiPreferredViewHolder -> {

                // The preferred UPI row carries its own offer header, filled the same way as the
                // preferred payment header.
                holder.itemView.findViewById<TextView>(R.id.textview_methods_offer)
                    .setText("PREFERRED PAYMENT MODE FOR THIS OFFER")
                if (cart?.invoice?.discount_code != null) {
                    holder.itemView.findViewById<TextView>(R.id.textview_coupon_offer).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.textview_coupon_offer)
                        .setText(
                            razorPayActivityNew.resources.getString(
                                R.string.title_coupon, cart?.invoice?.discount_code
                            )
                        )
                } else {
                    holder.itemView.findViewById<TextView>(R.id.textview_coupon_offer)
                        .setText(razorPayActivityNew.resources.getString(R.string.title_coupon, "NA"))
                }
                // Preferred UPI reports the same "upi" payment mode as the plain UPI row. The
                // listener tells the two apart by other means than this tag.
                holder.itemView.setTag(R.string.tag_payment_mode, "upi")
                // The preferred binding uses titleTextView and subtitleTextView instead of the
                // plain binding's titleText and subtitleText.
                holder.binding.titleTextView.text =
                    razorPayActivityNew.resources.getString(R.string.title_preferred_upi)
                holder.binding.subtitleTextView.text =
                    razorPayActivityNew.resources.getString(R.string.title_upi_below)
                holder.binding.root.setOnClickListener(clickListener)
                holder.binding.nextImageView.setImageResource(R.drawable.ic_upi_logo)
                // Preferred UPI input is bound to the same view model as the plain UPI form.
                holder.binding.setViewModel(paymentScreenViewmodel)
                // The plain and preferred UPI rows share upiValidator, so whichever was bound last
                // owns it.
                upiValidator = Validator(holder.binding)
                // viewTypePreferredUpi marks these app entries as belonging to the preferred UPI row, not
                // the plain UPI row.
                if (holder.binding.recyclerView.adapter == null) {
                    holder.binding.recyclerView.layoutManager =
                        LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
                    holder.binding.recyclerView.addItemDecoration(CardSpacingDecoration())
                    holder.binding.recyclerView.adapter =
                        UpiAdapter(clickListener, method?.list, viewTypePreferredUpi)
                }
                // No id is overwritten in this branch, so the preferred UPI panel opens only when
                // selectedId equals the id the data supplied.
                if (selectedId == (method?.id)) {
                    holder.binding.expandableLayout.expand(true)
                } else {
                    holder.binding.expandableLayout.collapse(true)
                }
            }

            is CardViewHolder -> {
                // New card entry form, tagged "card" like the saved modes.
                holder.itemView.setTag(R.string.tag_payment_mode, "card")
                holder.binding.titleText.text =
                    razorPayActivityNew.resources.getString(R.string.title_for_card)
                holder.binding.errorText.text =
                    razorPayActivityNew.resources.getString(R.string.title_preferred_for_card_below)

                // Shows the generic credit card logo, whatever card is entered.
                holder.binding.cardBrandImage.setImageResource(
                    R.drawable.ic_creditcard_logo
                )
                holder.binding.root.setOnClickListener(clickListener)
                holder.binding.setViewModel(paymentScreenViewmodel)
                // The save-card checkbox is set back to checked on every bind, so the user's
                // unchecked state does not survive a rebind.
                holder.binding.saveCardCheckBox.isChecked = true
                // cardValidator now wraps this form's binding, replacing any earlier card or
                // preferred card form.
                cardValidator = Validator(holder.binding)
                // The CVV field's focus handling is given this holder, so it can reach the form's
                // other fields.
                holder.binding.cvvInput.onFocusChangeListener = CardNumberFocusListener(holder)
                // The keyed tag lets the click listener tell the plain card form (viewTypeCard)
                // from the preferred one (viewTypePreferredCard).
                holder.binding.submitButton.setTag(
                    R.string.tag_method, viewTypeCard
                )
                // The untagged slot holds the holder itself, so the listener can read the entered
                // card fields from the binding.
                holder.binding.submitButton.setTag(holder)
                // The activity receives the save-card checkbox changes.
                holder.binding.saveCardCheckBox.setOnCheckedChangeListener(razorPayActivityNew)
                holder.binding.submitButton.setOnClickListener(clickListener)
                // Expanding reveals the card entry details only for the selected method.
                if (selectedId == (method?.id)) {
                    holder.binding.expandableDetails.expand(true)
                } else {
                    holder.binding.expandableDetails.collapse(true)
                }
            }

            is PreferredCardViewHolder -> {

                // Preferred card form, which also reports the "card" mode.
                holder.itemView.setTag(R.string.tag_payment_mode, "card")
                // Here errorText gets title_preferred_for_card and titleText gets the "below"
                // text, the reverse of how the plain card form uses its string resources.
                holder.binding.errorText.text =
                    razorPayActivityNew.resources.getString(R.string.title_preferred_for_card)
                holder.binding.titleText.text =
                    razorPayActivityNew.resources.getString(R.string.title_preferred_for_card_below)
                holder.binding.expandIcon.setImageResource(R.drawable.ic_creditcard_logo)
                holder.binding.root.setOnClickListener(clickListener)
                holder.binding.setViewModel(paymentScreenViewmodel)
                // Like the plain form's save-card box, this checkbox is reset to checked on every
                // bind.
                holder.binding.checkBox.isChecked = true
                cardValidator = Validator(holder.binding)
                // The preferred form uses CardFieldFocusListener on its CVV field, not
                // CardNumberFocusListener.
                holder.binding.cvvInput.onFocusChangeListener = CardFieldFocusListener(holder)
                // viewTypePreferredCard marks the preferred card form, while the plain card form uses
                // viewTypeCard.
                holder.binding.submitButton.setTag(
                    R.string.tag_method, viewTypePreferredCard
                )
                // The holder goes in the untagged slot so the listener can read this form's
                // fields.
                holder.binding.submitButton.setTag(holder)
                // The activity handles this checkbox's changes too.
                holder.binding.checkBox.setOnCheckedChangeListener(razorPayActivityNew)
                holder.binding.submitButton.setOnClickListener(clickListener)
                // The preferred card panel follows the same selectedId rule as every other
                // expandable row.
                if (selectedId == (method?.id)) {
                    holder.binding.expandableLayout.expand(true)
                } else {
                    holder.binding.expandableLayout.collapse(true)
                }
            }

            is PlainViewHolder -> {
                // Wallet row, which reports the "wallets" mode to the listener.
                holder.itemView.setTag(R.string.tag_payment_mode, "wallets")

                holder.itemView.findViewById<TextView>(R.id.textview_methods)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_wallet))
                holder.itemView.findViewById<TextView>(R.id.textview_methods_below_wallet)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_preferred_wallet_below))
                holder.itemView.findViewById<ImageView>(R.id.image_view_wallet)
                    .setImageResource(R.drawable.ic_wallet_logo)
                // Tapping the row goes to the shared listener, which can then call setSelectedId
                // and rebind to open the panel.
                holder.itemView.setOnClickListener(clickListener)
                // The wallet child list is built once per holder, with viewTypeWallet passed so
                // WalletSqAdapter knows it sits under the plain wallet row.
                if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_wallet).adapter == null) {
                    holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_wallet).layoutManager =
                        LinearLayoutManager(
                            holder.itemView.context, RecyclerView.VERTICAL, false
                        )
                    holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_wallet).adapter =
                        WalletSqAdapter(clickListener, method?.list, razorpay, viewTypeWallet)
                    holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_wallet)
                        .addItemDecoration(VerticalDividerDecoration2(razorPayActivityNew))
                }
                // The wallet panel expands only for the selected method and collapses on any other
                // bind.
                if (selectedId == (method?.id)) {
                    holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_wallet).expand(
                        true
                    )
                } else {
                    holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_wallet)
                        .collapse(true)
                }
            }

            is PlainItemViewHolder -> {
                // The preferred wallet row has its own offer header with coupon text, filled like
                // the other preferred rows.
                holder.itemView.findViewById<TextView>(R.id.textview_methods_offer)
                    .setText("PREFERRED PAYMENT MODE FOR THIS OFFER")

                if (cart?.invoice?.discount_code != null) {
                    holder.itemView.findViewById<TextView>(R.id.textview_coupon_offer).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.textview_coupon_offer)
                        .setText(
                            razorPayActivityNew.resources.getString(
                                R.string.title_coupon, cart?.invoice?.discount_code
                            )
                        )
                } else {
                    holder.itemView.findViewById<TextView>(R.id.textview_coupon_offer)
                        .setText(razorPayActivityNew.resources.getString(R.string.title_coupon, "NA"))
                }
                // Preferred wallets use the same "wallets" mode string as plain wallets.
                holder.itemView.setTag(R.string.tag_payment_mode, "wallets")

                // Only the title differs from the plain wallet row; the subtitle and logo
                // resources are the same.
                holder.itemView.findViewById<TextView>(R.id.textview_methods)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_preferred_wallet))
                holder.itemView.findViewById<TextView>(R.id.textview_methods_below_wallet)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_preferred_wallet_below))
                holder.itemView.findViewById<ImageView>(R.id.image_view_wallet)
                    .setImageResource(R.drawable.ic_wallet_logo)
                holder.itemView.setOnClickListener(clickListener)
                // Same one-time setup as the wallet row, but with viewTypePreferredWallet to mark the preferred
                // wallet row.
                if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_wallet).adapter == null) {
                    holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_wallet).layoutManager =
                        LinearLayoutManager(
                            holder.itemView.context, RecyclerView.VERTICAL, false
                        )
                    holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_wallet).adapter =
                        WalletPreferredAdapter(clickListener, method?.list, razorpay, viewTypePreferredWallet)
                    holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_wallet)
                        .addItemDecoration(VerticalDividerDecoration2(razorPayActivityNew))
                }
                // Same expand rule, on this layout's own expandable_layout_wallet.
                if (selectedId == (method?.id)) {
                    holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_wallet).expand(
                        true
                    )
                } else {
                    holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_wallet)
                        .collapse(true)
                }
            }

            is WalletViewHolder2 -> {
                // Pay later row, tagged "pay_later".
                holder.itemView.setTag(R.string.tag_payment_mode, "pay_later")

                holder.itemView.findViewById<TextView>(R.id.textview_methods_pay_later)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_pay_later))
                holder.itemView.findViewById<TextView>(R.id.textview_methods_below_pay_later)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_preferred_pay_later_below))
                holder.itemView.findViewById<ImageView>(R.id.image_view_pay_later)
                    .setImageResource(R.drawable.ic_wallet_logo)
                // A row tap goes to the shared click listener.
                holder.itemView.setOnClickListener(clickListener)
                // The child list is built, and the filter below is run, only on a holder's first
                // bind.
                if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_pay_later).adapter == null) {
                    holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_pay_later).layoutManager =
                        LinearLayoutManager(
                            holder.itemView.context, RecyclerView.VERTICAL, false
                        )
                    // Keep only the entries whose wallet key matches one of these pay later options
                    if (method?.list != null) {
                        // A child is kept when its walletKey, as a string, contains any of the
                        // four substrings. For example, keys "hdfc_x" and "abc" leave only
                        // "hdfc_x". A null walletKey turns into the string "null", which matches
                        // none of them.
                        var data = method.list!!
                            .filter { it.walletKey.toString().contains("icic") || it.walletKey.toString().contains("getsimpl") || it.walletKey.toString().contains("lazypay") || it.walletKey.toString().contains("hdfc") }
                            .map { it } as ArrayList<ChildrensForMethods>
                        // The filtered list replaces method.list on the shared Method object, so
                        // the entries that were dropped are gone for anything else that later
                        // reads this Method.
                        method.list = data

                    }
                    // WalletAdapter2 gets the filtered list and viewTypePayLater as its owning row
                    // type.
                    holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_pay_later).adapter =
                        WalletAdapter2(clickListener, method?.list, razorpay, viewTypePayLater)
                    holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_pay_later)
                        .addItemDecoration(VerticalDividerDecoration2(razorPayActivityNew))
                }
                // The pay later panel follows the selectedId rule, using its own expandable layout
                // id.
                if (selectedId == (method?.id)) {
                    holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_pay_later)
                        .expand(true)
                } else {
                    holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_pay_later)
                        .collapse(true)
                }
            }

            is WalletViewHolder -> {
                // The cardless EMI row also reports "pay_later", so the listener gets the same
                // mode string for both rows.
                holder.itemView.setTag(R.string.tag_payment_mode, "pay_later")

                holder.itemView.findViewById<TextView>(R.id.textview_methods_cardless_emi)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_cardless_emi))
                holder.itemView.findViewById<TextView>(R.id.textview_methods_below_cardless_emi)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_preferred_cardless_emi_below))
                holder.itemView.findViewById<ImageView>(R.id.image_view_cardless_emi)
                    .setImageResource(R.drawable.ic_wallet_logo)
                // A row tap goes to the shared click listener.
                holder.itemView.setOnClickListener(clickListener)
                if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_cardless_emi).adapter == null) {
                    holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_cardless_emi).layoutManager =
                        LinearLayoutManager(
                            holder.itemView.context, RecyclerView.VERTICAL, false
                        )
                    // Keep only the cardless EMI entries
                    if (method?.list != null) {
                        // Only children whose walletKey string contains this single substring are
                        // kept, and a null key never matches.
                        var data = method.list!!
                            .filter { it.walletKey.toString().contains("zestmoney") }
                            .map { it } as ArrayList<ChildrensForMethods>
                        // As with pay later, the narrowed list overwrites method.list on the
                        // shared Method object.
                        method.list = data
                    }
                    // WalletAdapter receives the narrowed list and viewTypeCardlessEmi.
                    holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_cardless_emi).adapter =
                        WalletAdapter(clickListener, method?.list, razorpay, viewTypeCardlessEmi)
                    holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_cardless_emi)
                        .addItemDecoration(VerticalDividerDecoration2(razorPayActivityNew))
                }
                // The cardless EMI panel opens only when its method id equals selectedId.
                if (selectedId == (method?.id)) {
                    holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_cardless_emi)
                        .expand(true)
                } else {
                    holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_cardless_emi)
                        .collapse(true)
                }
            }

            is NetBankingViewHolder -> {
                // Net banking row, tagged "nb".
                holder.itemView.setTag(R.string.tag_payment_mode, "nb")
                holder.itemView.findViewById<ImageView>(R.id.image_view_bank)
                    .setImageResource(R.drawable.ic_net_banking_logo)
                holder.itemView.findViewById<TextView>(R.id.textview_methods_netBanking)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_banks))
                holder.itemView.findViewById<TextView>(R.id.textview_methods_below)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_preferred_banks_below))
                // A row tap goes to the shared listener, which can then update selectedId.
                holder.itemView.setOnClickListener(clickListener)
                // The bank list is built once per holder, with viewTypeNetBanking passed to
                // NetBankingAdapter.
                if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_netbanking).adapter == null) {
                    holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_netbanking).layoutManager =
                        LinearLayoutManager(
                            holder.itemView.context, RecyclerView.VERTICAL, false
                        )
                    holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_netbanking).adapter =
                        NetBankingAdapter(clickListener, method?.list, razorpay, viewTypeNetBanking)
                    holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_netbanking)
                        .addItemDecoration(VerticalDividerDecoration2(razorPayActivityNew))
                }
                // The net banking panel expands or collapses by the selectedId rule.
                if (selectedId == (method?.id)) {
                    holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_netbanking)
                        .expand(true)
                } else {
                    holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_netbanking)
                        .collapse(true)
                }
            }

            is EmptyItemViewHolder -> {
                // The preferred net banking row gets the same offer header and coupon line as the
                // other preferred rows.
                holder.itemView.findViewById<TextView>(R.id.textview_methods_offer)
                    .setText("PREFERRED PAYMENT MODE FOR THIS OFFER")

                if (cart?.invoice?.discount_code != null) {
                    holder.itemView.findViewById<TextView>(R.id.textview_coupon_offer).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.textview_coupon_offer)
                        .setText(
                            razorPayActivityNew.resources.getString(
                                R.string.title_coupon, cart?.invoice?.discount_code
                            )
                        )
                } else {
                    holder.itemView.findViewById<TextView>(R.id.textview_coupon_offer)
                        .setText(razorPayActivityNew.resources.getString(R.string.title_coupon, "NA"))
                }
                // Preferred banks report the same "nb" mode as plain net banking.
                holder.itemView.setTag(R.string.tag_payment_mode, "nb")
                // The title uses title_preferred_banks, and the subtitle and logo match the plain
                // net banking row.
                holder.itemView.findViewById<TextView>(R.id.textview_methods_netBanking)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_preferred_banks))
                holder.itemView.findViewById<TextView>(R.id.textview_methods_below)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_preferred_banks_below))
                holder.itemView.findViewById<ImageView>(R.id.image_view_bank)
                    .setImageResource(R.drawable.ic_net_banking_logo)

                holder.itemView.setOnClickListener(clickListener)
                // Preferred banks get their own adapter and viewTypePreferredNetBanking, while plain net banking
                // uses NetBankingAdapter with viewTypeNetBanking.
                if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_netbanking).adapter == null) {
                    holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_netbanking).layoutManager =
                        LinearLayoutManager(
                            holder.itemView.context, RecyclerView.VERTICAL, false
                        )
                    holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_netbanking).adapter =
                        PreferredBanksAdapter(clickListener, method?.list, razorpay, viewTypePreferredNetBanking)
                    holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_netbanking)
                        .addItemDecoration(VerticalDividerDecoration2(razorPayActivityNew))
                }
                // Same expandable_layout_netbanking id as the plain row, inflated here from the
                // preferred_net_banking layout.
                if (selectedId == (method?.id)) {
                    holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_netbanking)
                        .expand(true)
                } else {
                    holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_netbanking)
                        .collapse(true)
                }
            }

            is SimpleViewHolder -> {
                // Cash on delivery row, tagged "cod".
                holder.itemView.setTag(R.string.tag_payment_mode, "cod")

                holder.itemView.findViewById<ImageView>(R.id.image_view_cod)
                    .setImageResource(R.drawable.ic_cod_logo)
                holder.itemView.findViewById<TextView>(R.id.textview_methods)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_cash_on_delivery))
                // A non-null codMessage from the constructor replaces the default cod_message
                // resource.
                if (codMessage != null) {
                    holder.itemView.findViewById<TextView>(R.id.textViewRecommandation)
                        .setText(codMessage)
                } else {
                    holder.itemView.findViewById<TextView>(R.id.textViewRecommandation)
                        .setText(razorPayActivityNew.resources.getString(R.string.cod_message))
                }

                // With razorpay_offers true, the amount is payment_mode.removed_coupon_amt. With
                // false or null, it is invoice.total. The two non-null assertions are only reached
                // when razorpayOffers is non-null, and that value was read through cart and
                // payment_mode, so both exist at that point.
                val cartOrderAmt =
                    if (razorpayOffers != null && cart!!.payment_mode!!.razorpay_offers == true) cart.payment_mode?.removed_coupon_amt else cart?.invoice?.total
                // Example: an invoice total of 499 with no offer gives "PAY ₹ 499 BY CASH".
                holder.itemView.findViewById<AppCompatButton>(R.id.button_continue_cod)
                    .setText("PAY \u20b9 $cartOrderAmt BY CASH")

                // The continue button and the row itself both go to the shared listener.
                holder.itemView.findViewById<AppCompatButton>(R.id.button_continue_cod)
                    .setOnClickListener(clickListener)
                holder.itemView.setOnClickListener(clickListener)
                // The cash on delivery panel follows the same selectedId rule.
                if (selectedId == (method?.id)) {
                    holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_cod)
                        .expand(true)
                } else {
                    holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_cod)
                        .collapse(true)
                }
            }
            is CredPayViewHolder -> {
                // CredPayViewHolder is tagged "cred", and its logo is set through findViewById
                // while the title is set through the binding.
                holder.itemView.setTag(R.string.tag_payment_mode, "cred")
                holder.itemView.findViewById<ImageView>(R.id.image_view_cred)
                    .setImageResource(R.drawable.ic_cred_logo_new)
                holder.binding.titleText.text = razorPayActivityNew.resources.getString(R.string.title_cred_pay)

                // This row has no expandable panel, so selectedId has no effect on it.
                holder.binding.root.setOnClickListener(clickListener)

            }
        }
    }

    /**
     * The three header types inflate the same adapter_headers layout but get different holder
     * classes, so onBindViewHolder can give each its own text. Any type not listed, including 0,
     * falls through to adapter_group in an EmptyViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == viewTypePreferredPaymentHeader) {
            val itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_headers, parent, false)
            return ViewItemViewHolder(itemView)
        } else if (viewType == viewTypeAvailableHeader) {
            val itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_headers, parent, false)
            return BoundViewHolder(itemView)
        } else if (viewType == viewTypePickAnotherHeader) {
            val itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_headers, parent, false)
            return LayoutViewHolder(itemView)
        } else if (viewType == viewTypeNotApplicableForOtherModes) {
            val itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_other_mode_not_applicable, parent, false)
            return ItemViewHolder2(itemView)
        } else if (viewType == viewTypeAvailable) {
            val itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_avail, parent, false)
            return ItemViewHolder(itemView)
        } else if (viewType == viewTypePreferredUpi) {
            // The preferred and plain UPI types use data bindings, which their holders keep for
            // onBindViewHolder.
            val binding = AdapterPreferredUpiBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return UpiPreferredViewHolder(binding)
        } else if (viewType == viewTypeUpi) {
            val binding = UpiAdapterBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return UpiBindingViewHolder(binding)
        } else if (viewType == viewTypePreferredCard) {
            val binding =
                PreferredCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The card number formatter is added once, when the view is created. Adding it in
            // onBindViewHolder would stack another watcher on every rebind.
            binding.creditCardInput.addTextChangedListener(CreditCardTextWatcher())
            return PreferredCardViewHolder(binding)
        } else if (viewType == viewTypeCard) {
            val binding = AdapterCardBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            // Like the preferred form, the plain card form gets its formatter only once, when the
            // view is created.
            binding.creditCardInput.addTextChangedListener(CreditCardTextWatcher())
            return CardViewHolder(binding)
        } else if (viewType == viewTypePreferredWallet) {
            // The preferred and plain wallet types inflate different layouts and get different
            // holder classes.
            val itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_preferred_wallet, parent, false)
            return PlainItemViewHolder(itemView)
        } else if (viewType == viewTypeWallet) {
            val itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_wallet, parent, false)
            return PlainViewHolder(itemView)
        } else if (viewType == viewTypePayLater) {
            val itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_pay_later, parent, false)
            return WalletViewHolder2(itemView)
        } else if (viewType == viewTypeCardlessEmi) {
            val itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_cardless_emi, parent, false)
            return WalletViewHolder(itemView)
        } else if (viewType == viewTypePreferredNetBanking) {
            val itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.preferred_net_banking, parent, false)
            return EmptyItemViewHolder(itemView)
        } else if (viewType == viewTypeNetBanking) {
            val itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.net_banking, parent, false)
            return NetBankingViewHolder(itemView)
        } else if (viewType == viewTypeCod) {
            val itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_cod, parent, false)
            return SimpleViewHolder(itemView)
        } else if (viewType == viewTypeCredPay) {
            // The CRED type is the remaining type that uses a data binding.
            val binding = CredAdapterBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return CredPayViewHolder(binding)
        } else {
            // The fallback for type 0 and any other value. onBindViewHolder fills nothing for this
            // holder.
            val itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_group, parent, false)
            return EmptyViewHolder(itemView)
        }
    }


}
