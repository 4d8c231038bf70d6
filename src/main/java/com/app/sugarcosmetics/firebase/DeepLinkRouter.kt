/*
 * Maps an incoming link URL, with an optional extras Bundle, to an Intent for one of the app's
 * screens. resolveIntent picks a branch by the first label of the URL's host, and several of those
 * labels hand off to handlePathIntent, which picks by the first path segment and sometimes the
 * second. Screens that need a signed-in user go through SessionManager.notifySessionState: its
 * token callback picks the target screen and its device-id callback picks OTPActivity instead.
 * Most branches build through IntentFactory.createIntent, so the url travels as an extra and as
 * the intent's data. When parsing or routing throws an Exception the router falls back to
 * HomeScreenActivity, and any other Throwable yields null.
 */
package com.app.sugarcosmetics.firebase

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.app.sugarcosmetics.StoreLocatorActivity
import com.app.sugarcosmetics.SugarWebViewActivity
import com.app.sugarcosmetics.YouTubeActivity
import com.app.sugarcosmetics.addresscreen.AddedAddreessActivity
import com.app.sugarcosmetics.collections.CollectionActivityV2
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionCallback
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.firebase.IntentFactory.createIntent
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity
import com.app.sugarcosmetics.loyalty.view.LoyaltyRewardsActivity
import com.app.sugarcosmetics.new_offers.new_offers
import com.app.sugarcosmetics.orderscreen.OrderScreenActivity
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.searchscreen.UpdateSearchScreenActivity
import com.app.sugarcosmetics.wishlist.WishListActivity
import java.net.URL

/**
 * Holds no fields, so each call builds a new Intent from its arguments alone.
 */
object DeepLinkRouter {



    /**
     * Picks the saved-addresses screen for a session with a token and OTPActivity for one with
     * only a device id. The result is read right after notifySessionState returns, so it is
     * non-null only if one of the callbacks ran before then; orderIntent, homeIntent and
     * wishListIntent follow the same pattern.
     */
    private fun  addressIntent(context: Context, url: String?) : Intent? {
        var intent : Intent? = null
        SessionManager.notifySessionState(context, object : SessionCallback {
            override fun onSessionTokenReady(sessionToken: String?) {
                intent = createIntent("", url, context, AddedAddreessActivity::class.java)
            }
            override fun onDeviceIdReady(deviceId: String?) {
                intent = createIntent("", url, context, OTPActivity::class.java)
            }
        })
        return intent
    }


    /**
     * Uses the same session split as addressIntent, with OrderScreenActivity as the signed-in
     * target.
     */
    private fun orderIntent(context: Context, url: String?): Intent? {
        var intent : Intent? = null
        SessionManager.notifySessionState(context, object : SessionCallback {
            override fun onSessionTokenReady(sessionToken: String?) {
                intent = createIntent("", url, context, OrderScreenActivity::class.java)
            }
            override fun onDeviceIdReady(deviceId: String?) {
                intent = createIntent("", url, context, OTPActivity::class.java)
            }
        })
        return intent

    }


    /**
     * Signed-in users land on HomeScreenActivity with pager page 3 selected, and others go to
     * OTPActivity; the account login and register links use this.
     */
    private fun homeIntent(context: Context, url: String?): Intent? {
        var intent: Intent? = null
        SessionManager.notifySessionState(context, object : SessionCallback {
            override fun onSessionTokenReady(sessionToken: String?) {
                intent = createIntent("", url, context, HomeScreenActivity::class.java)
                // intent is a var captured by the callback, so Kotlin cannot smart-cast it after
                // the assignment and a safe call is used.
                intent?.putExtra(Constants.Viewpager.currentItem , 3)
            }
            override fun onDeviceIdReady(deviceId: String?) {
                intent = createIntent("", url, context, OTPActivity::class.java)
            }
        })
        return intent
    }

    /**
     * Uses the same session split, with WishListActivity as the signed-in target.
     */
    private fun wishListIntent(context: Context, url: String?): Intent? {
        var intent : Intent? = null
        SessionManager.notifySessionState(context, object : SessionCallback {
            override fun onSessionTokenReady(sessionToken: String?) {
                intent = createIntent("", url, context, WishListActivity::class.java)
            }
            override fun onDeviceIdReady(deviceId: String?) {
                intent = createIntent("", url, context, OTPActivity::class.java)
            }
        })
        return intent
    }

