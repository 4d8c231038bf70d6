/*
 * Shows the offers screen, and what it loads depends on the session. A valid session loads both
 * for-you and general offers through OffersService1HttpHandler; otherwise only general offers
 * load, through OffersService2HttpHandler. The matching observer fills the recycler views through
 * the public lists, counts and show methods here. A cart badge in the toolbar is filled by
 * CartQuantityHttpHandler once the menu exists and again on restart. Pull-to-refresh reruns the
 * same request, and a companion-level offersLoading flag tells the observers to skip their normal
 * loading call; each observer clears the flag on null, failure and success. Banner and code clicks
 * open deep links, copy codes and report to analytics.
 */
package com.app.sugarcosmetics.new_offers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.new_offer.ForYouDTO
import com.app.sugarcosmetics.entity.new_offer.GeneralOffersDTO
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.offerclick.OfferClickListener
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import kotlinx.android.synthetic.main.activity_new_offers.*

class new_offers : SugarActivity(), View.OnClickListener, OfferClickListener,
    SwipeRefreshLayout.OnRefreshListener {
    // Read once in onCreate from SessionPrefs; it decides which offers request the first load and
    // every refresh use.
    private var isMember = false
    // The observers replace this list wholesale on success rather than changing it in place.
    var forYouOffers = ArrayList<ForYouDTO>()
    var generalOffers = ArrayList<GeneralOffersDTO>()
    // Stays null until a signed-in success response; OffersService2Observer never sets it.
    var personalOffersCount: Int? = null
    var generalOffersCount: Int? = null
    // Null until onCreateOptionsMenu runs, so showCartCount calls before that have no visible
    // effect.
    private var cartCountView: TextView? = null
    // ViewModelProviders.of(this) scopes both view models to this activity, and lazy creates each
    // one on first use, which happens when a handler's execute asks for it.
    val offersViewModel : OffersViewModel by lazy {
        ViewModelProviders.of(this).get(OffersViewModel::class.java)
    }
    val productViewModel : ProductScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_offers)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.title = "All Offers"
        setupSwipeRefresh()
        // Must be read before the load choice below; onRefresh reuses this value and does not read
        // the session again.
        isMember = SessionPrefs.isSessionValid(this)
        // These adapters wrap the initial empty lists; the lists shown later get fresh adapters
        // from showGeneralOffers and showForYouOffers.
        generalOffersAdapter = NewOffersAdapter(this, this, generalOffers, this)
        forYouAdapter = OffersAdapter(this, this, forYouOffers, this)
        if (isMember) {
            loadOffersService1()
        } else {
            loadOffersService2()
        }
        // Read after the load has started, because sourceScreenName is only needed later, by the
        // home button and the back press.
        readSourceScreenName()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_new_offers, menu)
        val cartCount: MenuItem = menu.findItem(R.id.offer_navigation_add_to_cart)
        val actionView = MenuItemCompat.getActionView(cartCount)
        // The badge view lives in the menu item's action view, and the action view forwards its
        // clicks to onClick.
        cartCountView = actionView.findViewById<View>(R.id.cartCount) as TextView
        actionView.setOnClickListener(this)
        // The cart count is requested only after cartCountView exists, so the response has a view
        // to write into.
        loadCartQuantity(CartQuantity())
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // String?.equals is false for null, so an activity opened without a source name
                // simply finishes; when the source is "cart screen", the home tab is opened first.
                if (sourceScreenName.equals("cart screen")) Navigator.openHomeTab2Result(
                    this@new_offers
                )
                finish()
                return true
            }
        }
        return false
    }

    private fun loadCartQuantity(cartQuantity: CartQuantity) {
        CartQuantityHttpHandler(this@new_offers, cartQuantity).start()
    }

    // toInt truncates fractions, so 2.7 shows "2"; null, 0 and negative values hide the badge.
    fun showCartCount(items: Double?) {
        if (items != null && items > 0) {
            cartCountView?.text = items.toInt().toString() + ""
            cartCountView?.setVisibility(View.VISIBLE)
        } else {
            cartCountView?.setVisibility(View.GONE)
        }
    }


    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        super.onActivityReenter(resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Uses the same cart-screen check as the home button; super.onBackPressed runs first.
        if (sourceScreenName.equals("cart screen")) Navigator.openHomeTab2Result(this@new_offers)
        finish()
    }

    override fun onRestart() {
        super.onRestart()
        // Refreshes the badge each time the activity restarts, in addition to the request made
        // when the menu is created.
        loadCartQuantity(CartQuantity())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.offer_navigation_add_to_cart -> {
                AnalyticsEvents.trackScreenEvent(
                    this@new_offers, "Home screen", "cart_navigation"
                )
                Navigator.openHomeWithAddToCart(
                    this@new_offers,
                    Constants.Activity.newOffers
                )
            }
            // Banner views carry their offer and position as view tags; the position tag is cast
            // with as Int, so a view tagged with an offer but no position throws here.
            R.id.integration_OfferBannerClick -> {
                val other =
                    v?.getTag(R.string.tag_other) as GeneralOffersDTO?
                val forYouDTO = v?.getTag(R.string.tag_forYou) as ForYouDTO?
                if (other != null) {
                    val position = v?.getTag(R.string.tag_others_position) as Int
                    // Both trackers are called before the link check, so a banner without a link
                    // is still reported.
                    WebEngageTracker.trackOfferBannerClick(
                        this@new_offers,
                        other.title,
                        other.code,
                        other.offers_img_url,
                        position
                    )
                    AnalyticsEvents.trackReviewSubmitted(
                        this@new_offers,
                        other.title,
                        other.code,
                        other.offers_img_url,
                        position
                    )
                    val link = other.offers_alink_url
                    if (link != null) {
                        val bundle = Bundle()
                        // The deep link target receives "offers screen" as its source screen name.
                        bundle.putString(
                            Constants.source_Screen_Name,
                            "offers screen"
                        )
                        Navigator.openDeepLink(this@new_offers, link, bundle)
                    }
                }
                // This is not an else: if a view carries both tags, both offers are tracked and
                // both links are opened, in this order.
                if (forYouDTO != null) {
                    val position = v?.getTag(R.string.tag_forYou_position) as Int
                    WebEngageTracker.trackOfferBannerClick(
                        this@new_offers,
                        forYouDTO.title,
                        forYouDTO.code,
                        forYouDTO.offers_img_url,
                        position
                    )
                    AnalyticsEvents.trackReviewSubmitted(
                        this@new_offers,
                        forYouDTO.title,
                        forYouDTO.code,
                        forYouDTO.offers_img_url,
                        position
                    )
                    val link = forYouDTO.offers_alink_url
                    if (link != null) {
                        val bundle = Bundle()
                        bundle.putString(
                            Constants.source_Screen_Name,
                            "offers screen"
                        )
                        Navigator.openDeepLink(this@new_offers, link, bundle)
                    }
                }
            }
            R.id.integration_OfferCodeCopied -> {
                val clipboard =
                    this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the text currently shown in ribbonView, not an item's code.
                val clip = ClipData.newPlainText(
                    "EditText",
                    ribbonView.text.toString()
                )
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this@new_offers, "copied", Toast.LENGTH_SHORT).show()
            }
            R.id.offer_root -> Navigator.openHomeWithAddToCart(this@new_offers, Constants.Activity.wishListActivity)
        }
    }

    // Copies the tapped offer's code to the clipboard, confirms with a toast and reports the copy
    // to both trackers; onGeneralOfferClick does the same for general offers.
    override fun onForYouClick(pos: Int, item: ForYouDTO) {
        val clipboard =
            this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(
            "EditText",
            item.code
        )
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this@new_offers, "code copied", Toast.LENGTH_SHORT).show()
        WebEngageTracker.trackOfferCodeCopied(this@new_offers, item.title, item.code)
        AnalyticsEvents.trackSizeSelected(this@new_offers, item.title, item.code)
    }

    override fun onGeneralOfferClick(
        pos: Int,
        item: GeneralOffersDTO
    ) {
        val clipboard =
            this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(
            "EditText",
            item.code
        )
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this@new_offers, "code copied", Toast.LENGTH_SHORT).show()
        WebEngageTracker.trackOfferCodeCopied(this@new_offers, item.title, item.code)
        AnalyticsEvents.trackSizeSelected(this@new_offers, item.title, item.code)
    }
    private fun readSourceScreenName() {
        val bundle = intent.extras
        sourceScreenName = bundle?.getString(Constants.source_Screen_Name)
    }

    private fun setupSwipeRefresh() {
        swipe_newOffers.setOnRefreshListener(this)
        swipe_newOffers.setColorSchemeColors(resources.getColor(R.color.colorAccent))
    }

    override fun onRefresh() {
        // The flag is set before the request starts, so the observer's loadingBeforeResponse sees
        // it and skips the base call.
        offersLoading = true
        if (isMember) loadOffersService1() else loadOffersService2()
        // Swiping stays disabled until an observer callback re-enables it, so a second swipe
        // cannot start until then.
        swipe_newOffers.setEnabled(false)
        swipe_newOffers.setRefreshing(true)
    }

    fun setContentVisible(contentVisible: Boolean) {
    }

    // A new layout manager and adapter are installed on every call, so each response replaces the
    // previous list view entirely.
    fun showForYouOffers(Offers: ArrayList<ForYouDTO>) {
        recycler_view_offers_for_you.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recycler_view_offers_for_you.adapter = OffersAdapter(this, this, Offers, this)
    }

    fun showGeneralOffers(generalOffer: ArrayList<GeneralOffersDTO>) {
        recycler_view_other_offers.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recycler_view_other_offers.adapter = NewOffersAdapter(this, this, generalOffer, this)
    }

    private var sourceScreenName: String? = null
    lateinit var generalOffersAdapter: NewOffersAdapter
    lateinit var forYouAdapter: OffersAdapter

    private fun loadOffersService2() {
        // Disabled here as well as in onRefresh, so the first load cannot be interrupted by a
        // swipe; the observer re-enables it.
        swipe_newOffers.setEnabled(false)
        OffersService2HttpHandler(this@new_offers).start()
    }

    private fun loadOffersService1() {
        swipe_newOffers.setEnabled(false)
        OffersService1HttpHandler(this@new_offers).start()
    }

    companion object {
        /**
         * It lives in the companion object, so all instances of this activity share it, and both
         * offer observers read it.
         */
        private var offersLoading = false

        val isOffersLoading: Boolean
            get() = offersLoading

        /**
         * The null, failure and success callbacks of both offer observers call this with false.
         */
        fun setOffersLoading(offersLoading: Boolean) {
            Companion.offersLoading = offersLoading
        }
    }
}
