package com.app.sugarcosmetics.razorpay

import android.util.Log
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.Items
import com.app.sugarcosmetics.entity.razorpay.Method
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.razorpay.ApplicationDetails
import com.razorpay.BaseRazorpay
import org.json.JSONObject

class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, MethodSelectListener, OnUpdateNeededListener {
    private var pincodeResponse: PincodeVerifyResponse? = null
    private var methodList: ArrayList<Method>? = null
    private var childrensForMethods: ChildrensForMethods? = null
    private var guestAvailable: Boolean = false
    private var items: ArrayList<Items>? = null
    private var cart: Cart? = null
    private var lastMethodType: Int? = null

    // Builds the list of payment methods shown to the user from the payment options JSON and the cart.
    private fun buildPaymentMethods(jsonText: String?) {
        // This throws if jsonText is null or is not a JSON object, so nothing is shown in that
        // case.
        val obj = JSONObject(jsonText)
        methodList = ArrayList()

        // ---------- Preferred (saved-payment hint) ----------
        var hasLastPayment = false
        // Preferred entries are built only when razorpay_offers is true. Null or false skips the
        // whole preferred section.
        val razorpayOffers = cart?.payment_mode?.razorpay_offers
        val preferredMethod: Method? =
            if (razorpayOffers == true) {
                when (cart?.payment_mode?.data?.paymentMode) {
                    "wallet" -> {
                        // getBoolean throws if the wallet key for the stored sub mode is missing.
                        // The preferred wallet is kept only when its flag is true.
                        val async = obj.getJSONObject("wallet")
                            .getBoolean(cart?.payment_mode?.data?.subPaymentMode)

                        val async1 = ArrayList<ChildrensForMethods>()
                        if (async == true) {
                            async1.add(
                                ChildrensForMethods(
                                    null, null, null, null, null,
                                    cart?.payment_mode?.data?.subPaymentMode,
                                    null, null, null
                                )
                            )
                        }

                        if (async1.size > 0) {
                            // lastMethodType is set only when a preferred entry is actually built.
                            // It matches that entry's type number (1 card, 2 net banking, 3
                            // wallet, 4 UPI).
                            lastMethodType = 3
                            Method("PREFERRED_WALLET", async1, 3)
                        } else null
                    }

                    "upi" -> {
                        val apps = BaseRazorpay.getAppsWhichSupportUpi(this) as? ArrayList<ApplicationDetails>

                        // Match the stored sub payment mode to the name of the installed Google Pay app
                        when (cart?.payment_mode?.data?.subPaymentMode?.lowercase()) {
                            "gpay" -> {
                                // If both "GPay" and "Google Pay" are installed, the second check
                                // runs later and wins, so the sub mode becomes "Google Pay". This
                                // changes the cart's stored sub mode, which every later lookup and
                                // parser in this method reads.
                                val gPayFound = apps?.find { it.appName.equals("GPay") }
                                if (gPayFound != null) {
                                    cart?.payment_mode?.data?.subPaymentMode = "GPay"
                                }

                                val googlePayFound =
                                    apps?.find { it.appName.equals("Google Pay") }
                                if (googlePayFound != null) {
                                    cart?.payment_mode?.data?.subPaymentMode = "Google Pay"
                                }
                            }

                            "google pay" -> {
                                // Same handling as the "gpay" case, so either stored spelling is
                                // changed to whichever Google Pay app name is installed.
                                val gPayFound = apps?.find { it.appName.equals("GPay") }
                                if (gPayFound != null) {
                                    cart?.payment_mode?.data?.subPaymentMode = "GPay"
                                }

                                val googlePayFound =
                                    apps?.find { it.appName.equals("Google Pay") }
                                if (googlePayFound != null) {
                                    cart?.payment_mode?.data?.subPaymentMode = "Google Pay"
                                }
                            }
                        }

                        // The match ignores case, and only installed UPI apps whose name equals
                        // the stored sub mode become the preferred entry. If nothing is installed
                        // or nothing matches, no preferred UPI entry is added.
                        val upiApps = apps
                            ?.filter {
                                it.appName.equals(
                                    cart?.payment_mode?.data?.subPaymentMode,
                                    ignoreCase = true
                                )
                            }
                            ?.map { details ->
                                println("AppName : ${details.appName}\tPackage : ${details.packageName}")
                                ChildrensForMethods(
                                    details.packageName,
                                    details.iconBase64,
                                    details.appName,
                                    null, null, null, null, null, null
                                )
                            } as? ArrayList

                        if (!upiApps.isNullOrEmpty() && upiApps.size > 0) {
                            lastMethodType = 4
                            Method("PREFERRED_UPI", upiApps, 4)
                        } else null
                    }

                    "card_networks" -> {
                        lastMethodType = 1
                        // A preferred card carries no children, and it suppresses the saved-cards
                        // section below.
                        Method("PREFERRED_CARD", null, 1)
                    }

                    "netbanking" -> {
                        val bankList = ArrayList<ChildrensForMethods>()
                        // getString throws if the stored bank is not listed under "netbanking".
                        val bankCode = obj.getJSONObject("netbanking")
                            .getString(cart?.payment_mode?.data?.subPaymentMode)
                        bankList.add(
                            ChildrensForMethods(
                                null, null, null, null, null, null,
                                bankCode,
                                cart?.payment_mode?.data?.subPaymentMode,
                                null
                            )
                        )

                        lastMethodType = 2
                        Method("PREFERRED_NET_BANKING", bankList, 2)
                    }

                    else -> null
                }
            } else null

        // The type 0 header goes in only together with a preferred method, so it never shows on
        // its own.
        if (preferredMethod != null) {
            methodList?.add(Method("PREFFERED_PAYMENT_HEADER", null, 0))
            methodList?.add(preferredMethod)
        }

        // ---------- Saved cards ----------
        if (!cart?.payment_mode?.data?.paymentMode.equals("card_networks")) {
            items?.let { items ->
                if (items.size > 0) {
                    val list = ArrayList(items.map {
                        ChildrensForMethods(
                            null, null, null,
                            it.token,
                            it.card?.last4,
                            null, null, null,
                            it.card?.network
                        )
                    })

                    // Saved cards are type 6. Each child keeps the token, the last four digits and
                    // the network, with the other fields null.
                    val availableMethod = Method("AVAILABLE", list, 6)

                    methodList?.add(availableMethod)

                    // hasLastPayment reflects saved cards only. A preferred method alone leaves it
                    // false.
                    hasLastPayment = true
                }
            }
        }

        // ---------- Pick another ----------
        methodList?.add(Method("PICK_ANOTHER_HEADER", null, 7))

        // UPI (always first)
        methodList?.add(
            Method(
                "UPI",
                loadUpiApps(
                    cart?.payment_mode?.data?.paymentMode,
                    cart?.payment_mode?.data?.subPaymentMode
                ),
                8
            )
        )

        // Cards (always second)
        methodList?.add(Method("CARD", null, 9))

        // Net Banking
        parseNetbanking(
            obj,
            cart?.payment_mode?.data?.paymentMode,
            cart?.payment_mode?.data?.subPaymentMode
        ).also { banks ->
            if (banks != null && banks.size > 0) {
                // Each optional section is added only when its parser returns a non-empty list, so
                // the types can skip numbers.
                methodList?.add(Method("NET BANKING", banks, 10))
            }
        }

        // Cred Pay
        if (BaseRazorpay.isCredAppInstalled(this)) {
            // Cred options are parsed only when the Cred app is installed on the device.
            parseCredPay(
                obj,
                cart?.payment_mode?.data?.paymentMode,
                cart?.payment_mode?.data?.subPaymentMode
            ).also { creds ->
                if (creds != null && creds.size > 0) {
                    methodList?.add(Method("CRED_PAY", creds, 11))
                }
            }
        } else {
            Log.d("Reading Cred Pay", "Cred not install")
        }

        // Pay Later
        parsePayLater(
            obj,
            cart?.payment_mode?.data?.paymentMode,
            cart?.payment_mode?.data?.subPaymentMode
        ).also { pays ->
            if (pays != null && pays.size > 0) {
                methodList?.add(Method("PAY_LATER", pays, 12))
            }
        }

        // Cardless EMI
        parseCardlessEmi(
            obj,
            cart?.payment_mode?.data?.paymentMode,
            cart?.payment_mode?.data?.subPaymentMode
        ).also { emis ->
            if (emis != null && emis.size > 0) {
                methodList?.add(Method("CARDLESS_EMI", emis, 13))
            }
        }

        // COD
        if (isCodAvailable(pincodeResponse, cart)) {
            // Cash on Delivery depends on both the pincode check and the cart.
            methodList?.add(Method("Cash On Delivery", null, 14))
        }

        // Wallets
        parseWallets(
            obj,
            cart?.payment_mode?.data?.paymentMode,
            cart?.payment_mode?.data?.subPaymentMode
        ).also { wallets ->
            if (wallets != null && wallets.size > 0) {
                methodList?.add(Method("WALLET", wallets, 15))
            }
        }

        // Notice for non-applicable modes
        if (razorpayOffers == true) {
            // The notice is added last and only when offers are on, matching the condition for the
            // preferred section.
            methodList?.add(Method("NOT_APPLICABLE_FOR_OTHER_MODES", null, 16))
        }

        showPaymentMethods(
            methodList,
            hasLastPayment
        )
    }

}