    private fun handlePathIntent(
        url: String?,
        context: Context,
        bundle: Bundle?,
       ): Intent? {
        var intent:Intent? = null
        bundle?.getString("type")
        // The notification id from the extras is passed only to product links, where createIntent
        // stores it as the id extra; every other branch passes an empty id.
        var notificationId = bundle?.getString("id")


        if (url != null && Uri.parse(url).pathSegments.isNotEmpty()) {
                when (Uri.parse(url).pathSegments[0]) {
                    "collections" -> {
                        // Collections is the only path branch that forwards the caller's bundle,
                        // so its extras reach CollectionActivityV2 along with the id, title and
                        // url that createIntent adds.
                        intent = createIntent("", url, context, CollectionActivityV2::class.java, bundle)
                    }
                    "products" -> {
                        intent = createIntent(notificationId, url, context, ProductScreenActivity::class.java)
                    }
                    "search" -> {
                        intent = createIntent("", url, context, UpdateSearchScreenActivity::class.java)
                    }
                    "stores" -> {
                        // A new empty Bundle takes the place of the incoming one here, so the
                        // store locator gets only id, title and url, not the caller's extras; the
                        // other fresh Bundle cases below work the same way.
                        val bundle = Bundle()
                        intent =
                            createIntent("", url, context, StoreLocatorActivity::class.java, bundle, "Store Locator")
                    }
                    "referral" -> {
                        val bundle = Bundle()
                        // Referral links need a session: with a token they open home on the
                        // loyalty rewards activity name and pager page 4, and otherwise they open
                        // OTPActivity.
                        SessionManager.notifySessionState(context, object : SessionCallback {
                            override fun onSessionTokenReady(sessionToken: String?) {
                                // Built directly rather than through createIntent, so this intent
                                // carries no url extra or data and does not trigger the
                                // push-opened analytics call.
                                intent = Intent(context, HomeScreenActivity::class.java)
                                intent!!.putExtra(
                                    Constants.Activity.activityName,
                                    Constants.Activity.loyaltyRewardsActivity
                                )
                                intent?.putExtra(Constants.Viewpager.currentItem , 4)
                            }
                            override fun onDeviceIdReady(deviceId: String?) {
                                intent = createIntent("", url, context, OTPActivity::class.java, bundle)
                            }
                        })
                    }
                    "my-orders" -> {
                        // Unlike /pages/my-orders, this top-level my-orders path opens
                        // OrderScreenActivity without a session check.
                        intent = createIntent("", url, context, OrderScreenActivity::class.java)
                    }
                    "pages" -> {
                        // Home is the default for /pages and stays when there is no second
                        // segment; a second segment listed below replaces it, and an unlisted one
                        // rebuilds the same home intent.
                        intent = createIntent("", url, context, HomeScreenActivity::class.java)
                        if (Uri.parse(url).pathSegments.size > 1) {
                            when (Uri.parse(url).pathSegments[1]) {
                                "about-us" -> {
                                    val bundle = Bundle()
                                    intent = createIntent("",
                                        url,
                                        context,
                                        SugarWebViewActivity::class.java,
                                        bundle,
                                        "About us")
                                }
                                "returns-refunds" -> {
                                    val bundle = Bundle()
                                    intent = createIntent("",
                                        url, context,
                                        SugarWebViewActivity::class.java,
                                        bundle,
                                        "Refund & Return policy")
                                }
                                "faqs" -> {
                                    val bundle = Bundle()
                                    intent = createIntent("",
                                        url,
                                        context,
                                        SugarWebViewActivity::class.java,
                                        bundle,
                                        "FAQs")
                                }
                                "terms-conditions" -> {
                                    val bundle = Bundle()
                                    intent = createIntent("",
                                        url, context,
                                        SugarWebViewActivity::class.java,
                                         bundle, "Terms & Conditions"
                                        )
                                }
                                "wishlist" -> {
                                    // The wishlist, addresses and my-orders pages go through the
                                    // session-checked helpers, so they may yield OTPActivity
                                    // instead of the named screen.
                                    intent = wishListIntent(context,url)
                                }
                                "addresses" -> {
                                    intent = addressIntent(context,url)
                                }
                                "my-orders" -> {
                                    intent = orderIntent(context,url)
                                }
                                "offer" -> {
                                    intent = createIntent("",  url, context, new_offers::class.java)
                                }
                                else -> {
                                    intent =
                                        createIntent("", url, context, HomeScreenActivity::class.java)
                                }
                            }
                        }
                    }
                    "account" -> {
                        // /account/orders and /account/addresses are session-checked, and /account
                        // alone opens home on pager page 3, the same page homeIntent uses for
                        // signed-in login and register links.
                        if (Uri.parse(url).pathSegments.size > 1) {
                            when (Uri.parse(url).pathSegments[1]) {
                                "orders" -> {
                                    intent = orderIntent(context, url)
                                }
                                "login" -> {
                                    intent = homeIntent(context, url)
                                }
                                "register" -> {
                                    intent = homeIntent(context, url)
                                }
                                "addresses" -> {
                                    intent = addressIntent(context,url)
                                }
                                else -> {

                                    intent =
                                        createIntent("", url, context, HomeScreenActivity::class.java)

                                }
                            }
                        } else {
                            intent =
                                createIntent("", url, context, HomeScreenActivity::class.java)
                            intent?.putExtra(Constants.Viewpager.currentItem , 3)
                        }
                    }
                    "apps" -> {
                        // For /apps only store-locator changes the target; any other second
                        // segment, or none, keeps this home intent.
                        intent = createIntent("", url, context, HomeScreenActivity::class.java)
                        if (Uri.parse(url).pathSegments.size > 1) {
                            when (Uri.parse(url).pathSegments[1]) {
                                "store-locator" -> {
                                    val bundle = Bundle()
                                    intent = createIntent("",
                                        url,
                                        context,
                                        StoreLocatorActivity::class.java,
                                        bundle,
                                        "Store Locator")
                                }
                            }
                        }
                    }
                    "cart" -> {
                        // The cart is a home pager page at index 2, not an activity of its own.
                        intent = createIntent("", url, context, HomeScreenActivity::class.java)
                        intent?.putExtra(Constants.Viewpager.currentItem , 2)
                    }
                    "rewards" -> {
                        // Rewards links open LoyaltyRewardsActivity only when a token is
                        // available, and otherwise open OTPActivity.
                        SessionManager.notifySessionState(context, object : SessionCallback {
                            override fun onSessionTokenReady(sessionToken: String?) {
                                intent = createIntent("", url, context, LoyaltyRewardsActivity::class.java)
                            }
                            override fun onDeviceIdReady(deviceId: String?) {
                                intent = createIntent("", url, context, OTPActivity::class.java)
                            }
                        })
                    }
                    else -> {
                        intent = createIntent("", url, context, HomeScreenActivity::class.java)
                    }
                }
        } else {
            // Built directly, so no url, id or analytics call is attached.
            intent = Intent(context, HomeScreenActivity::class.java)
        }

        return intent
    }

