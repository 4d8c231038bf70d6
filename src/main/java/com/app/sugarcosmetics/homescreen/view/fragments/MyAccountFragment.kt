/*
 * Shows the account screen hosted in the home screen's view pager: the user's name, phone and
 * email, plus two menu lists, one for account items and one for support items. Setup runs from
 * onActivityCreated only when the pager is on index 3; with no stored user, loadProfile calls
 * openLoginIfNeeded instead. Taps arrive through onClick, which reads each item's drawable id from
 * a view tag and routes it through onMenuItemClick. Help and logout go out through HelpHttpHandler
 * and LogOutHttpHandler; for Google or Facebook accounts, logOutUser sits in the provider's
 * sign-out callback rather than being called directly.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarManualScrollingAvoidViewPager
import com.app.sugarcosmetics.entity.CustomerDetails
import com.app.sugarcosmetics.entity.Help
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.logout.LogOutRequest
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.adapter.CustomerDetailAdapter
import com.app.sugarcosmetics.homescreen.view.adapter.CustomerDetailSectionTwoAdapter
import com.app.sugarcosmetics.homescreen.view.itemdecoration.MainRvOneDividerDecoration
import com.app.sugarcosmetics.homescreen.view.itemdecoration.MainRvTwoDividerDecoration
import com.app.sugarcosmetics.homesections.CustomerCareViewModel
import com.app.sugarcosmetics.login.AccountViewModel
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.session.UserObject
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.AccessToken
import com.facebook.AccessTokenTracker
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.webengage.sdk.android.WebEngage

class MyAccountFragment: Fragment(), View.OnClickListener {
    /**
     * Set in onActivityCreated and read by buildSectionTwo for the referral config; null before
     * that, so the referral lookups yield null.
     */
    private var homeActivity: HomeScreenActivity? = null
    /**
     * Built only on the profile path of onActivityCreated and used for Google sign-out; connected
     * in onStart and disconnected in onDestroy, both skipped while it is null.
     */
    private var googleApiClient: GoogleApiClient? = null
    /**
     * Replaced by a fresh list on each buildSectionOne call rather than appended to, so the
     * initial empty list is never shown.
     */
    private var accountItems: ArrayList<CustomerDetails>? = ArrayList()
    private var supportItems: ArrayList<CustomerDetails>? = ArrayList()
    /**
     * Created lazily on first access, scoped to this fragment; LogOutHttpHandler reaches it to
     * send the logout request.
     */
    internal val loginViewModel: AccountViewModel by lazy {
        ViewModelProviders.of(this).get(AccountViewModel::class.java)
    }

    /**
     * Public so HelpHttpHandler can call loadCustomerCare on it; created lazily with this fragment
     * as scope.
     */
    val helpViewModel: CustomerCareViewModel by lazy {
        ViewModelProviders.of(this).get(CustomerCareViewModel::class.java)
    }

    /**
     * Binds the account items to the first recycler view as a vertical list with its divider;
     * requireView throws if the view is not created yet.
     */
    private fun setupSectionOne() {
        val list = buildSectionOne()
        val adapter = CustomerDetailAdapter(this, list)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view_customer_detail_section_one)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(
            activity, LinearLayoutManager.VERTICAL, false)
        val mainRvOneDividerDecoration = MainRvOneDividerDecoration(activity as Context)
        recyclerView.addItemDecoration(mainRvOneDividerDecoration)
    }

    /**
     * Same wiring as setupSectionOne, for the support items, the second recycler view and its own
     * divider decoration.
     */
    private fun setupSectionTwo() {
        val list = buildSectionTwo()
        val adapter = CustomerDetailSectionTwoAdapter(this, list)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view_customer_detail_section_two)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(
            activity, LinearLayoutManager.VERTICAL, false)
        val mainRvTwoDividerDecoration = MainRvTwoDividerDecoration(activity as Context)
        recyclerView.addItemDecoration(mainRvTwoDividerDecoration)
    }

    /**
     * The drawable ids double as item keys: onMenuItemClick switches on them, so changing an icon
     * here means changing the matching branch there.
     */
    private fun buildSectionOne(): ArrayList<CustomerDetails> {
        accountItems = ArrayList()
        accountItems!!.add(CustomerDetails(R.drawable.ic_orders, "Orders"))
        accountItems!!.add(CustomerDetails(R.drawable.ic_addresses, "Addresses"))
        accountItems!!.add(CustomerDetails(R.drawable.ic_wishlist, "WishList"))
        accountItems!!.add(CustomerDetails(R.drawable.ic_paymentmethod, "Payment Methods"))
        return accountItems!!
    }

    private fun buildSectionTwo(): ArrayList<CustomerDetails>  {
        supportItems = ArrayList()
        val referralConfig = homeActivity?.referralConfig
        val profileOptionText = referralConfig?.profile_option_text?.trim()

        supportItems!!.add(CustomerDetails(R.drawable.ic_help_support, "Help & support"))
        supportItems!!.add(CustomerDetails(R.drawable.ic_storelocator, "Store Locator"))
        supportItems!!.add(CustomerDetails(R.drawable.ic_rate, "Rate on App Store"))
        supportItems!!.add(CustomerDetails(R.drawable.ic_blog, "Blog"))
        supportItems!!.add(CustomerDetails(R.drawable.ic_faq, "FAQs"))
        supportItems!!.add(CustomerDetails(R.drawable.ic_return_refundpolicy, "Refund & Return policy"))
        supportItems!!.add(CustomerDetails(R.drawable.ic_terms_conditions, "Terms & Conditions"))
        supportItems!!.add(CustomerDetails(R.drawable.ic_aboutus, "About us"))
        // Logout stays last in the support list; its ic_logout id sends the tap to the logout
        // branch.
        supportItems!!.add(CustomerDetails(R.drawable.ic_logout,"Logout"))
         return supportItems as ArrayList<CustomerDetails>
    }

    /**
     * Passes the entries to HelpBottomSheetFragment as a parcelable list under
     * Constants.Bundle.help and shows it with showNow, which commits at once; the cast throws if
     * fragmentManager is null, as when the fragment is detached.
     */
    internal fun showHelpDialog(list: ArrayList<Help>) {
        val dialog = HelpBottomSheetFragment.getInstance()
        val bundle = Bundle()
        bundle.putParcelableArrayList(
            Constants.Bundle.help,
            list
        )
        dialog.arguments = bundle
        dialog.showsDialog = true
        dialog.showNow(fragmentManager as FragmentManager, dialog.javaClass.name)
    }

    /**
     * Shows the progress bar and fills the header from the user saved in SessionPrefs. It then
     * builds both menus before revealing layout_content. With no saved user it only calls
     * openLoginIfNeeded. The bar is hidden again at the end on both paths, within this same call.
     */
    private fun loadProfile() {
        val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = View.VISIBLE
        val userObject = SessionPrefs.getUserObject(activity as Context)
        if (userObject != null) {
            val firstName = userObject.firstName
            val lastName = userObject.lastName
            val phoneNumber = userObject.phoneNumber
            val emailId = userObject.email
            // Loads the local profile placeholder drawable cropped to a circle; no user photo is
            // read here.
            Glide.with(activity as AppCompatActivity)
                .load(resources.getDrawable(R.drawable.ic_profile_placeholder))
                .skipMemoryCache(true)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.ic_placeholder)
                .into(requireView().findViewById<ImageView>(R.id.imageView))
            // Example: firstName "A" and lastName "B" show "A\tB"; a null firstName shows "null"
            // followed by the tab, and a null lastName leaves just the first part.
            requireView().findViewById<TextView>(R.id.textview_customer_name).text = "$firstName"+"\t"
            if (lastName != null) {
                requireView().findViewById<TextView>(R.id.textview_customer_name)
                    .append(lastName)
            }
            // A null number hides the phone row with GONE so it takes no space.
            if (phoneNumber != null) {
                requireView().findViewById<TextView>(R.id.textview_customer_phone_number).text = phoneNumber
                requireView().findViewById<TextView>(R.id.textview_customer_phone_number).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.textview_customer_phone_number).visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.textview_customer_email_id).text = emailId
            setupSectionOne()
            setupSectionTwo()
            requireView().findViewById<ConstraintLayout>(R.id.layout_content).visibility = View.VISIBLE
        } else {
            openLoginIfNeeded()
        }
        progressBar.visibility = View.GONE
    }

    /**
     * HelpHttpHandler's execute issues the customer-care request, and its observer calls
     * showHelpDialog on success.
     */
    private fun initWebCallForHelp() {
        HelpHttpHandler(this).start()
    }

    /**
     * Picks the sign-out route from the stored login type: normal accounts go straight to the
     * server logout, while Google and Facebook accounts sign out of the provider first. Any other
     * type does nothing.
     */
    private fun handleLoginType(userObject: UserObject) {
        val loginType = userObject.loginType
        if (loginType == Constants.LoginType.NORMAL) {
            logOutUser()
        } else if (loginType == Constants.LoginType.GOOGLE) {
            logOutGoogle()

        } else if (loginType == Constants.LoginType.FACEBOOK) {
            logOutFacebook()
        }
    }

    /**
     * Puts logOutUser inside an access-token tracker callback that acts only when the current
     * token becomes null, then logs out through the Facebook LoginManager.
     */
    private fun logOutFacebook() {
        val tracker: AccessTokenTracker = object : AccessTokenTracker() {
            override fun onCurrentAccessTokenChanged(oldAccessToken: AccessToken?, currentAccessToken: AccessToken?) {
                if (currentAccessToken == null) {
                    logOutUser()
                }
            }
        }
        tracker.stopTracking()
        LoginManager.getInstance().logOut()
    }

    /**
     * Signs out through the Google client built in onActivityCreated. logOutUser runs only when
     * the result's status code equals RESULT_SUCCESS's. Exceptions thrown while starting the
     * sign-out are printed and swallowed, so the server logout is not sent.
     */
    private fun logOutGoogle() {
        try {
            Auth.GoogleSignInApi.signOut(googleApiClient)
                .setResultCallback(object : ResultCallback<Status> {
                    override fun onResult(status: Status) {
                        if (status.statusCode == Status.RESULT_SUCCESS.statusCode) {
                            logOutUser()
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * resourceId is the drawable id read from the clicked view's tag in onClick; a null or
     * unmatched id matches no branch and nothing happens.
     */
    private fun onMenuItemClick(resourceId: Int?) {
        when (resourceId) {
            R.drawable.ic_loyalty_rewards -> {
                Navigator.openLoyaltyRewards(activity as AppCompatActivity)
            }
            R.drawable.ic_orders -> {
                if( activity != null) {
                    WebEngageTracker.trackMyOrders(activity as Context,"my_account_screen")
                }
                Navigator.openOrderScreen(activity as AppCompatActivity)
            }
            R.drawable.ic_addresses -> {
                Navigator.openAddedAddress(activity as AppCompatActivity)

            }
            R.drawable.ic_wishlist -> {
                AnalyticsEvents.trackSourceView(activity as Context, "my_account_screen" )
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "my accounts")
                Navigator.openWishList(activity as AppCompatActivity,bundle)
            }
            // Reads is_referral_program_continue from the host's referral config. Only an exact
            // true opens the referral screen; false or a missing config falls back to sharing the
            // app link by email.
            R.drawable.ic_invite -> {
                activity?.let { AnalyticsEvents.trackReferralStatus(it) }
                val cfg = (activity as HomeScreenActivity).referralConfig
                val inviteAndGetCredits = cfg?.is_referral_program_continue
                AnalyticsEvents.trackReferralToggle(activity as Context, inviteAndGetCredits)
                val bundle=Bundle()
                bundle.putString(Constants.source_Screen_Name, "my accounts")
                if (inviteAndGetCredits == true) {
                    Navigator.openReferral(
                        activity as AppCompatActivity,
                        bundle
                    )
                } else {
                    val account = activity?.getString(R.string.title_share_msg)
                    Navigator.shareViaEmail("$account\nhttps://link.shop.example/ShareApp",
                        activity as AppCompatActivity)
                }
            }
            // Tracks the logout, ends the WebEngage user, then signs out by login type; the cast
            // throws if SessionPrefs returns no stored user.
            R.drawable.ic_logout -> {
                WebEngageTracker.trackLogout(activity as AppCompatActivity)
                val userObject = SessionPrefs.getUserObject(activity as Context) as UserObject
                WebEngage.get().user().logout()
                handleLoginType(userObject)
            }
            R.drawable.ic_paymentmethod -> {
                (activity as? AppCompatActivity)?.let { Navigator.openSavedPaymentModes(it, null) }
            }
            R.drawable.ic_help_support -> {
                initWebCallForHelp()
            }
            // Tries the Play Store app through the market scheme first. If no activity handles
            // that intent, it opens the store's web page for the same package id instead.
            R.drawable.ic_rate -> {
                val packageName = activity?.packageName
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$packageName")
                        )
                    )
                } catch (ex: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
            }
            // The branches from here on share one pattern: log an analytics event, wrap a title
            // and page address in a Menu parcelable under Constants.Intent.menu, and hand the
            // bundle to a Navigator screen.
            R.drawable.ic_storelocator->{
                AnalyticsEvents.trackStoreLocatorOpened(activity)
                val bundle = Bundle()
                bundle.putParcelable(Constants.Intent.menu, Menu(0, "Store Locator", "https://shop.example/stores"))
                Navigator.openStoreLocator(activity as AppCompatActivity, bundle)
            }
            R.drawable.ic_blog->{
                AnalyticsEvents.trackBlogViewed(activity)
                WebEngageTracker.trackMoreBlog(activity)
                val bundle = Bundle()
                bundle.putParcelable(Constants.Intent.menu, Menu(0, "Blog", "http://blog.shop.example/"))
                Navigator.openSugarWebView(activity as AppCompatActivity, bundle)
            }
            R.drawable.ic_faq->{
                AnalyticsEvents.trackFaqViewed(activity)
                val bundle = Bundle()
                bundle.putParcelable(Constants.Intent.menu, Menu(0, "FAQs", "https://shop.example/pages/faqs"))
                Navigator.openSugarWebView(activity as AppCompatActivity, bundle)
            }
            R.drawable.ic_return_refundpolicy->{
                AnalyticsEvents.trackReturnPolicyViewed(activity)
                val bundle = Bundle()
                bundle.putParcelable(Constants.Intent.menu, Menu(0, "Refund & Return policy", "https://shop.example/pages/returns-refunds"))
                Navigator.openSugarWebView(activity as AppCompatActivity, bundle)
            }
            R.drawable.ic_terms_conditions->{
                AnalyticsEvents.trackTncViewed(activity)
                val bundle = Bundle()
                bundle.putParcelable(Constants.Intent.menu, Menu(0, "Terms & Conditions", "https://shop.example/pages/terms-conditions"))
                Navigator.openSugarWebView(activity as AppCompatActivity, bundle)
            }
            R.drawable.ic_aboutus->{
                AnalyticsEvents.trackAboutUsViewed(activity)
                val bundle = Bundle()
                bundle.putParcelable(Constants.Intent.menu, Menu(0, "About us", "https://shop.example/pages/about-us"))
                Navigator.openSugarWebView(activity as AppCompatActivity, bundle)
            }
        }
    }

    /**
     * Opens OTP login for a result with Constants.RequestCode.loginScreenRequestCode, but only
     * while the host pager shows index 3; on any other page nothing happens. The cast throws if
     * the host is not a HomeScreenActivity.
     */
    private fun openLoginIfNeeded() {
        val homeScreenActivity: HomeScreenActivity = activity as HomeScreenActivity
        val viewpager: SugarManualScrollingAvoidViewPager = homeScreenActivity.findViewById(R.id.viewpager_home_screen)
        val currentItem = viewpager.currentItem
        if (currentItem == 3) {
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "my accounts")
            Navigator.startOtpWithRequestCode(
                activity as AppCompatActivity,
                Constants.RequestCode.loginScreenRequestCode, bundle)
        }
    }

    /**
     * Builds the server logout request from the stored token and refresh token, after caching the
     * session ids; a missing token object becomes the text "null" in both fields.
     * LogOutResponseObserver handles the reply and clears the session on success.
     */
    fun logOutUser() {
        val securityToken = SessionPrefs.getSecurityToken(activity as AppCompatActivity)
        SessionManager.cacheSessionIds(activity as AppCompatActivity)
        val logOutRequest = LogOutRequest(
            securityToken?.token.toString(),
            securityToken?.refreshToken.toString()
        )
        LogOutHttpHandler(this, logOutRequest).start()
    }

    /**
     * Setup returns early unless an activity exists and the host pager is on index 3. On that path
     * the profile and menus are built first, then the Google client, which onStart connects
     * afterwards.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (activity == null) {
            return
        }
        setHasOptionsMenu(true)
        homeActivity = activity as HomeScreenActivity
        AnalyticsTracker.logNavUserProfile(activity as AppCompatActivity)
        val viewPager: SugarManualScrollingAvoidViewPager? = activity?.findViewById(R.id.viewpager_home_screen)
        if (viewPager == null || viewPager.currentItem != 3) {
            return
        }
        loadProfile()
        googleApiClient = GoogleApiClient.Builder(activity as AppCompatActivity)
            .addApi(Auth.GOOGLE_SIGN_IN_API)
            .build()
        requireView().findViewById<TextView>(R.id.textviewVersion).text = "Version 3.0.57"
    }

    /**
     * Only taps on main_rv_one or main_rv_two act; the Int tag picks the action. A null view or
     * any other id is ignored, and a tag that is not an Int makes the cast throw.
     */
    override fun onClick(view: View?) {

        when (view?.id) {
            R.id.main_rv_one -> onMenuItemClick((view.getTag(R.string.tag_detail_image)) as Int?)

            R.id.main_rv_two -> onMenuItemClick((view.getTag(R.string.tag_detail_image)) as Int?)

         }
    }
    /**
     * Hides the notification action on this screen; the host menu must already contain
     * navigation_notification, since a null item throws on access.
     */
    override fun onCreateOptionsMenu(menu: android.view.Menu, inflater: MenuInflater) {
        val menuItem = menu.findItem(R.id.navigation_notification)
        menuItem.isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_my_account, container, false
        )
    }

    /**
     * Pairs with onStart; the client exists only if onActivityCreated took the profile path, so
     * both calls are skipped otherwise.
     */
    override fun onDestroy() {
        googleApiClient?.disconnect()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        googleApiClient?.connect()
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }
}
