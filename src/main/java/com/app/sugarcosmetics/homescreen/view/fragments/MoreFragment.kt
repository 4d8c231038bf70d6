/*
 * Shows a fixed list of menu entries in a RecyclerView along with the build version, and routes
 * each tap to a screen, the Play Store, a web page or a help dialog. The fragment is both the
 * adapter's click listener and the owner of the options menu, so onActivityCreated must call
 * setHasOptionsMenu and setupRecyclerView before taps or menu callbacks can arrive. Help & support
 * goes through the network: initWebCallForHelp loads customer-care data through the lazily created
 * view model, and on success it builds a Help list and passes it to displayHelpDialog in a Bundle.
 * Other entries either open a screen directly or, when their Menu has a non-empty url, pass that
 * Menu to the store locator or to the web view.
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
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.CustomerCare
import com.app.sugarcosmetics.entity.Help
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.homesections.CustomerCareViewModel
import com.app.sugarcosmetics.homescreen.view.adapter.MenuAdapter
import com.app.sugarcosmetics.homescreen.view.itemdecoration.HorizontalDividerDecoration
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.network.Environment
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class MoreFragment : Fragment(), View.OnClickListener {
    /**
     * The list is shown in this order, and onClick routes by these exact title strings, so
     * renaming a title here means changing the matching branch in onClick. Offers, Help & support,
     * Virtual Try On and Rate on App Store have their own branches and never reach the url check.
     */
    private val menuItems = ArrayList<Menu>().apply {
        add(Menu(R.drawable.ic_offers, "Offers", ""))
        add(Menu(R.drawable.ic_help, "Help & support", ""))
        add(
            Menu(R.drawable.ic_store_locator, "Store Locator", "https://shop.example/stores")
        )
        add(Menu(R.drawable.ic_terms_conditions, "Virtual Try On", ""))
        add(
            Menu(R.drawable.ic_rate_on_app_store, "Rate on App Store", "")
        )
        add(Menu(R.drawable.ic_blog, "Blog", "http://blog.shop.example/"))
        add(
            Menu(R.drawable.ic_question_sign, "FAQs", "https://shop.example/pages/faqs")
        )
        add(Menu(R.drawable.ic_icon, "Refund & Return policy", "https://shop.example/pages/returns-refunds"))
        add(
            Menu(
                R.drawable.ic_terms_conditions,
                "Terms & Conditions",
                "https://shop.example/pages/terms-conditions"
            )
        )

        add(Menu(R.drawable.ic_about_us, "About us", "https://shop.example/pages/about-us"))
    }

    /**
     * The view model is created on first access, which is the first Help & support tap, and
     * ViewModelProviders.of(this) scopes it to this fragment.
     */
    val helpViewModel by lazy {
        ViewModelProviders.of(this).get(CustomerCareViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_more, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this call onCreateOptionsMenu is not invoked, and the notification item stays
        // visible.
        setHasOptionsMenu(true)
        AnalyticsTracker.logNavMoreOption(activity as AppCompatActivity)
        setupRecyclerView()
        // The text is set before the environment check because the qa and dev branches append to
        // it.
        requireView().findViewById<TextView>(R.id.textview_version).text = "Version 3.0.57"
        // Non-production environments show their name after the version
        when (NetworkClient.environmentName) {
            // If environmentName equals the string form of Environment.qa, for example qa, the
            // label becomes "Version 3.0.57 - QA". Any name other than qa or dev leaves the label
            // unchanged.
            Environment.qa.toString() -> requireView().findViewById<TextView>(
                R.id.textview_version
            ).append(" - ${NetworkClient.environmentName.toUpperCase()}")
            Environment.dev.toString() -> requireView().findViewById<TextView>(
                R.id.textview_version
            ).append(" - ${NetworkClient.environmentName.toUpperCase()}")
            else -> {
            }
        }
    }

    override fun onClick(view: View?) {
        // Only the menu row id is handled, so taps on any other view do nothing.
        when (view?.id) {
            R.id.linear_layout_menu_more -> {
                // The title tag selects the action, and these literals must equal the titles in
                // menuItems exactly to match.
                when (view?.getTag(R.string.tag_menu_title)) {
                    "Loyalty Rewards" -> {
                        Navigator.openLoyaltyRewards(activity as AppCompatActivity)
                    }

                    "Virtual Try On" -> {
                        Navigator.openVirtualTryOn(activity as AppCompatActivity)
                    }
                    "Offers" -> {
                        Navigator.openOffersScreen(activity as AppCompatActivity, null)
                    }
                    "Help & support" -> {
                        initWebCallForHelp()
                    }
                    "Rate on App Store" -> {
                        val appPackageName = activity?.packageName
                        // This first tries the Play Store app through the market scheme. If no
                        // installed app handles that scheme, the ActivityNotFoundException leads
                        // to the web store page for the same package name.
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=$appPackageName")
                                )
                            )
                        } catch (anfe: ActivityNotFoundException) {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                                )
                            )
                        }
                    }
                    else -> {
                        // Titles not matched above land here. The whole Menu is read from a second
                        // tag, an analytics event is logged for known titles, and then a page
                        // opens only if url is non-null and non-empty. For example, Blog logs two
                        // events and, because its url is set, opens the web view.
                        val menu = view?.getTag(R.string.tag_menu) as Menu
                        when (menu.title) {
                            "About us" -> {
                                AnalyticsEvents.trackAboutUsViewed(activity)
                            }
                            "FAQs" -> {
                                AnalyticsEvents.trackFaqViewed(activity)
                            }
                            "Terms & Conditions" -> {
                                AnalyticsEvents.trackTncViewed(activity)
                            }
                            "Refund & Return policy" -> {
                                AnalyticsEvents.trackReturnPolicyViewed(activity)
                            }

                            "Store Locator" -> {
                                AnalyticsEvents.trackStoreLocatorOpened(activity)
                            }

                            "Blog" -> {
                                AnalyticsEvents.trackBlogViewed(activity)
                                WebEngageTracker.trackMoreBlog(activity)
                            }
                        }
                        menu.url?.let {
                            if (it.isNotEmpty()) {
                                val bundle = Bundle()
                                bundle.putParcelable(Constants.Intent.menu, menu)

                                // Store Locator has its own screen, and every other entry with a
                                // url goes to the web view. Both receive the Menu under
                                // Constants.Intent.menu.
                                when {
                                    menu.title == "Store Locator" -> {
                                        Navigator.openStoreLocator(
                                            activity as AppCompatActivity,
                                            bundle
                                        )
                                    }
                                    else -> {
                                        Navigator.openSugarWebView(
                                            activity as AppCompatActivity,
                                            bundle
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        val context = activity
        // The host activity serves as the context and is cast to Context for the divider, so this
        // must run while the fragment is attached.
        val adapter = MenuAdapter(context, menuItems)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_more).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            this.adapter = adapter
            addItemDecoration(
                HorizontalDividerDecoration(
                    context as Context
                )
            )
        }
        // This registers the fragment so that row taps reach onClick.
        adapter.setOnClickListener(this)
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu, inflater: MenuInflater) {
        // The menu must already contain navigation_notification, because findItem returns null for
        // an id that is not present.
        menu.findItem(R.id.navigation_notification).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun initWebCallForHelp() {
        // execute holds the request logic, and the observer receives this handler as its second
        // constructor argument. start() is called right after the object is built.
        val httpHandler = object : SugarHttpHandler() {
            override fun execute() {
                // If loadCustomerCare returns null, nothing is observed and no dialog appears.
                // Otherwise the observer is bound to this fragment's lifecycle.
                this@MoreFragment.helpViewModel.loadCustomerCare()?.let { data ->
                    data.observe(
                        this@MoreFragment,
                        object : SugarBlockingUiNetworkObserver<CustomerCare, RefreshTokenMainRespone>(
                            this@MoreFragment.activity as AppCompatActivity,
                            this
                        ) {
                            override fun responseIsOkWithSuccessFromSugarServer(data: CustomerCare?) {
                                // The base class's success handling runs first, before the help
                                // list is built.
                                super.responseIsOkWithSuccessFromSugarServer(data)
                                // Three entries are built in a fixed order: the phone from
                                // resbody.call, the email from resbody.mail, and then a constant
                                // chat entry.
                                val helpList = ArrayList<Help>()

                                helpList.add(Help(data?.resbody?.call.toString(), Constants.Help.CALL_US))
                                helpList.add(Help(data?.resbody?.mail.toString(), Constants.Help.WRITE_TO_US))
                                helpList.add(
                                    Help(
                                        "Chat with us",
                                        Constants.Help.CHAT_WITH_US
                                    )
                                )
                                AnalyticsEvents.trackSupportViewed(this@MoreFragment.activity)
                                displayHelpDialog(helpList)
                            }
                        })
                }
            }
        }
        httpHandler.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun displayHelpDialog(helpList: ArrayList<Help>) {
        // The list is passed in the arguments under Constants.Bundle.help. showNow adds the dialog
        // right away and tags it with its class name.
        val dialog = HelpDialogFragment.getInstance()
        val bundle = Bundle()
        bundle.putParcelableArrayList(Constants.Bundle.help, helpList)
        dialog.arguments = bundle
        dialog.showsDialog = true
        dialog.showNow(fragmentManager as FragmentManager, dialog.javaClass.name)
    }
}
