/*
 * Shows the checkout's payment options and turns the user's choice into a draft order and then a
 * gateway payment. onCreate reads the cart, address, pincode result and guest details from the
 * intent. The Razorpay method list arrives as JSON, and buildPaymentMethods turns it into Method
 * rows shown by PaymentMethodAdapter. A tap in onClick stores the chosen flow key in orderId and
 * the tapped option in childrensForMethods, then starts placeOrder, a COD starter or a Paytm
 * starter, which send a draft order through a handler thread. handlePaymentType later reads the
 * same two fields to pick a payWith builder, so they must be set before any order is placed.
 */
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
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.GuestDraftOrder
import com.app.sugarcosmetics.entity.guest_checkout.GuestVerifyOtp
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.session.SessionPrefs
import com.google.firebase.installations.FirebaseInstallations
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.placedorder.CheckSum
import com.app.sugarcosmetics.entity.placedorder.CheckSumResponse
import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResbody
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.FirebaseEventLogger
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.network.util.ModelConverter
import com.app.sugarcosmetics.network.util.getOrNull
import com.app.sugarcosmetics.network.util.parseDoubleOrZero
import com.app.sugarcosmetics.paymentscreen.PaytmConfigProvider
import com.app.sugarcosmetics.session.UserObject
import com.razorpay.PaymentMethodsCallback
import java.util.ArrayList
import java.util.HashMap
import com.app.sugarcosmetics.login2.Navigator
import com.google.gson.Gson
import org.json.JSONArray
import kotlin.math.roundToInt
import kotlin.jvm.internal.Ref
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import com.app.sugarcosmetics.customview.SingleButtonDialogFragment
import com.app.sugarcosmetics.guest_checkout.OtpBottomSheetDialogFragment
import com.app.sugarcosmetics.customview.AlertDialogFragment
import net.cachapa.expandablelayout.ExpandableLayout
import java.util.Calendar
import android.view.MenuItem
import android.widget.EditText
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.android.synthetic.main.activity_razor_pay_new.*

class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, MethodSelectListener, OnUpdateNeededListener {
    // Created on first access and scoped to this activity through ViewModelProviders, so the same
    // instance survives configuration changes for as long as the activity's ViewModel store lives.
    val savePaymentViewModel: CardViewModel by lazy {
        ViewModelProviders.of(this).get(CardViewModel::class.java)
    }
    // The single PaymentViewModel for this screen. It is read by the load* methods that copy card,
    // amount and UPI fields, and it is handed to PaymentMethodAdapter, so the adapter and this
    // activity work on the same instance.
    private val delegate: PaymentViewModel by lazy {
        ViewModelProviders.of(this).get(PaymentViewModel::class.java)
    }
    // Set by loadPaymentParams or loadPaymentDetails and sent as card[name] by payWithNewCard.
    private var cardHolderName: String? = null
    private var cardHolderName2: String? = null
    // Raw expiry text taken from the ViewModel, expected as month and year separated by "/"; it is
    // split into cardExpiryMonth and cardExpiryYear right after it is read.
    private var expiryDate: String? = null
    private var amountText: String? = null
    // First half of the split expiry, e.g. "08" from "08/27"; payWithNewCard sends it as
    // card[expiry_month].
    private var cardExpiryMonth: String? = null
    // Second half of the split expiry, e.g. "27" from "08/27"; payWithNewCard sends it as
    // card[expiry_year].
    private var cardExpiryYear: String? = null
    private var couponCode: String? = null
    // Saved cards supplied through setItems. buildPaymentMethods turns them into the AVAILABLE row
    // only if they are set before the list is built.
    private var items: ArrayList<Items>? = null
    private var address: Address? = null
    // Pincode check result from the intent. It is used only by isCodAvailable to decide whether
    // the Cash On Delivery row is added.
    private var pincodeResponse: PincodeVerifyResponse? = null
    // Value of the clicked view's tag_method tag. onClick uses it to tell apart options that share
    // one click id, such as a new card (3) and a preferred card (11) under the continue button.
    private var selectedMethodType: Int? = null
    // Full net banking list kept by parseNetbanking. The screen shows only the top banks, so this
    // field is what the View More branch in onClick passes on to the next screen.
    private var bankList: ArrayList<ChildrensForMethods>? = null
    private var methodList: ArrayList<Method>? = null
    // COD notice text from remote config, passed into the adapter when it is built. If the config
    // arrives after showPaymentMethods has run, the current adapter still holds the older value,
    // null if none had arrived yet.
    private var codMessage: String? = null
    // Guest checkout flag from the intent. It switches order creation to the guest draft order,
    // skips last-payment records, drops the first wallet entry and routes COD through the OTP
    // sheet.
    var guestAvailable: Boolean = false
    var guestUserDetails: GuestUserDetails? = null

    private fun isCodAvailable(
        pincodeResponse: PincodeVerifyResponse?,
        cart: Cart?
    ): Boolean {
        // Only the exact value 1 counts. A null response, null resbody or any other value means
        // the pincode does not allow COD.
        val isPinCoAvailable: Boolean =
            pincodeResponse?.resbody?.pincode_cod == 1
        var isCodTrue: Boolean = false
        // A blank or missing threshold yields false, so without a threshold COD is not offered at
        // any amount.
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
        // All three conditions must hold. Any one false hides the Cash On Delivery row.
        return (isPinCoAvailable && isCodTrue && isCodInCartAvailable)
    }

    // Starts a new AddLastPaymentHandler for each call. The payWith builders and startPaytmPayment
    // call it for logged-in users before the payment screen opens, so the record is written before
    // the payment's outcome is known.
    fun addLastPayment(lastPaymentDetails: LastPaymentDetails) {
        AddLastPaymentHandler(this, lastPaymentDetails).start()
    }

    // Called from onMethodSelected with a saved card's token and the adapter that shows it, so the
    // handler can work on that same adapter.
    private fun deleteTokens(tokenId: String?, adapter: CardPaymentAdapter?) {
        DeleteTokensHandler(this, tokenId, adapter).start()
    }

