/*
 * Shows the shopping bag and drives checkout from it. setCartDetails takes a response that carries
 * the whole cart, stores the Cart and redraws the product list, invoice, free gifts, bag count and
 * home badge in a fixed order. Quantity changes, removals, wishlist moves, coupons and gifts each
 * start a SugarHttpHandler subclass, and most of their observers end by calling refreshCart.
 * Checkout reads the shared cart, deliveryAddress, lastPaymentMethod, lastPaymentChildren and cvv
 * fields, and ends in placeOrder, which picks a free or cash-on-delivery handler, a Paytm handler
 * or a Razorpay draft order. Every view model getter asks ViewModelProviders for this fragment's
 * scope, so repeated calls return the same instance while the fragment lives.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.controller.SessionCallback
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.customview.DeleteItemsDialog
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKit
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.travijuu.numberpicker.library.NumberPicker
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.addresscreen.viewmodel.AddressViewModel
import com.app.sugarcosmetics.customview.CvvDialogFragment
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.PaymentMode
import com.app.sugarcosmetics.entity.addtocart.PaymentOption
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.addtocart.UpSell
import com.app.sugarcosmetics.entity.placedorder.CheckSumResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResbody
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.entity.removeOOS.OutOfStockProduct
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.entity.wishlist_v2.WishListCartParam
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithGiftCardCartParam
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.adapter.CartFragmentAdapter
import com.app.sugarcosmetics.homescreen.view.adapter.CartGwpProductAdapter
import com.app.sugarcosmetics.homescreen.view.adapter.CartUpsellAdapter
import com.app.sugarcosmetics.homescreen.view.adapter.ValueChangeListener
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment
import com.app.sugarcosmetics.mycartscreen.OutOfStockRemoveDialog
import com.app.sugarcosmetics.mycartscreen.pincodeviewmodel.PincodeViewModel
import com.app.sugarcosmetics.network.util.ModelConverter
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel
import com.app.sugarcosmetics.paymentscreen.PaytmConfigProvider
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.session.SessionPrefs
import com.bumptech.glide.Glide
import com.google.firebase.installations.FirebaseInstallations
import com.google.gson.Gson
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.razorpay.BaseRazorpay
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import org.json.JSONObject

class CartFragment : Fragment(), View.OnClickListener, ValueChangeListener {
    /**
     * Both callbacks ignore the token they receive, so an instance only fills a SessionCallback
     * slot and reacts to nothing.
     */
    class TransactionCallbacks : SessionCallback {
        override fun onSessionTokenReady(token: String?) {
        }

        override fun onDeviceIdReady(token: String?) {
        }
    }

    /**
     * The screen the address chooser was opened from; CartAddressListener reads it back.
     */
    class AddressHolder(val appCompatActivity: AppCompatActivity)

    /**
     * Static helpers that take the fragment as a parameter. isSwipeRefreshing lives here too, so
     * its value is shared by every CartFragment instance rather than held per fragment.
     */
    companion object {
        /**
         * True while a pull-to-refresh load runs, so the load shows the swipe spinner instead of
         * the progress bar.
         */
        var isSwipeRefreshing = false

        /**
         * Scoped to the fragment passed in, so it returns the same PaymentViewModel that
         * lastPaymentViewModel returns for that fragment.
         */
        fun orderViewModel(fragment: CartFragment): PaymentViewModel {
            return ViewModelProviders.of(fragment).get(PaymentViewModel::class.java)
        }

        /**
         * Shows the delivery address: the one picked for this checkout, else the customer's
         * default address.
         */
        fun showDefaultAddress(fragment: CartFragment, activity: AppCompatActivity) {
            // An address already chosen for this checkout wins over the saved default. The
            // fallback is written back into the fragment so that checkout and payWithLastPayment
            // later see the same address that is shown.
            val address = fragment.deliveryAddress ?: savedDefaultAddress(activity)
            fragment.deliveryAddress = address
            // The address is stored before this check, so a call that arrives after the view is
            // destroyed still records it and only skips the drawing.
            val view = fragment.view ?: return
            // With neither a checkout address nor a saved default, the address card is hidden and
            // checkout later sends the customer to add an address.
            if (address == null) {
                view.findViewById<View>(R.id.address_view_details).visibility = View.GONE
                return
            }
            // Null name parts are dropped before joining, so a first name with no last name shows
            // alone, with no trailing space.
            view.findViewById<TextView>(R.id.text_view_address_name).text =
                listOfNotNull(address.first_name, address.last_name).joinToString(" ")
            // Null and blank parts are both dropped, so an empty second address line leaves no
            // double comma: the result reads like "line1, city, zip".
            view.findViewById<TextView>(R.id.text_view_address).text =
                listOfNotNull(address.address1, address.address2, address.city, address.zip)
                    .filter { it.isNotBlank() }.joinToString(", ")
            view.findViewById<View>(R.id.address_view_details).visibility = View.VISIBLE
        }

        // Nothing saved yet leaves getAddress without a value to return.
        private fun savedDefaultAddress(activity: AppCompatActivity): Address? {
            // Only a NullPointerException is turned into null here; any other exception from
            // getAddress still propagates to the caller.
            return try {
                SessionPrefs.getAddress(activity)
            } catch (e: NullPointerException) {
                null
            }
        }

        /**
         * The draft order exists: opens the Razorpay checkout page for the remembered payment
         * method, with the payload the web checkout submits.
         */
        fun openRazorpayCheckout(
            fragment: CartFragment,
            resbody: RazorpayDraftOrderResbody?,
            cart: Cart,
            note: String,
            address: Address
        ) {
            val activity = fragment.activity as AppCompatActivity
            // These saved-method details came from the last payment lookup through
            // setLastPaymentChildren; they hold the wallet key, bank key, card token or UPI handle
            // used below.
            val methods = fragment.getLastPaymentChildren()
            try {
                val options = JSONObject()
                options.put("currency", "INR")
                // The invoice total is converted to the smallest currency unit, which Razorpay
                // expects. For example "499.5" gives 49950, and roundToInt turns a float product
                // such as 1998.9999 back into 1999.
                val amount = resbody?.invoice?.total?.let { (it.toDouble() * 100).roundToInt() }
                options.put("amount", amount.toString().trim())
                options.put("order_id", resbody?.orderId)
                // The email is added only when the session has a user object that carries one.
                SessionPrefs.getUserObject(activity)?.email?.let { options.put("email", it) }
                options.put("contact", address.phone)
                // The note is the saved method name: each known name sets Razorpay's method field
                // plus the one detail that method needs. Any other note is sent lowercased as the
                // method, so a note of "Card" becomes "card".
                when (note) {
                    "WALLET" -> {
                        options.put("method", "wallet")
                        options.put("wallet", methods?.walletKey)
                    }
                    "NET BANKING" -> {
                        options.put("method", "netbanking")
                        options.put("bank", methods?.bankKey)
                    }
                    "AVAILABLE" -> {
                        options.put("customer_id", resbody?.razorpay_customer_id)
                        options.put("token", methods?.token)
                        options.put("method", "card")
                        // The CVV comes from updateCvv, which the CVV dialog opened in
                        // payWithLastPayment fills before it confirms the payment.
                        options.put("card[cvv]", fragment.cvv)
                    }
                    "VPA", "UPI" -> {
                        options.put("method", "upi")
                        options.put("vpa", methods?.key_name)
                    }
                    else -> options.put("method", note.lowercase())
                }
                // The payload and the cart travel in the bundle to the web checkout screen. Its
                // result comes back to the activity under Constants.RazorPay.requestCode.
                val payload = Gson().toJson(options)
                val bundle = Bundle()
                bundle.putString(Constants.Bundle.payload, payload)
                bundle.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
                bundle.putBoolean(Constants.Bundle.fromCart, true)
                bundle.putParcelable(Constants.Bundle.cart, cart)
                Navigator.openRazorPayWebForResult(activity, bundle, note, Constants.RazorPay.requestCode)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The Paytm checksum is back: starts the Paytm transaction and has the server verify a
         * successful one.
         */
        fun openPaytmCheckout(fragment: CartFragment, response: CheckSumResponse, address: Address) {
            // The checksum response supplies the amount and transaction id, and the session
            // supplies the customer, so all the Paytm parameters are assembled from values the
            // server already signed.
            val activity = fragment.activity as AppCompatActivity
            val userObject = SessionPrefs.getUserObject(activity)
            val email = userObject?.email
            val userId = SessionPrefs.getUserId(activity).toString()
            val checkSum = response.resbody
            val amount = checkSum?.invoice?.total.toString()
            val transactionId = checkSum?.transaction_id.toString()
            val checksum = checkSum?.checksum
            // Without an email or a checksum the method returns silently, with no message to the
            // customer.
            if (email.isNullOrEmpty() || checksum.isNullOrEmpty()) return

            val paytmConfig = PaytmConfigProvider.getPaytmConfig()
            val paramMap = HashMap<String, String>()
            paramMap["MID"] = paytmConfig.mid.toString()
            // The transaction id is used as Paytm's ORDER_ID, and the same id is appended to the
            // callback URL, so both identify one transaction.
            paramMap["ORDER_ID"] = transactionId
            paramMap["CUST_ID"] = userId
            paramMap["INDUSTRY_TYPE_ID"] = paytmConfig.industryTypeId.toString()
            paramMap["CHANNEL_ID"] = "WAP"
            paramMap["TXN_AMOUNT"] = amount
            paramMap["WEBSITE"] = paytmConfig.website.toString()
            paramMap["CALLBACK_URL"] = paytmConfig.callbackUrl + transactionId
            paramMap["CHECKSUMHASH"] = checksum
            paramMap["MOBILE_NO"] = address.phone.toString()
            paramMap["EMAIL"] = email

            val pgService = PaytmConfigProvider.getPaymentPGService()
            // The order must be initialised before startPaymentTransaction; the second argument,
            // the certificate, is passed as null.
            pgService.initialize(PaytmOrder(paramMap), null)
            pgService.startPaymentTransaction(activity, true, true, object : PaytmPaymentTransactionCallback {
                override fun onTransactionResponse(inResponse: Bundle) {
                    val paytmResponse = ModelConverter.toPaytmResponse(inResponse)
                    // Only a response code equal to Constants.PaymentType.responseSuccess goes on
                    // to server-side checksum verification. Every other outcome, including a
                    // cancel, ends with a toast and places no order.
                    if (paytmResponse.RESPCODE == Constants.PaymentType.responseSuccess) {
                        VerifyChecksumHandler(fragment, paytmResponse).start()
                    } else {
                        CustomToast(activity).showMessage(activity.resources.getString(R.string.title_something_went_wrong))
                    }
                }

                override fun networkNotAvailable() {
                    CustomToast(activity).showMessage(activity.resources.getString(R.string.title_network_not_available))
                }

                override fun clientAuthenticationFailed(inErrorMessage: String) {
                    CustomToast(activity).showMessage(inErrorMessage)
                }

                override fun someUIErrorOccurred(inErrorMessage: String) {
                    CustomToast(activity).showMessage(inErrorMessage)
                }

                override fun onErrorLoadingWebPage(errorCode: Int, inErrorMessage: String, inFailingUrl: String) {
                    CustomToast(activity).showMessage(inErrorMessage)
                }

                override fun onBackPressedCancelTransaction() {
                    CustomToast(activity).showMessage(activity.resources.getString(R.string.title_transaction_failed))
                }

                override fun onTransactionCancel(inErrorMessage: String, inResponse: Bundle) {
                    CustomToast(activity).showMessage(inErrorMessage)
                }
            })
        }
    }

    /**
     * The last cart received. Checkout, the address chooser bundles, the coupon screen and
     * placeOrder all read it; it stays null until the first response arrives, and until then
     * checkout and one-tap pay do nothing.
     */
    private var cart: Cart? = null
    /**
     * Cleared in onViewCreated and rebuilt by showCartItems. While it is null, updateProducts and
     * removeItemFromCart have no effect.
     */
    private var cartAdapter: CartFragmentAdapter? = null
    /**
     * The limit the current adapter was built with. showCartItems compares its per_item with the
     * incoming value to decide whether to rebuild, and the quantity sheet uses it as its upper
     * bound.
     */
    private var cartMaxQty: CartMaxQty? = null
    /**
     * Set by setBagQuantity; refreshCartState reads it for the home badge and treats null as 0.
     */
    private var bagQuantity: Int? = null
    private var paymentMode: PaymentMode? = null
    private var paymentOption: PaymentOption? = null
    /**
     * Out-of-stock lines recorded for this cart; removeOutOfStockItems resets it to null once they
     * are gone.
     */
    private var flaggedProducts: ArrayList<Product>? = null
    /**
     * The address used for checkout. It is set from the chooser or the saved default and read by
     * checkout, payWithLastPayment and placeOrder.
     */
    private var deliveryAddress: Address? = null
    /**
     * Starts true and is set to true again each time the chooser opens. canNavigate reports it,
     * and setNavigationPending lets the chooser's listeners change it.
     */
    private var navigationPending = true

    /** Method of the customer's last payment, offered for one-tap payment. */
    var lastPaymentMethod: String? = null
    /**
     * Details of the saved payment method. openRazorpayCheckout reads them through
     * getLastPaymentChildren, and the CVV dialog receives them when it is shown.
     */
    private var lastPaymentChildren: ChildrensForMethods? = null
    /**
     * A shared holder handed to UpdateLastPaymentHandler, so the handler and this fragment both
     * see the same LastPaymentDetails slot.
     */
    private val lastPayment = Ref.ObjectRef<LastPaymentDetails>()
    /**
     * Filled by updateCvv and sent in the payload only for the saved-card method "AVAILABLE".
     */
    private var cvv: String? = null

    // The cart's requests all live in the one CartViewModel of this fragment.
    val updateProductsObserver: CartViewModel get() = cartViewModel()
    val removeProductObserver: CartViewModel get() = cartViewModel()
    val multipleWishListViewModel: CartViewModel get() = cartViewModel()
    val addToCartViewModel: CartViewModel get() = cartViewModel()
    val gwpViewModel: CartViewModel get() = cartViewModel()
    /**
     * The same fragment-scoped PaymentViewModel that orderViewModel returns.
     */
    val lastPaymentViewModel: PaymentViewModel
        get() = ViewModelProviders.of(this).get(PaymentViewModel::class.java)

    fun wishListViewModel(): CartViewModel = cartViewModel()

    /**
     * Fragment-scoped, so repeated calls return one AddressViewModel while the fragment lives.
     */
    fun addressViewModel(): AddressViewModel =
        ViewModelProviders.of(this).get(AddressViewModel::class.java)

    fun pincodeViewModel(): PincodeViewModel =
        ViewModelProviders.of(this).get(PincodeViewModel::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pager rebuilds this page's view when the tab is selected again: a new list needs its adapter.
        cartAdapter = null
        // The product list and the gift list scroll vertically, while the upsell row scrolls
        // horizontally.
        view.findViewById<RecyclerView>(R.id.recycler_view_variants).layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.recycler_view_upsell).layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        view.findViewById<RecyclerView>(R.id.recycler_view_gwp).layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        // The flag is raised before the reload, so that load shows the swipe spinner instead of
        // the progress bar.
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_cart).setOnRefreshListener {
            isSwipeRefreshing = true
            refreshCart()
        }
        // These four views route their clicks to onClick below. The other ids that onClick handles
        // are taken from views whose listener is not set here.
        view.findViewById<View>(R.id.button_checkout).setOnClickListener(this)
        view.findViewById<View>(R.id.ll_lastPayment).setOnClickListener(this)
        view.findViewById<View>(R.id.address_view_details).setOnClickListener(this)
        view.findViewById<View>(R.id.textview_apply).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume makes the bag current again after returning from the address,
        // coupon, product or payment screens.
        refreshCart()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a coupon screen that returns RESULT_OK triggers a reload; a cancelled one leaves
        // the shown cart unchanged.
        if (requestCode == Constants.RequestCode.ApplyCouponRequestCode && resultCode == Activity.RESULT_OK) {
            refreshCart()
        }
    }

    /** Loads the cart from the shop again. */
    fun refreshCart() {
        // Without a view, either before onViewCreated or after onDestroyView, nothing loads,
        // because the setup methods that draw the response call requireView.
        if (view != null) {
            CartFragmentExecuteHandler(this, activity).start()
        }
    }

    fun cartViewModel(): CartViewModel {
        // Scoped to this fragment, so every getter that forwards here shares one CartViewModel and
        // the LiveData it holds.
        return ViewModelProviders.of(this).get(CartViewModel::class.java)
    }

    private fun getVariantSku(
        variant: Variants?
    ): String {
        // Returns the variant id as text, so an id of 123 gives "123". A missing variant or id
        // gives an empty string.
        return variant?.id?.toString() ?: ""
    }

    private fun getViewModel(): CartViewModel {
        return cartViewModel()
    }

    fun getSku(variant: Variants?): String = getVariantSku(variant)

    fun getVariantLabel(variant: Variants?): String? = variant?.title

    /**
     * Falls back to the variant's own title when it has no parent title.
     */
    fun getVariantCategory(variant: Variants?): String? = variant?.parent_title ?: variant?.title

    fun getScreenName(): String = "cart screen"

    /**
     * Returns null when the fragment has no arguments or the source screen key is absent.
     */
    fun getSourceScreen(): String? = arguments?.getString(Constants.source_Screen_Name)

    // ---- cart shown from a response ----

    /** Redraws the cart from a response that carries the whole cart. */
    fun setCartDetails(response: CartDetailResponse?) {
        // A null response or body returns without touching the screen. The order of the steps
        // matters: the cart is stored first, the adapter must exist before updateProducts fills
        // it, and the badge runs last so it reads the quantity set just before.
        val resbody = response?.resbody ?: return
        setupCart(resbody)
        // The current cartMaxQty field is what gets passed here, so the per_item comparison in
        // showCartItems sees equal values and a new adapter is built only when none exists.
        showCartItems(getCartItems(resbody), cartMaxQty)
        updateProducts(resbody.products)
        setupInvoice(resbody.invoice)
        setupPaymentMode(resbody.payment_mode)
        setupGwpProducts(resbody.gwp_products)
        setBagQuantity(resbody.bag_quantity)
        updateCartSummary(resbody)
        setCartMessage(resbody.cartMessageText)
        refreshCartState(activity as AppCompatActivity)
    }

    fun setupCart(resbody: Cart?) {
        cart = resbody
    }

    fun setupUpsell(upSells: ArrayList<UpSell>?) {
        // A new upsell adapter is built on every call, replacing the previous one.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).adapter =
            CartUpsellAdapter(upSells, activity as AppCompatActivity, this)
    }

    fun setupOffers(resbody: Cart?) {
        // A cart without offers clears the text instead of keeping an old offer.
        requireView().findViewById<TextView>(R.id.text_bonus_offer).text = resbody?.offers?.text
    }

    /**
     * True only when the product list exists and has at least one line.
     */
    fun getCartItems(resbody: Cart?): Boolean = !resbody?.products.isNullOrEmpty()

    /**
     * With items, the product list gets its adapter (built again when the per-item limit
     * changes); without, the empty state shows.
     */
    fun showCartItems(isCartItemPresent: Boolean, maxQty: CartMaxQty?) {
        val view = requireView()
        if (isCartItemPresent) {
            // A new adapter is built when none exists or when the per-item limit differs, for
            // example a limit that changes from 5 to 3. The new adapter starts with an empty list,
            // and updateProducts fills it afterwards.
            if (cartAdapter == null || maxQty?.per_item != cartMaxQty?.per_item) {
                cartMaxQty = maxQty
                val adapter = CartFragmentAdapter(activity as HomeScreenActivity, maxQty, ArrayList())
                adapter.setCartFragment(this)
                cartAdapter = adapter
                view.findViewById<RecyclerView>(R.id.recycler_view_variants).adapter = adapter
            }
            // The content and the empty state are swapped so that exactly one of them is visible.
            view.findViewById<View>(R.id.layout_empty_state).visibility = View.GONE
            view.findViewById<View>(R.id.layout_content).visibility = View.VISIBLE
        } else {
            view.findViewById<View>(R.id.layout_empty_state).visibility = View.VISIBLE
            view.findViewById<View>(R.id.layout_content).visibility = View.GONE
        }
    }

    fun updateProducts(products: ArrayList<Product>?) {
        cartAdapter?.updateProducts(products)
    }

    /** Lines whose variant has no stock left. */
    fun getFlaggedProducts(resbody: Cart?): ArrayList<Product>? {
        // Only each line's first variant is checked. A quantity of 0 or below flags the line, for
        // example -2, while a null quantity does not flag it. A null cart returns null.
        return resbody?.products?.filterTo(ArrayList()) {
            it.variants?.firstOrNull()?.inventory_quantity?.let { quantity -> quantity <= 0L } == true
        }
    }

    fun updateFlaggedProducts(products: ArrayList<Product>?) {
        flaggedProducts = products
    }

    /**
     * Offers to remove the out-of-stock lines from the bag or move them to the wishlist.
     */
    fun showFlaggedProducts(products: ArrayList<Product>?) {
        // A null list opens no dialog.
        val list = products ?: return
        // Each line becomes an out-of-stock entry made of its product id, first variant id and
        // product type. The same request body is used by both dialog buttons.
        val oos = RemoveOOS(list.mapTo(ArrayList()) {
            OutOfStockProduct(it.id, it.variants?.firstOrNull()?.id, it.sugar_type)
        })
        // The dialog keeps its listeners on the shared OutOfStockRemoveDialog object, so they must
        // be set before show, and each call replaces the listeners set earlier.
        OutOfStockRemoveDialog.setRemoveButtonListener(object : OutOfStockRemoveDialog.ButtonClickListener {
            override fun onClick(view: View) {
                OutOfStockRemoveDialog.dismissDialog()
                RemoveOosHttpHandler(oos, this@CartFragment, list).start()
            }
        })
        OutOfStockRemoveDialog.setWishlistButtonListener(object : OutOfStockRemoveDialog.ButtonClickListener {
            override fun onClick(view: View) {
                OutOfStockRemoveDialog.dismissDialog()
                MultipleWishListHandler(this@CartFragment, oos, list).start()
            }
        })
        OutOfStockRemoveDialog.setBackButtonListener(CartDialogConfirmListener())
        OutOfStockRemoveDialog.show(activity as AppCompatActivity, list)
    }

    /**
     * Price lines and the coupon row: an applied code can be removed, otherwise the coupon
     * screen opens.
     */
    fun setupInvoice(invoice: Invoice?) {
        val view = requireView()
        // Missing invoice fields show "0" rather than the word null.
        view.findViewById<TextView>(R.id.value_text_view_sub_total).text = "\u20b9 ${invoice?.subtotal ?: "0"}"
        view.findViewById<TextView>(R.id.value_text_view_discount).text = "- \u20b9 ${invoice?.discount_price ?: "0"}"
        view.findViewById<TextView>(R.id.value_text_view_shipping).text = "\u20b9 ${invoice?.shipping ?: "0"}"
        view.findViewById<TextView>(R.id.value_text_view_Total).text = "\u20b9 ${invoice?.total ?: "0"}"
        val code = invoice?.discount_code
        // The apply button's tag carries the applied code, and onClick reads it: with no tag the
        // coupon screen opens, and with a tag the coupon is removed. For example, an applied
        // "SAVE10" shows "Remove" and tags the button with "SAVE10".
        if (code.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.textview_coupon).text = "Apply coupon"
            view.findViewById<TextView>(R.id.textview_apply).text = "Apply"
            // The tag must be cleared here; a code left over from an earlier cart would make the
            // button remove that old code instead of opening the coupon screen.
            view.findViewById<TextView>(R.id.textview_apply).setTag(R.string.tag_coupon, null)
        } else {
            view.findViewById<TextView>(R.id.textview_coupon).text = code
            view.findViewById<TextView>(R.id.textview_apply).text = "Remove"
            view.findViewById<TextView>(R.id.textview_apply).setTag(R.string.tag_coupon, code)
        }
    }

    fun setupPaymentMode(mode: PaymentMode?) {
        paymentMode = mode
    }

    fun setupGwpProducts(gwpProducts: ArrayList<Product>?) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view_gwp)
        // With no gifts the list is only hidden; the previous adapter stays attached.
        if (gwpProducts.isNullOrEmpty()) {
            recyclerView.visibility = View.GONE
            return
        }
        // A new gift adapter is made for each response and given the new list through submitList.
        val adapter = CartGwpProductAdapter(activity as AppCompatActivity)
        adapter.setCartFragment(this)
        recyclerView.adapter = adapter
        adapter.submitList(gwpProducts)
        recyclerView.visibility = View.VISIBLE
    }

    fun setBagQuantity(quantity: Int?) {
        bagQuantity = quantity
        // A null quantity is stored as null, but the text shows "0 items in your bag".
        requireView().findViewById<TextView>(R.id.text_view_bag_quantity).text = "${quantity ?: 0} items in your bag"
    }

    /** The pay button shows the amount to pay. */
    fun updateCartSummary(resbody: Cart?) {
        // When Razorpay offers apply, the pay button shows removed_coupon_amt instead of the
        // invoice total. placeOrder repeats this rule, so the shown amount and the charged amount
        // match only while both places stay the same.
        val total = if (resbody?.payment_mode?.razorpay_offers == true) {
            resbody.payment_mode?.removed_coupon_amt
        } else {
            resbody?.invoice?.total
        }
        requireView().findViewById<TextView>(R.id.text_view_checkout_amount).text = "PROCEED TO PAY \u20b9 ${total ?: "0"}"
    }

    fun setCartMessage(message: String?) {
        val textView = requireView().findViewById<TextView>(R.id.text_view_cart_message)
        // Null or blank messages hide the line. Other messages are trimmed and rendered as HTML in
        // legacy mode.
        if (message.isNullOrBlank()) {
            textView.visibility = View.GONE
        } else {
            textView.text = HtmlCompat.fromHtml(message.trim(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            textView.visibility = View.VISIBLE
        }
    }

    fun setGiftCardPrice(giftCardPrice: String?) {
        val textView = requireView().findViewById<TextView>(R.id.text_view_gift_card_price)
        // Null or empty hides the gift card price line.
        if (giftCardPrice.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.text = "Gift card: \u20b9 $giftCardPrice"
            textView.visibility = View.VISIBLE
        }
    }

    fun setupPaymentOptions(option: PaymentOption?) {
        paymentOption = option
    }

    fun setupLoyaltyDetails(loyaltyDetails: Loyalty_details?) {
        val textView = requireView().findViewById<TextView>(R.id.text_view_loyalty)
        val points = loyaltyDetails?.points
        // Only a positive point count shows the line, for example 25; a null or 0 count hides it.
        if (points != null && points > 0) {
            textView.text = "You earn $points reward points with this order"
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    /**
     * Signed-in customers get their delivery address and their last payment method loaded.
     */
    fun onCartLoaded() {
        val activity = activity as AppCompatActivity
        val userId = SessionPrefs.getUserId(activity)
        // Both a valid session and a stored user id are required. The address lookup and the last
        // payment lookup then start independently of each other.
        if (SessionPrefs.isSessionValid(activity) && userId != null) {
            DefaultAddressHandler(this, userId).start()
            // The user id is wrapped in a Ref, and the fragment's lastPayment holder is passed in,
            // so the handler writes its result where this fragment can read it.
            UpdateLastPaymentHandler(this, Ref.ObjectRef<String>().apply { element = userId }, cart, lastPayment).start()
        } else {
            // Guests get no address card and no method icon, and the label asks them to choose a
            // payment method.
            requireView().findViewById<View>(R.id.address_view_details).visibility = View.GONE
            requireView().findViewById<View>(R.id.image_view_lastPayment).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.text_view_method).text = "Select Payment Method"
        }
    }

    /** The home screen's cart badge shows the bag quantity. */
    fun refreshCartState(activity: AppCompatActivity) {
        (activity as HomeScreenActivity).cartCountLiveData.value = (bagQuantity ?: 0).toString()
    }

    /** Redraws the product rows from the adapter's list; an emptied list shows the empty state. */
    fun refreshCartView() {
        // The rows are redrawn first, then the list is checked again, so a list emptied by a local
        // removal switches to the empty state.
        cartAdapter?.notifyDataSetChanged()
        showCartItems(!cartAdapter?.getProducts().isNullOrEmpty(), cartMaxQty)
    }

    fun removeItemFromCart(product: Product) {
        // A line is matched by product id together with first variant id, so another shade of the
        // same product stays. Every matching line is removed, duplicates included.
        cartAdapter?.getProducts()?.removeAll {
            it.id == product.id && it.variants?.firstOrNull()?.id == product.variants?.firstOrNull()?.id
        }
    }

    fun removeOutOfStockItems(products: ArrayList<Product>?) {
        // Each line is removed locally, then the flagged list is cleared so those lines are not
        // offered again, and finally the screen is redrawn once.
        products?.forEach { removeItemFromCart(it) }
        flaggedProducts = null
        refreshCartView()
    }

    fun onProductsMovedToWishList(products: ArrayList<Product>) {
        CustomToast(activity as AppCompatActivity).showMessage(resources.getString(R.string.added_to_wishlist))
        removeOutOfStockItems(products)
    }

    // ---- quantity and removal ----

    override fun onItemClick(value: Int, numberPicker: NumberPicker) {
        // The adapter tags each picker with its product, and a picker without that tag is ignored.
        // A value of 0 asks for confirmation instead of sending a zero quantity.
        val product = numberPicker.getTag(R.string.tag_clicked_product) as? Product ?: return
        if (value == 0) {
            confirmRemoval(numberPicker, product)
        } else {
            updateQuantity(product, value.toString())
        }
    }

    /**
     * The picker reached zero: remove the line, move it to the wishlist, or keep it (the picker
     * goes back to one).
     */
    private fun confirmRemoval(numberPicker: NumberPicker, product: Product) {
        // DeleteItemsDialog holds its buttons on a shared object, so all three are set before
        // showDialog. The second button, labelled "Move to wishlist", sends the line to the
        // wishlist, and closing the dialog returns the picker to one.
        DeleteItemsDialog.setOkButton(CartProductClickListener(numberPicker, this), "Remove")
        DeleteItemsDialog.setCancelButton(object : DeleteItemsDialog.ClickCallback {
            override fun onClick(view: View?) {
                DeleteItemsDialog.dismissDialog()
                onProductClicked(product)
            }
        }, "Move to wishlist")
        DeleteItemsDialog.setCloseButton(QuantityIncrementListener(numberPicker))
        DeleteItemsDialog.showDialog(activity as AppCompatActivity, resources.getString(R.string.title_remove_item))
    }

    /** Sends the new quantity of a line, in the body of its product kind. */
    fun updateQuantity(product: Product, quantity: String) {
        // A quantity that is not a whole number sends nothing.
        val qty = quantity.toIntOrNull() ?: return
        val variantId = product.variants?.firstOrNull()?.id
        // The product type chooses both the request body and the handler. Any type other than
        // swatches, selection kit or gift card is sent as a single product.
        when (product.sugar_type) {
            ProductType.swatchesProductType ->
                SwatchesUpdateHandler(this, ProductWithSwatches(product.id, variantId, qty, product.sugar_type)).start()
            ProductType.selectionProductType ->
                KitUpdateHandler(this, ProductWithKit(product.id, variantId, qty, product.sugar_type,
                    product.product_options_kit?.let { ArrayList<ProductOptionsKit?>(it) })).start()
            ProductType.giftCardType ->
                GiftCardUpdateHandler(this, ProductWithGiftCard(product.id, variantId, qty, product.sugar_type,
                    product.product_options_giftcard)).start()
            else ->
                SingleProductUpdateHandler(this, SingleProduct(product.id, variantId, qty, product.sugar_type)).start()
        }
    }

    fun deleteSingleProduct(data: SingleProduct, product: Product) {
        RemoveSingleProductHandler(this, data, product).start()
    }

    fun deleteProductWithGiftCard(data: ProductWithGiftCard, product: Product) {
        RemoveGiftCardHttpHandler(this, data, product).start()
    }

    fun deleteProductWithKit(data: ProductWithKit, product: Product) {
        RemoveProductWithKitHttpHandler(this, data, product).start()
    }

    fun deleteProductWithSwatches(data: ProductWithSwatches, product: Product) {
        RemoveProductWithSwatchesHttpHandler(this, data, product).start()
    }

    /** Moves a cart line to the wishlist, in the body of its product kind. */
    fun onProductClicked(product: Product?) {
        // A null product does nothing. Swatch and single products need a first variant and are
        // skipped without one, while kits and gift cards are sent even when the variant id is
        // null.
        val item = product ?: return
        val variant = item.variants?.firstOrNull()
        when (item.sugar_type) {
            ProductType.swatchesProductType -> variant?.let {
                WishListSwatchesHandler(this, WishListProductWithSwatches(item.id, it.id,
                    WishListCartParam(item.quantity, item.sugar_type)), item, it).start()
            }
            ProductType.selectionProductType ->
                WishListKitHandler(this, WishListProductWithKit(item.id, variant?.id,
                    WishListCartParam(item.quantity, item.sugar_type)), item).start()
            ProductType.giftCardType ->
                WishListGiftCardHandler(this, WishListGiftCard(item.id, variant?.id,
                    WishListProductWithGiftCardCartParam(item.quantity, item.sugar_type, item.product_options_giftcard)),
                    item, variant).start()
            else -> variant?.let {
                WishListSingleProductHandler(this, WishListSingleProduct(item.id, it.id,
                    WishListCartParam(item.quantity, item.sugar_type)), item, it).start()
            }
        }
    }

    // ---- free gifts ----

    fun addGiftProduct(products: GiftWithProducts) {
        ApplyForGwpHandler(this, products).start()
    }

    fun removeGwpProduct(product: Product, removeGWPProduct: RemoveGWPProduct) {
        RemoveGwpProductHttpHandler(this, removeGWPProduct).start()
    }

    // ---- address ----

    /** An address was picked in the chooser: it becomes the delivery address. */
    fun onAddressSelected(appCompatActivity: AppCompatActivity) {
        // The chooser saved the picked address as the session's checkout address; it is read back
        // here and becomes the delivery address before being drawn.
        deliveryAddress = SessionPrefs.getCheckOutAddress(appCompatActivity)
        showDefaultAddress(this, appCompatActivity)
    }

    fun canNavigate(): Boolean = navigationPending

    fun setNavigationPending(pending: Boolean) {
        navigationPending = pending
    }

    /** The customer stays in the cart with the address shown before. */
    fun continueInCart() {
        showDefaultAddress(this, activity as AppCompatActivity)
    }

    // Opens the address chooser with the customer's saved addresses.
    private fun chooseAddress() {
        val activity = activity as AppCompatActivity
        // Without a stored user id, which is the case for guests, the chooser does not open.
        val userId = SessionPrefs.getUserId(activity) ?: return
        val fragment = this
        // The handler is built and started in place; execute observes the address request with
        // this fragment as lifecycle owner.
        object : SugarHttpHandler() {
            override fun execute() {
                addressViewModel().getAddresses(userId).observe(fragment,
                    object : SugarBlockingUiNetworkObserver<GetAddresses, RefreshTokenMainRespone>(activity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: GetAddresses?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            val bundle = Bundle()
                            // The chooser gets the saved addresses and the current cart, so a pick
                            // can carry on to payment.
                            bundle.putParcelableArrayList(Constants.Bundle.addressList, response?.resbody)
                            bundle.putParcelable(Constants.Bundle.cart, cart)
                            val chooser = ChooseAddressFragment()
                            chooser.arguments = bundle
                            // A pick goes to CartAddressListener, which gets the launching
                            // activity through AddressHolder. A dismiss goes to
                            // LoginPromptListener with a non-guest new-address bundle.
                            chooser.setSuccessListener(CartAddressListener(fragment, AddressHolder(activity)))
                            chooser.setDismissListener(LoginPromptListener(fragment, newAddressBundle(false)))
                            // The flag is raised before each show, so a value left by an earlier
                            // chooser does not carry over.
                            navigationPending = true
                            chooser.show(activity.supportFragmentManager, ChooseAddressFragment::class.java.name)
                        }
                    })
            }
        }.start()
    }

    // The cart goes along to the address screens, which go on to payment.
    private fun newAddressBundle(guest: Boolean): Bundle {
        val bundle = Bundle()
        bundle.putParcelable(Constants.Bundle.cart, cart)
        bundle.putBoolean(Constants.Bundle.proceed_To_Payment, true)
        // Marks whether the location screen was opened for a guest; checkout passes true only when
        // the session is not valid.
        bundle.putBoolean("GUEST_AVAILABLE", guest)
        return bundle
    }

    /**
     * Guests give their address on the location screen first. Signed-in customers with a
     * delivery address go to the pincode check and then to payment; without one they add it.
     */
    private fun checkout() {
        val activity = activity as AppCompatActivity
        val cart = cart ?: return
        // Guests go to the location screen with the guest flag set, even when an address is
        // already stored.
        if (!SessionPrefs.isSessionValid(activity)) {
            Navigator.openCurrentLocation(activity, newAddressBundle(true))
            return
        }
        val address = deliveryAddress
        if (address == null) {
            Navigator.openCurrentLocation(activity, newAddressBundle(false))
        } else {
            // The zip is trimmed and parsed, so " 560001 " becomes 560001 and a non-numeric zip
            // becomes a null pincode. The address and cart go along to the pincode check.
            PincodeVerificationHandler(this, address.zip?.trim()?.toLongOrNull(), address, cart).start()
        }
    }

    // ---- last payment method ----

    fun setLastPaymentChildren(children: ChildrensForMethods?) {
        lastPaymentChildren = children
    }

    fun getLastPaymentChildren(): ChildrensForMethods? = lastPaymentChildren

    /**
     * Asks the Razorpay SDK whether the Cred app is installed on this device.
     */
    fun isCredPayEligible(): Boolean = BaseRazorpay.isCredAppInstalled(requireContext())

    fun showLastPayment(details: LastPaymentDetails?) {
        val view = requireView()
        val children = details?.childrensForMethods
        // The method name picks the label: a card with last4 "4242" shows "Pay using Card ending
        // 4242", and a wallet shows its wallet key. Unknown methods show their own name.
        val label = when (details?.method) {
            "AVAILABLE" -> "Card ending ${children?.last4}"
            "WALLET" -> children?.walletKey
            "NET BANKING" -> children?.bankName
            "VPA", "UPI" -> "UPI"
            else -> details?.method
        }
        view.findViewById<TextView>(R.id.text_view_method).text = "Pay using $label"
        val imageView = view.findViewById<ImageView>(R.id.image_view_lastPayment)
        val icon = children?.fullImageUrl
        // The method icon loads through Glide when a URL exists; otherwise the image is hidden.
        if (icon != null) {
            Glide.with(this).load(icon).into(imageView)
            imageView.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.GONE
        }
    }

    fun updateCvv(cvv: String) {
        this.cvv = cvv
    }

    fun selectedPaymentOption(): String? = lastPaymentMethod

    // One tap pays with the last method; a saved card asks for its CVV first.
    private fun payWithLastPayment() {
        // Nothing happens before a cart has loaded. Without a remembered method or a delivery
        // address, the normal checkout flow runs instead.
        val cart = cart ?: return
        val address = deliveryAddress
        val method = lastPaymentMethod
        if (method == null || address == null) {
            checkout()
            return
        }
        // A saved card, method "AVAILABLE", needs its CVV first. The dialog's save listener
        // receives the cart and the address to place the order, and the close listener receives
        // CvvEmptyListener.
        if (method == "AVAILABLE") {
            CvvDialogFragment.setSaveClickListener(PaymentConfirmListener(this, cart, Ref.ObjectRef<Address>().apply { element = address }))
            CvvDialogFragment.setCloseClickListener(CvvEmptyListener())
            CvvDialogFragment.show(activity as AppCompatActivity, lastPaymentChildren)
        } else {
            placeOrder(method, cart, address)
        }
    }

    /**
     * Places the order for the chosen method: free and cash-on-delivery orders are placed at
     * once, Paytm gets a checksum, every other method a Razorpay draft order.
     */
    fun placeOrder(option: String?, cart: Cart, address: Address) {
        val activity = activity as AppCompatActivity
        // This is the same total rule as updateCartSummary, so the order amount matches the pay
        // button.
        val total = if (cart.payment_mode?.razorpay_offers == true) {
            cart.payment_mode?.removed_coupon_amt
        } else {
            cart.invoice?.total
        }
        // The free check comes first, so a zero total is FREE even when COD was picked. Only the
        // exact text "0.0" counts: a total of "0" or "0.00" falls through to COD or PREPAID.
        val paymentType = when {
            total == "0.0" -> Constants.PaymentType.FREE
            option == "COD" -> Constants.PaymentType.COD
            else -> Constants.PaymentType.PREPAID
        }
        // The type is written to a static in Constants, where it outlives this call.
        Constants.PaymentType.paymentType = paymentType
        // Only the option "PAYTM" selects the Paytm gateway; every other option goes through
        // Razorpay.
        val gateway = if (option == "PAYTM") Constants.PaymentType.paytm else Constants.PaymentGateWay.razorpay
        // The draft order is built only after the Firebase installation id lookup finishes. A
        // failed lookup sends an empty id instead of blocking the order.
        FirebaseInstallations.getInstance().id.addOnCompleteListener { idTask ->
        val installationId = if (idTask.isSuccessful) idTask.result.toString() else ""
        // The same address is passed for both address parameters, and its phone is the contact
        // number. The offer id is empty when the cart has no offer data.
        val draftOrder = DraftOrder(
            SessionPrefs.getUserObject(activity)?.email,
            paymentType,
            gateway,
            total.toString(),
            cart.payment_mode?.data?.offerId ?: "",
            address.phone.toString(),
            address,
            address,
            advertisingId = SessionPrefs.getAdvertisingId(activity),
            firebaseInstallationId = installationId
        )
        // Free and cash-on-delivery orders both take the non-prepaid handler. Prepaid orders go to
        // Paytm for the option "PAYTM", and to a Razorpay draft order, with the option as its
        // note, for any other option.
        when {
            paymentType != Constants.PaymentType.PREPAID -> FreeDraftOrderHandler(this, draftOrder).start()
            option == "PAYTM" -> PaytmDraftOrderHandler(this, draftOrder, address).start()
            else -> DraftOrderHandler(this, draftOrder, cart, option.toString(), address).start()
        }
        }
    }

    // ---- clicks ----

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_checkout -> checkout()
            R.id.ll_lastPayment -> payWithLastPayment()
            R.id.address_view_details -> chooseAddress()
            R.id.textview_apply -> {
                // The tag was set by setupInvoice: a code means an applied coupon to remove, and
                // no tag means the coupon screen should open.
                val code = view.getTag(R.string.tag_coupon) as String?
                if (code != null) {
                    RemoveCouponCodeHandler(this, Discount(code, null), code).start()
                } else {
                    val bundle = Bundle()
                    bundle.putParcelable(Constants.Bundle.cart, cart)
                    // The coupon screen returns through onActivityResult with
                    // ApplyCouponRequestCode, which reloads the cart on success.
                    Navigator.openPromotionFromFragment(bundle, this, Constants.RequestCode.ApplyCouponRequestCode)
                }
            }
            R.id.text_view_selection -> {
                val product = view.getTag(R.string.tag_clicked_product) as? Product ?: return
                // The sheet's upper bound is the per-item limit when one is known, then the line's
                // current quantity, then 1. For example, with no limit and a quantity of 3, the
                // bound is 3.
                val sheet = CartQuantityBottomSheet.create(this)
                val bundle = Bundle()
                bundle.putInt(Constants.Bundle.quantity, cartMaxQty?.per_item ?: (product.quantity ?: 1))
                sheet.arguments = bundle
                sheet.setDoneListener(ProductSelectionCallback(sheet, this, product))
                sheet.show(childFragmentManager, CartQuantityBottomSheet::class.java.name)
            }
            R.id.buttonAdd_upsell -> {
                val product = view.getTag(R.string.tag_clicked_product) as? Product ?: return
                val variantId = product.variants?.firstOrNull()?.id
                // An upsell item is added with quantity 1. Swatch products use their own request
                // body, and every other type goes as a single product.
                if (product.sugar_type == ProductType.swatchesProductType) {
                    AddProductWithSwatchesHandler(this, ProductWithSwatches(product.id, variantId, 1, product.sugar_type), product, activity).start()
                } else {
                    AddSingleProductHandler(this, SingleProduct(product.id, variantId, 1, product.sugar_type), product, activity).start()
                }
            }
            R.id.image_view_gwp_delete -> {
                // The OK button's listener gets the clicked delete icon. The removal itself
                // happens only after confirmation.
                DeleteItemsDialog.setOkButton(GwpRemoveListener(view, this), "Remove")
                DeleteItemsDialog.setCloseButton(GwpDialogDismissListener())
                DeleteItemsDialog.showDialog(activity as AppCompatActivity, resources.getString(R.string.title_remove_item))
            }
            else -> {
                // A product row: its page opens by handle.
                val handle = view?.getTag(R.string.tag_handle) as String? ?: return
                // The product screen is opened with only the handle taken from the row's tag.
                val intent = Intent(activity, ProductScreenActivity::class.java)
                intent.putExtra(Constants.Bundle.handle, handle)
                startActivity(intent)
            }
        }
    }

    /**
     * Moves a gift-card line to the wishlist. On success it records wishlist analytics and reloads
     * the cart, so the moved line leaves the bag.
     */
    class WishListGiftCardHandler(
        private val fragment: CartFragment,
        private val card: WishListGiftCard,
        private val product: Product,
        private val variants: Variants?
    ) : SugarHttpHandler() {


        override fun execute() {
            // The request is observed with the fragment as lifecycle owner. A null LiveData from
            // the view model means no observer is attached and nothing follows.
            fragment.cartViewModel().moveGiftCardToWishList(card)?.observe(
                fragment,
                WishListGiftCardObserver(
                    this,
                    card,
                    product,
                    fragment,
                    variants,
                    fragment.activity
                )
            )
        }

        /**
         * Blocks the screen during the request, using this handler for the token-refresh path. All
         * work happens on a successful response.
         */
        class WishListGiftCardObserver(
            handler: WishListGiftCardHandler,
            private val card: WishListGiftCard,
            private val product: Product,
            private val fragment: CartFragment,
            private val variants: Variants?,
            activity: FragmentActivity?,
        ) : SugarBlockingUiNetworkObserver<SugarResponse?,
                RefreshTokenMainRespone>(
            activity as AppCompatActivity,
            handler
        ) {
            override fun responseIsOkWithSuccessFromSugarServer(sugarResponse: SugarResponse?) {
                super.responseIsOkWithSuccessFromSugarServer(sugarResponse)
                var productId = ""
                var variantId = ""
                var productPrice = ""
                var quantity = ""
                var productName: String? = ""
                var productType: String? = ""
                var productSku = ""
                var categoryName: String? = ""
                var categoryId: String? = ""
                var discountAmount: Double? = 0.0

                // Quantity and product type are read from the request's cart part. The type taken
                // here is replaced below by the name ProductType gives for the product's
                // sugar_type.
                card.cart?.run {
                    quantity = this.quantity.toString()

                }

                card.cart?.run {
                    productType = this.sugar_product_type.toString()

                }


                // All analytics values come from the product's first variant, except the SKU,
                // which uses the variant passed into the handler.
                productName = this.product.title
                categoryName = product.variants?.get(0)?.title
                variantId = product.variants?.get(0)?.id.toString()
                productPrice = product.variants?.get(0)?.price.toString()
                productId = this.product?.id.toString()
                productSku = fragment.getVariantSku(variants)
                productType = ProductType.getProductTypeName(product?.sugar_type)
                categoryId = product?.product_type
                // Discount is compare-at price minus price, for example 599 and 499 give 100.
                // Without a compare-at price the discount is null.
                discountAmount = product.variants?.get(0)?.compare_at_price?.let {
                    it.toDouble() - product.variants?.get(0)?.price!!
                }

                WebEngageTracker.addProductToWishlist(
                    getAppCompatActivity(),
                    categoryId,
                    productName,
                    categoryName,
                    productSku,
                    productType,
                    "cart screen",
                    product.image?.src,
                    product.variants?.get(0)?.compare_at_price?.toDouble(),
                    discountAmount,
                    product.variants?.get(0)?.price!!

                )
                AnalyticsEvents.trackProductPurchase(
                    getAppCompatActivity(),
                    categoryId,
                    productName,
                    categoryName,
                    productSku,
                    productType,
                    "cart screen",
                    product.image?.src,
                    product.variants?.get(0)?.compare_at_price?.toDouble(),
                    discountAmount,
                    product.variants?.get(0)?.price!!

                )
                // The toast and the reload come after both tracking calls, and the reload redraws
                // the bag without the moved line.
                CustomToast(fragment.activity as AppCompatActivity).showMessage(fragment.resources.getString(
                   R.string.added_to_wishlist))
                fragment.refreshCart()
            }

        }
    }


    /**
     * Moves a kit line to the wishlist. It follows the gift-card handler's flow, but takes the SKU
     * from the product's first variant because no variant is passed in.
     */
    class WishListKitHandler(
        private val fragment: CartFragment,
        private val kit: WishListProductWithKit,
        private val product: Product
    ) : SugarHttpHandler() {
        override fun execute() {
            // A null LiveData from moveKitToWishList attaches no observer, so no toast or reload
            // follows.
            fragment.cartViewModel().moveKitToWishList(kit)?.observe(
                fragment,
                WishListKitObserver(this, kit, product, fragment, fragment.activity)
            )
        }

        class WishListKitObserver(
            handler: WishListKitHandler,
            private val kit: WishListProductWithKit,
            private val product: Product,
            private val fragment: CartFragment,
            activity: FragmentActivity?,
        ) : SugarBlockingUiNetworkObserver<SugarResponse?,
                RefreshTokenMainRespone>(
            activity as AppCompatActivity,
            handler
        ) {
            /**
             * Runs only on a successful response; analytics, the toast and the cart reload follow
             * in that order.
             */
            override fun responseIsOkWithSuccessFromSugarServer(sugarResponse: SugarResponse?) {

                super.responseIsOkWithSuccessFromSugarServer(sugarResponse)
                var productId = ""
                var variantId = ""
                var productPrice = ""
                var quantity = ""
                var productName: String? = ""
                var productType: String? = ""
                var productSku = ""
                var categoryName: String? = ""
                var categoryId: String? = ""
                var discountAmount: Double? = 0.0

                kit.cart?.run {
                    quantity = this.quantity.toString()

                }

                kit.cart?.run {
                    productType = this.sugar_product_type.toString()

                }


                productName = this.product.title
                categoryName = product.variants?.get(0)?.title
                variantId = product.variants?.get(0)?.id.toString()
                productPrice = product.variants?.get(0)?.price.toString()
                productId = this.product?.id.toString()
                // Without a separate variant, the SKU comes from the product's first variant.
                productSku = fragment.getVariantSku(product.variants?.get(0))
                productType = ProductType.getProductTypeName(product?.sugar_type)
                categoryId = product?.product_type
                discountAmount = product.variants?.get(0)?.compare_at_price?.let {
                    it.toDouble() - product.variants?.get(0)?.price!!
                }

                WebEngageTracker.addProductToWishlist(
                    getAppCompatActivity(),
                    categoryId,
                    productName,
                    categoryName,
                    productSku,
                    productType,
                    "cart screen",
                    product.image?.src,
                    product.variants?.get(0)?.compare_at_price?.toDouble(),
                    discountAmount,
                    product.variants?.get(0)?.price!!

                )
                AnalyticsEvents.trackProductPurchase(
                    getAppCompatActivity(),
                    categoryId,
                    productName,
                    categoryName,
                    productSku,
                    productType,
                    "cart screen",
                    product.image?.src,
                    product.variants?.get(0)?.compare_at_price?.toDouble(),
                    discountAmount,
                    product.variants?.get(0)?.price!!

                )
                CustomToast(fragment.activity as AppCompatActivity).showMessage(fragment.resources.getString(
                    R.string.added_to_wishlist))
                fragment.refreshCart()
            }

        }
    }

    /**
     * Sends the Paytm transaction response to the server for verification and, when it succeeds,
     * opens the order placed screen with the server's order details.
     */
    class VerifyChecksumHandler(
        private val fragment: CartFragment,
        private val response: PaytmResponse?
    ) : SugarHttpHandler() {

        override fun execute() {
            // The result is observed with the activity as lifecycle owner, not the fragment, so
            // the observation follows the activity's lifecycle.
            fragment.getViewModel().verifyChecksum(response)?.observe(
                fragment.activity as AppCompatActivity,
                OrderDetailsObserver(this, fragment, fragment.activity)
            )
        }

        class OrderDetailsObserver(
            handler: VerifyChecksumHandler,
            private val fragment: CartFragment,
            activity: FragmentActivity?,
        ) : SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse?,
                RefreshTokenMainRespone>(
            activity as AppCompatActivity,
            handler
        ) {
            /**
             * The whole order details response goes in the bundle under
             * Constants.Bundle.placedOrder for the order placed screen.
             */
            override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailsResponse?) {
                super.responseIsOkWithSuccessFromSugarServer(response)
                val bundle = Bundle()
                bundle.putParcelable(
                    Constants.Bundle.placedOrder,
                    response
                )
                Navigator.openOrderPlaced(
                    fragment.activity as AppCompatActivity,
                    bundle
                )
            }

        }

    }


    /**
     * Only dismisses the shared AlertDialogFragment; no other action follows.
     */
    class ClickListener: AlertDialogFragment.ClickListener {
        override fun onClick(view: View?) {
            AlertDialogFragment.dismiss()
        }
    }

    /**
     * Undoes a quantity of zero when the removal dialog is closed: the picker goes up by one and
     * the decrement button gets back its active colour.
     */
    class QuantityIncrementListener(private val view: View) :
        DeleteItemsDialog.ClickCallback{
        override fun onClick(dialogView: View?) {
            DeleteItemsDialog.dismissDialog()
            // The picker and its decrement button are looked up under the view given. Adding one
            // to the current value returns a zero picker to 1.
            view.findViewById<NumberPicker>(R.id.number_picker).value = view.findViewById<NumberPicker>(R.id.number_picker).value + 1
            view.findViewById<Button>(R.id.decrement).setTextColor(view.getResources().getColor(R.color.colorPrimaryDark))

        }
    }

}
