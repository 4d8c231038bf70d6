package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.Items
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.entity.razorpay.Method
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel
import com.razorpay.ApplicationDetails
import com.razorpay.BaseRazorpay
import com.razorpay.Razorpay
import org.json.JSONException
import org.json.JSONObject

class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, MethodSelectListener, OnUpdateNeededListener {
    private val savePaymentViewModel: CardViewModel by lazy {
        ViewModelProviders.of(this).get(CardViewModel::class.java)
    }
    private val delegate: PaymentViewModel by lazy {
        ViewModelProviders.of(this).get(PaymentViewModel::class.java)
    }
    private var cardHolderName: String? = null
    private var cardHolderName2: String? = null
    private var expiryDate: String? = null
    private var amountText: String? = null
    private var cardExpiryMonth: String? = null
    private var cardExpiryYear: String? = null
    private var couponCode: String? = null
    private var razorpay: Razorpay? = null
    private var items: ArrayList<Items>? = null
    private var pageState: PaymentMethodAdapter? = null
    private var address: Address? = null
    private var cart: Cart? = null
    private var pincodeResponse: PincodeVerifyResponse? = null
    private var childrensForMethods: ChildrensForMethods? = null
    private var selectedMethodType: Int? = null
    private var orderId: String? = null
    private var bankList: ArrayList<ChildrensForMethods>? = null
    private var methodList: ArrayList<Method>? = null
    private var codMessage: String? = null
    private var lastMethodType: Int? = null
    private var guestAvailable: Boolean = false
    private var guestUserDetails: GuestUserDetails? = null

    private var saveCardFlag: Int? = 1

    /**
     * COD is offered only when all three hold: the pincode response has pincode_cod == 1, the cart
     * carries a non-blank COD threshold that the invoice total does not exceed, and the cart's
     * payment options enable COD.
     */
    private fun isCodAvailable(
        pincodeResponse: PincodeVerifyResponse?,
        cart: Cart?
    ): Boolean {
        val isPinCoAvailable: Boolean =
            pincodeResponse?.resbody?.pincode_cod == 1
        var isCodTrue: Boolean = false
        // The threshold is trimmed before the emptiness test, so a blank or missing threshold
        // means no COD. With threshold "500", a total of "499.5" or "500" passes and "500.01"
        // fails.
        isCodTrue = if (!cart?.cartAmountThreshold?.cod?.trim().isNullOrEmpty()) {
            val codThreshold: Double? = cart?.cartAmountThreshold?.cod?.trim()?.toDouble()
            if (codThreshold != null) {
                // A missing invoice total fails the non-null cast
                (cart?.invoice?.total?.trim()?.toDouble() as Double) <= codThreshold
            } else {
                false
            }
        } else {
            false
        }
        val isCodInCartAvailable: Boolean =
            cart?.paymentOption?.cod == true
        return (isPinCoAvailable && isCodTrue && isCodInCartAvailable)
    }

    private fun addLastPayment(lastPaymentDetails: LastPaymentDetails) {
        AddLastPaymentHandler(this, lastPaymentDetails).start()
    }

    private fun deleteTokens(tokenId: String, adapter: CardPaymentAdapter?) {
        DeleteTokensHandler(this, tokenId, adapter).start()
    }

    @Throws(JSONException::class)
    private fun parseCardlessEmi(
        paymentMethodJson: JSONObject?,
        topEntryName: String?,
        excludedWalletKeys: String?
    ): ArrayList<ChildrensForMethods> {
        // A null paymentMethodJson fails the non-null assertion, and a missing "cardless_emi" key
        // throws JSONException to the caller.
        val jsonObject: JSONObject = paymentMethodJson!!.getJSONObject("cardless_emi")
        println("cardless_emi : $jsonObject")
        val keys = jsonObject.keys()
        val childrensForMethodsList: ArrayList<ChildrensForMethods> =
            ArrayList<ChildrensForMethods>()
        while (keys.hasNext()) {
            val key: String = keys.next()
            try {
                // getBoolean accepts a boolean or the strings "true"/"false". Any other value
                // throws; it is logged and only that key is skipped.
                if (jsonObject.getBoolean(key)) {
                    childrensForMethodsList.add(
                        ChildrensForMethods(
                            key_code = null,
                            key_icon = null,
                            key_name = null,
                            option = null,
                            services = null,
                            walletKey = key,
                            bankName = null,
                            bankKey = null,
                            fullImageUrl = null
                        )
                    )
                }
            } catch (e: JSONException) {
                Log.d("Reading Wallets List", "${e.message}")
            }
        }
        return childrensForMethodsList
    }

