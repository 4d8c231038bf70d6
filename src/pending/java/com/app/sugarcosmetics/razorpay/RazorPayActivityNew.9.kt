package com.app.sugarcosmetics.razorpay

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.guest_checkout.OtpBottomSheetDialogFragment
import com.app.sugarcosmetics.login2.Navigator
import net.cachapa.expandablelayout.ExpandableLayout
import java.util.Calendar

/**
 * Handles clicks on payment method rows and buttons. Each branch records the chosen method in
 * orderId, then either places the order, starts a draft order, or opens another screen.
 */
class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, MethodSelectListener, OnUpdateNeededListener {

        override fun onClick(view: View?) {

            // A null view gives no id to dispatch on, so the click is ignored.
            if (view == null) return

            when (view.id) {
                R.id.main_methods, R.id.main_methods_preferred -> {
                    // The selected method id tag must be an Int, because the cast throws
                    // otherwise. The whole list is then refreshed so the previous selection is
                    // cleared.
                    val adapter = findViewById<RecyclerView>(R.id.expandble_listview_methods).adapter as? PaymentMethodAdapter
                    val type = view.getTag(R.string.tag_payment_type) as String?
                    val mode = view.getTag(R.string.tag_payment_mode) as String?
                    adapter?.setSelectedId(view.getTag(R.string.tag_method_id) as Int)
                    adapter?.notifyDataSetChanged()
                }

                R.id.main_methods_cred -> {
                    orderId = "CRED_PAY"
                    // razorpay_offers must be exactly true to show the dialog. Both null and false
                    // lead straight to placeOrder.
                    if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) {
                        AlertDialogFragment.show4(this, resources.getString(R.string.title_move_to_razor_pay))
                        AlertDialogFragment.showOk({
                            AlertDialogFragment.dismiss()

                            // These steps clear the cart's offer fields before placeOrder, so the
                            // order is built without the Razorpay offer.
                            cart?.invoice?.total = cart?.payment_mode?.removed_coupon_amt
                            cart?.payment_mode?.data?.offerId = ""
                            cart?.payment_mode?.razorpay_offers = null
                            cart?.invoice?.discount_code = null
                            // This list is paymentHelper's, whereas the button_pay and card paths
                            // edit the RecyclerView adapter's list.
                            paymentHelper?.methods?.removeAt(0)
                            paymentHelper?.notifyDataSetChanged()
                            placeOrder()
                        }, resources.getString(R.string.title_ok))
                        AlertDialogFragment.showCancel({
                            AlertDialogFragment.dismiss()
                        }, resources.getString(R.string.title_cancel))
                    } else {
                        placeOrder()
                    }
                }

                R.id.button_pay -> {
                    val adapter =
                        findViewById<RecyclerView>(R.id.expandble_listview_methods).adapter as? PaymentMethodAdapter
                    // Pay does nothing unless the UPI validator returns true. A missing adapter or
                    // validator counts as not valid.
                    if (adapter?.upiValidator?.validate() == true) {
                        orderId = "VPA"
                        if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) {
                            AlertDialogFragment.show4(this, resources.getString(R.string.title_move_to_razor_pay))
                            AlertDialogFragment.showOk({
                                AlertDialogFragment.dismiss()

                                cart?.invoice?.total = cart?.payment_mode?.removed_coupon_amt
                                cart?.payment_mode?.data?.offerId = ""
                                cart?.payment_mode?.razorpay_offers = null
                                cart?.invoice?.discount_code = null
                                adapter?.methods?.removeAt(0)
                                adapter?.notifyDataSetChanged()
                                // loadCoupon runs after the offer fields are cleared. That way the
                                // coupon state is reloaded without the offer before placeOrder.
                                cart?.payment_mode?.razorpay_offers = false
                                loadCoupon()
                                placeOrder()
                            }, resources.getString(R.string.title_ok))
                            AlertDialogFragment.showCancel({
                                AlertDialogFragment.dismiss()
                            }, resources.getString(R.string.title_cancel))
                        } else {
                            // Without an active offer, the coupon is still reloaded before the
                            // order is placed.
                            loadCoupon()
                            placeOrder()
                        }
                    }
                }

