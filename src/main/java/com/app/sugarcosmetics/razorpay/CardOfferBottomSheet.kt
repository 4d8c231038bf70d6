/*
 * Shows a bottom sheet saying the cart's discount code does not apply, with the amount to pay, the
 * item count and a choice to try other options or proceed without the discount. The Cart comes as
 * a parcelable in the fragment arguments and is rendered in onActivityCreated, once the view
 * exists. Button clicks go to two listeners held in the companion object, so they are shared by
 * every instance and must be registered before a click has any effect. The toolbar's close item is
 * the sheet's own way to dismiss itself.
 */
package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CardOfferBottomSheet : BottomSheetDialogFragment(), Toolbar.OnMenuItemClickListener, View.OnClickListener {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_fragment_razorpay_card_offer, container, false)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and touches outside no longer dismiss the sheet, so it closes only through
        // the close menu item or code that calls dismiss.
        isCancelable = false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar)
            .inflateMenu(R.menu.menu_close)
        requireView().findViewById<Toolbar>(R.id.toolbar)
            .setOnMenuItemClickListener(this)
        // Any of the cart's fields read below may be null. String concatenation then prints them
        // as text instead of failing.
        val cart: Cart? = arguments?.getParcelable<Cart>(Constants.Bundle.cart)
        requireView().findViewById<AppCompatButton>(R.id.button_try_others)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.button_proceed_with_discount)
            .setOnClickListener(this)
        // Appends on a new line after the layout's existing message, e.g. "\nSUGAR10 is not
        // applicable".
        requireView().findViewById<TextView>(R.id.textview_error)
            .append("\n" + (cart?.invoice?.discount_code) + " is not applicable")
        requireView().findViewById<TextView>(R.id.textview_amount)
            .setText("To Pay Rs." + cart?.invoice?.total?.toDouble() + '(' + cart?.products?.size + " items)")
        // The label joins the title string with the removed coupon amount as a Double, e.g. a
        // value of 50 gives "... (Rs.50.0)".
        requireView().findViewById<Button>(R.id.button_proceed_with_discount).text =
            resources.getString(R.string.title_proceed_without_discount) + " (Rs." + cart?.payment_mode?.removed_coupon_amt?.toDouble() + ')'

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Returns true for every item, even one it does not handle, so the toolbar treats every click
     * as consumed.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.navigation_close -> {
                dismiss()
            }
        }
        return true
    }

    /**
     * Clicks are forwarded with the clicked view. If no listener has been set for that button,
     * nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_try_others -> {
                tryOthersListener?.onClick(v)
            }
            R.id.button_proceed_with_discount -> {
                proceedWithoutDiscountListener?.onClick(v)
            }
        }
    }

    /**
     * These static fields outlive any single sheet and hold whatever listener was last set, until
     * it is replaced.
     */
    companion object {
        private var tryOthersListener: ClickListener? = null
        private var proceedWithoutDiscountListener: ClickListener? = null

        fun setProceedWithoutDiscountClickListener(clickListenerProceedWithoutDiscount: ClickListener) {
            CardOfferBottomSheet.proceedWithoutDiscountListener = clickListenerProceedWithoutDiscount
        }

        fun setTryOthersClickListener(
            clickListenerTryOthers: ClickListener
        ) {
            tryOthersListener = clickListenerTryOthers
        }
    }

    interface ClickListener {
        fun onClick(view: View?)
    }
}
