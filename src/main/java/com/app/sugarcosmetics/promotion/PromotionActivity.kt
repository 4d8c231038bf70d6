/*
 * Shows the promotions available for the current cart and applies one, either typed in or picked
 * from the list. onCreate reads the cart products, invoice and gift card price from the intent,
 * requests the promotion list through PromotionViewModel and hands it to PromotionAdapter.
 * PromotionAdapter draws plain coupons and gift-with-purchase coupons in two row layouts. Every
 * clickable row view sends its click back to the activity's onClick, and the coupon, its position
 * and the chosen gift product travel with the click as view tags. The chosen gift product id lives
 * in the companion object, and both adapters read it while binding, so each change to it is
 * followed by a refresh of the lists. applyCoupon sends the discount through DiscountViewModel
 * and, on success, finishes with RESULT_OK and the new discount price.
 */
package com.app.sugarcosmetics.promotion

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.TooltipCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.homesections.DiscountViewModel
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionCallback
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.promotion.PromotionRequestBody
import com.app.sugarcosmetics.entity.promotion.PromotionResponse
import com.app.sugarcosmetics.entity.promotion.Resbody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.utils.clearInputFocus
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.activity_promotion.*
import kotlinx.android.synthetic.main.adapter_gwp_promotion.view.*
import kotlinx.android.synthetic.main.adapter_promotion_fragment_promotion_with_gwp.*
import kotlinx.android.synthetic.main.adapter_promotion_fragment_promotion_with_gwp.view.*
import kotlinx.android.synthetic.main.adapter_promotion_fragment_promotion_without_gwp.view.*
import kotlinx.android.synthetic.main.bottom_sheet_dialog_fragment_promotion_tnc.view.*

class PromotionActivity : SugarActivity(), View.OnClickListener, View.OnTouchListener, TextWatcher {

    // Created on first use through ViewModelProviders for this activity; onCreate uses it to
    // request the promotion list and observe the answer.
    val promotionViewModel: PromotionViewModel by lazy {
        ViewModelProviders.of(this).get(PromotionViewModel::class.java)
    }

    // Sends the apply-discount request in applyCoupon; like promotionViewModel, it is created
    // lazily on first access.
    val couponCodeViewModel: DiscountViewModel by lazy {
        ViewModelProviders.of((this)).get(DiscountViewModel::class.java)
    }

    // Holds the gift product the user last picked, as the string form of the product id. Because
    // it sits in the companion object, every instance of this activity shares it. onResume resets
    // it, the two product-row branches of onClick set it, and both adapters compare against it
    // while binding.
    companion object {
        private var selectedGwpProductId: String? = ""
        fun getSelectedGwpProductId(): String? {
            return selectedGwpProductId
        }
    }

    // Set when the promotion list arrives and null until then, so the notifyDataSetChanged calls
    // on it in onClick and onResume do nothing before that.
    private var couponAdapter: PromotionAdapter? = null