    @Throws(JSONException::class)
    private fun parseCredPay(
        paymentMethodJson: JSONObject?,
        topEntryName: String?,
        excludedWalletKeys: String?
    ): ArrayList<ChildrensForMethods> {
        val jsonObject: JSONObject = paymentMethodJson!!.getJSONObject("app")
        println("Cred PAyJson : $jsonObject")
        val keys: Iterator<String> = jsonObject.keys()
        val childrensForMethodsList: ArrayList<ChildrensForMethods> =
            ArrayList<ChildrensForMethods>()
        while (keys.hasNext()) {
            val key: String = keys.next()
            try {
                // Only keys whose value reads as the string "1" are kept. getString turns a
                // numeric 1 into "1".
                if (jsonObject.getString(key) == "1") {
                    childrensForMethodsList.add(
                        ChildrensForMethods(
                            key_code = null,
                            key_icon = null,
                            key_name = null,
                            option = null,
                            services = null,
                            walletKey = key,
                            bankName = null,
                            bankKey = null,
                            fullImageUrl = null
                        )
                    )
                }
            } catch (e: JSONException) {
                Log.d("Reading Cred Pay", "${e.message}")
            }
        }
        return childrensForMethodsList
    }

    /**
     * The full bank list, minus any excluded key, is kept in bankList. Only the top-bank subset
     * plus a trailing "view more" entry is returned.
     */
    @Throws(JSONException::class)
    private fun parseNetbanking(
        paymentMethodJson: JSONObject?,
        topEntryName: String?,
        excludedWalletKeys: String?
    ): ArrayList<ChildrensForMethods>? {
        val netbankingsJson: JSONObject = paymentMethodJson!!.getJSONObject("netbanking")
        val keys: Iterator<String> = netbankingsJson.keys()
        // This is reassigned on every call, so a previous bank list is replaced rather than
        // appended to.
        bankList = ArrayList<ChildrensForMethods>()
        while (keys.hasNext()) {
            val key: String = keys.next()
            try {
                val value: String = netbankingsJson.getString(key)
                bankList?.add(
                    ChildrensForMethods(
                        key_code = null,
                        key_icon = null,
                        key_name = null,
                        option = null,
                        services = null,
                        walletKey = null,
                        bankName = value,
                        bankKey = key,
                        fullImageUrl = null
                    )
                )
            } catch (e: JSONException) {
                Log.d("Reading Banks List", "${e.message}")
            }
        }
        if (topEntryName != null && excludedWalletKeys != null) {
            // Kotlin's filter builds an ArrayList, which is why this cast holds.
            bankList = bankList?.filter { !it.bankKey.equals(excludedWalletKeys) }
                    as ArrayList<ChildrensForMethods>?
        }
        val keysForTopBanks: List<String> = listOf("HDFC", "SBIN", "YESB", "ICIC", "BKID")
        // Only the top banks are listed, followed by a "view more" entry
        val topBanks: ArrayList<ChildrensForMethods>? =
            bankList?.filter { keysForTopBanks.any { key -> it.bankKey?.trim().equals(key) } }
                    as? ArrayList<ChildrensForMethods>
        // The "view more" entry is the only one here with a null bankKey, which tells it apart
        // from real banks.
        topBanks?.add(
            ChildrensForMethods(
                key_code = null,
                key_icon = null,
                key_name = null,
                option = null,
                services = null,
                walletKey = null,
                bankName = resources.getString(R.string.title_view_more),
                bankKey = null,
                fullImageUrl = null
            )
        )
        return topBanks
    }

    @Throws(JSONException::class)
    private fun parsePayLater(
        paymentMethodJson: JSONObject?,
        topEntryName: String?,
        excludedWalletKeys: String?
    ): ArrayList<ChildrensForMethods> {
        // A missing "paylater" object throws JSONException to the caller. Bad values under
        // individual keys are skipped below.
        val jsonObject: JSONObject = paymentMethodJson!!.getJSONObject("paylater")
        println("paylater : $jsonObject")
        val keys: Iterator<String> = jsonObject.keys()
        val childrensForMethodsList: ArrayList<ChildrensForMethods> =
            ArrayList<ChildrensForMethods>()
        while (keys.hasNext()) {
            val key: String = keys.next()
            try {
                if (jsonObject.getBoolean(key)) {
                    childrensForMethodsList.add(
                        ChildrensForMethods(
                            key_code = null,
                            key_icon = null,
                            key_name = null,
                            option = null,
                            services = null,
                            walletKey = key,
                            bankName = null,
                            bankKey = null,
                            fullImageUrl = null
                        )
                    )
                }
            } catch (e: JSONException) {
                Log.d("Reading Wallets List", "${e.message}")
            }
        }
        return childrensForMethodsList
    }