                R.id.button_continue -> {
                    val adapter =
                        findViewById<RecyclerView>(R.id.expandble_listview_methods).adapter as? PaymentMethodAdapter

                    // The method type is read from a tag and may be null. Type 3 posts orderId
                    // CARD and type 11 posts PREFERRED_CARD; any other value does nothing here.
                    selectedMethodType = view.getTag(R.string.tag_method) as? Int

                    if (selectedMethodType == 3) {

                        // The holder sits in the view's plain tag, while the other values use
                        // keyed tags. This cast throws if the plain tag holds anything else.
                        val holder = view.tag as CardViewHolder
                        val cvvLength = view.getTag(R.string.length) as Int?
                        val typedCvvLength = holder.binding.cvvEdit.text.toString().length
                        val typedExpiry = holder.binding.expiryEdit.text.toString()


                        // The expiry checks run only when the card validator passes. The CVV
                        // length check below runs in every case.
                        if (adapter?.cardValidator?.validate() == true) {
                            // Expiry must have exactly two parts around one "/". Both parts must
                            // be digits, because toInt throws on anything else.
                            val date = typedExpiry.split("/")
                            if (date.size != 2) {
                                holder.binding.expiryLayout.error =
                                    view.resources.getString(R.string.title_expiry_should_valid_error)
                                return
                            } else {
                                val year = date[1].toInt()

                                // The card's year is compared as two digits, taken from the
                                // four-digit calendar year: 2031 becomes "2031".substring(2, 4),
                                // which is 31. A typed "07/31" therefore gives year 31.
                                val currentYear =
                                    Calendar.getInstance().get(Calendar.YEAR).toString()
                                        .substring(2, 4).toInt()
                                if (year < currentYear) {
                                    holder.binding.expiryLayout.error =
                                        view.resources.getString(R.string.title_expiry_should_valid_error)
                                    return
                                } else if (year == currentYear && date[0].toInt() < Calendar.getInstance()
                                        .get(Calendar.MONTH) + 1
                                ) {
                                    holder.binding.expiryLayout.error =
                                        view.resources.getString(R.string.title_expiry_should_valid_error)
                                    return
                                }
                            }


                        }
                        // The expected CVV length comes from a tag on the view. If that tag is
                        // absent, null never equals the typed length, so the CVV error is shown.
                        if (cvvLength != typedCvvLength) {
                            holder.binding.cvvLayout.error =
                                view.resources.getString(R.string.title_cvv_should_valid_error)
                            return
                        } else {
                            // orderId is set before the offer dialog appears, so it keeps this
                            // method's value even if the dialog is cancelled. loadAmount also runs
                            // before the dialog, whichever button is pressed.
                            orderId = "CARD"
                            loadAmount()
                            if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) {
                                AlertDialogFragment.show4(this, resources.getString(R.string.title_move_to_razor_pay))
                                AlertDialogFragment.showOk({
                                    AlertDialogFragment.dismiss()

                                    // Accepting the dialog drops the offer before the order is
                                    // placed. The total goes back to removed_coupon_amt, the offer
                                    // id and discount code are cleared, and the first entry of the
                                    // methods list is removed. Cancel only closes the dialog, so
                                    // no order is placed and the offer stays in force.
                                    cart?.invoice?.total = cart?.payment_mode?.removed_coupon_amt
                                    cart?.payment_mode?.data?.offerId = ""
                                    cart?.payment_mode?.razorpay_offers = null
                                    cart?.invoice?.discount_code = null
                                    adapter?.methods?.removeAt(0)
                                    adapter?.notifyDataSetChanged()
                                    // The flag is set to false after being nulled. Later reads
                                    // therefore see a definite "no offer" rather than a missing
                                    // value.
                                    cart?.payment_mode?.razorpay_offers = false
                                    placeOrder()
                                }, resources.getString(R.string.title_ok))
                                AlertDialogFragment.showCancel({
                                    AlertDialogFragment.dismiss()
                                }, resources.getString(R.string.title_cancel))
                            } else {
                                placeOrder()
                            }
                        }


                    } else if (selectedMethodType == 11) {

                        val holder = view.tag as PreferredCardViewHolder
                        val cvvLength = view.getTag(R.string.length) as Int?
                        val typedCvvLength = holder.binding.cvvEdit.text.toString().length
                        val typedExpiry = holder.binding.expiryEdit.text.toString()

                        if (adapter?.cardValidator?.validate() == true) {
                            val date = typedExpiry.split("/")
                            if (date.size != 2) {
                                holder.binding.expiryLayout.error =
                                    view.resources.getString(R.string.title_expiry_should_valid_error)
                                return
                            } else {
                                val year = date[1].toInt()

                                val currentYear =
                                    Calendar.getInstance().get(Calendar.YEAR).toString()
                                        .substring(2, 4).toInt()
                                if (year < currentYear) {
                                    holder.binding.expiryLayout.error =
                                        view.resources.getString(R.string.title_expiry_should_valid_error)
                                    return
                                } else if (year == currentYear && date[0].toInt() < Calendar.getInstance()
                                        .get(Calendar.MONTH) + 1
                                ) {
                                    holder.binding.expiryLayout.error =
                                        view.resources.getString(R.string.title_expiry_should_valid_error)
                                    return
                                }
                            }

                        }
                        if (cvvLength != typedCvvLength) {
                            holder.binding.cvvLayout.error =
                                view.resources.getString(R.string.title_cvv_should_valid_error)
                            return
                        } else {
                            // The saved-card path loads payment details and places the order
                            // straight away, with no offer dialog.
                            orderId = "PREFERRED_CARD"
                            loadPaymentDetails()
                            placeOrder()
                        }


                    }
                }

                // This view id is matched as a literal value. It handles the wallet-style types: 4
                // for wallet, 12 for saved wallet, 16 for pay later and 17 for cardless EMI.
                2131362108 -> {

                    selectedMethodType = view.getTag(R.string.tag_method) as? Int

                    if (selectedMethodType == 4) {
                        childrensForMethods =
                            view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                        var walletType: String? = null
                        walletType = childrensForMethods?.walletKey
                        // A paytm wallet key starts a Paytm draft order instead of calling
                        // placeOrder. Every other wallet goes through placeOrder with orderId
                        // WALLET.
                        if (walletType == "paytm") {
                            orderId = "PAYTM"
                            if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) {
                                AlertDialogFragment.show4(this, resources.getString(R.string.title_move_to_razor_pay))
                                AlertDialogFragment.showOk({
                                    AlertDialogFragment.dismiss()

                                    cart?.invoice?.total = cart?.payment_mode?.removed_coupon_amt
                                    cart?.payment_mode?.data?.offerId = ""
                                    cart?.payment_mode?.razorpay_offers = null
                                    cart?.invoice?.discount_code = null
                                    paymentHelper?.methods?.removeAt(0)
                                    paymentHelper?.notifyDataSetChanged()
                                    cart?.payment_mode?.razorpay_offers = false
                                    initPaytmDraftOrder()
                                }, resources.getString(R.string.title_ok))
                                AlertDialogFragment.showCancel({
                                    AlertDialogFragment.dismiss()
                                }, resources.getString(R.string.title_cancel))
                            } else {
                                initPaytmDraftOrder()
                            }


                        } else {
                            orderId = "WALLET"
                            if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) {
                                AlertDialogFragment.show4(this, resources.getString(R.string.title_move_to_razor_pay))
                                AlertDialogFragment.showOk({
                                    AlertDialogFragment.dismiss()

                                    cart?.invoice?.total = cart?.payment_mode?.removed_coupon_amt
                                    cart?.payment_mode?.data?.offerId = ""
                                    cart?.payment_mode?.razorpay_offers = null
                                    cart?.invoice?.discount_code = null
                                    paymentHelper?.methods?.removeAt(0)
                                    paymentHelper?.notifyDataSetChanged()
                                    cart?.payment_mode?.razorpay_offers = false
                                    placeOrder()
                                }, resources.getString(R.string.title_ok))
                                AlertDialogFragment.showCancel({
                                    AlertDialogFragment.dismiss()
                                }, resources.getString(R.string.title_cancel))
                            } else {
                                placeOrder()
                            }

                        }
                    }
                    else if (selectedMethodType == 12) {
                        childrensForMethods =
                            view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                        // Saved wallets skip the offer dialog, but paytm still goes through the
                        // draft order.
                        if (childrensForMethods?.walletKey == "paytm") {
                            orderId = "PAYTM"
                            initPaytmDraftOrder()
                        } else {
                            orderId = "PREFERRED_WALLET"
                            placeOrder()
                        }
                    }else if (selectedMethodType == 16) {
                        orderId = "PAY_LATER"
                        childrensForMethods =
                            view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods

                        if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) {
                            AlertDialogFragment.show4(this, resources.getString(R.string.title_move_to_razor_pay))
                            AlertDialogFragment.showOk({
                                AlertDialogFragment.dismiss()

                                cart?.invoice?.total = cart?.payment_mode?.removed_coupon_amt
                                cart?.payment_mode?.data?.offerId = ""
                                cart?.payment_mode?.razorpay_offers = null
                                cart?.invoice?.discount_code = null
                                paymentHelper?.methods?.removeAt(0)
                                paymentHelper?.notifyDataSetChanged()
                                cart?.payment_mode?.razorpay_offers = false
                                placeOrder()
                            }, resources.getString(R.string.title_ok))
                            AlertDialogFragment.showCancel({
                                AlertDialogFragment.dismiss()
                            }, resources.getString(R.string.title_cancel))
                        } else {
                            placeOrder()
                        }
                    }else if (selectedMethodType == 17) {
                        childrensForMethods = view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                        orderId = "CARDLESS_EMI"
                        if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) {
                            AlertDialogFragment.show4(this, resources.getString(R.string.title_move_to_razor_pay))
                            AlertDialogFragment.showOk({
                                AlertDialogFragment.dismiss()

                                cart?.invoice?.total = cart?.payment_mode?.removed_coupon_amt
                                cart?.payment_mode?.data?.offerId = ""
                                cart?.payment_mode?.razorpay_offers = null
                                cart?.invoice?.discount_code = null
                                paymentHelper?.methods?.removeAt(0)
                                paymentHelper?.notifyDataSetChanged()
                                cart?.payment_mode?.razorpay_offers = false
                                placeOrder()
                            }, resources.getString(R.string.title_ok))
                            AlertDialogFragment.showCancel({
                                AlertDialogFragment.dismiss()
                            }, resources.getString(R.string.title_cancel))
                        } else {
                            placeOrder()
                        }
                    }
                }

                R.id.child_layout_upi -> {

                    selectedMethodType = view.getTag(R.string.tag_method) as? Int

                    // Type 10 is a saved UPI entry and is placed without the offer dialog. Type 2
                    // can show it.
                    if(selectedMethodType == 10) {
                        orderId = "PREFERRED_UPI"
                        childrensForMethods =
                            view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                        placeOrder()
                    }else if(selectedMethodType == 2) {
                        childrensForMethods = view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                        orderId = "UPI"

                        if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) {
                            AlertDialogFragment.show4(this, resources.getString(R.string.title_move_to_razor_pay))
                            AlertDialogFragment.showOk({
                                AlertDialogFragment.dismiss()

                                cart?.invoice?.total = cart?.payment_mode?.removed_coupon_amt
                                cart?.payment_mode?.data?.offerId = ""
                                cart?.payment_mode?.razorpay_offers = null
                                cart?.invoice?.discount_code = null
                                paymentHelper?.methods?.removeAt(0)
                                paymentHelper?.notifyDataSetChanged()
                                cart?.payment_mode?.razorpay_offers = false
                                placeOrder()
                            }, resources.getString(R.string.title_ok))
                            AlertDialogFragment.showCancel({
                                AlertDialogFragment.dismiss()
                            }, resources.getString(R.string.title_cancel))
                        } else {
                            placeOrder()
                        }
                    }


                }

                // This literal view id also goes through the offer dialog. loadPaymentParams runs
                // before the dialog, whether or not the user goes ahead.
                2131362007 -> {
                    orderId = "AVAILABLE"
                    childrensForMethods =
                        view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    loadPaymentParams()

                    if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) {
                        AlertDialogFragment.show4(this, resources.getString(R.string.title_move_to_razor_pay))
                        AlertDialogFragment.showOk({
                            AlertDialogFragment.dismiss()

                            cart?.invoice?.total = cart?.payment_mode?.removed_coupon_amt
                            cart?.payment_mode?.data?.offerId = ""
                            cart?.payment_mode?.razorpay_offers = null
                            cart?.invoice?.discount_code = null
                            paymentHelper?.methods?.removeAt(0)
                            paymentHelper?.notifyDataSetChanged()
                            cart?.payment_mode?.razorpay_offers = false
                            placeOrder()
                        }, resources.getString(R.string.title_ok))
                        AlertDialogFragment.showCancel({
                            AlertDialogFragment.dismiss()
                        }, resources.getString(R.string.title_cancel))
                    } else {
                        placeOrder()
                    }                }

                R.id.child_layout_net_banking -> {

                    selectedMethodType = view.getTag(R.string.tag_method) as? Int
                    if (selectedMethodType == 5) {
                        val type = view.getTag(R.string.tag_view_more) as String?
                        if (type?.trim().equals("View More")) {
                            // These extras are passed to the net banking screen with the request
                            // code, so the result returns to this activity.
                            val bundle = intent.extras
                            // The offer flag and guest details are added only when bankList is
                            // non-null. Otherwise the bundle goes out without them.
                            if (bankList != null) {
                                bundle?.putParcelableArrayList(
                                    Constants.Bundle.bankList, bankList
                                )
                                // The offer flag is put into the bundle only when it is non-null.
                                cart?.payment_mode?.razorpay_offers?.let {
                                    bundle?.putBoolean(
                                        Constants.Bundle.razorPayOffer, it
                                    )
                                }
                                if (guestUserDetails != null) {
                                    bundle?.putParcelable(Constants.Bundle.GUEST_DETAILS, guestUserDetails)
                                    bundle?.putBoolean("GUEST_AVAILABLE", guestAvailable)
                                }

                            }
                            Navigator.openNetBankingForResult(
                                this,
                                bundle,
                                Constants.RazorPay.requestCode
                            )
                        } else {
                            orderId = "NET BANKING"
                            childrensForMethods =
                                view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                            if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) {
                                AlertDialogFragment.show4(this, resources.getString(R.string.title_move_to_razor_pay))
                                AlertDialogFragment.showOk({
                                    AlertDialogFragment.dismiss()

                                    cart?.invoice?.total = cart?.payment_mode?.removed_coupon_amt
                                    cart?.payment_mode?.data?.offerId = ""
                                    cart?.payment_mode?.razorpay_offers = null
                                    cart?.invoice?.discount_code = null
                                    paymentHelper?.methods?.removeAt(0)
                                    paymentHelper?.notifyDataSetChanged()
                                    cart?.payment_mode?.razorpay_offers = false
                                    placeOrder()
                                }, resources.getString(R.string.title_ok))
                                AlertDialogFragment.showCancel({
                                    AlertDialogFragment.dismiss()
                                }, resources.getString(R.string.title_cancel))
                            } else {
                                placeOrder()
                            }                    }
                    } else if (selectedMethodType == 13) {
                        // Saved net banking places the order at once, with no offer dialog.
                        orderId = "PREFERRED_NET_BANKING"
                        childrensForMethods =
                            view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                        placeOrder()
                    }

                }
                // This literal view id opens OTP verification for guests and starts a COD draft
                // order for everyone else.
                2131362006 ->{
                    if (guestAvailable) {
                        // The OTP sheet needs a cart. With a null cart, nothing is shown.
                        cart?.let { OtpBottomSheetDialogFragment.newInstance(guestUserDetails, it) }?.apply {
                            show(supportFragmentManager, OtpBottomSheetDialogFragment::class.java.name)
                        }
                    } else {
                        childrensForMethods =
                            view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                        if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) {
                            AlertDialogFragment.show4(this, resources.getString(R.string.title_move_to_razor_pay))
                            AlertDialogFragment.showOk({
                                AlertDialogFragment.dismiss()

                                // Unlike the other branches, accepting here does not set
                                // razorpay_offers back to false after nulling it. It then starts
                                // the COD draft order.
                                cart?.invoice?.total = cart?.payment_mode?.removed_coupon_amt
                                cart?.payment_mode?.data?.offerId = ""
                                cart?.payment_mode?.razorpay_offers = null
                                cart?.invoice?.discount_code = null
                                paymentHelper?.methods?.removeAt(0)
                                paymentHelper?.notifyDataSetChanged()
                                startCodDraftOrder()
                            }, resources.getString(R.string.title_ok))
                            AlertDialogFragment.showCancel({
                                AlertDialogFragment.dismiss()
                            }, resources.getString(R.string.title_cancel))
                        } else {
                            startCodDraftOrder()
                        }
                    }
                }

                R.id.child_layout_available -> {

                    view.findViewById<ExpandableLayout>(R.id.expandable_layout)?.g(true)

                    val type = view.getTag(R.string.tag_payment_type) as String?
                    val mode = view.getTag(R.string.tag_payment_mode) as String?
                }
            }
        }

    }