    // Builds a Discount from the coupon's code and sends it if the user has a session token;
    // without a token it shows a login prompt instead. type is passed unchanged to both analytics
    // trackers; callers pass "typed" for manual entry and "listed" for coupons from the list.
    private fun applyCoupon(coupon: Resbody?, discountType: String?, couponSequence: String?, type: String?) {
        val mSessionToken = SessionManager.getSessionToken()
        if (mSessionToken != null) {


            val discount = Discount(coupon?.code)

            // For a gift-with-purchase coupon, the first variant of the first gift product goes
            // into the request. For example, a gift product whose variants start with id 42 gives
            // gwp_variant_id "42", while an empty variants list leaves gwp_variant_id unset. The
            // textview_apply_gwp branch of onClick narrows gwpProducts to the picked product
            // before calling here, so that product is the first one.
            if (coupon?.gwpProducts != null && coupon?.gwpProducts?.size ?: 0 > 0) {
                coupon?.gwpProducts?.get(0)?.variants?.let {
                    if (it.size > 0)
                        discount.gwp_variant_id = "${coupon?.gwpProducts?.get(0)?.variants?.get(0)?.id}"
                }


            }

            // Captured because inside the handler and observer objects below, this refers to those
            // objects, not the activity.
            val activity = this@PromotionActivity
            val sugarHttpHandler = object : SugarHttpHandler() {
                override fun execute() {

                    // The discount was fully built before the handler started, so when onClick
                    // restores the gift list after this call returns, that does not change what is
                    // sent.
                    val result = couponCodeViewModel.applyDiscount(discount)
                    result?.observe(activity, object : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(activity, this) {
                        // A failure answer is left to the base observer; the activity does not
                        // finish, so another code can be tried.
                        override fun responseIsOkWithFailFromSugarServer(response: CartDetailResponse?) {
                            super.responseIsOkWithFailFromSugarServer(response)
                        }

                        // On success, both trackers record the applied code. The discount price
                        // from the returned invoice is then put in the result intent under
                        // "discountPrice", and the activity finishes with RESULT_OK.
                        override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)

                            val bundle = Bundle()
                            val discountPrice = response?.resbody?.invoice?.discount_price
                            bundle.putString("discountPrice", discountPrice);

                            val intent = Intent()
                            intent.putExtras(bundle);
                            AnalyticsEvents.trackPromoResult(appCompatActivity,type,true,coupon?.code)
                            WebEngageTracker.trackApplyCode(appCompatActivity,type,true,coupon?.code)
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        }


                    })
                }
            }
            sugarHttpHandler.start()


        } else {

            // Without a session token nothing is sent, and the user is asked to log in instead.
            val loginMessage = resources.getString(R.string.title_login_for_apply_code)

            AlertDialogFragment.show(this@PromotionActivity, loginMessage)

            // OK opens the OTP login and passes proceedToPreviousScreenAfterLogin set to the cart
            // fragment, along with the source screen name.
            AlertDialogFragment.showOk(object : AlertDialogFragment.ClickListener {
                override fun onClick(v: View?) {
                    val bundle = Bundle()
                    bundle?.putString(Constants.source_Screen_Name,"apply coupon")
                    bundle?.putString(Constants.Activity.proceedToPreviousScreenAfterLogin, Constants.Fragment.cartFragment)
                    Navigator.openOtpFromContext(this@PromotionActivity, bundle)
                    AlertDialogFragment.dismiss()
                }
            })

            // Cancel only closes the dialog; the activity stays on the promotion list.
            AlertDialogFragment.showCancel(object : AlertDialogFragment.ClickListener {
                override fun onClick(v: View?) {
                    AlertDialogFragment.dismiss()
                }
            })

        }
    }

    // Returns the first view with the given id found while walking up from the given view.
    private fun findInRow(view: View?, id: Int): View? {
        var parent = view?.parent
        // Each ancestor's whole subtree is searched, so the nearest ancestor holding a view with
        // that id wins. If the row lacks the id, the search climbs into the list and may match a
        // view in another row. It returns null once a parent is not a ViewGroup.
        while (parent is ViewGroup) {
            parent.findViewById<View>(id)?.let { return it }
            parent = parent.parent
        }
        return null
    }

    // Wires the apply button, the code field's text watcher and the scroll view's touch handler to
    // this activity. It is called from onCreate after setContentView, so the synthetic views
    // exist.
    private fun setupListeners() {
        button_apply_promo.setOnClickListener(this)
        edittext_discount_code.addTextChangedListener(this)
        nested_scrollview.setOnTouchListener(this)
    }

    // Reads the terms text that PromotionAdapter stored on the clicked "more" view under tag_tnc
    // and shows it in a TermsBottomSheetFragment through its arguments. A coupon with no tnc
    // passes null, and the sheet then loads nothing.
    private fun showTermsAndConditions(textviewMorePromotion: View?) {
        val bottomSheetDialogFragmentPromotionTnC = TermsBottomSheetFragment()
        val bundle = Bundle()
        val TnCData = textviewMorePromotion?.getTag(R.string.tag_tnc) as String?
        bundle.putString(Constants.Bundle.terms_Conditions, TnCData)
        bottomSheetDialogFragmentPromotionTnC.arguments = bundle
        bottomSheetDialogFragmentPromotionTnC.show(supportFragmentManager, TermsBottomSheetFragment::class.java.name)
    }


    // Both branches put the text on the system clipboard and show a short "Copied" toast. The
    // text-only android.text.ClipboardManager is used only below Honeycomb, where ClipData is not
    // available.
    private fun copyToClipboard(context: Context, text: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            val clipboard: android.text.ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.text.ClipboardManager
            clipboard.setText(text)
            val message = "Copied"
            val duration = Toast.LENGTH_SHORT

            val toast = Toast.makeText(this@PromotionActivity, message, duration)
            toast.show()

        } else {
            val clipboard: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip: ClipData = ClipData.newPlainText("Copied Text", text)
            clipboard.setPrimaryClip(clip)

            val message = "Copied"
            val duration = Toast.LENGTH_SHORT

            val toast = Toast.makeText(this@PromotionActivity, message, duration)
            toast.show()

        }
    }

    // Called from the success callback of the promotion request with the server's coupon list; a
    // null list gives an empty adapter, because getItemCount then returns 0. The adapter gets this
    // activity as its click listener, which is how row clicks reach onClick.
    private fun setupCouponList(couponList: ArrayList<Resbody>?) {
        couponAdapter = PromotionAdapter(couponList, this)
        recyclerview_available_coupons_promotion.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerview_available_coupons_promotion.addItemDecoration(SpacingItemDecoration())
        recyclerview_available_coupons_promotion.adapter = couponAdapter
        recyclerview_available_coupons_promotion.visibility = View.VISIBLE
    }

    // Only afterTextChanged reacts to edits; this callback and onTextChanged are left empty.
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    // Tints the apply button by whether the trimmed code is empty, so a field holding only spaces
    // gets the light background and any other text gets the accent one. Only the look changes
    // here; onClick makes its own emptiness check before applying.
    override fun afterTextChanged(editable: Editable?) {
        val discountCode = "$editable".trim()
        if (discountCode.isEmpty()) {
            button_apply_promo.setBackground(resources.
                    getDrawable(R.drawable.drawable_rounded_corner_cart_screen_apply_button_with_color_light))
        } else {
            button_apply_promo.setBackground(resources.
                    getDrawable(R.drawable.drawable_rounded_corner_cart_screen_apply_button_with_color_accent))

        }
    }

    // One click handler serves the activity's apply button and every clickable view the two
    // adapters bind, told apart by view id. A row's data arrives through the view tags set in the
    // adapters, not through adapter positions.
    override fun onClick(v: View?) {
        when (v?.id) {
            // Both "more" links carry the coupon's terms in tag_tnc.
            R.id.textview_more_gwp, R.id.textview_more -> showTermsAndConditions(v)
            // Tapping a code copies the text shown, which PromotionAdapter set from the coupon's
            // code.
            R.id.textview_coupon_code_gwp -> {
                copyToClipboard(context = (v as TextView).context, text = (v.text.toString()))
            }
            R.id.textview_coupon_code -> {
                copyToClipboard(context = (v as TextView).context, text = (v.text.toString()))
            }

            R.id.button_apply_promo -> {
                val discountCodeAsEditable = edittext_discount_code.text
                val discountCode = "$discountCodeAsEditable".trim()
                // Only the trimmed text decides whether to apply. The coupon is built from the
                // trimmed text.
                if (discountCode.isNotEmpty()) {
                   val couponCode = Resbody(discountCode)
                    // Passed by position, "Manual" lands in couponSequence and "typed" is the
                    // analytics type.
                    applyCoupon(coupon = couponCode, discountType = couponCode.discountType,"Manual","typed")
                }
            }

            R.id.textview_apply -> {
                // Plain coupons carry the coupon object and its list position as tags. The
                // position is turned into a string for applyCoupon, so a missing tag gives "null".
                val coupon = v?.getTag(R.string.tag_coupon) as? Resbody
                val couponSequence = v?.getTag(R.string.tag_coupon_sequence) as? Int

                applyCoupon(coupon = coupon, discountType = coupon?.discountType, couponSequence = "$couponSequence","listed")


            }

            // Picking a gift product with its checkbox stores the pick in the companion object.
            // Both lists are then redrawn so every checkbox re-reads it, and the apply button in
            // the same row is tagged with the product at once rather than waiting for the rebind.
            R.id.checkbox_product -> {
                edittext_discount_code.clearInputFocus()
                val clickedProductFromGWPBottomsheet = v?.getTag(R.string.tag_clicked_gwp_bottom_sheet_product) as? Product

                // recyclerview_gwp and textview_apply_gwp are looked up in the coupon row that
                // holds the clicked view.
                val gwpAdapter = (findInRow(v, R.id.recyclerview_gwp) as RecyclerView).adapter as GWPAdapter


                // A null product or id makes this null, and no product with a non-null id matches
                // it.
                selectedGwpProductId = clickedProductFromGWPBottomsheet?.id?.toString()


                // couponAdapter rebinds every row, which also resets each row's apply tag from
                // selectedGwpProductId. Rows of other coupons therefore lose their pick unless
                // they hold a product with the same id.
                couponAdapter?.notifyDataSetChanged()
                gwpAdapter.notifyDataSetChanged()

                findInRow(v, R.id.textview_apply_gwp)?.setTag(R.string.tag_clicked_gwp_bottom_sheet_product_for_apply_button, clickedProductFromGWPBottomsheet)


            }

            // Tapping anywhere on a gift product row does the same as tapping its checkbox,
            // because GWPAdapter tags both views with the same product.
            R.id.constraintlayout_product -> {
                edittext_discount_code.clearInputFocus()
                val clickedProductFromGWPBottomsheet = v?.getTag(R.string.tag_clicked_gwp_bottom_sheet_product) as? Product

                val gwpAdapter = (findInRow(v, R.id.recyclerview_gwp) as RecyclerView).adapter as GWPAdapter


                selectedGwpProductId = clickedProductFromGWPBottomsheet?.id?.toString()


                couponAdapter?.notifyDataSetChanged()
                gwpAdapter.notifyDataSetChanged()

                findInRow(v, R.id.textview_apply_gwp)?.setTag(R.string.tag_clicked_gwp_bottom_sheet_product_for_apply_button, clickedProductFromGWPBottomsheet)


            }
            // Nothing happens until a gift product has been picked for this row, because the apply
            // tag is null until then.
            R.id.textview_apply_gwp -> {
                val clickedProductFromGWPBottomsheetForApplyButton = v?.getTag(R.string.tag_clicked_gwp_bottom_sheet_product_for_apply_button) as? Product
                if (clickedProductFromGWPBottomsheetForApplyButton != null) {
                    val coupon = v?.getTag(R.string.tag_coupon) as? Resbody
                    // A copy of the full gift list, taken before narrowing. It is null when the
                    // coupon has no list, and then nothing is restored.
                    val originalGwpProducts = coupon?.gwpProducts?.let { ArrayList(it) }
                    val mSessionToken = SessionManager.getSessionToken()
                    // Without a token the list is left whole; applyCoupon then shows the login
                    // prompt and sends nothing.
                    if (mSessionToken != null) {
                        // Keep only the gift product the user picked on the coupon
                        val clickedProductFromGWPBottomsheetListForApplyButton = ArrayList<Product>()
                        clickedProductFromGWPBottomsheetListForApplyButton.add(clickedProductFromGWPBottomsheetForApplyButton)
                        // This changes the coupon object the adapter list also holds, so the full
                        // list is put back once the request has been built.
                        coupon?.gwpProducts?.clear()
                        coupon?.gwpProducts?.addAll(clickedProductFromGWPBottomsheetListForApplyButton)

                    }
                    val couponSequence = v?.getTag(R.string.tag_coupon_sequence) as? Int
                    // Sends the coupon with only the picked gift product, so applyCoupon's
                    // first-product rule picks that product's first variant.
                    applyCoupon(coupon = coupon, discountType = coupon?.discountType, couponSequence = "$couponSequence","listed")
                    originalGwpProducts?.let {
                        coupon?.gwpProducts?.clear()
                        coupon?.gwpProducts?.addAll(it)
                    }

                }
            }
        }
    }

    // setContentView must run before setupListeners and the toolbar calls, because they touch the
    // synthetic views. The promotion request is started last.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promotion)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(false)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setTitle(resources.getString(R.string.title_promos))

        setupListeners()


        val bundle = intent.extras
        // The cart's products, the invoice and the gift card price come from the caller's extras.
        // getInt gives 0 when the gift card key is absent, and null comes back when there are no
        // extras at all.
        val cart = bundle?.getParcelableArrayList<com.app.sugarcosmetics.entity.promotion.ProductData>(Constants.Bundle.productDataList)
        val invoice = bundle?.getParcelable<Invoice>(Constants.Bundle.INVOICE)
        val giftCartVariantPrice = bundle?.getInt(Constants.Bundle.GIFT_CARD_PRICE)


        // Both callbacks are empty; nothing on this screen waits on them.
        var sessionCallback: SessionCallback? = object : SessionCallback {
            override fun onSessionTokenReady(sessionToken: String?) {

            }

            override fun onDeviceIdReady(deviceId: String?) {

            }
        }
        SessionManager.notifySessionState(this, sessionCallback)


        // The invoice total is sent as text, so a missing invoice becomes the string "null". The
        // third field is left null.
        val promotionRequestBody: PromotionRequestBody = PromotionRequestBody("${invoice?.total}", cart, null, giftCartVariantPrice)
        val sugarHttpHandler = object : SugarHttpHandler() {
            override fun execute() {

                val result = promotionViewModel.requestPromotion(promotionRequestBody)
                result?.observe(this@PromotionActivity, object : SugarBlockingUiNetworkObserver<PromotionResponse, RefreshTokenMainRespone>(this@PromotionActivity, this) {


                    // The code entry area, the list label and the list are made visible only after
                    // a successful answer.
                    override fun responseIsOkWithSuccessFromSugarServer(response: PromotionResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        content_apply_coupon_code.visibility = View.VISIBLE
                        label_text_view_available_coupons.visibility = View.VISIBLE
                        setupCouponList(response?.resbody)
                    }


                })
            }
        }
        sugarHttpHandler.start()
    }

    // Up navigation finishes without calling setResult, so the caller receives RESULT_CANCELED and
    // no discount price.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return false
        }
    }

    // Shows the coupon list in two layouts, chosen per item by whether the coupon has gift
    // products. Gift selection comes from getSelectedGwpProductId in the companion object, so rows
    // reflect a new selection only after the activity calls notifyDataSetChanged.
    class PromotionAdapter(private val coupons: ArrayList<Resbody>?, private val clickListener: View.OnClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val couponViewType = 0
        private val gwpViewType = 1

        override fun getItemCount(): Int = coupons?.size ?: 0

        /**
         * The gift layout is used only for a non-null, non-empty gwpProducts. A coupon with two
         * gift products gives 1, and one with an empty or null list gives 0.
         */
        override fun getItemViewType(position: Int): Int {
            val coupon = coupons?.get(position)
            if (coupon?.gwpProducts != null) {
                return if (coupon.gwpProducts?.size ?: 0 > 0) {
                    gwpViewType
                } else {
                    couponViewType
                }
            } else {
                return couponViewType
            }
        }

        /**
         * Binds the coupon's code, title, HTML description and click targets. The apply view gets
         * the coupon and its position as tags for onClick. In gift rows it also gets the product
         * whose id equals the current selection, or null if no product in this coupon matches.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val coupon = coupons?.get(position)
            if (holder is GwpCouponViewHolder) {
                holder.itemView.textview_coupon_code_gwp.text = coupon?.code
                holder.itemView.textview_coupon_heading_gwp.text = coupon?.title
                // A new layout manager and GWPAdapter are created on every bind, both over this
                // coupon's own gwpProducts list and sharing the activity as click listener.
                holder.itemView.recyclerview_gwp.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(holder.itemView.context, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false)
                holder.itemView.recyclerview_gwp.adapter = com.app.sugarcosmetics.promotion.PromotionActivity.GWPAdapter(coupon?.gwpProducts, clickListener)

                // The description is HTML loaded into a WebView with no base URL; render priority
                // and cache mode are set only for gift rows.
                holder.itemView.textview_coupon_description_gwp.settings.javaScriptEnabled = true

                val setting = holder.itemView.textview_coupon_description_gwp.getSettings()
                setting.setRenderPriority(WebSettings.RenderPriority.HIGH)
                setting.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

                coupon?.description?.let { holder.itemView.textview_coupon_description_gwp.loadDataWithBaseURL(null,it, null, "charset=UTF-8", null) }

                holder.itemView.textview_apply_gwp.setTag(R.string.tag_coupon_sequence, position)
                holder.itemView.textview_apply_gwp.setTag(R.string.tag_coupon, coupon)
                holder.itemView.textview_apply_gwp.setTag(R.string.tag_clicked_gwp_bottom_sheet_product_for_apply_button, coupon?.gwpProducts?.firstOrNull { it.id?.toString() == getSelectedGwpProductId() })

                holder.itemView.textview_apply_gwp.setOnClickListener(clickListener)
                holder.itemView.textview_more_gwp.setOnClickListener(clickListener)
                holder.itemView.textview_more_gwp.setTag(R.string.tag_tnc, coupon?.tnc)
                holder.itemView.textview_coupon_code_gwp.setOnClickListener(clickListener)
            } else if (holder is CouponViewHolder) {
                holder.itemView.textview_coupon_code.text = coupon?.code
                holder.itemView.textview_coupon_heading.text = coupon?.title
                holder.itemView.textview_coupon_description.settings.javaScriptEnabled = true
                coupon?.description?.let { holder.itemView.textview_coupon_description.loadDataWithBaseURL(null,it, null, "charset=UTF-8", null) }

                holder.itemView.textview_apply.setTag(R.string.tag_coupon, coupon)
                holder.itemView.textview_apply.setTag(R.string.tag_coupon_sequence, position)

                holder.itemView.textview_apply.setOnClickListener(clickListener)
                holder.itemView.textview_more.setOnClickListener(clickListener)
                holder.itemView.textview_more.setTag(R.string.tag_tnc, coupon?.tnc)
                holder.itemView.textview_coupon_code.setOnClickListener(clickListener)

            }
        }

        /**
         * getItemViewType returns only 0 or 1, so one branch always assigns the lateinit holder
         * before it is returned.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            lateinit var recyclerViewHolder: RecyclerView.ViewHolder
            when (viewType) {
                couponViewType -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_promotion_fragment_promotion_without_gwp, parent, false)
                    recyclerViewHolder = com.app.sugarcosmetics.promotion.PromotionActivity.CouponViewHolder(view)
                }
                gwpViewType -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_promotion_fragment_promotion_with_gwp, parent, false)
                    recyclerViewHolder = com.app.sugarcosmetics.promotion.PromotionActivity.GwpCouponViewHolder(view)
                }
            }
            return recyclerViewHolder
        }

    }

    // These holders keep no fields; rows are reached through the synthetic view accessors on
    // itemView.
    class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class GwpCouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    // Lists one coupon's gift products. Both the checkbox and the whole row carry the product
    // under tag_clicked_gwp_bottom_sheet_product and report their clicks to the activity.
    class GWPAdapter(private val products: ArrayList<Product>?, private val clickListener: View.OnClickListener) : RecyclerView.Adapter<com.app.sugarcosmetics.promotion.PromotionActivity.GWPViewHolder>() {

        /**
         * Any exception while binding is printed and caught, so the row keeps whatever was bound
         * before the exception and the list goes on.
         */
        override fun onBindViewHolder(holder: com.app.sugarcosmetics.promotion.PromotionActivity.GWPViewHolder, position: Int) {
            try {
                val product = products?.get(position)
                Glide.with(holder.itemView.context)
                        .load(product?.image?.src)
                        .dontAnimate()
                        .placeholder(R.drawable.ic_placeholder)
                        .into(holder.itemView.image_view_product)

                // Only the first variant is shown. An empty variants list gives a null variant.
                val variant = product?.variants?.getOrNull(0)

                holder.itemView.textview_product_title.text = product?.title
                TooltipCompat.setTooltipText(holder.itemView.textview_product_title, product?.title)

                if (variant?.title != null) {
                    // A variant titled "Default Title", or one with only spaces, hides the variant
                    // label; any other title shows it. For example, " Default Title " trims to the
                    // default and is hidden, while "50 ml" is shown.
                    if (variant.title?.trim().equals("Default Title") || "${variant.title}".trim().isEmpty()) {
                        holder.itemView.textview_variant_title.visibility = View.GONE
                    } else {
                        holder.itemView.textview_variant_title.visibility = View.VISIBLE
                        holder.itemView.textview_variant_title.text = variant?.title

                    }
                }else{
                holder.itemView.textview_variant_title.text = variant?.title }
                holder.itemView.textview_variant_price.text = "${variant?.price}"

                holder.itemView.setTag(R.string.tag_clicked_gwp_bottom_sheet_product, product)


                holder.itemView.checkbox_product.setTag(R.string.tag_clicked_gwp_bottom_sheet_product, product)
                // The checkbox is checked only when this product's id string equals the selection
                // in the companion object; onClick and onResume refresh the adapter after changing
                // it.
                holder.itemView.checkbox_product.isChecked = getSelectedGwpProductId() == product?.id?.toString()
                holder.itemView.checkbox_product.setOnClickListener(clickListener)
                holder.itemView.setOnClickListener(clickListener)


            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun getItemCount(): Int = products?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): com.app.sugarcosmetics.promotion.PromotionActivity.GWPViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_gwp_promotion, parent, false)
            return com.app.sugarcosmetics.promotion.PromotionActivity.GWPViewHolder(view)
        }

    }

    class GWPViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    // A bottom sheet that shows a coupon's terms as HTML, passed in its arguments under
    // terms_Conditions. The toolbar's close item dismisses it.
    class TermsBottomSheetFragment : BottomSheetDialogFragment(), Toolbar.OnMenuItemClickListener {
        private var contentView: View? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

            contentView = inflater.inflate(R.layout.bottom_sheet_dialog_fragment_promotion_tnc, container, false)
            return contentView
        }

        /**
         * Returns true for every item, so any menu click counts as handled, but only
         * navigation_close dismisses the sheet.
         */
        override fun onMenuItemClick(item: MenuItem?): Boolean {
            if (item?.itemId == R.id.navigation_close) {
                dismiss()
            }
            return true
        }

        /**
         * Sizing happens after super.onActivityCreated, where the dialog fragment places its view
         * in the dialog and gives it the parent that BottomSheetBehavior.from needs.
         */
        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            toolbar.inflateMenu(R.menu.menu_close_rounded)
            toolbar.setTitle("Terms & Conditions")
            toolbar.setOnMenuItemClickListener(this)

            val bottomSheetBehavior = BottomSheetBehavior.from<View>(contentView?.parent as View)
            val deviceDisplayMetrics = context?.resources?.displayMetrics
            val height = deviceDisplayMetrics?.heightPixels
            if (height != null) {
                // The terms area takes two thirds of the screen height, using integer division.
                // For example, 1920 px gives 1920 - 640 = 1280, and 2000 px gives 2000 - 666 =
                // 1334. The same value is the peek height, so the sheet opens showing the whole
                // area.
                val tnCareaHeight = height - (height / 3)

                contentView?.nv?.layoutParams?.height = tnCareaHeight
                bottomSheetBehavior.setPeekHeight(tnCareaHeight)
            } else {
                // Falls back to the three_sixty_dp dimension when there is no context to read the
                // display size from.
                contentView?.nv?.layoutParams?.height = resources.getDimensionPixelSize(R.dimen.three_sixty_dp)
                bottomSheetBehavior.setPeekHeight(resources.getDimensionPixelSize(R.dimen.three_sixty_dp))
            }

            val bundle = arguments
            val TnCData = bundle?.getString(Constants.Bundle.terms_Conditions)
            contentView?.textview_tnc_bottomsheet?.settings?.javaScriptEnabled = true
            TnCData?.let { contentView?.textview_tnc_bottomsheet?.loadDataWithBaseURL(null,it, null, "charset=UTF-8", null) }



        }


    }

    // Adds ten_dp at the left, right and bottom of every row and nothing on top, so the gap
    // between rows comes from the bottom offset alone.
    class SpacingItemDecoration() : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            outRect.left = view.resources.getDimensionPixelSize(R.dimen.ten_dp)
            outRect.right = view.resources.getDimensionPixelSize(R.dimen.ten_dp)
            outRect.bottom = view.resources.getDimensionPixelSize(R.dimen.ten_dp)
        }

    }


    // Clears any gift pick each time the activity resumes, the first time after onCreate included.
    // It then redraws the list so checkboxes and apply tags match the cleared selection.
    override fun onResume() {
        super.onResume()
        selectedGwpProductId = ""
        couponAdapter?.notifyDataSetChanged()
    }


    // Hides the keyboard when the scroll view is touched; returning false lets the scroll view
    // still handle the touch and scroll.
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val imm = v?.context?.getSystemService(Activity.INPUT_METHOD_SERVICE)
        (imm as InputMethodManager).hideSoftInputFromWindow(v?.windowToken, 0)
        return false
    }
}