    /**
     * This returns null rather than an empty list when no UPI app remains after exclusion. A list
     * from getAppsWhichSupportUpi that is not an ArrayList also gives null through the safe cast.
     */
    private fun loadUpiApps(
        topEntryName: String?,
        excludedWalletKeys: String?
    ): ArrayList<ChildrensForMethods>? {
        val upiApps: List<ApplicationDetails>? = BaseRazorpay.getAppsWhichSupportUpi(this)
        val filteredApps: List<ApplicationDetails>? =
            (upiApps as? ArrayList<ApplicationDetails>)
                ?.filter { !it.appName.equals(excludedWalletKeys, ignoreCase = true) }
        var childrensForMethodsList: ArrayList<ChildrensForMethods>? = null
        if (filteredApps != null && filteredApps.size > 0) {
            childrensForMethodsList = ArrayList()
            for (app: ApplicationDetails in filteredApps) {
                val details: String = "AppName : ${app.appName}" +
                        "\tPackage : ${app.packageName}"
                println(details)
                childrensForMethodsList.add(
                    ChildrensForMethods(
                        key_code = app.packageName,
                        key_icon = app.iconBase64,
                        key_name = app.appName,
                        option = null,
                        services = null,
                        walletKey = null,
                        bankName = null,
                        bankKey = null,
                        fullImageUrl = null
                    )
                )
            }
        }
        return childrensForMethodsList
    }

    @Throws(JSONException::class)
    private fun parseWallets(
        paymentMethodJson: JSONObject?,
        topEntryName: String?,
        excludedWalletKeys: String?
    ): ArrayList<ChildrensForMethods> {
        val jsonObject: JSONObject = paymentMethodJson!!.getJSONObject("wallet")
        println("Wallet Json : $jsonObject")
        val keys: Iterator<String> = jsonObject.keys()
        var childrensForMethodsList: ArrayList<ChildrensForMethods> = ArrayList()
        // The paytm entry is added whatever the JSON says, so it is always first before the
        // exclusion filter. A JSON "paytm" key set to true adds a second paytm entry.
        val paytm: ChildrensForMethods = ChildrensForMethods(
            key_code = null,
            key_icon = null,
            key_name = null,
            option = null,
            services = null,
            walletKey = "paytm",
            bankName = null,
            bankKey = null,
            fullImageUrl = null
        )
        childrensForMethodsList.add(paytm)

        while (keys.hasNext()) {
            val key: String = keys.next()
            try {
                if (jsonObject.getBoolean(key)) {
                    childrensForMethodsList.add(
                        ChildrensForMethods(
                            key_code = null,
                            key_icon = null,
                            key_name = null,
                            option = null,
                            services = null,
                            walletKey = key,
                            bankName = null,
                            bankKey = null,
                            fullImageUrl = null
                        )
                    )
                }
            } catch (e: JSONException) {
                Log.d("Reading Wallets List", "${e.message}")
            }
        }

        // The exclusion runs only when both topEntryName and excludedWalletKeys are given. It
        // compares exactly, with no trimming or case folding.
        if (topEntryName != null && excludedWalletKeys != null) {
            childrensForMethodsList = childrensForMethodsList.filter {
                !it.walletKey.equals(excludedWalletKeys)
            } as ArrayList<ChildrensForMethods>
        }

        // The known wallets come first, the remaining ones after them
        val topWallets: List<String> =
            listOf("paytm", "phonepe", "amazonpay", "payzapp", "mobikwik", "freecharge")
        // Both partitions keep the JSON key order rather than the order of topWallets. For
        // example, "mobikwik" before "phonepe" in the JSON stays that way.
        val topWalletsMethodList: List<ChildrensForMethods> =
            childrensForMethodsList.filter { method ->
                topWallets.any { key -> method.walletKey?.trim().equals(key) }
            }
        val restWalletsMethodList: List<ChildrensForMethods> =
            childrensForMethodsList.filter { method ->
                !topWallets.any { key -> method.walletKey?.trim().equals(key) }
            }
        val finalList: ArrayList<ChildrensForMethods> = ArrayList()
        finalList.addAll(topWalletsMethodList)
        finalList.addAll(restWalletsMethodList)

        // For guests the first entry is dropped. This is the built-in paytm entry unless the
        // exclusion above removed it, in which case the next wallet goes instead. On an empty list
        // removeAt throws IndexOutOfBoundsException.
        if (guestAvailable) {
            finalList.removeAt(0)
        }

        return finalList
    }

    /**
     * Reads the guest details, guest flag, selected address, cart and pincode response
     * from the intent extras.
     */
    private fun readIntentExtras() {
        // With no intent or no extras, every field keeps its default: null, or false for
        // guestAvailable.
        if (intent != null) {
            val extras: Bundle? = intent.extras
            if (extras != null) {
                guestUserDetails = extras.getParcelable(Constants.Bundle.DRAFT_TOKEN)
                // When the key is absent this reads false, so the flow is treated as non-guest.
                guestAvailable = extras.getBoolean("GUEST_AVAILABLE")
                address = extras.getParcelable(Constants.Bundle.selectAddress)
                cart = extras.getParcelable(Constants.Bundle.cart)
                pincodeResponse = extras.getParcelable(Constants.Bundle.PIN_CODE_RESPONSE)
            }
        }
    }

    private fun getPaymentScreenViewModel(): PaymentViewModel = delegate
}
