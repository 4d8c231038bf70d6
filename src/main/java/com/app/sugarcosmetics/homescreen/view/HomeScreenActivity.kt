/*
 * Hosts the app's five main tabs in a pager that a bottom navigation bar drives, and keeps a
 * cart-count badge on the third navigation item in step with a cart request to the server. Every
 * tab change goes through onNavigationItemSelected, whether a user taps the bar or code sets
 * selectedItemId. That handler logs analytics for the tab being left and then moves the pager.
 * Launch extras, custom intent actions, activity results and onNewIntent extras are all turned
 * into such tab selections, or into openings of other screens. Firebase Remote Config supplies
 * referral settings and a minimum version, which can start an in-app update or a blocking update
 * dialog. setupViewPager must run before any tab is selected, because it attaches the adapter and
 * the listener that the selections rely on.
 */
package com.app.sugarcosmetics.homescreen.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionCallback
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.customview.SugarManualScrollingAvoidViewPager
import com.app.sugarcosmetics.entity.CartQuantityResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.firebase.FirebaseReferralConfig
import com.app.sugarcosmetics.entity.firebase.FirebaseRemoteConfigObject
import com.app.sugarcosmetics.entity.guest_checkout.AdvertisingInfo
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.EventTracker
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.firebase.VersionCodeHelper
import com.app.sugarcosmetics.homescreen.view.adapter.HomePagerAdapter
import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment
import com.app.sugarcosmetics.homescreen.view.fragments.CategoriesFragment
import com.app.sugarcosmetics.homescreen.view.fragments.HomeFragment_V2
import com.app.sugarcosmetics.homescreen.view.fragments.MyAccountFragment
import com.app.sugarcosmetics.homescreen.view.fragments.RewardsTabFragment
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.network.util.InAppUpdateManager
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.referral.ReferralViewModel
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.install.model.InstallStatus
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as its own navigation listener, as the listener for the version check started in onCreate
 * (onConfigFetched and onFailure), and as the click listener for the notification action view in
 * the toolbar menu.
 */