    // Reads the "cardless_emi" object and keeps each provider key whose value is true, as a child
    // that carries the key in walletKey. If paymentMethodJson is null, the !! throws; if the
    // object is missing, getJSONObject throws JSONException out to buildPaymentMethods.
    @Throws(JSONException::class)
    private fun parseCardlessEmi(
        paymentMethodJson: JSONObject?,
        topEntryName: String?,
        excludedWalletKeys: String?
    ): ArrayList<ChildrensForMethods> {
        val jsonObject: JSONObject = paymentMethodJson!!.getJSONObject("cardless_emi")
        println("cardless_emi : $jsonObject")
        val keys = jsonObject.keys()
        val childrensForMethodsList: ArrayList<ChildrensForMethods> =
            ArrayList<ChildrensForMethods>()
        while (keys.hasNext()) {
            // Keys come in the JSON object's own order, so the provider rows follow that order.
            val key: String = keys.next()
            try {
                // org.json getBoolean also accepts the strings "true" and "false". Any other value
                // throws JSONException, which the catch below logs, so one bad entry skips only
                // itself.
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

    // Reads the "app" object and keeps each key whose value reads as the string "1". getString
    // turns an integer 1 into "1", so it qualifies, while a boolean true reads as "true" and is
    // skipped.
    @Throws(JSONException::class)
    private fun parseCredPay(
        paymentMethodJson: JSONObject?,
        topEntryName: String?,
        excludedWalletKeys: String?
    ): ArrayList<ChildrensForMethods> {
        // The object is required; a missing "app" key throws JSONException out of the method and
        // stops buildPaymentMethods.
        val jsonObject: JSONObject = paymentMethodJson!!.getJSONObject("app")
        println("Cred PAyJson : $jsonObject")
        val keys: Iterator<String> = jsonObject.keys()
        val childrensForMethodsList: ArrayList<ChildrensForMethods> =
            ArrayList<ChildrensForMethods>()
        while (keys.hasNext()) {
            val key: String = keys.next()
            try {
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

    // Turns every entry of "netbanking" into a bank child: the key becomes bankKey and the value
    // bankName. As a side effect it replaces the bankList field with the full list, then returns
    // only the top banks plus a trailing view-more entry.
    @Throws(JSONException::class)
    private fun parseNetbanking(
        paymentMethodJson: JSONObject?,
        topEntryName: String?,
        excludedWalletKeys: String?
    ): ArrayList<ChildrensForMethods>? {
        val netbankingsJson: JSONObject = paymentMethodJson!!.getJSONObject("netbanking")
        val keys: Iterator<String> = netbankingsJson.keys()
        // The field is reassigned, not a local, so each rebuild of the method list replaces the
        // list that View More will later send on.
        bankList = ArrayList<ChildrensForMethods>()
        while (keys.hasNext()) {
            val key: String = keys.next()
            try {
                // getString turns non-string values into text, so a value of any JSON type still
                // adds a bank. JSONException is caught per key, so a failure skips only that bank.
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
        // Both arguments come from the cart's stored payment mode and sub mode. The bank whose key
        // equals the stored sub mode is dropped, so a bank already shown as the preferred row is
        // not listed again. When no bank matches, nothing changes.
        if (topEntryName != null && excludedWalletKeys != null) {
            // filter returns a new ArrayList, which the cast relies on; from here on the field
            // holds this filtered copy.
            bankList = bankList?.filter { !it.bankKey.equals(excludedWalletKeys) }
                    as ArrayList<ChildrensForMethods>?
        }
        // Keys are compared exactly after trimming, case included. The top banks keep bankList's
        // JSON order, not the order of this list.
        val keysForTopBanks: List<String> = listOf("HDFC", "SBIN", "YESB", "ICIC", "BKID")
        // Only the top banks are listed, followed by a "view more" entry
        val topBanks: ArrayList<ChildrensForMethods>? =
            bankList?.filter { keysForTopBanks.any { key -> it.bankKey?.trim().equals(key) } }
                    as? ArrayList<ChildrensForMethods>
        // The extra entry has no bankKey, only the localized view-more title. Because it is always
        // appended, the returned list is never empty, so buildPaymentMethods adds the NET BANKING
        // row whenever parsing succeeds. Example: keys HDFC, UTIB and SBIN give HDFC, SBIN and
        // view more.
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

    // Same rules as parseCardlessEmi, applied to the "paylater" object: each provider key whose
    // value is true becomes a child with that key in walletKey.
    @Throws(JSONException::class)
    private fun parsePayLater(
        paymentMethodJson: JSONObject?,
        topEntryName: String?,
        excludedWalletKeys: String?
    ): ArrayList<ChildrensForMethods> {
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

    // Asks the Razorpay SDK for installed apps that handle UPI and turns each into a child holding
    // the package name, base64 icon and app name. It returns null instead of an empty list when no
    // app is left.
    private fun loadUpiApps(
        topEntryName: String?,
        excludedWalletKeys: String?
    ): ArrayList<ChildrensForMethods>? {
        val upiApps: List<ApplicationDetails>? = BaseRazorpay.getAppsWhichSupportUpi(this)
        // The app whose name equals the stored sub mode, ignoring case, is left out because it is
        // already shown as the preferred UPI row. If the SDK's list is not an ArrayList, the safe
        // cast yields null and so does the whole method.
        val filteredApps: List<ApplicationDetails>? =
            (upiApps as? ArrayList<ApplicationDetails>)
                ?.filter { !it.appName.equals(excludedWalletKeys, ignoreCase = true) }
        var childrensForMethodsList: ArrayList<ChildrensForMethods>? = null
        // No installed UPI apps means a null child list. buildPaymentMethods still adds the UPI
        // row, just with nothing under it.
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

    // Builds the wallet list: a fixed "paytm" entry first, then every wallet key flagged true in
    // the "wallet" object. Known wallets are moved ahead of the rest, and for guests the first
    // entry is dropped.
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
        // Added whatever the JSON says, so the paytm option is listed even when the gateway's
        // wallet map does not contain it. onClick sends this entry down the Paytm flow rather than
        // the Razorpay wallet flow.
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

        // Drops the wallet whose key equals the stored sub mode, which is shown as the preferred
        // wallet row. That can include the fixed paytm entry.
        if (topEntryName != null && excludedWalletKeys != null) {
            childrensForMethodsList = childrensForMethodsList.filter {
                !it.walletKey.equals(excludedWalletKeys)
            } as ArrayList<ChildrensForMethods>
        }

        // The known wallets come first, the remaining ones after them
        val topWallets: List<String> =
            listOf("paytm", "phonepe", "amazonpay", "payzapp", "mobikwik", "freecharge")
        // Entries keep their current order inside each group, not the order of topWallets. Because
        // paytm is first in the base list, it stays first among the known wallets.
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

        // Guests lose the entry at index 0, which is the fixed paytm entry unless the exclusion
        // above removed it; in that case another wallet goes. removeAt on an empty list throws
        // IndexOutOfBoundsException.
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
        // With no intent or no extras, every field keeps its previous value, so guestAvailable
        // stays false and cart stays null.
        if (intent != null) {
            val extras: Bundle? = intent.extras
            if (extras != null) {
                // The guest details are stored under the DRAFT_TOKEN key, the same key under which
                // the payWith builders later put only the guest token.
                guestUserDetails = extras.getParcelable(Constants.Bundle.DRAFT_TOKEN)
                // A missing key reads as false, so a caller that omits it gets the logged-in flow.
                guestAvailable = extras.getBoolean("GUEST_AVAILABLE")
                address = extras.getParcelable(Constants.Bundle.selectAddress)
                cart = extras.getParcelable(Constants.Bundle.cart)
                pincodeResponse = extras.getParcelable(Constants.Bundle.PIN_CODE_RESPONSE)
            }
        }
    }

    // Returns the lazily created delegate, so every caller gets the same instance.
    private fun getPaymentScreenViewModel(): PaymentViewModel = delegate

    // Copies the current value of verifyError into amountText; getValue returns null if nothing
    // has been posted yet.
    private fun loadAmount() {
        amountText = getPaymentScreenViewModel().verifyError.getValue()
    }

    // Copies the card number, holder name, expiry and CVV from the ViewModel's LiveData fields, as
    // named here, into the fields the card payload builders send. The expiry is split on "/":
    // "08/27" gives month "08" and year "27". A null expiry leaves both null, and an expiry
    // without "/" makes get(1) throw IndexOutOfBoundsException.
    private fun loadPaymentParams() {
        cardNumber = getPaymentScreenViewModel().paymentError.getValue()
        cardHolderName = getPaymentScreenViewModel().checksumError.getValue()
        expiryDate = getPaymentScreenViewModel().guestOtpError.getValue()
        val splitExpiryDate = expiryDate?.split("/")
        cardExpiryMonth = splitExpiryDate?.get(0)
        cardExpiryYear = splitExpiryDate?.get(1)
        cardCvv = getPaymentScreenViewModel().orderPlaced.getValue()
    }

    // Starts a logged-in COD draft order. It picks the amount, short-cuts to a free order at zero,
    // and otherwise builds the DraftOrder once the Firebase installation id is known.
    private fun startCodDraftOrder() {
        trackCheckout(cart, "new", "cod")
        // With Razorpay offers on, the amount comes from the payment mode instead of the invoice
        val amount: String? =
            if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                cart?.payment_mode?.removed_coupon_amt
            } else {
                cart?.invoice?.total
            }
        // Exact string comparison: "0.0" triggers the free order, but "0" or "0.00" would go on as
        // a COD order with that amount.
        if (amount == "0.0") {
            initFreeDraftOrderService()
        } else {
            val user: UserObject? = SessionPrefs.getUserObject(this)

            // This shared constant is read again only inside the listener below, when DraftOrder
            // is built, so whatever value it holds at that moment is what gets sent.
            Constants.PaymentType.paymentType = Constants.PaymentType.COD

            val advertisingId: String? = SessionPrefs.getAdvertisingId(this)

            // The draft order is built and sent only after the installation id task completes. A
            // failed task sends an empty id instead of stopping the order.
            FirebaseInstallations.getInstance().id.addOnCompleteListener { idTask ->
            val installationId = if (idTask.isSuccessful) idTask.result.toString() else ""
            val mDraftOrder = DraftOrder(
                user?.email,
                Constants.PaymentType.paymentType,
                Constants.PaymentType.paymentGateWay,
                amount.toString(),
                "",
                address?.phone.toString(),
                address,
                address,
                null,
                advertisingId,
                null,
                null,
                installationId
            )

            // Runs on the handler's own thread; the response and any error are handled by
            // CodDraftOrderHandler.
            CodDraftOrderHandler(this, mDraftOrder).start()
            }
        }
    }

    // Runs from the OTP sheet listener once a guest submits the code. It wraps a guest COD draft
    // order in an OTP verification request. Unlike startCodDraftOrder, there is no free-order
    // short cut here.
    private fun startCodGuestDraftOrder(mGuestOnlyOtp: String, mRequestId: String) {
        trackCheckout(cart, "new", "cod")
        val amount: String? =
            if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                cart?.payment_mode?.removed_coupon_amt
            } else {
                cart?.invoice?.total
            }
        SessionPrefs.getUserObject(this)

        Constants.PaymentType.paymentType = Constants.PaymentType.COD

        val advertisingId: String? = SessionPrefs.getAdvertisingId(this)

        // Built right away with the device id in two positions and the guest token, while the
        // installation id is added only to the outer request below.
        val mGuestDraftOrder = GuestDraftOrder(
            guestUserDetails?.emailId,
            Constants.PaymentType.paymentType,
            Constants.PaymentType.paymentGateWay,
            amount.toString(),
            "",
            address?.phone.toString(),
            address,
            address,
            SessionManager.getDeviceId(),
            SessionManager.getDeviceId(),
            guestUserDetails?.token
        )

        FirebaseInstallations.getInstance().id.addOnCompleteListener { idTask ->
        val installationId = if (idTask.isSuccessful) idTask.result.toString() else ""
        // The country code "+91" is put in front of the guest's phone; a null phone becomes the
        // text "+91null".
        val guestVerifyOtp = GuestVerifyOtp(
            "+91" + guestUserDetails?.phone,
            mGuestOnlyOtp,
            SessionManager.getDeviceId(),
            mRequestId,
            mGuestDraftOrder,
            null,
            advertisingId,
            null,
            null, installationId
        )

        // The handler takes its request inside a Ref.ObjectRef holder, so the request is placed in
        // element before the thread starts.
        CodGuestDraftOrderHandler(this, Ref.ObjectRef<GuestVerifyOtp?>().apply { element = guestVerifyOtp }).start()
        }

    }

    // Picks the payment kind and mode for tracking, works out the amount and offer for the
    // chosen method, then either starts a free draft order or sends a prepaid draft order.
    private fun placeOrder() {
        // Guests take a separate path that does its own tracking and amount choice and ends in a
        // guest draft order.
        if (guestAvailable) {
            initGuestDraftOrderService()
        } else {
            var paymentKind = ""
            var paymentMode = ""
            // Maps the flow key to analytics labels. An orderId not listed leaves both labels
            // empty, and the checkout is still tracked with them.
            when (orderId) {
                "AVAILABLE" -> {
                    paymentKind = "saved"
                    paymentMode = "card"
                }
                "PREFERRED_CARD", "CARD" -> {
                    paymentKind = "new"
                    paymentMode = "card"
                }
                "PREFERRED_NET_BANKING", "NET BANKING" -> {
                    paymentKind = "new"
                    paymentMode = "nb"
                }
                "PAYTM", "PREFERRED_UPI", "UPI", "VPA" -> {
                    paymentKind = "new"
                    paymentMode = "upi"
                }
                "PREFERRED_WALLET", "WALLET" -> {
                    paymentKind = "new"
                    paymentMode = "wallet"
                }
                "PAY_LATER" -> {
                    paymentKind = "new"
                    paymentMode = "paylater"
                }
                "CARDLESS_EMI" -> {
                    paymentKind = "new"
                    paymentMode = "cardless_emi"
                }
                "CRED_PAY" -> {
                    paymentKind = "new"
                    paymentMode = "cred"
                }
            }
            trackCheckout(cart, paymentKind, paymentMode)
            var total: String? = null
            var offerID: String? = ""
            // Example: offers on, invoice total "899.0", removed_coupon_amt "999.0". A "UPI" order
            // sends "999.0" with an empty offer id, while "PREFERRED_UPI" sends "899.0" with the
            // stored offer id. An unlisted orderId leaves total null, which is sent as the text
            // "null".
            when (orderId) {
                "PREFERRED_UPI", "PREFERRED_NET_BANKING", "PREFERRED_CARD", "PREFERRED_WALLET" -> {
                    total = cart?.invoice?.total
                    offerID = cart?.payment_mode?.data?.offerId
                }
                "WALLET", "CRED_PAY", "PAY_LATER", "NET BANKING", "UPI", "VPA", "CARD", "PAYTM", "CARDLESS_EMI", "AVAILABLE" -> {
                    total = if (cart?.payment_mode?.razorpay_offers== true)
                    {
                        cart?.payment_mode?.removed_coupon_amt
                    } else {
                        cart?.invoice?.total
                    }
                }
            }
            // The same exact "0.0" comparison as in startCodDraftOrder decides the free order.
            if (total == "0.0") {
                initFreeDraftOrderService()
            } else {
                Constants.PaymentType.paymentType = Constants.PaymentType.PREPAID
                FirebaseInstallations.getInstance().id.addOnCompleteListener { idTask ->
                val installationId = if (idTask.isSuccessful) idTask.result.toString() else ""
                // Prepaid orders name the Razorpay gateway constant directly, while the COD and
                // free orders send Constants.PaymentType.paymentGateWay.
                val draftOrder= DraftOrder(SessionPrefs.getUserObject(this@RazorPayActivityNew)?.email, Constants.PaymentType.paymentType, Constants.PaymentGateWay.razorpay, total.toString(), offerID, address?.phone.toString(), address, address, advertisingId = SessionPrefs.getAdvertisingId(this@RazorPayActivityNew), firebaseInstallationId = installationId)
                DraftOrderHandler(this@RazorPayActivityNew, draftOrder).start()
                }
            }
        }
    }


    // Creates a FREE draft order. The amount sent is always cart.invoice.total, whichever field
    // the caller compared with "0.0", and the stored offer id goes with it.
    private fun initFreeDraftOrderService() {
        val amount: String = cart?.invoice?.total.toString()
        val user: UserObject? = SessionPrefs.getUserObject(this)
        Constants.PaymentType.paymentType = Constants.PaymentType.FREE
        val advertisingId = SessionPrefs.getAdvertisingId(this)
        val offerId = cart?.payment_mode?.data?.offerId
        FirebaseInstallations.getInstance().id.addOnCompleteListener { idTask ->
        val installationId = if (idTask.isSuccessful) idTask.result.toString() else ""
        // Built inside the installation-id listener like the other draft orders, so
        // FreeDraftOrderHandler starts only after that task finishes.
        val draftOrder = DraftOrder(
            user?.email,
            Constants.PaymentType.paymentType,
            Constants.PaymentType.paymentGateWay,
            amount,
            offerId,
            address?.phone.toString(),
            address,
            address,
            null,
            advertisingId,
            null,
            null,
            installationId
        )
        FreeDraftOrderHandler(this, draftOrder).start()
        }
    }

    // Guest version of placeOrder: it tracks the flow, picks amount and offer id per orderId, and
    // sends a GuestDraftOrder. Here CRED_PAY, PAY_LATER, PAYTM and CARDLESS_EMI take the invoice
    // total with the stored offer id, while WALLET, NET BANKING, UPI, VPA, CARD and AVAILABLE use
    // the offer-aware amount with an empty offer id.
    private fun initGuestDraftOrderService() {
        var amount: String? = null
        var offerId: String? = ""
        when (orderId) {
            "PREFERRED_UPI" -> trackCheckout(cart, "new", "upi")
            "WALLET" -> trackCheckout(cart, "new", "wallet")
            "CRED_PAY" -> trackCheckout(cart, "new", "cred")
            "PREFERRED_NET_BANKING" -> trackCheckout(cart, "new", "nb")
            "PAY_LATER" -> trackCheckout(cart, "new", "paylater")
            "NET BANKING" -> trackCheckout(cart, "new", "nb")
            "UPI" -> trackCheckout(cart, "new", "upi")
            "VPA" -> trackCheckout(cart, "new", "upi")
            "CARD" -> trackCheckout(cart, "new", "card")
            "PAYTM" -> trackCheckout(cart, "new", "upi")
            "PREFERRED_CARD" -> trackCheckout(cart, "new", "card")
            "CARDLESS_EMI" -> trackCheckout(cart, "new", "cardless_emi")
            "PREFERRED_WALLET" -> trackCheckout(cart, "new", "wallet")
            "AVAILABLE" -> trackCheckout(cart, "saved", "card")
            else -> trackCheckout(cart, "", "")
        }
        // Preferred methods carry the offer id; the others use the coupon-removed amount when Razorpay offers apply
        when (orderId) {
            "PREFERRED_UPI" -> {
                amount = cart?.invoice?.total
                offerId = cart?.payment_mode?.data?.offerId
            }

            "WALLET" -> {
                amount = if (cart?.payment_mode?.razorpay_offers == true) {
                    cart?.payment_mode?.removed_coupon_amt
                } else {
                    cart?.invoice?.total
                }
            }

            "CRED_PAY" -> {
                amount = cart?.invoice?.total
                offerId = cart?.payment_mode?.data?.offerId
            }

            "PREFERRED_NET_BANKING" -> {
                amount = cart?.invoice?.total
                offerId = cart?.payment_mode?.data?.offerId
            }

            "PAY_LATER" -> {
                amount = cart?.invoice?.total
                offerId = cart?.payment_mode?.data?.offerId
            }

            "NET BANKING" -> {
                amount = if (cart?.payment_mode?.razorpay_offers == true) {
                    cart?.payment_mode?.removed_coupon_amt
                } else {
                    cart?.invoice?.total
                }
            }

            "UPI" -> {
                amount = if (cart?.payment_mode?.razorpay_offers == true) {
                    cart?.payment_mode?.removed_coupon_amt
                } else {
                    cart?.invoice?.total
                }
            }

            "VPA" -> {
                amount = if (cart?.payment_mode?.razorpay_offers == true) {
                    cart?.payment_mode?.removed_coupon_amt
                } else {
                    cart?.invoice?.total
                }
            }

            "CARD" -> {
                amount = if (cart?.payment_mode?.razorpay_offers == true) {
                    cart?.payment_mode?.removed_coupon_amt
                } else {
                    cart?.invoice?.total
                }
            }

            "PAYTM" -> {
                amount = cart?.invoice?.total
                offerId = cart?.payment_mode?.data?.offerId
            }

            "PREFERRED_CARD" -> {
                amount = cart?.invoice?.total
                offerId = cart?.payment_mode?.data?.offerId
            }

            "CARDLESS_EMI" -> {
                amount = cart?.invoice?.total
                offerId = cart?.payment_mode?.data?.offerId
            }

            "PREFERRED_WALLET" -> {
                amount = cart?.invoice?.total
                offerId = cart?.payment_mode?.data?.offerId
            }

            "AVAILABLE" -> {
                amount = if (cart?.payment_mode?.razorpay_offers == true) {
                    cart?.payment_mode?.removed_coupon_amt
                } else {
                    cart?.invoice?.total
                }
            }
        }
        // At exactly "0.0" nothing more happens: no free order is started for guests. An unknown
        // orderId leaves amount null, which passes this check and is sent as "null".
        if (amount != "0.0") {
            Constants.PaymentType.paymentType = Constants.PaymentType.PREPAID
            SessionPrefs.getUserObject(this)
            val advertisingId = SessionPrefs.getAdvertisingId(this)

            FirebaseInstallations.getInstance().id.addOnCompleteListener { idTask ->
            val installationId = if (idTask.isSuccessful) idTask.result.toString() else ""
            // The device id fills two fields and the guest token authorizes the order; the
            // Razorpay gateway constant is sent as the gateway.
            val guestDraftBody = GuestDraftOrder(
                guestUserDetails?.emailId,
                Constants.PaymentType.paymentType,
                Constants.PaymentGateWay.razorpay,
                amount.toString(),
                offerId,
                address?.phone.toString(),
                address,
                address,
                SessionManager.getDeviceId(),
                SessionManager.getDeviceId(),
                guestUserDetails?.token,
                null,
                advertisingId,
                null,
                null,
                installationId
            )
            // Runs on its own thread after the installation id is known.
            GuestDraftOrderHandler(this, guestDraftBody).start()
            }
        }
    }

    // Starts a logged-in draft order for the Paytm flow. It always uses the invoice total with an
    // empty offer id, and the orderId itself becomes the tracked mode label, e.g. "PAYTM".
    private fun initPaytmDraftOrderService() {
        val amount: String? = cart?.invoice?.total
        var offerId: String? = ""
        if (orderId == "AVAILABLE") {
            trackCheckout(cart, "saved", "card")
        } else {
            trackCheckout(cart, "new", orderId)
        }
        // A zero total hands over to the free order; otherwise a prepaid order goes to
        // PaytmDraftOrderHandler.
        if (amount == "0.0") {

            initFreeDraftOrderService()

        } else {

            Constants.PaymentType.paymentType = Constants.PaymentType.PREPAID
            val user: UserObject? = SessionPrefs.getUserObject(this)
            val advertisingId = SessionPrefs.getAdvertisingId(this)
            FirebaseInstallations.getInstance().id.addOnCompleteListener { idTask ->
            val installationId = if (idTask.isSuccessful) idTask.result.toString() else ""
            val draftOrder = DraftOrder(
                user?.email,
                Constants.PaymentType.paymentType,
                Constants.PaymentType.paymentGateWay,
                amount.toString(),
                offerId,
                address?.phone.toString(),
                address,
                address,
                null,
                advertisingId,
                null,
                null,
                installationId
            )
            PaytmDraftOrderHandler(this, draftOrder).start()
            }
        }
    }

     /** Selected payment method row, or null when none has been chosen. */
     private var lastMethodType: Int? = null

     // Starts the Paytm SDK transaction from a checksum response. It runs only when email, user
     // id, amount, transaction id and checksum are all present and non-empty; otherwise it returns
     // without any message.
     fun startPaytmPayment(response: CheckSumResponse) {
         val advertisingId = SessionPrefs.getAdvertisingId(this)
         val userObject : UserObject? = SessionPrefs.getUserObject(this)

         val email: String? = userObject?.email
         val userId = SessionPrefs.getUserId(this).toString()
         val checkSum: CheckSum? = response.resbody

         // toString turns a missing total or transaction id into the text "null", which is not
         // empty and so passes the check below.
         val amount = checkSum?.invoice?.total.toString()
         val transactionId = checkSum?.transaction_id.toString()
         val checksum = checkSum?.checksum
         val phone = address?.phone

         // A non-null email implies a user object, but id and orderId are still force-unwrapped
         // below outside any try, so a null in either throws out of this method.
         if (email != null && checksum != null && !email.isEmpty() && !userId.isEmpty() && !amount.isEmpty() && !transactionId.isEmpty() && !checksum.isEmpty()) {
             val pgService = PaytmConfigProvider.getPaymentPGService()
             val paramMap = HashMap<String?, String?>()
             val paytmConfig = PaytmConfigProvider.getPaytmConfig()

             // The last-payment record is written before the Paytm screen opens, just as the
             // Razorpay builders do.
             addLastPayment(LastPaymentDetails(userObject?.id!!.toLong(), orderId!!, childrensForMethods))

             paramMap["MID"] = paytmConfig.mid.toString()
             paramMap["ORDER_ID"] = transactionId
             paramMap["CUST_ID"] = userId
             paramMap["INDUSTRY_TYPE_ID"] = paytmConfig.industryTypeId.toString()
             paramMap["CHANNEL_ID"] = "WAP"
             paramMap["TXN_AMOUNT"] = amount
             paramMap["WEBSITE"] = paytmConfig.website.toString()
             // The transaction id is appended directly to the configured callback URL, so each
             // order gets its own callback address.
             paramMap["CALLBACK_URL"] = paytmConfig.callbackUrl + transactionId
             paramMap["CHECKSUMHASH"] = checksum
             paramMap["MOBILE_NO"] = phone.toString()
             paramMap["EMAIL"] = email

             // The map becomes the Paytm order; initialize must come before
             // startPaymentTransaction.
             val order = com.paytm.pgsdk.PaytmOrder(paramMap)
             println("Map : " + order.requestParamMap)
             pgService.initialize(order, null)
             pgService.startPaymentTransaction(this, true, true, object :
                 com.paytm.pgsdk.PaytmPaymentTransactionCallback {
                 // Backing out of the Paytm screen is shown as a failed transaction; no draft
                 // order state is changed here.
                 override fun onBackPressedCancelTransaction() {
                     CustomToast(this@RazorPayActivityNew).showMessage(
                         resources.getString(R.string.title_transaction_failed)
                     )
                 }

                 override fun clientAuthenticationFailed(inErrorMessage: String) {
                     CustomToast(this@RazorPayActivityNew).showMessage(inErrorMessage)
                 }

                 override fun networkNotAvailable() {
                     CustomToast(this@RazorPayActivityNew).showMessage(
                         resources.getString(R.string.title_network_not_available)
                     )
                 }

                 override fun onErrorLoadingWebPage(errorCode: Int, inErrorMessage: String, inFailingUrl: String) {
                     CustomToast(this@RazorPayActivityNew).showMessage(inErrorMessage)
                 }

                 override fun onTransactionCancel(inErrorMessage: String, inResponse: Bundle) {
                     CustomToast(this@RazorPayActivityNew).showMessage(inErrorMessage)
                 }

                 override fun someUIErrorOccurred(inErrorMessage: String) {
                     CustomToast(this@RazorPayActivityNew).showMessage(inErrorMessage)
                 }

                 // The result bundle becomes a PaytmResponse tagged with the advertising id. Once
                 // the installation id is known, only a RESPCODE equal to the success constant
                 // goes on to checksum verification; anything else shows a generic error.
                 override fun onTransactionResponse(inResponse: Bundle) {
                     val paytmResponse = ModelConverter.toPaytmResponse(inResponse)
                     paytmResponse.aa_id = advertisingId
                     FirebaseInstallations.getInstance().id.addOnCompleteListener { idTask ->
                     val installationId = if (idTask.isSuccessful) idTask.result.toString() else ""
                     paytmResponse.appInstanceId = installationId
                     if (paytmResponse.RESPCODE == Constants.PaymentType.responseSuccess) {
                         verifyChecksum(paytmResponse)
                     } else {
                         CustomToast(this@RazorPayActivityNew).showMessage(
                             resources.getString(R.string.title_something_went_wrong)
                         )
                     }
                     }
                 }
             })
         }
     }

     // Same as loadPaymentParams but reads other LiveData fields, as named here; the preferred
     // card path uses it. The expiry split has the same rules: a missing "/" makes get(1) throw.
     private fun loadPaymentDetails() {
         cardNumber = getPaymentScreenViewModel().orderError.value
         cardHolderName = getPaymentScreenViewModel().razorpayError.value
         expiryDate = getPaymentScreenViewModel().paytmError.value
         val list = expiryDate?.split("/")
         cardExpiryMonth = list?.get(0)
         cardExpiryYear = list?.get(1)
         cardCvv = getPaymentScreenViewModel().guestVerifyMessage.value

     }

     // Takes the draft order response and starts the matching Razorpay payment for the orderId
     // chosen earlier. A saved-card checkout also logs a checkout-initiated event with a count of
     // 1. Flow keys without a branch, such as "PAYTM", start nothing here.
     fun handlePaymentType(resbody: RazorpayDraftOrderResbody?) {

         if (orderId == "AVAILABLE") {
             val quantity = cart?.bag_quantity
             val count : Int? = 1
             val total = cart?.invoice?.total
             AnalyticsEvents.logCheckoutInitiated(this, quantity, count, total)
         }

         // Each flow first logs the applied coupon, if any, then starts its payment.
         when (orderId) {
             "PREFERRED_UPI" -> {
                 // The coupon event is logged only when the response carries a discount code.
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.logBeginCheckoutCoupon(this, code)
                 }
                 payWithUpiIntent(resbody)
             }

             "CRED_PAY" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.logBeginCheckoutCoupon(this, code)
                 }
                 payWithCred(resbody)
             }

             "PREFERRED_NET_BANKING" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.logBeginCheckoutCoupon(this, code)
                 }
                 startNetBankingPayment(resbody)
             }

             "PAY_LATER" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.logBeginCheckoutCoupon(this, code)
                 }
                 payWithPayLater(resbody)
             }

             "NET BANKING" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.logBeginCheckoutCoupon(this, code)
                 }
                 startNetBankingPayment(resbody)
             }

              "UPI" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.logBeginCheckoutCoupon(this, code)
                 }
                 payWithUpiIntent(resbody)
             }

             "VPA" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.logBeginCheckoutCoupon(this, code)
                 }
                 payWithUpiId(resbody)
             }

             "CARD" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.logBeginCheckoutCoupon(this, code)
                 }
                 payWithNewCard(resbody)
             }

             "PREFERRED_CARD" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.logBeginCheckoutCoupon(this, code)
                 }
                 payWithNewCard(resbody)
             }

             "CARDLESS_EMI" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.logBeginCheckoutCoupon(this, code)
                 }
                 payWithCardlessEmi(resbody)
             }

             "PREFERRED_WALLET" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.logBeginCheckoutCoupon(this, code)
                 }
                 launchWalletPayment(resbody)
             }

             "WALLET" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.logBeginCheckoutCoupon(this, code)
                 }
                 launchWalletPayment(resbody)
             }

             "AVAILABLE" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.logBeginCheckoutCoupon(this, code)
                 }
                 payWithSavedCard(resbody)
             }
         }
     }

     // -------------------------------------------------------------------------

     private fun initRazorpay() {
         // Replaces the razorpay field and starts RazorpayCardHandler. Any exception is only
         // printed. On this logged-in path onCreate does not call fetchPaymentMethods itself.
         razorpay = Razorpay(this)
         try {
             val sugarHttpHandler = RazorpayCardHandler(this)
             sugarHttpHandler.start()
         } catch (e: Exception) {
             e.printStackTrace()
         }
     }

     // -------------------------------------------------------------------------
     // UI helpers
     // -------------------------------------------------------------------------

     private fun showCartMessage() {
         // The message is loaded as HTML with JavaScript turned on and shown only when the cart
         // has one; without a message the WebView's visibility is left as it was.
         if (cart?.cartMessageText != null) {
             findViewById<WebView>(R.id.textview_alert).settings.javaScriptEnabled = true
             findViewById<WebView>(R.id.textview_alert).loadDataWithBaseURL(
                 null,
                 cart?.cartMessageText?.trim()!!,
                 null,
                 "charset=UTF-8",
                 null
             )
             findViewById<WebView>(R.id.textview_alert).visibility = View.VISIBLE
         }
     }

     // Copies the current lastPaymentError value into upiId, which payWithUpiId sends as the vpa.
     private fun loadCoupon() {
         upiId =
             getPaymentScreenViewModel().lastPaymentError.value
     }

     // -------------------------------------------------------------------------
     // Payment verification
     // -------------------------------------------------------------------------

     private fun verifyChecksum(response: PaytmResponse) {
         // The check runs on VerifyChecksumHandler's thread with the Paytm response and the
         // logged-in user.
         val userObject : UserObject? = SessionPrefs.getUserObject(this)
         VerifyChecksumHandler(this, response, userObject).start()
     }

     // -------------------------------------------------------------------------
     // Payment-method helpers
     // -------------------------------------------------------------------------

     private fun fetchPaymentMethods() {
         // A new Razorpay instance replaces the field on every call, so the adapter built from
         // this result gets the same instance that fetched the methods.
         val razorpay = Razorpay(this)
         this.razorpay = razorpay
         razorpay.getPaymentMethods(object : PaymentMethodsCallback {
             // Arrives asynchronously; it rebuilds the whole method list and a new adapter. A
             // JSONException from parsing is not caught here.
             override fun onPaymentMethodsReceived(result: String) {
                 buildPaymentMethods(result)
             }

             override fun onError(error: String) {
                 CustomToast(this@RazorPayActivityNew).showMessage(error)
             }
         })
     }

     // Builds a new adapter for each list and decides which row starts selected. A preferred row
     // id from lastMethodType wins; otherwise 6, the saved-cards row id, is chosen when isBuyAll
     // is false. Example: saved cards and no preferred method make buildPaymentMethods pass
     // isBuyAll false, so row 6 is selected. No saved cards leave nothing selected.
     private fun showPaymentMethods(list: ArrayList<Method>, isBuyAll: Boolean) {
         showCartMessage()

         findViewById<RecyclerView>(R.id.expandble_listview_methods).apply {
             layoutManager =
                 LinearLayoutManager(this@RazorPayActivityNew, LinearLayoutManager.VERTICAL, false)
         }

         // The adapter gets this activity as both click listener and selection listener, plus the
         // shared ViewModel, cart and current COD message.
         paymentHelper = PaymentMethodAdapter(
             list, this, razorpay, this,
             getPaymentScreenViewModel(), cart, codMessage
         )

         // lastMethodType is assigned only in buildPaymentMethods and never cleared, so a later
         // rebuild without a preferred method still selects the earlier id.
         if (lastMethodType != null) {
             lastMethodType?.let {
                 paymentHelper?.setSelectedId(
                     it
                 )
             }
         } else if (!isBuyAll) {
             paymentHelper?.setSelectedId(6)
         }

         findViewById<RecyclerView>(R.id.expandble_listview_methods).adapter = paymentHelper

         // The secure-payment strip appears only once the list has been shown.
         findViewById<ConstraintLayout>(R.id.layout_secure).visibility = View.VISIBLE
     }

     // Sends the checkout payment step to WebEngage and analytics. Callers pass the payment kind
     // ("new" or "saved") as currency and the mode ("upi", "card" and so on) as orderId. Only
     // subtotal and discount code come from the cart.
     private fun trackCheckout(cart: Cart?, currency: String?, orderId: String?) {
         val products = cart?.products?.let { it.getOrNull(0) }
         val products2 = cart?.products?.let { it.getOrNull(1) }
         val products3 = cart?.products?.let { it.getOrNull(2) }
         val products4 = cart?.products?.let { it.getOrNull(3) }
         products?.title
         products?.product_type
         products?.price
         products?.quantity
         products2?.title
         products2?.product_type
         products2?.price
         products2?.quantity
         products3?.title
         products3?.price
         products3?.quantity
         products3?.product_type
         products4?.title
         products4?.price
         products4?.quantity
         products4?.product_type
         cart?.invoice?.total?.let { it.parseDoubleOrZero() }
         cart?.products?.size
         // parseDoubleOrZero means a subtotal that does not parse is sent as zero rather than
         // failing; a null invoice sends null.
         val subtotal = cart?.invoice?.subtotal?.let { it.parseDoubleOrZero() }
         // toString gives the text "null" when no discount code is set, and that text is what the
         // trackers receive.
         val discountCode = cart?.invoice?.discount_code.toString()
         cart?.invoice?.discount_price?.let { it.parseDoubleOrZero() }
         WebEngageTracker.trackCheckoutPayment(
             this,
             orderId,
             currency,
             subtotal,
             discountCode
         )
         AnalyticsEvents.logCheckoutStepTwo(
             this,
             orderId,
             currency,
             subtotal,
             discountCode
         )
     }

    // Builds the list of payment methods shown to the user from the payment options JSON and the cart.
    fun buildPaymentMethods(jsonText: String?) {
        // Throws JSONException for null or invalid text. The method list is rebuilt from scratch
        // on every call, so the rows shown always follow the latest cart state.
        val paymentMethodJson = JSONObject(jsonText)
        methodList = ArrayList()

        // ---------- Preferred (saved-payment hint) ----------
        var hasLastPayment = false
        // The preferred row is built only when the cart has an active Razorpay offer. Its kind
        // comes from the stored paymentMode, and each kind also records its row id in
        // lastMethodType.
        val razorpayOffers = cart?.payment_mode?.razorpay_offers
        val preferredMethod: Method? =
            if (razorpayOffers == true) {
                when (cart?.payment_mode?.data?.paymentMode) {
                    "wallet" -> {
                        // optBoolean reads false if the wallet key for the stored sub mode is missing.
                        // The preferred wallet is kept only when its flag is true.
                        val walletAvailable = paymentMethodJson.getJSONObject("wallet")
                            .optBoolean(cart?.payment_mode?.data?.subPaymentMode)

                        val walletList = ArrayList<ChildrensForMethods>()
                        if (walletAvailable == true) {
                            walletList.add(
                                ChildrensForMethods(
                                    null, null, null, null, null,
                                    cart?.payment_mode?.data?.subPaymentMode,
                                    null, null, null
                                )
                            )
                        }

                        // Row id 3 marks the preferred wallet; an empty list means no preferred
                        // row at all.
                        if (walletList.size > 0) {
                            lastMethodType = 3
                            Method("PREFERRED_WALLET", walletList, 3)
                        } else null
                    }

                    "upi" -> {
                        // The same safe cast as loadUpiApps: a non-ArrayList result counts as no
                        // apps.
                        val apps = BaseRazorpay.getAppsWhichSupportUpi(this) as? ArrayList<ApplicationDetails>

                        // Match the stored sub payment mode to the name of the installed Google Pay app
                        when (cart?.payment_mode?.data?.subPaymentMode?.lowercase()) {
                            "gpay" -> {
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

                        // Keeps the installed apps whose name matches the stored sub mode,
                        // ignoring case. Example: stored "gpay" with an app named "Google Pay"
                        // installed is first rewritten to "Google Pay", so the filter finds it. If
                        // both names are installed, the second check wins.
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

                        // The preferred UPI row needs at least one matching installed app;
                        // otherwise no preferred row is shown.
                        if (!upiApps.isNullOrEmpty() && upiApps.size > 0) {
                            lastMethodType = 4
                            Method("PREFERRED_UPI", upiApps, 4)
                        } else null
                    }

                    "card_networks" -> {
                        // The card preference needs no availability check and carries no child
                        // list.
                        lastMethodType = 1
                        Method("PREFERRED_CARD", null, 1)
                    }

                    "netbanking" -> {
                        // A local list that shadows the bankList field, so the full list saved for
                        // View More is left untouched here.
                        val bankList = ArrayList<ChildrensForMethods>()
                        // optString gives null if the stored bank is not listed under "netbanking".
                        val bankCode = paymentMethodJson.getJSONObject("netbanking")
                            .optString(cart?.payment_mode?.data?.subPaymentMode, null)
                        // By position the bank's display name goes to bankName and the stored sub
                        // mode to bankKey, which startNetBankingPayment later sends as "bank".
                        bankList.add(
                            ChildrensForMethods(
                                null, null, null, null, null, null,
                                bankCode,
                                cart?.payment_mode?.data?.subPaymentMode,
                                null
                            )
                        )

                        if (bankCode != null) {
                            lastMethodType = 2
                            Method("PREFERRED_NET_BANKING", bankList, 2)
                        } else null
                    }

                    else -> null
                }
            } else null

        // The header row with id 0 goes directly before the preferred row, and both go only when
        // one was built.
        if (preferredMethod != null) {
            methodList?.add(Method("PREFFERED_PAYMENT_HEADER", null, 0))
            methodList?.add(preferredMethod)
        }

        // ---------- Saved cards ----------
        if (!cart?.payment_mode?.data?.paymentMode.equals("card_networks")) {
            items?.let { items ->
                if (items.size > 0) {
                    // By position the token, last four digits and card network fill the slots
                    // named option, services and fullImageUrl in the named calls above.
                    val list = ArrayList(items.map {
                        ChildrensForMethods(
                            null, null, null,
                            it.token,
                            it.card?.last4,
                            null, null, null,
                            it.card?.network
                        )
                    })

                    val availableMethod = Method("AVAILABLE", list, 6)

                    methodList?.add(availableMethod)

                    // This flag reaches showPaymentMethods inverted, as isBuyAll, and decides
                    // whether row 6 starts selected.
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
            paymentMethodJson,
            cart?.payment_mode?.data?.paymentMode,
            cart?.payment_mode?.data?.subPaymentMode
        ).also { banks ->
            if (banks != null && banks.size > 0) {
                // parseNetbanking always appends the view-more entry, so this row is added
                // whenever parsing succeeds.
                methodList?.add(Method("NET BANKING", banks, 10))
            }
        }

        // Cred Pay
        if (BaseRazorpay.isCredAppInstalled(this)) {
            // The Cred row is offered only if the Razorpay SDK reports the app as installed;
            // otherwise only a debug log is written.
            parseCredPay(
                paymentMethodJson,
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
            paymentMethodJson,
            cart?.payment_mode?.data?.paymentMode,
            cart?.payment_mode?.data?.subPaymentMode
        ).also { pays ->
            if (pays != null && pays.size > 0) {
                methodList?.add(Method("PAY_LATER", pays, 12))
            }
        }

        // Cardless EMI
        parseCardlessEmi(
            paymentMethodJson,
            cart?.payment_mode?.data?.paymentMode,
            cart?.payment_mode?.data?.subPaymentMode
        ).also { emis ->
            if (emis != null && emis.size > 0) {
                methodList?.add(Method("CARDLESS_EMI", emis, 13))
            }
        }

        // COD
        if (isCodAvailable(pincodeResponse, cart)) {
            // Row 14 carries no child list; the COD rules are in isCodAvailable.
            methodList?.add(Method("Cash On Delivery", null, 14))
        }

        // Wallets
        parseWallets(
            paymentMethodJson,
            cart?.payment_mode?.data?.paymentMode,
            cart?.payment_mode?.data?.subPaymentMode
        ).also { wallets ->
            if (wallets != null && wallets.size > 0) {
                // For guests the list is already one entry shorter, since parseWallets drops its
                // first entry.
                methodList?.add(Method("WALLET", wallets, 15))
            }
        }

        // Notice for non-applicable modes
        if (razorpayOffers == true) {
            // The notice row goes last and only while an offer is active. Dropping an offer
            // through onClick does not rebuild the list, so the row stays until the next rebuild.
            methodList?.add(Method("NOT_APPLICABLE_FOR_OTHER_MODES", null, 16))
        }

        // methodList was assigned at the start of this method, so the !! holds here.
        showPaymentMethods(
            methodList!!,
            !hasLastPayment
        )
    }

// Builds the Razorpay checkout payloads for the different payment types
// (cardless EMI, Cred app, new card, pay later, saved card, UPI intent and UPI VPA).
    private var cardNumber: String? = null
    // Sent as card[cvv] for both a new card and a saved card; it is filled by loadPaymentParams or
    // loadPaymentDetails.
    private var cardCvv: String? = null
    // Filled by loadCoupon just before placeOrder in the VPA flow and sent as the vpa by
    // payWithUpiId.
    private var upiId: String? = null
    // Passed as the method argument to the Navigator calls and into LastPaymentDetails by several
    // payWith builders.
    private var paymentMethod: String? = null
    // Public read access to the same delegate instance used throughout this activity.
    val paymentViewModel: PaymentViewModel get() = delegate

    // Builds a cardless EMI request whose provider is the walletKey of the tapped option, then
    // opens the Razorpay web screen for result. Any exception, including a forced unwrap, is
    // caught and shown as a generic error, and no screen opens.
    private fun payWithCardlessEmi(resbody: RazorpayDraftOrderResbody?) {
        try {
            val options = JSONObject()
            options.put("currency", "INR")
            // Amount is sent in paise
            val amount = resbody?.invoice?.total?.toString()?.let { (it.toDouble() * 100).roundToInt() }
            options.put("amount", amount.toString().trim())
            options.put("order_id", resbody?.orderId)
            val user = SessionPrefs.getUserObject(this)
            val emailId = if (guestAvailable) guestUserDetails?.emailId else user?.email
            options.put("email", emailId)
            options.put("contact", address?.phone)
            options.put("method", "cardless_emi")
            options.put("provider", childrensForMethods?.walletKey)
            // Gson serializes the JSONObject by reflection rather than through its toString, so
            // the receiving screen must parse that form.
            val payload = Gson().toJson(options)
            val bundle = Bundle()
            // The payload, the Razorpay customer id, the guest flag and the guest token travel to
            // the web screen in one bundle.
            bundle.putString(Constants.Bundle.payload, payload)
            bundle.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
            bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
            bundle.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
            if (!guestAvailable) {
                // The user and paymentMethod are force-unwrapped here, before checkout opens. If
                // either is missing, the catch below shows an error and checkout never
                // starts.
                addLastPayment(LastPaymentDetails(user?.id!!.toLong(), paymentMethod!!, childrensForMethods))
            }
            Navigator.openRazorPayWebForResult(this, bundle, paymentMethod, Constants.RazorPay.requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
            CustomToast(this).showMessage(resources.getString(R.string.title_something_went_wrong))
        }
    }

    // Builds a Cred app request: method "app" with provider "cred" and app_present set. It records
    // a last payment with a fixed child whose walletKey is "1" instead of the tapped option.
    private fun payWithCred(resbody: RazorpayDraftOrderResbody?) {
        try {
            // org.json parses this lenient text with an unquoted key and single quotes, so it
            // starts the request with currency INR.
            val options = JSONObject("{currency:'INR'}")
            val amount = resbody?.invoice?.total?.let { (it.toDouble() * 100).roundToInt() }
            options.put("amount", amount.toString().trim())
            options.put("order_id", resbody?.orderId)
            val user = SessionPrefs.getUserObject(this)
            val emailId = if (guestAvailable) guestUserDetails?.emailId else user?.email
            // Email is left out entirely when it is null, instead of being stored as JSON null.
            if (emailId != null) {
                options.put("email", emailId)
            }
            options.put("contact", address?.phone)
            options.put("method", "app")
            options.put("provider", "cred")
            options.put("app_present", true)
            val payload = Gson().toJson(options)
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, payload)
            bundle.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
            bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
            bundle.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
            val credMethod = ChildrensForMethods(null, null, null, null, null, "1", null, null, null)
            if (!guestAvailable) {
                addLastPayment(LastPaymentDetails(user?.id!!.toLong(), paymentMethod!!, credMethod))
            }
            Navigator.openRazorPayWebForResult(this, bundle, paymentMethod, Constants.RazorPay.requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
            CustomToast(this).showMessage(resources.getString(R.string.title_something_went_wrong))
        }
    }

    // Builds a new-card request from the card fields copied from the ViewModel. Unlike the other
    // builders it has no try block, so a total that does not parse throws NumberFormatException to
    // the caller. It writes no last-payment record and puts no customer id in the bundle.
    private fun payWithNewCard(resbody: RazorpayDraftOrderResbody?) {
        val options = JSONObject()
        options.put("currency", "INR")
        val total = resbody?.invoice?.total?.toDouble()
        options.put("amount", total?.let { (it * 100).roundToInt() }.toString().trim())
        options.put("order_id", resbody?.orderId)
        val user = SessionPrefs.getUserObject(this)
        val emailId = if (guestAvailable) guestUserDetails?.emailId else user?.email
        options.put("email", emailId)
        options.put("contact", address?.phone)
        options.put("method", "card")
        options.put("card[name]", cardHolderName)
        // Spaces are removed, e.g. "4111 1111 1111 1111" becomes "4111111111111111"; a null number
        // becomes "null".
        options.put("card[number]", cardNumber.toString().replace(" ", "").trim())
        options.put("card[expiry_month]", cardExpiryMonth)
        options.put("card[expiry_year]", cardExpiryYear)
        options.put("card[cvv]", cardCvv)
        // saveCardFlag follows the save-card switch through onCheckedChanged and starts at 1, so
        // cards are saved against the customer id unless the user turns the switch off.
        if (saveCardFlag == 1) {
            options.put("customer_id", resbody?.razorpay_customer_id)
            options.put("save", 1)
        }
        val payload = Gson().toJson(options)
        val bundle = Bundle()
        bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
        bundle.putString(Constants.Bundle.payload, payload)
        bundle.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
        Navigator.openRazorPayWebForResult(this, bundle, paymentMethod, Constants.RazorPay.requestCode)
    }

    // Same shape as payWithCardlessEmi with method "paylater"; the provider is the tapped option's
    // walletKey.
    private fun payWithPayLater(resbody: RazorpayDraftOrderResbody?) {
        try {
            val options = JSONObject()
            options.put("currency", "INR")
            val amount = resbody?.invoice?.total?.toString()?.let { (it.toDouble() * 100).roundToInt() }
            options.put("amount", amount.toString().trim())
            options.put("order_id", resbody?.orderId)
            val user = SessionPrefs.getUserObject(this)
            val emailId = if (guestAvailable) guestUserDetails?.emailId else user?.email
            options.put("email", emailId)
            options.put("contact", address?.phone)
            options.put("method", "paylater")
            options.put("provider", childrensForMethods?.walletKey)
            val payload = Gson().toJson(options)
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, payload)
            bundle.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
            bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
            bundle.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
            if (!guestAvailable) {
                addLastPayment(LastPaymentDetails(user?.id!!.toLong(), paymentMethod!!, childrensForMethods))
            }
            Navigator.openRazorPayWebForResult(this, bundle, paymentMethod, Constants.RazorPay.requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
            CustomToast(this).showMessage(resources.getString(R.string.title_something_went_wrong))
        }
    }

    // Pays with a saved card token and the entered CVV. It always uses the logged-in user's email
    // and always writes a last-payment record, guest or not. The record is also passed to the web
    // screen through openRazorPayWebWithPayment.
    private fun payWithSavedCard(resbody: RazorpayDraftOrderResbody?) {
        try {
            val options = JSONObject()
            options.put("currency", "INR")
            val amount = resbody?.invoice?.total?.let { (it.toDouble() * 100).roundToInt() }
            options.put("amount", amount.toString().trim())
            options.put("order_id", resbody?.orderId)
            val user = SessionPrefs.getUserObject(this)
            options.put("email", user?.email)
            options.put("contact", address?.phone)
            options.put("customer_id", resbody?.razorpay_customer_id)
            options.put("token", childrensForMethods?.token)
            options.put("method", "card")
            options.put("card[cvv]", cardCvv)
            val payload = Gson().toJson(options)
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, payload)
            bundle.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
            // user?.id!! and paymentMethod!! throw when missing; the catch then shows a generic
            // error and the web screen does not open.
            val details = LastPaymentDetails(user?.id!!.toLong(), paymentMethod!!, childrensForMethods)
            addLastPayment(details)
            Navigator.openRazorPayWebWithPayment(this, bundle, paymentMethod, Constants.RazorPay.requestCode, details)
        } catch (e: Exception) {
            e.printStackTrace()
            CustomToast(this).showMessage(resources.getString(R.string.title_something_went_wrong))
        }
    }

    // Builds a UPI intent request aimed at the tapped app's package, with one package in the
    // preferred order and one in the other order.
    private fun payWithUpiIntent(resbody: RazorpayDraftOrderResbody?) {
        try {
            val options = JSONObject()
            options.put("currency", "INR")
            val amount = resbody?.invoice?.total?.let { (it.toDouble() * 100).roundToInt() }
            options.put("amount", amount.toString().trim())
            options.put("order_id", resbody?.orderId)
            val user = SessionPrefs.getUserObject(this)
            val emailId = if (guestAvailable) guestUserDetails?.emailId else user?.email
            options.put("email", emailId)
            options.put("contact", address?.phone)
            options.put("method", "upi")
            // The "intent" flow hands the payment to an installed UPI app rather than collecting a
            // UPI id.
            options.put("_[flow]", "intent")
            options.put("upi_app_package_name", childrensForMethods?.packageName)
            val preferredApps = JSONArray()
            preferredApps.put("in.org.npci.upiapp")
            val otherApps = JSONArray()
            otherApps.put("com.google.android.apps.nbu.paisa.user")
            options.put("preferred_apps_order", preferredApps)
            options.put("other_apps_order", otherApps)
            val payload = Gson().toJson(options)
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, payload)
            bundle.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
            bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
            bundle.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
            if (!guestAvailable) {
                addLastPayment(LastPaymentDetails(user?.id!!.toLong(), paymentMethod!!, childrensForMethods))
            }
            Navigator.openRazorPayWebForResult(this, bundle, paymentMethod, Constants.RazorPay.requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
            CustomToast(this).showMessage(resources.getString(R.string.title_something_went_wrong))
        }
    }

    // Builds a UPI collect request for the id typed by the user, taken from upiId. It writes no
    // last-payment record.
    private fun payWithUpiId(resbody: RazorpayDraftOrderResbody?) {
        try {
            val options = JSONObject()
            options.put("currency", "INR")
            val amount = resbody?.invoice?.total?.let { (it.toDouble() * 100).roundToInt() }
            options.put("amount", amount.toString().trim())
            options.put("order_id", resbody?.orderId)
            val user = SessionPrefs.getUserObject(this)
            val emailId = if (guestAvailable) guestUserDetails?.emailId else user?.email
            options.put("email", emailId)
            options.put("contact", address?.phone)
            options.put("method", "upi")
            options.put("vpa", upiId)
            val payload = Gson().toJson(options)
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, payload)
            bundle.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
            bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
            bundle.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
            Navigator.openRazorPayWebForResult(this, bundle, paymentMethod, Constants.RazorPay.requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
            CustomToast(this).showMessage(resources.getString(R.string.title_something_went_wrong))
        }
    }

    // Public for reading but written only here: from the intent, and in place when the user drops
    // an offer, which changes invoice.total, the offer fields and the discount code.
    var cart: Cart? = null
        private set
    // The sub-option from the clicked view's tag (bank, wallet, app or saved card). It must be set
    // before placeOrder, because the payWith builders read it only after the draft order returns.
    var childrensForMethods: ChildrensForMethods?=null
        private set
    // Holds the chosen flow key such as "CARD", "UPI" or "PAYTM". placeOrder,
    // initGuestDraftOrderService, handlePaymentType and the trackers all switch on it.
    var orderId: String? = null
        private set
    // Replaced by initRazorpay and fetchPaymentMethods; the adapter receives whichever instance is
    // current when it is built.
    var razorpay: Razorpay? = null
        private set

    // Set each time showPaymentMethods runs. The offer-drop handlers remove its first row and
    // refresh it.
    var paymentHelper: PaymentMethodAdapter? = null
        private set

    // 1 means save the new card, 0 means do not; only payWithNewCard reads it.
    private var saveCardFlag: Int? = 1

    // Builds a Razorpay wallet request with the tapped walletKey. Unlike the other builders it
    // passes orderId, not paymentMethod, to the record and to the Navigator.
    private fun launchWalletPayment(resbody: RazorpayDraftOrderResbody?) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("currency", "INR")
            // Math.round returns a Long, which is narrowed to Int. Example: "249.5" gives 24950
            // paise.
            val total: Int? =resbody?.invoice?.total?.toString()?.toDouble()?.let { Math.round(it * 100).toInt() }

            jsonObject.put("amount",
                total.toString().trim()
            )
            jsonObject.put("order_id", resbody?.orderId)
            val userObject: UserObject? = SessionPrefs.getUserObject(this)
            jsonObject.put("email", if (guestAvailable) guestUserDetails?.emailId else userObject?.email)
            jsonObject.put("contact", address?.phone)

            jsonObject.put("method", "wallet")
            jsonObject.put("wallet", childrensForMethods?.walletKey)
            val payload = Gson().toJson(jsonObject)
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, payload)
            bundle.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
            bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
            bundle.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
            if(guestAvailable == false)
                // Only logged-in users get a last-payment record. If the user id or orderId is
                // null, the assertion throws, the catch below shows an error, and the payment web
                // screen is not opened.
                addLastPayment(LastPaymentDetails(userObject?.id!!.toLong(), orderId!!, childrensForMethods))
            // This line is outside the if, so it runs for guests too.
            Navigator.openRazorPayWebForResult(this, bundle, orderId, Constants.RazorPay.requestCode)

        } catch (e: Exception) {
            e.printStackTrace()
            CustomToast(this).showMessage(resources.getString(R.string.title_something_went_wrong))
        }
    }

    // A null message shows nothing. Otherwise the single-button dialog's OK sends the user back
    // home with the cart flow.
    fun showErrorDialog(guidedCheckoutMessage: String?) {
        if (guidedCheckoutMessage != null) {
            SingleButtonDialogFragment.addDialog(this,guidedCheckoutMessage)
            SingleButtonDialogFragment.showWithButton(object :
                SingleButtonDialogFragment.ClickListener {
                override fun onClick(view: View?) {
                    Navigator.openHomeWithAddToCart(
                        this@RazorPayActivityNew,
                        Constants.Activity.razorPayActivity
                    )
                }

            },resources.getString(R.string.title_ok))
        }
    }
    // Registers the OTP listener statically on the fragment class; onCreate calls this so the
    // listener is in place before the COD button can open the sheet. The submitted transactionId
    // is passed on as the OTP request id.
    fun showOtpSheet() {
        OtpBottomSheetDialogFragment.setClickListener(object :
            OtpBottomSheetDialogFragment.OtpSubmitListener {
            override fun onOtpSubmitted(dialog: View?, otp: String, transactionId: String) {
                if (otp != null) {
                    startCodGuestDraftOrder(otp, transactionId)
                }
            }
        })

    }

    // Forces fontScale to 1.0 so the system font size setting does not resize this screen.
    // applyOverrideConfiguration has to run before the resources are first used, which is why it
    // is done here.
    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
        val configuration = context?.resources?.configuration
        val newOverRide = Configuration(configuration)
        newOverRide.fontScale = 1.0f
        applyOverrideConfiguration(newOverRide)
    }
    // A selection reported by the card adapter deletes that saved card's token.
    override fun onMethodSelected(adapter: CardPaymentAdapter, methods: ChildrensForMethods) {
        deleteTokens(methods?.token,adapter)
    }

    // Handles results from both the Razorpay web screen and the net banking screen, since both are
    // opened with the same request code. Any OK result ends with a fresh payment-method fetch;
    // other results are ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.RazorPay.requestCode){
            if (resultCode == RESULT_OK){
                val razorPayError = data?.getIntExtra(Constants.RazorPay.error,0)
                // An offer error on the preferred card shows CardOfferBottomSheet with the cart.
                // One listener just dismisses it, and the other resets payment through this
                // activity.
                if (razorPayError ==Constants.RazorPay.razorPayOfferError){
                    when(data?.getStringExtra(Constants.RazorPay.method)){
                        "PREFERRED_CARD" ->{
                            val bundle = Bundle()
                            bundle.putParcelable(Constants.Bundle.cart,cart)
                            val cardOfferBottomSheet = CardOfferBottomSheet().apply { arguments = bundle }
                            cardOfferBottomSheet.show(supportFragmentManager, "javaClass")
                            // The listeners are set on the class after show, so they are in place
                            // by the time the user taps.
                            CardOfferBottomSheet.setTryOthersClickListener(
                                DismissClickListener(cardOfferBottomSheet)
                            )
                            CardOfferBottomSheet.setProceedWithoutDiscountClickListener(
                                ResetPaymentClickListener(cardOfferBottomSheet,this)
                            )

                        }
                    }
                }
                // A missing offer extra reads as false and turns the cart's offer off; only an
                // explicit true keeps it. A null data leaves the offer as it was. The refetch
                // below then rebuilds the rows without the preferred section when the offer is
                // off.
                if (data!= null && data.getBooleanExtra(Constants.Bundle.razorPayOffer,false) == false) cart?.payment_mode?.razorpay_offers = false
               fetchPaymentMethods()
            }
        }
    }

    // Back always opens home with the cart flow instead of returning to the previous screen.
    override fun onBackPressed() {
        Navigator.openHomeWithAddToCart(this, Constants.Activity.razorPayActivity)
    }
    // Follows the save-card switch: checked sets 1, unchecked sets 0.
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (isChecked) {
            true -> {
                saveCardFlag = 1
            }
            false -> {
                saveCardFlag = 0
            }
        }
    }


        // Dispatches every tap from the list rows and buttons. Several click ids are shared, so
        // the tag_method value chooses between flows. Each payable branch sets orderId and usually
        // childrensForMethods, then, while an offer is active, asks before dropping it.
        override fun onClick(view: View?) {

            if (view == null) return

            when (view.id) {
                // Selecting a top-level row only moves the adapter's selection to the row's
                // tag_method_id and redraws the list; nothing is paid.
                R.id.main_methods, R.id.main_methods_preferred -> {
                    val adapter = findViewById<RecyclerView>(R.id.expandble_listview_methods).adapter as? PaymentMethodAdapter
                    val type = view.getTag(R.string.tag_payment_type) as String?
                    val mode = view.getTag(R.string.tag_payment_mode) as String?
                    adapter?.setSelectedId(view.getTag(R.string.tag_method_id) as Int)
                    adapter?.notifyDataSetChanged()
                }

                R.id.main_methods_cred -> {
                    orderId = "CRED_PAY"
                    // When an offer is active the user must confirm leaving it. Example: invoice
                    // total "899.0" with removed_coupon_amt "999.0" becomes "999.0" after OK, with
                    // the offer id, offer flag and discount code cleared, the adapter's first row
                    // removed and the order placed at the full amount. Cancel only closes the
                    // dialog and places nothing.
                    if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) {
                        AlertDialogFragment.show(this, resources.getString(R.string.title_move_to_razor_pay))
                        AlertDialogFragment.showOk({
                            AlertDialogFragment.dismiss()

                            cart?.invoice?.total = cart?.payment_mode?.removed_coupon_amt
                            cart?.payment_mode?.data?.offerId = ""
                            // In this branch the flag is left null rather than false; placeOrder
                            // treats both as no offer.
                            cart?.payment_mode?.razorpay_offers = null
                            cart?.invoice?.discount_code = null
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
                    // A UPI id is used only when the adapter's validator accepts it; otherwise the
                    // tap does nothing here.
                    if (adapter?.upiValidator?.validate() == true) {
                        orderId = "VPA"
                        if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) {
                            AlertDialogFragment.show(this, resources.getString(R.string.title_move_to_razor_pay))
                            AlertDialogFragment.showOk({
                                AlertDialogFragment.dismiss()

                                cart?.invoice?.total = cart?.payment_mode?.removed_coupon_amt
                                cart?.payment_mode?.data?.offerId = ""
                                cart?.payment_mode?.razorpay_offers = null
                                cart?.invoice?.discount_code = null
                                adapter?.methods?.removeAt(0)
                                adapter?.notifyDataSetChanged()
                                // loadCoupon takes the typed UPI id, which placeOrder's payment
                                // then sends as the VPA.
                                cart?.payment_mode?.razorpay_offers = false
                                loadCoupon()
                                placeOrder()
                            }, resources.getString(R.string.title_ok))
                            AlertDialogFragment.showCancel({
                                AlertDialogFragment.dismiss()
                            }, resources.getString(R.string.title_cancel))
                        } else {
                            // Without an active offer, the typed UPI id is likewise taken
                            // before the order is placed.
                            loadCoupon()
                            placeOrder()
                        }
                    }
                }

                R.id.button_continue -> {
                    val adapter =
                        findViewById<RecyclerView>(R.id.expandble_listview_methods).adapter as? PaymentMethodAdapter

                    selectedMethodType = view.getTag(R.string.tag_method) as? Int

                    // Type 3 is a new card entered in CardViewHolder, whose view tag holds the
                    // holder and whose length tag holds the expected CVV length.
                    if (selectedMethodType == 3) {

                        val holder = view.tag as CardViewHolder
                        val cvvLength = view.getTag(R.string.length) as Int?
                        val typedCvvLength = holder.binding.cvvInput.text.toString().length
                        val typedExpiry = holder.binding.expiryDateInput.text.toString()

                        // The expiry checks run only after cardValidator.validate() returns true;
                        // the CVV length check below runs in either case.
                        if (adapter?.cardValidator?.validate() == true) {
                            val date = typedExpiry.split("/")
                            if (date.size != 2) {
                                holder.binding.expiryLayout.error =
                                    view.resources.getString(R.string.title_expiry_should_valid_error)
                                return
                            } else {
                                // toInt throws NumberFormatException on non-digits. The current
                                // year is cut to its last two digits so it can be compared with
                                // the typed year.
                                val year = date[1].toInt()

                                val currentYear =
                                    Calendar.getInstance().get(Calendar.YEAR).toString()
                                        .substring(2, 4).toInt()
                                // Calendar.MONTH is zero-based, hence the +1. Example: "03/YY" in
                                // the current year fails from April on, because 3 < 4.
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
                        // The typed CVV must match the tag's length exactly. A missing length tag
                        // never matches, so the card is refused. Example: a length of 3 with "12"
                        // typed shows the CVV error.
                        if (cvvLength != typedCvvLength) {
                            holder.binding.cvvLayout.error =
                                view.resources.getString(R.string.title_cvv_should_valid_error)
                            return
                        } else {
                            orderId = "CARD"
                            // The card fields and amount are taken from the ViewModel, not from
                            // the text just checked, before the order is placed.
                            loadPaymentParams()
                            loadAmount()
                            if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) {
                                AlertDialogFragment.show(this, resources.getString(R.string.title_move_to_razor_pay))
                                AlertDialogFragment.showOk({
                                    AlertDialogFragment.dismiss()

                                    cart?.invoice?.total = cart?.payment_mode?.removed_coupon_amt
                                    cart?.payment_mode?.data?.offerId = ""
                                    cart?.payment_mode?.razorpay_offers = null
                                    cart?.invoice?.discount_code = null
                                    adapter?.methods?.removeAt(0)
                                    adapter?.notifyDataSetChanged()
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

                        // Type 11 is the preferred card. It uses the same checks but loads card
                        // data through loadPaymentDetails and places the order at once, keeping
                        // the offer that comes with it.
                        val holder = view.tag as PreferredCardViewHolder
                        val cvvLength = view.getTag(R.string.length) as Int?
                        val typedCvvLength = holder.binding.cvvInput.text.toString().length
                        val typedExpiry = holder.binding.expiryDateInput.text.toString()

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
                            orderId = "PREFERRED_CARD"
                            loadPaymentDetails()
                            placeOrder()
                        }

                    }
                }

                2131362108 -> {

                    // This click id is shared by wallet (4), preferred wallet (12), pay later (16)
                    // and cardless EMI (17) options.
                    selectedMethodType = view.getTag(R.string.tag_method) as? Int

                    if (selectedMethodType == 4) {
                        childrensForMethods =
                            view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                        var walletType: String? = null
                        walletType = childrensForMethods?.walletKey
                        // The fixed paytm entry goes to the Paytm draft order and SDK instead of
                        // the Razorpay wallet flow.
                        if (walletType == "paytm") {
                            orderId = "PAYTM"
                            if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) {
                                AlertDialogFragment.show(this, resources.getString(R.string.title_move_to_razor_pay))
                                AlertDialogFragment.showOk({
                                    AlertDialogFragment.dismiss()

                                    cart?.invoice?.total = cart?.payment_mode?.removed_coupon_amt
                                    cart?.payment_mode?.data?.offerId = ""
                                    cart?.payment_mode?.razorpay_offers = null
                                    cart?.invoice?.discount_code = null
                                    paymentHelper?.methods?.removeAt(0)
                                    paymentHelper?.notifyDataSetChanged()
                                    cart?.payment_mode?.razorpay_offers = false
                                    initPaytmDraftOrderService()
                                }, resources.getString(R.string.title_ok))
                                AlertDialogFragment.showCancel({
                                    AlertDialogFragment.dismiss()
                                }, resources.getString(R.string.title_cancel))
                            } else {
                                initPaytmDraftOrderService()
                            }

                        } else {
                            orderId = "WALLET"
                            if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) {
                                AlertDialogFragment.show(this, resources.getString(R.string.title_move_to_razor_pay))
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
                        // The preferred wallet skips the offer prompt, since it is the method the
                        // offer applies to.
                        childrensForMethods =
                            view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                        if (childrensForMethods?.walletKey == "paytm") {
                            orderId = "PAYTM"
                            initPaytmDraftOrderService()
                        } else {
                            orderId = "PREFERRED_WALLET"
                            placeOrder()
                        }
                    }else if (selectedMethodType == 16) {
                        orderId = "PAY_LATER"
                        childrensForMethods =
                            view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods

                        if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) {
                            AlertDialogFragment.show(this, resources.getString(R.string.title_move_to_razor_pay))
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
                            AlertDialogFragment.show(this, resources.getString(R.string.title_move_to_razor_pay))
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

                    // Type 10 is the preferred UPI app and places the order at once with its offer
                    // kept; type 2 is a regular UPI app and goes through the offer prompt.
                    if(selectedMethodType == 10) {
                        orderId = "PREFERRED_UPI"
                        childrensForMethods =
                            view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                        placeOrder()
                    }else if(selectedMethodType == 2) {
                        childrensForMethods = view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                        orderId = "UPI"

                        if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) {
                            AlertDialogFragment.show(this, resources.getString(R.string.title_move_to_razor_pay))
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

                2131362007 -> {
                    // A saved card is paid through the AVAILABLE flow; loadPaymentParams copies
                    // the CVV and other card fields from the ViewModel first.
                    orderId = "AVAILABLE"
                    childrensForMethods =
                        view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    loadPaymentParams()

                    if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) {
                        AlertDialogFragment.show(this, resources.getString(R.string.title_move_to_razor_pay))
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
                    // Type 5 is a bank from the regular list. Its view-more entry opens the full
                    // bank list instead of paying.
                    if (selectedMethodType == 5) {
                        val type = view.getTag(R.string.tag_view_more) as String?
                        if (type?.trim().equals("View More")) {
                            // Intent.getExtras returns a copy, so the list, offer flag and guest
                            // details are added to a new bundle and the activity's intent is not
                            // changed. Without a saved bankList the screen opens with the original
                            // extras only.
                            val bundle = intent.extras
                            if (bankList != null) {
                                bundle?.putParcelableArrayList(
                                    Constants.Bundle.bankList, bankList
                                )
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
                            // The same request code as the Razorpay screen, so the net banking
                            // screen's result lands in onActivityResult and triggers a refetch.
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
                                AlertDialogFragment.show(this, resources.getString(R.string.title_move_to_razor_pay))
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
                        // The preferred bank places the order at once and keeps its offer.
                        orderId = "PREFERRED_NET_BANKING"
                        childrensForMethods =
                            view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                        placeOrder()
                    }

                }
                2131362006 ->{
                    // Guests first verify by OTP; the sheet's submission reaches
                    // startCodGuestDraftOrder through the listener set in showOtpSheet. A null
                    // cart opens no sheet.
                    if (guestAvailable) {
                        cart?.let { OtpBottomSheetDialogFragment.newInstance(guestUserDetails, it) }?.apply {
                            show(supportFragmentManager, OtpBottomSheetDialogFragment::class.java.name)
                        }
                    } else {
                        childrensForMethods =
                            view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                        if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) {
                            AlertDialogFragment.show(this, resources.getString(R.string.title_move_to_razor_pay))
                            AlertDialogFragment.showOk({
                                AlertDialogFragment.dismiss()

                                cart?.invoice?.total = cart?.payment_mode?.removed_coupon_amt
                                cart?.payment_mode?.data?.offerId = ""
                                // As in the Cred branch, the flag ends null; startCodDraftOrder
                                // then uses the invoice total that was just replaced by the full
                                // amount.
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

                    // Tapping a saved-card child only expands its layout with animation; nothing
                    // is paid.
                    view.findViewById<ExpandableLayout>(R.id.expandable_layout)?.expand(true)

                    val type = view.getTag(R.string.tag_payment_type) as String?
                    val mode = view.getTag(R.string.tag_payment_mode) as String?
                }
            }
        }

    private var childrensForMethodsList: ArrayList<ChildrensForMethods>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fontScale = resources.configuration.fontScale
        // The layout must be set before toolbar, a synthetic view reference into it, is used.
        setContentView(R.layout.activity_razor_pay_new)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setTitle("Payment Methods")
        // The update check reports back through onConfigFetched or onFailure, which is where the
        // COD message comes from.
        val updateChecker = UpdateChecker.newBuilder(this)
        updateChecker.setOnUpdateNeededListener(this)
        updateChecker.buildAndFetch()
        // Must come before any fetch, because buildPaymentMethods reads the cart, pincode result
        // and guest flag filled here.
        readIntentExtras()
        // Guests fetch payment methods right away; logged-in users start with initRazorpay and its
        // card handler instead.
        if (guestAvailable) {
            fetchPaymentMethods()
        } else {
            initRazorpay()
        }
        showOtpSheet()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like back and opens home with the cart flow.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return false
    }

    override fun onRestart() {
        super.onRestart()
        // On return to this screen, a coupon field in the current layout, if any, is cleared.
        val couponField: EditText? = findViewById(R.id.etCouponCode)
        couponField?.text?.clear()
    }

    // Saved cards affect the list only on the next buildPaymentMethods call; setting them
    // afterwards does not change rows already shown.
    fun setItems(itemList: ArrayList<Items>?) {
        items = itemList
    }

    /**
     * Redraws the cart message and the payment rows from the current cart, after its total or
     * offer has changed.
     */
    fun refreshPaymentDetails() {
        showCartMessage()
        paymentHelper?.notifyDataSetChanged()
    }

    // Nothing happens on failure, so codMessage stays null and the adapter gets no COD notice.
    override fun onFailure() {}

    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        codMessage = firebaseRemoteConfig.getString(Constants.FirebaseRemoteConfig.COD_MSG)
    }

    // Builds the netbanking request with the tapped option's bankKey as "bank", then opens the
    // Razorpay web screen. It serves both the regular and preferred bank flows, and, like
    // launchWalletPayment, uses orderId for the record and the Navigator call.
    fun startNetBankingPayment(resbody: RazorpayDraftOrderResbody?) {

        try {
            val orderRequest = JSONObject()
            // amount in paise
            val paise =
                    resbody?.invoice?.total?.let { (it.toDouble() * 100).roundToInt() }
            orderRequest.put("currency", "INR")
            orderRequest.put(
                    "amount",
                    "$paise".trim()
            )
            orderRequest.put("order_id", resbody?.orderId)
            val user: UserObject? = SessionPrefs.getUserObject(this)
            val emailId: String? = if (guestAvailable) {
                guestUserDetails?.emailId
            } else {
                user?.email
            }
            // The email is put only when present, so a guest or user without one sends no email
            // key.
            emailId?.let { orderRequest.put("email", it) }
            orderRequest.put("contact", address?.phone)

            orderRequest.put("method", "netbanking")
            orderRequest.put("bank", childrensForMethods?.bankKey)
            val payload = Gson().toJson(orderRequest)

            val extras = Bundle()
            extras.putString(Constants.Bundle.payload, payload)
            extras.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
            extras.putBoolean("GUEST_AVAILABLE", guestAvailable)
            extras.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
            if (!guestAvailable) {
                // Logged-in users get a last-payment record first; a null user id or orderId
                // throws into the catch below.
                addLastPayment(LastPaymentDetails(user?.id!!.toLong(), orderId!!, childrensForMethods))
            }
            Navigator.openRazorPayWebForResult(
                    this,
                    extras,
                    orderId,
                    Constants.RazorPay.requestCode
            )
        } catch (e: Exception) {
            // Any failure while building the request shows an error, and the web payment is not
            // opened.
            e.printStackTrace()
            CustomToast(this).showMessage(resources.getString(R.string.title_something_went_wrong))
        }
    }

}