    /**
     * Entry point. It returns the intent for url, HomeScreenActivity if URL parsing or routing
     * throws an Exception, and null if anything else is thrown.
     */
    fun resolveIntent(
        url: String?,
        context: Context,
        bundle: Bundle?,
    ): Intent? {
        try {
        var intent:Intent? = null
        try {
            // java.net.URL rejects a null or malformed url, and a URL with no authority makes the
            // split below fail; both cases land in the catch and fall back to home.
            val parsedUrl = URL(url)
            val authority = parsedUrl.authority

            // The first dot-separated label of the authority decides the branch: m.example.com
            // gives "m" and in.example.com gives "in". The authority includes any port, so
            // in.example.com:443 still gives "in".
            val hosts = authority.split(".")
            if (hosts.isNotEmpty()) {
                when (hosts[0]) {
                    "m" -> {
                        intent = handlePathIntent(url, context, bundle)
                    }
                    "in" -> {
                        intent = handlePathIntent(url, context, bundle)
                    }
                    "webview" -> {
                        // webview and video links do not use the link's own url as the target: the
                        // url and toolbar title come from the extras bundle, and a missing key
                        // gives null for either.
                        val url = bundle?.getString("url")
                        val title = bundle?.getString("toolbar_title")
                        intent = createIntent("", url, context, SugarWebViewActivity::class.java, bundle,title)
                    }
                    "video" -> {
                        val url = bundle?.getString("url")
                        val title = bundle?.getString("toolbar_title")
                        intent = createIntent("", url, context, YouTubeActivity::class.java, bundle, title)
                    }
                    "sugarcosmetics" -> {
                        intent = handlePathIntent(url, context, bundle)
                    }
                    "stores" -> {
                        // Fresh Bundle, so the caller's extras are not forwarded to the store
                        // locator.
                        val bundle = Bundle()
                        intent =
                            createIntent("", url, context, StoreLocatorActivity::class.java, bundle, "Store Locator")
                    }
                    "blog" -> {
                        // Blog hosts open the whole link in the web view with a Blogs title.
                        val bundle = Bundle()
                        intent = createIntent("", url, context, SugarWebViewActivity::class.java, bundle, "Blogs")
                    }
                    else -> {
                        if (bundle != null) {
                            bundle.getParcelable<Menu>(Constants.Intent.menu)
                        }
                        // Any other host, such as www, opens the full link in the web view with an
                        // empty title and forwards the caller's bundle.
                        intent = createIntent("", url, context, SugarWebViewActivity::class.java, bundle, "" )
                    }
                }
            }
        } catch (e : Exception){
            // Ordinary exceptions from parsing or routing end on the home screen with the url
            // still attached.
            intent = createIntent("", url, context, HomeScreenActivity::class.java)
        }
        return intent
        }catch (x : Throwable){
            return null
        }
    }
}