class HomeScreenActivity : SugarActivity(), BottomNavigationView.OnNavigationItemSelectedListener,
                           OnUpdateNeededListener, View.OnClickListener {

    /**
     * Pages in a fixed order: 0 home, 1 categories, 2 cart, 3 my account, 4 rewards. Every
     * currentItem comparison and index in this class assumes this order. setupViewPager rebuilds
     * the list, and handleDeepLink reads it, so it must run after the first setupViewPager.
     */
    lateinit var fragments: ArrayList<Fragment>
    /**
     * Replaced by each setupViewPager call; setScreenArguments reads the cart fragment through it,
     * so before the first setup those arguments are silently not set.
     */
    private var pagerAdapter: HomePagerAdapter? = null

    /**
     * The TextView inside the badge that createCartBadge attaches to the cart navigation item;
     * only the cartCountLiveData observer changes its text and visibility.
     */
    private var cartBadge: TextView? = null

    /**
     * Kept so that a later onConfigFetched can dismiss an update dialog that is still showing
     * before deciding again.
     */
    private var updateDialog: AlertDialog? = null

    /**
     * Stays null until onConfigFetched starts an in-app update, so the lifecycle calls on it in
     * onResume, onDestroy and onActivityResult do nothing until then.
     */
    private var inAppUpdateManager: InAppUpdateManager? = null

    /**
     * Filled asynchronously by fetchRemoteConfig from the referral Remote Config key; null until
     * that fetch succeeds.
     */
    var referralConfig: FirebaseReferralConfig? = null

    /**
     * Refreshed only in handleDeepLink, where it gates opening the orders screen.
     */
    private var isLoggedIn: Boolean = false
    private var notificationBadge: TextView? = null

    /**
     * Scoped to this activity and created on first use, which happens inside initCartQuantity's
     * request.
     */
    val productViewModel: ProductScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }

    private val referralViewModel: ReferralViewModel by lazy {
        ViewModelProviders.of(this).get(ReferralViewModel::class.java)
    }


    /**
     * Cart count as text. The badge observer shows it when it parses to a positive number and
     * hides the badge for zero, negative numbers, null or the text "null".
     */
    val cartCountLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * Order matters here: setupViewPager attaches the adapter and the navigation listener that
     * selectTabFromIntent and handleDeepLink use. The badge must exist before the first cart-count
     * result arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_screen)

        setupToolbar()
        setupViewPager()

        intent?.let { selectTabFromIntent(it) }

        cartBadge = createCartBadge()

        applyDeviceId(this)

        observeCartCount()

        // An empty CartQuantity is sent only to read back the current cart count for the badge.
        initCartQuantity(CartQuantity())

        // This fetch uses its own listener, which reads only the referral settings; the version
        // check below uses the activity itself as listener, so its result reaches onConfigFetched
        // further down.
        fetchRemoteConfig()

        handleDeepLink()

        // Only an explicit true starts the minimum-version check; otherwise onConfigFetched on
        // this activity is never triggered from here.
        if (SessionPrefs.isInAppUpdateEnabled(this) == true) {
            val updateChecker = UpdateChecker.newBuilder(this)
            updateChecker.setOnUpdateNeededListener(this)
            updateChecker.buildAndFetch()
        }
    }

    private fun observeCartCount() {
        // Observer bound to this activity's lifecycle, so badge updates only apply while the
        // activity is at least started.
        cartCountLiveData.observe(this) { quantity ->
            if (quantity != null && quantity != "null") {
                val count = quantity.toDouble().toInt()
                if (count > 0) {
                    cartBadge?.text = count.toString()
                    cartBadge?.visibility = View.VISIBLE
                } else {
                    cartBadge?.visibility = View.GONE
                }
            } else {
                cartBadge?.visibility = View.GONE
            }
        }
    }

    /**
     * Runs the request inside a SugarHttpHandler: execute asks the product view model to update
     * the cart and observes the returned LiveData. Success and failure responses from the server
     * both write the returned cart_count, or "0" when it is absent, into cartCountLiveData. The
     * loading and null-response callbacks do nothing, so the badge keeps its last value in those
     * cases.
     */
    private fun initCartQuantity(cartQuantity: CartQuantity) {
        val httpHandler = object : SugarHttpHandler() {
            override fun execute() {
                val result = productViewModel.updateCartQuantity(cartQuantity)
                // Inside the object expression, the second this is the SugarHttpHandler, which the
                // observer receives together with the activity; a null result means nothing is
                // observed and the badge is left as it is.
                result?.observe(this@HomeScreenActivity, object : SugarBlockingUiNetworkObserver<CartQuantityResponse, RefreshTokenMainRespone>(this@HomeScreenActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(data: CartQuantityResponse?) {
                        // Success and failure are handled the same way, because both carry a
                        // cart_count the badge should show.
                        cartCountLiveData.value = data?.cart_count?.toString() ?: "0"
                    }

                    override fun responseIsOkWithFailFromSugarServer(data: CartQuantityResponse?) {
                        cartCountLiveData.value = data?.cart_count?.toString() ?: "0"
                    }

                    override fun loadingBeforeResponse() {
                    }

                    override fun responseIsNull() {
                    }
                })
            }
        }
        // start() is what eventually calls execute() above.
        httpHandler.start()
    }

    /**
     * Called through SugarActivity; before setupViewPager has run, pagerAdapter is null and the
     * call does nothing.
     */
    override fun notifyDataSetChangedForHomeScreenPager() {
        pagerAdapter?.notifyDataSetChanged()
    }

    /**
     * Hands onStateUpdateChange to the manager as its install-state callback, then begins checking
     * for an update.
     */
    private fun initInAppUpdate() {
        inAppUpdateManager = InAppUpdateManager(this, ::onStateUpdateChange)
        inAppUpdateManager?.startUpdateCheck()
    }

    /**
     * Only the DOWNLOADED install status triggers completeUpdate, which installs the downloaded
     * update; every other status is ignored.
     */
    private fun onStateUpdateChange(value: Int) {
        if (value == InstallStatus.DOWNLOADED) {
            inAppUpdateManager?.completeUpdate()
        }
    }


    /**
     * Re-registers the install-state listener that onDestroy removes, re-checks the account tab
     * against the session, and refreshes the badge count, since other screens may have changed the
     * cart.
     */
    override fun onResume() {
        super.onResume()
        inAppUpdateManager?.listenForInstallState()

        // Position 3 is the account tab: a session token keeps it (reselecting runs the navigation
        // handler again), while a missing token sends the user to home.
        if (findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem == 3) {
            if (SessionManager.getSessionToken() != null) {
                findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_my_account
            } else {
                findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_home
            }
        }

        initCartQuantity(CartQuantity())

    }

    private fun openPlayStore() {
        val appPackageName = Constants.Google_Play.URL
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(appPackageName))
        // NEW_TASK lets the store open in its own task, separate from this app's back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        inAppUpdateManager?.unregisterListener()
    }

    /**
     * Only RESULT_OK results are handled. Loyalty, login and request code 0 rebuild the pager, so
     * those tabs start again with fresh fragments, and login also returns to home.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        println("ActivityResult")
        if (resultCode == Activity.RESULT_OK) {
            // 17362 is the request code of the in-app update flow
            if (requestCode == 17362) {
                inAppUpdateManager?.onUpdateAccepted()
            } else if (requestCode == Constants.RequestCode.loyalty) {
                setupViewPager()
            } else if (requestCode == Constants.RequestCode.loginScreenRequestCode) {
                setupViewPager()
                findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_home
            } else if (requestCode == 0) {
                setupViewPager()
            }
            // The request code also serves as a tab index: codes 0 to 4 select the matching tab
            // and any other code leaves the tab unchanged, so request code 0 rebuilds the pager
            // and then selects home.
            selectNavItem(requestCode)
        }
    }

    /**
     * A missing currentItem extra defaults to 0, which selects home.
     */
    private fun selectTabFromIntent(intent: Intent) {
        val index = intent.getIntExtra(Constants.Viewpager.currentItem, 0)
        selectNavItem(index)
    }

    /**
     * Setting selectedItemId fires onNavigationItemSelected, so each selection also logs analytics
     * and moves the pager; indexes outside 0 to 4 do nothing.
     */
    private fun selectNavItem(index: Int) {
        when (index) {
            0 -> findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_home
            1 -> findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_categories
            2 -> findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_cart
            3 -> findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_my_account
            4 -> findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_rewards
        }
    }

    /**
     * Compares the launch intent's action with fixed action strings. The orders action opens
     * orders only for a valid session; the plain custom action switches to the cart tab; the offer
     * and search actions open those screens. The last three pass "home screen" as their source.
     */
    private fun handleDeepLink() {
        isLoggedIn = SessionPrefs.isSessionValid(this@HomeScreenActivity)

        if (intent.action == "com.app.sugarcosmetics.custom.name.orders" && isLoggedIn) {
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "home screen")
            Navigator.openOrderScreen(this, bundle)
        }

        if (intent.action == "com.app.sugarcosmetics.custom.name") {

            val pagerAdapter = HomePagerAdapter(supportFragmentManager, fragments, findViewById(R.id.viewpager_home_screen))

            // Selecting the cart item runs the cart branch of the navigation handler, which itself
            // moves the pager to position 2.
            findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_cart
            findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem = 2

            pagerAdapter.notifyDataSetChanged()

        }
        if (intent.action == "com.app.sugarcosmetics.custom.name.offer") {
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "home screen")
            Navigator.openOffersScreen(this, bundle)
        }
        if (intent.action == "com.app.sugarcosmetics.custom.name.search") {
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "home screen")
            Navigator.openSearchScreen(this, bundle)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Each branch tracks the tab being left, then switches the pager to the chosen tab
        when (item.itemId) {
            R.id.navigation_cart -> {
                // Reads the pager position before it changes, so each event records the tab being
                // left rather than the cart.
                when (findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem) {
                    0 -> {
                        EventTracker.onCartTabSelected(this, "home")
                        AnalyticsEvents.trackCartTabClick(this, "home")
                        // Arguments are written here only while trackScreenEvents is true.
                        // Example: leaving categories (position 1) sets "categories screen" with
                        // "bottom navigation", then moves the pager to 2.
                        if (trackScreenEvents) {
                            setScreenArguments("home screen", "bottom navigation", true)
                        }
                    }
                    1 -> {
                        EventTracker.onCartTabSelected(this, "categories")
                        AnalyticsEvents.trackCartTabClick(this, "categories")
                        if (trackScreenEvents) {
                            setScreenArguments("categories screen", "bottom navigation", true)
                        }
                    }
                    2 -> {
                        EventTracker.onCartTabSelected(this, "cart")
                        AnalyticsEvents.trackCartTabClick(this, "cart")
                        if (trackScreenEvents) {
                            setScreenArguments("cart screen", "bottom navigation", true)
                        }
                    }
                    3 -> {
                        EventTracker.onCartTabSelected(this, "profile")
                        AnalyticsEvents.trackCartTabClick(this, "profile")
                        if (trackScreenEvents) {
                            setScreenArguments("profile screen", "bottom navigation", true)
                        }
                    }
                    4 -> {
                        EventTracker.onCartTabSelected(this, "rewards")
                        AnalyticsEvents.trackCartTabClick(this, "rewards")
                        if (trackScreenEvents) {
                            setScreenArguments("more screen", "bottom navigation", true)
                        }
                    }
                }
                findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem = 2
                // Each branch calls this after moving the pager, so the adapter re-evaluates its
                // pages for the new position.
                pagerAdapter?.notifyDataSetChanged()
                println("Current Screen : " + findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem)
                // Returning true lets the navigation bar mark the tapped item as selected.
                return true
            }

            R.id.navigation_categories -> {
                when (findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem) {
                    0 -> {
                        AnalyticsEvents.trackCategoriesTabClick(this, "home")
                        EventTracker.onCategoriesTabSelected(this, "home")
                    }
                    1 -> {
                        AnalyticsEvents.trackCategoriesTabClick(this, "categories")
                        EventTracker.onCategoriesTabSelected(this, "categories")
                    }
                    2 -> {
                        AnalyticsEvents.trackCategoriesTabClick(this, "cart")
                        EventTracker.onCategoriesTabSelected(this, "cart")
                    }
                    3 -> {
                        AnalyticsEvents.trackCategoriesTabClick(this, "profile")
                        EventTracker.onCategoriesTabSelected(this, "profile")
                    }
                    4 -> {
                        AnalyticsEvents.trackCategoriesTabClick(this, "more")
                        EventTracker.onCategoriesTabSelected(this, "more")
                    }
                }
                findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem = 1
                pagerAdapter?.notifyDataSetChanged()
                println("Current Screen : " + findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem)
                return true
            }

            R.id.navigation_home -> {
                when (findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem) {
                    0 -> {
                        AnalyticsEvents.trackHomeTabClick(this, "home")
                    }
                    1 -> {
                        EventTracker.onHomeTabSelected(this, "categories")
                        AnalyticsEvents.trackHomeTabClick(this, "categories")
                    }
                    2 -> {
                        EventTracker.onHomeTabSelected(this, "cart")
                        AnalyticsEvents.trackHomeTabClick(this, "cart")
                    }
                    3 -> {
                        EventTracker.onHomeTabSelected(this, "profile")
                        AnalyticsEvents.trackHomeTabClick(this, "profile")
                    }
                    4 -> {
                        EventTracker.onHomeTabSelected(this, "rewards")
                        AnalyticsEvents.trackHomeTabClick(this, "rewards")
                    }
                }
                findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem = 0
                pagerAdapter?.notifyDataSetChanged()
                println("Current Screen : " + findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem)
                return true
            }

            // loginState is the value that the session callback has set by the time the tracking
            // calls below run; it stays empty if neither callback has run by then.
            R.id.navigation_my_account -> {
                var loginState = ""
                SessionManager.notifySessionState(this, object : SessionCallback {
                    override fun onSessionTokenReady(sessionToken: String?) {
                        loginState = "logged_in"
                    }

                    override fun onDeviceIdReady(deviceId: String?) {
                        loginState = "guest"
                    }
                })
                when (findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem) {
                    0 -> {
                        EventTracker.onMyAccountTabSelected(this, "home")
                        AnalyticsEvents.trackMyAccountTabClick(this, "home", loginState)
                    }
                    1 -> {
                        EventTracker.onMyAccountTabSelected(this, "categories")
                        AnalyticsEvents.trackMyAccountTabClick(this, "categories", loginState)
                    }
                    2 -> {
                        EventTracker.onMyAccountTabSelected(this, "cart")
                        AnalyticsEvents.trackMyAccountTabClick(this, "cart", loginState)
                    }
                    3 -> {
                        EventTracker.onMyAccountTabSelected(this, "profile")
                        AnalyticsEvents.trackMyAccountTabClick(this, "profile", loginState)
                    }
                    4 -> {
                        EventTracker.onMyAccountTabSelected(this, "rewards")
                        AnalyticsEvents.trackMyAccountTabClick(this, "rewards", loginState)
                    }
                }
                // Position 3 is the account page, as ordered in setupViewPager.
                findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem = 3
                pagerAdapter?.notifyDataSetChanged()
                println("Current Screen : " + findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem)
                return true
            }

            R.id.navigation_rewards -> {
                when (findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem) {
                    0 -> {
                        EventTracker.onRewardsTabSelected(this, "home")
                        AnalyticsEvents.trackRewardsTabClick(this, "home")
                    }
                    1 -> {
                        EventTracker.onRewardsTabSelected(this, "categories")
                        AnalyticsEvents.trackRewardsTabClick(this, "categories")
                    }
                    2 -> {
                        EventTracker.onRewardsTabSelected(this, "cart")
                        AnalyticsEvents.trackRewardsTabClick(this, "cart")
                    }
                    3 -> {
                        EventTracker.onRewardsTabSelected(this, "profile")
                        AnalyticsEvents.trackRewardsTabClick(this, "profile")
                    }
                    4 -> {
                        EventTracker.onRewardsTabSelected(this, "rewards")
                        AnalyticsEvents.trackRewardsTabClick(this, "rewards")
                    }
                }
                findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem = 4
                pagerAdapter?.notifyDataSetChanged()
                println("Current Screen : " + findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem)
                return true
            }

            else -> return false
        }
    }

    /**
     * Builds a new list of fragments and a new adapter, so each call replaces all five pages. The
     * navigation listener is attached again each time, which is what makes later selectedItemId
     * changes move the pager.
     */
    private fun setupViewPager() {
        fragments = ArrayList()
        val homeFragment = HomeFragment_V2()
        homeFragment.refreshing = false
        fragments.add(homeFragment)
        val categoriesFragment = CategoriesFragment()
        fragments.add(CategoriesFragment())
        fragments.add(CartFragment())
        fragments.add(MyAccountFragment())
        fragments.add(RewardsTabFragment())

        val pagerAdapter = HomePagerAdapter(supportFragmentManager, fragments, findViewById(R.id.viewpager_home_screen))
        this.pagerAdapter = pagerAdapter

        // The adapter has to be attached before any tab selection, because the navigation handler
        // sets currentItem on this pager.
        findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).adapter = pagerAdapter
        // With five fragments the limit is 5, which keeps every page created while another is
        // shown instead of destroying it when it goes off screen.
        findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).offscreenPageLimit = fragments.size
        findViewById<BottomNavigationView>(R.id.nav_view_home_screen).setOnNavigationItemSelectedListener(this)
    }

    /**
     * Replaces the stored intent, so later getIntent calls see the new one, then routes on the
     * activity-name extra.
     */
    override fun onNewIntent(intent: Intent?) {
        println("Call : onNewIntent")
        super.onNewIntent(intent)
        setIntent(intent)

        println("Name : "+intent?.getStringExtra(Constants.Activity.activityName)+"\t\t"+intent?.getStringExtra(Constants.Fragment.FragmentShouldBeSelected))

        if (intent != null) {
            when (intent.getStringExtra(Constants.Activity.activityName)) {

                // For sources that end on the cart, the cart arguments are set first with the flag
                // false. selectCartTab then triggers the cart branch, which skips its own
                // setScreenArguments, and only afterwards turns the flag back on. The cart
                // therefore keeps the source screen name, such as "collection screen".
                Constants.Activity.collectionActivity -> {
                    setScreenArguments("collection screen", "top navigation",false)
                    selectCartTab()
                }

                Constants.Activity.searchScreenActivity -> {
                    setScreenArguments("search screen", "top navigation",false)
                    selectCartTab()

                }

                Constants.Activity.OrderPlacedActivity -> {
                    setScreenArguments("order place screen", "top navigation",false)
                    selectCartTab()

                }

                Constants.Activity.razorPayActivity -> {
                    setScreenArguments("razor pay screen",null,false)
                    selectCartTab()

                }

                Constants.Activity.chooseProductActivity -> {
                    // These sources switch to the cart only when the controller extra equals
                    // AddToCartMenu; otherwise the intent leaves the tabs as they are.
                    if (intent.getStringExtra(Constants.Controller.ControllerName) == Constants.Controller.AddToCartMenu) {
                        setScreenArguments("swatch screen", "top navigation",false)
                        selectCartTab()
                    }
                }

                Constants.Activity.productScreenActivity -> {
                    if (intent.getStringExtra(Constants.Controller.ControllerName) == Constants.Controller.AddToCartMenu) {
                        setScreenArguments("product screen", "top navigation",false)
                        selectCartTab()
                    }
                }

                Constants.Activity.homeScreenActivity -> {
                    // A home-screen source opens the cart without setting new arguments, so the
                    // cart keeps its previous ones; any other fragment value selects home.
                    if (intent.getStringExtra(Constants.Fragment.FragmentShouldBeSelected) == Constants.Fragment.cartFragment) {
                        selectCartTab()
                    } else {
                        findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_home
                    }
                }

                Constants.Activity.wishListActivity -> {
                    if (intent.getStringExtra(Constants.Controller.ControllerName) == Constants.Controller.AddToCartMenu) {
                        setScreenArguments("wishlist screen", "top navigation",false)
                        selectCartTab()
                    }
                }

                Constants.Activity.referralActivity -> {
                    findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_my_account
                }

                Constants.Activity.loyaltyRewardsActivity -> {
                    findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_rewards
                }

                else -> {
                    // Any other activity name, including an intent without that extra, recreates
                    // the whole activity.
                    recreate()
                }
            }
        }
    }

    /**
     * The flag is set only after the selection, so the cart branch triggered by this selection
     * still sees the value the caller left in it.
     */
    private fun selectCartTab() {
        findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_cart
        trackScreenEvents = true

    }

    /**
     * No up arrow is shown on this screen.
     */
    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_home_screen))
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * Armed by the first back press on the home tab and cleared 2000 ms later.
     */
    private var backPressedOnce = false

    /**
     * Back from any other tab returns to home. On home, a first press shows a toast and arms the
     * flag; a second press within 2 seconds performs the normal back action. Example: presses at 0
     * s and 1.5 s exit, while presses at 0 s and 2.5 s show the toast twice.
     */
    override fun onBackPressed() {

        if (findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem != 0) {
            findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_home
        } else {
            if (backPressedOnce) {
                super.onBackPressed()
                return
            }
            this.backPressedOnce = true

            CustomToast(this).showMessage("Please click BACK again to exit")


            // Posted to the main looper, so the reset runs on the same thread that reads the flag
            // in onBackPressed.
            Handler(Looper.getMainLooper()).postDelayed({ backPressedOnce = false }, 2000)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_home_screen, menu)
        // The notification item uses a custom action view; the cast below throws if that view has
        // no textview_notification TextView.
        val notificationActionView = MenuItemCompat.getActionView(menu.findItem(R.id.navigation_notification))
        notificationBadge = notificationActionView.findViewById<View?>(R.id.textview_notification) as TextView
        notificationActionView.setOnClickListener(this)
        return true
    }

    /**
     * Called through SugarActivity; selecting home runs the navigation handler like a user tap.
     */
    override fun setHomeFragment() {
        findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_home
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.content_notification -> {
            }
        }

    }


    /**
     * Search always reports "home screen" as its source. Wishlist and offers report the source
     * that matches the current pager position.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val sourceScreenStr = "home screen"

        when (item.itemId) {
            R.id.navigation_search -> {
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, sourceScreenStr)
                Navigator.openSearchScreen(this, bundle)
                return true
            }

            R.id.navigation_wishList -> {
                // With a session token the wishlist opens; a guest gets a login prompt dialog
                // instead, whose OK and Cancel actions are given separate listeners.
                SessionManager.notifySessionState(this, object : SessionCallback {
                    override fun onSessionTokenReady(sessionToken: String?) {
                        var sourceScreen = ""
                        when (findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem) {
                            0 -> sourceScreen = "home screen"
                            1 -> sourceScreen = "category screen"
                            2 -> sourceScreen = "cart screen"
                            3 -> sourceScreen = "my accounts"
                            4 -> sourceScreen = "rewards"

                        }
                        val bundle = Bundle()
                        bundle.putString(Constants.source_Screen_Name, sourceScreen)
                        Navigator.openWishList(this@HomeScreenActivity, bundle)
                    }

                    override fun onDeviceIdReady(deviceId: String?) {
                        AlertDialogFragment.show(this@HomeScreenActivity, resources.getString(R.string.title_login_for_wishlist))
                        AlertDialogFragment.showOk(HomeScreenPageClickListener(this@HomeScreenActivity))
                        AlertDialogFragment.showCancel(DismissClickListener())
                    }
                })
            }

            R.id.navigation_offers -> {

                var sourceScreen = ""
                // Example: at position 2 the offers screen receives "cart screen" as its source.
                when (findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem) {
                    0 -> sourceScreen = sourceScreenStr
                    1 -> sourceScreen = "category screen"
                    2 -> sourceScreen = "cart screen"
                    3 -> sourceScreen = "my accounts"
                    4 -> sourceScreen = "rewards"
                }
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, sourceScreen)
                Navigator.openOffersScreen(this, bundle)
                print("offers page clicked")
                return true
            }


        }
        return false
    }

    /**
     * Depends on the internal layout of BottomNavigationView: child 0 must be its menu view and
     * that view's child 2 the cart item, otherwise the casts throw. The badge layout is inflated
     * with bottomMenuView as parent for layout params only, added to the item view, and its inner
     * TextView is returned.
     */
    private fun createCartBadge(): TextView {
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.nav_view_home_screen)
        val bottomMenuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
        val itemView = bottomMenuView.getChildAt(2) as BottomNavigationItemView
        val badge = LayoutInflater.from(this).inflate(R.layout.content_badge_count, bottomMenuView, false)
        val badgeView = badge.findViewById<TextView>(R.id.textview_badge_count)
        itemView.addView(badge)
        return badgeView
    }

    /**
     * A copy of the base configuration with fontScale fixed at 1 is applied, so the system
     * font-size setting does not scale text in this activity.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        val configuration = Configuration(newBase?.resources?.configuration)
        configuration.fontScale = 1f
        applyOverrideConfiguration(configuration)
    }

    /**
     * Reads the stored advertising ID on the calling thread. Only when it is null or blank does it
     * fetch a new one on the IO dispatcher and store it if the fetch returns non-null; IOException
     * is printed and otherwise ignored.
     */
    fun applyDeviceId(context: Context) {
        val systemId = SessionPrefs.getAdvertisingId(this)

        CoroutineScope(Dispatchers.IO).launch {
            if (systemId.isNullOrBlank()) {
                try {
                    val adInfo = AdvertisingInfo(context)
                    val mAdvertisingId: String? = adInfo.getAdvertisingId()
                    if (mAdvertisingId != null) {
                        SessionPrefs.saveAdvertisingId(this@HomeScreenActivity, mAdvertisingId)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Uses a separate UpdateChecker whose listener only parses the referral JSON into
     * referralConfig with Gson; on failure referralConfig keeps its current value.
     */
    fun fetchRemoteConfig() {
        val updateChecker = UpdateChecker.newBuilder(this)
        updateChecker.setOnUpdateNeededListener(object : OnUpdateNeededListener {
            override fun onConfigFetched(remoteConfig: FirebaseRemoteConfig) {
                val string = remoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_REMOTE_CONFIG_REFERRAL).asString()

                referralConfig = Gson().fromJson(string, FirebaseReferralConfig::class.java)
            }

            override fun onFailure() {

            }
        })
        updateChecker.buildAndFetch()
    }

    /**
     * Parses the config object JSON, then offers an update only if minimum_version is above the
     * installed version code and SessionPrefs does not report that minimum version as enabled.
     * Example: minimum 120 against installed 115 passes, while 115 against 115 does nothing. Then
     * force_update_required false starts an in-app update, true shows a blocking dialog, and null
     * does nothing.
     */
    override fun onConfigFetched(remoteConfig: FirebaseRemoteConfig) {
        val string = remoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_REMOTE_CONFIG_OBJECT).asString()

        val firebaseRemoteConfigObject: FirebaseRemoteConfigObject? = Gson().fromJson(string, FirebaseRemoteConfigObject::class.java)

        val minVersion = firebaseRemoteConfigObject?.minimum_version
        val currentVersionCode = getCurrentVersionCode(this@HomeScreenActivity)
        val isForceUpdate = firebaseRemoteConfigObject?.force_update_required

        if (minVersion != null && currentVersionCode != null && minVersion > currentVersionCode && !SessionPrefs.isMinVersionEnabled(this@HomeScreenActivity, minVersion)) {

            // Any previous update dialog is closed before a new decision, so two dialogs are not
            // stacked.
            updateDialog?.dismiss()

            if (isForceUpdate == false) {
                // Stores "0" as the in-app update setting before starting the update through the
                // in-app update manager.
                SessionPrefs.disableInAppUpdate(this@HomeScreenActivity, "0")
                initInAppUpdate()
            } else if (isForceUpdate == true) {
                val dialogBuilder = AlertDialog.Builder(this)
                dialogBuilder.setMessage(resources.getString(R.string.error_message_for_app_update))
                dialogBuilder.setCancelable(false)
                dialogBuilder.setPositiveButton("Update Now") { _, _ ->
                    AnalyticsEvents.trackAccountPreference(this, isForceUpdate, "Update Now")
                    openPlayStore()
                }

                dialogBuilder.create()
                // show() displays the dialog and returns it, so the next onConfigFetched can
                // dismiss it.
                updateDialog = dialogBuilder.show()
            }
        }
    }

    override fun onFailure() {

    }

    /**
     * A null result skips the version comparison in onConfigFetched.
     */
    fun getCurrentVersionCode(context: Context): Int? {
        return VersionCodeHelper.getVersionCode(this, context)
    }

    /**
     * Records the flag and replaces the arguments of the fragment at pager position 2, which
     * setupViewPager always fills with a CartFragment. sourceAction may be null, as the payment
     * source passes. When pagerAdapter is null, only the flag changes.
     */
    private fun setScreenArguments(screenName: String, sourceAction: String?, trackScreenEvents: Boolean) {
        this.trackScreenEvents = trackScreenEvents
        val cartFragment = pagerAdapter?.getFragments()?.get(2) as CartFragment?
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, screenName)
        bundle.putString("source_action", sourceAction)
        cartFragment?.arguments = bundle
    }

    /**
     * This is true until the first setScreenArguments call. From onNewIntent it is set to false
     * and set back to true once selectCartTab has selected the cart; the bottom-navigation cart
     * branch passes true but only calls setScreenArguments while the flag is already true.
     */
    private var trackScreenEvents = true

}
