/*
 * Navigation helpers gathered in a singleton that holds no state of its own. Each method builds an
 * explicit Intent for one screen and copies an optional Bundle into its extras. It then starts
 * that screen either from an activity or, through startActivityFromFragment, on behalf of a
 * fragment, so any result reaches that fragment. Some methods first persist the login session
 * through SessionManager or send analytics events, and only then navigate. The home entry points
 * differ in their task flags: NEW_TASK with CLEAR_TASK wipes the whole back stack, while CLEAR_TOP
 * finishes only the activities above an existing home. The share helpers hand plain text to other
 * apps through ACTION_SEND.
 */
package com.app.sugarcosmetics.login2

import kotlin.jvm.internal.Ref
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.StoreLocatorActivity
import com.app.sugarcosmetics.SugarWebViewActivity
import com.app.sugarcosmetics.VirtualTryOn.VirtualTryOnActivity
import com.app.sugarcosmetics.addresscreen.AddedAddreessActivity
import com.app.sugarcosmetics.addresscreen.AddressActivity
import com.app.sugarcosmetics.addresscreen.CurrentLocationActivity
import com.app.sugarcosmetics.addresscreen.UpdateAddrssActivity
import com.app.sugarcosmetics.collections.FiltersActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.firebase.DeepLinkRouter
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.guest_checkout.GuestCheckoutActivity
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.login.RegistrationActivity
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity
import com.app.sugarcosmetics.loyalty.view.LoyaltyRewardsActivity
import com.app.sugarcosmetics.new_offers.new_offers
import com.app.sugarcosmetics.offers.OffersActivity
import com.app.sugarcosmetics.orderscreen.OrderDetailActivity
import com.app.sugarcosmetics.orderscreen.OrderScreenActivity
import com.app.sugarcosmetics.paymentscreen.OrderPlacedActivity
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.promotion.PromotionActivity
import com.app.sugarcosmetics.razorpay.NetBankingActivity
import com.app.sugarcosmetics.razorpay.RazorPayActivityNew
import com.app.sugarcosmetics.razorpay.RazorPayWebViewActivity
import com.app.sugarcosmetics.razorpay.SavedPaymentModeActivity
import com.app.sugarcosmetics.referral.ReferralActivity
import com.app.sugarcosmetics.referral.RewardsActivity
import com.app.sugarcosmetics.referral.UPIReferralActivity
import com.app.sugarcosmetics.review.activity.AllPhotosActivity
import com.app.sugarcosmetics.review.activity.AllReviewActivity
import com.app.sugarcosmetics.review.activity.PhotoSliderActivity
import com.app.sugarcosmetics.session.SecurityToken
import com.app.sugarcosmetics.session.UserObject
import com.app.sugarcosmetics.searchscreen.UpdateSearchScreenActivity
import com.app.sugarcosmetics.wishlist.WishListActivity

/**
 * Each method starts at most one screen. Where a Bundle is merged with putExtras after explicit
 * putExtra calls, bundle entries with the same key replace the explicit ones, and the reverse
 * holds when the order is swapped.
 */
object Navigator {

    /**
     * Marks the caller RESULT_OK, then restarts home as the only activity. Assigning flags
     * replaces any earlier flags, so it must come before addFlags to end up with NEW_TASK |
     * CLEAR_TASK, which finishes the old task including the caller. activityName carries the
     * product-screen marker.
     */
    fun openHomeFromProduct(activity: AppCompatActivity) {
        val i = Intent(activity, HomeScreenActivity::class.java)
        i.putExtra(Constants.Activity.activityName, Constants.Activity.productScreenActivity)
        activity.setResult(Activity.RESULT_OK)
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(i)
    }

    /**
     * CLEAR_TOP finishes every activity above an existing home in the task. The transition
     * override follows startActivity because it applies only to the transition just requested.
     */
    fun openHomeWithActivityName(appCompatActivity: AppCompatActivity, activityName: String) {
        val intent = Intent(appCompatActivity, HomeScreenActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(Constants.Activity.activityName, activityName)
        appCompatActivity.startActivity(intent)
        appCompatActivity.overridePendingTransition(R.anim.slide_exist_down_activity, R.anim.slide_down)
    }

    /**
     * link.toString() turns a null link into the text "null" instead of failing. Any exception
     * from resolving or starting the intent is printed and swallowed, so the user stays on the
     * current screen.
     */
    fun openDeepLink(context: AppCompatActivity, link: String?, bundle: Bundle?) {
        try {
            context.startActivity(
                DeepLinkRouter.resolveIntent(link.toString(), context, bundle)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns early when no activity is given. With a requestCode the result comes back to the
     * caller's onActivityResult; with null the screen starts plainly and returns no result.
     */
    fun startOtpWithRequestCode(context: AppCompatActivity?, requestCode: Int?, bundle: Bundle?) {
        if (context == null) return
        val intent = Intent(context, OTPActivity::class.java)
        // The extra uses its own key as its value, so a receiver only needs to check that the key
        // is present. A bundle key with the same name, added next, would replace it.
        intent.putExtra(Constants.Activity.proceedToPreviousScreenAfterLogin, Constants.Activity.proceedToPreviousScreenAfterLogin)
        bundle?.let { intent.putExtras(it) }
        if (requestCode != null) {
            context?.startActivityForResult(intent, requestCode)
        } else {
            context?.startActivity(intent)
        }
        context?.overridePendingTransition(R.anim.slide_up, R.anim.slide_exist_up_activity)
    }

    /**
     * Does nothing when the fragment is not attached to an activity. startActivityFromFragment
     * makes the host deliver the result to this fragment's onActivityResult, matched by
     * requestCode.
     */
    fun startOtpFromFragment(fragment: Fragment, requestCode: Int, bundle: Bundle?) {
        if (fragment.activity == null) return
        val intent = Intent(fragment.activity, OTPActivity::class.java)
        intent.putExtra(Constants.Activity.proceedToPreviousScreenAfterLogin, Constants.Activity.proceedToPreviousScreenAfterLogin)
        bundle?.let { intent.putExtras(it) }
        fragment.activity?.startActivityFromFragment(fragment, intent, requestCode)
        fragment.activity?.overridePendingTransition(R.anim.slide_up, R.anim.slide_exist_up_activity)
    }

    /**
     * The single place where login results are persisted. The variants below call it first, so the
     * session is stored before any screen changes.
     */
    fun saveSession(activity: AppCompatActivity, userObject: UserObject, securityToken: SecurityToken) {
        SessionManager.saveUserSession(activity, userObject, securityToken)
    }

    /**
     * setResult must come before finish, so the activity that launched this one for a result
     * receives RESULT_OK.
     */
    fun saveSessionAndFinish(activity: AppCompatActivity, userObject: UserObject, securityToken: SecurityToken) {
        saveSession(activity, userObject, securityToken)
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    fun saveSessionAndReturnHome(activity: AppCompatActivity, userObject: UserObject, securityToken: SecurityToken) {
        saveSession(activity, userObject, securityToken)
        openHomeFromProduct(activity)
    }

    /**
     * Saves the session, then takes the same steps as openHomeTab2Result.
     */
    fun saveSessionAndOpenHomeTab(activity: AppCompatActivity, userObject: UserObject, securityToken: SecurityToken) {
        saveSession(activity, userObject, securityToken)
        val intent = Intent(activity, com.app.sugarcosmetics.homescreen.view.HomeScreenActivity::class.java)
        intent.putExtra(com.app.sugarcosmetics.constants.Constants.Activity.activityName, Constants.Activity.homeScreenActivity)
        intent.putExtra(com.app.sugarcosmetics.constants.Constants.Viewpager.currentItem, 2)
        activity.setResult(Activity.RESULT_OK)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }

    /**
     * Clears the task and opens home with the home marker as activityName and
     * Viewpager.currentItem set to 2. The caller is marked RESULT_OK before starting.
     */
    fun openHomeTab2Result(activity: AppCompatActivity) {
        val intent = Intent(activity, com.app.sugarcosmetics.homescreen.view.HomeScreenActivity::class.java)
        intent.putExtra(com.app.sugarcosmetics.constants.Constants.Activity.activityName, Constants.Activity.homeScreenActivity)
        intent.putExtra(com.app.sugarcosmetics.constants.Constants.Viewpager.currentItem, 2)
        activity.setResult(Activity.RESULT_OK)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }

    /**
     * Differs from openHomeTab2Result only in the pager index, which is 4 here.
     */
    fun openHomeTab4Result(activity: AppCompatActivity) {
        val intent = Intent(activity, com.app.sugarcosmetics.homescreen.view.HomeScreenActivity::class.java)
        intent.putExtra(com.app.sugarcosmetics.constants.Constants.Activity.activityName, Constants.Activity.homeScreenActivity)
        intent.putExtra(com.app.sugarcosmetics.constants.Constants.Viewpager.currentItem, 4)
        activity.setResult(Activity.RESULT_OK)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }

    /**
     * The create-account event is logged before the launch, so it is recorded even if
     * startActivity then throws.
     */
    fun openRegistration(activity: AppCompatActivity, bundle: Bundle?) {
        AnalyticsTracker.logCreateAccount(activity)
        val i = Intent(activity, com.app.sugarcosmetics.login.RegistrationActivity::class.java)
        if (bundle != null) {
            i.putExtras(bundle)
        }
        activity.startActivity(i)
    }

    fun openGuestCheckout(activity: AppCompatActivity, bundle: Bundle?) {
        val i = Intent(activity, com.app.sugarcosmetics.guest_checkout.GuestCheckoutActivity::class.java)
        if (bundle != null) {
            i.putExtras(bundle)
        }
        activity.startActivity(i)
    }

    /**
     * finish right after startActivity takes the caller off the back stack, so pressing back from
     * guest checkout skips it.
     */
    fun openGuestCheckoutAndFinish(activity: AppCompatActivity, bundle: Bundle?) {
        val i = Intent(activity, com.app.sugarcosmetics.guest_checkout.GuestCheckoutActivity::class.java)
        if (bundle != null) {
            i.putExtras(bundle)
        }
        activity.startActivity(i)
        activity.finish()
    }

    /**
     * Same pattern as openGuestCheckoutAndFinish, but for the OTP screen and with no transition
     * override.
     */
    fun openOtpAndFinish(context: AppCompatActivity, bundle: Bundle?) {
        val i = Intent(context, OTPActivity::class.java)
        if (bundle != null) {
            i.putExtras(bundle)
        }
        context.startActivity(i)
        context.finish()
    }

    /**
     * Starts OTP without a request code, so no result comes back. The slide-up animation replaces
     * the default transition.
     */
    fun openOtpFromContext(context: AppCompatActivity, bundle: Bundle?) {
        val i = Intent(context, OTPActivity::class.java)
        if (bundle != null) {
            i.putExtras(bundle)
        }
        context.startActivity(i)
        context.overridePendingTransition(R.anim.slide_up, R.anim.slide_exist_up_activity)
    }

    /**
     * Takes exactly the same steps as openOtpFromContext.
     */
    fun openOtpActivity(context: AppCompatActivity, bundle: Bundle?) {
        val i = Intent(context, OTPActivity::class.java)
        if (bundle != null) {
            i.putExtras(bundle)
        }
        context.startActivity(i)
        context.overridePendingTransition(R.anim.slide_up, R.anim.slide_exist_up_activity)
    }

    fun openLoyaltyRewards(context: AppCompatActivity) {
        context.startActivity(Intent(context, LoyaltyRewardsActivity::class.java))
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is detached, so unlike
     * startOtpFromFragment this method fails loudly rather than returning quietly.
     */
    fun openRewardsFromFragment(fragment: Fragment, requestCode: Int, bundle: Bundle?) {
        val intent = Intent()
        bundle?.let { intent.putExtras(it) }
        intent.setClass(fragment.requireActivity(), RewardsActivity::class.java)
        fragment.activity?.startActivityFromFragment(fragment, intent, requestCode)
    }

    fun openStoreLocator(activity: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(activity, StoreLocatorActivity::class.java)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        activity.startActivity(intent)
    }

    fun openSugarWebView(activity: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(activity, SugarWebViewActivity::class.java)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        activity.startActivity(intent)
    }

    fun openAddedAddress(context: AppCompatActivity) {
        val i = Intent(context, AddedAddreessActivity::class.java)
        context.startActivity(i)
    }

    fun openCurrentLocation(appCompatActivity: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(appCompatActivity, CurrentLocationActivity::class.java)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        appCompatActivity.startActivity(intent)
    }

    /**
     * The view-order-detail event is logged before the attempt. A failed launch is printed and
     * swallowed, so onActivityResult for requestCode never fires in that case.
     */
    fun openOrderDetailForResult(context: AppCompatActivity, bundle: Bundle?, requestCode: Int) {
        AnalyticsTracker.logViewOrderDetail(context)
        try {
            val intent = Intent(context, OrderDetailActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            context.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * bundle defaults to null, so callers may omit it. Exceptions are printed and swallowed.
     */
    fun openOrderScreen(context: AppCompatActivity, bundle: Bundle? = null) {
        try {
            val intent = Intent(context, OrderScreenActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            context.startActivity(intent, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same flags and animation as openHomeWithActivityName but adds no activityName
     * extra, so home receives no source marker.
     */
    fun openHomeClearTop(appCompatActivity: AppCompatActivity) {
        val intent = Intent(appCompatActivity, HomeScreenActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        appCompatActivity.startActivity(intent)
        appCompatActivity.overridePendingTransition(R.anim.slide_exist_down_activity, R.anim.slide_down)
    }

    /**
     * NEW_TASK | CLEAR_TASK with no extras: every other activity in the task is finished, and no
     * result is set on the caller.
     */
    fun openHomeNewTask(appCompatActivity: AppCompatActivity) {
        val intent = Intent(appCompatActivity, HomeScreenActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        appCompatActivity.startActivity(intent)
    }

    /**
     * With SINGLE_TOP added to CLEAR_TOP, an existing home brought to the top receives this intent
     * in onNewIntent instead of being recreated. The ControllerName extra asks for the
     * AddToCartMenu controller.
     */
    fun openHomeWithAddToCart(activity: AppCompatActivity, activityName: String) {
        val intent = Intent(activity, HomeScreenActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(Constants.Activity.activityName, activityName)
        intent.putExtra(Constants.Controller.ControllerName, Constants.Controller.AddToCartMenu)
        activity.startActivity(intent)
    }

    /**
     * No flags are set, so a new home is pushed onto the existing stack before the caller is
     * finished.
     */
    fun openHomeAndFinish(context: AppCompatActivity) {
        val intent = Intent(context, HomeScreenActivity::class.java)
        context.startActivity(intent)
        context.finish()
    }

    /**
     * println writes the uri to standard output. The data is attached only when the uri is
     * non-null, so a null uri opens a plain home, and the caller is finished in both cases.
     */
    fun openHomeWithUri(context: AppCompatActivity, uri: Uri?) {
        println("Uri : $uri")
        val intent = Intent(context, HomeScreenActivity::class.java)
        if (uri != null) {
            intent.data = uri
        }
        context.startActivity(intent)
        context.finish()
    }

    /**
     * bundleValue must be non-null. setClass only sets the component, so calling it after
     * putExtras keeps the extras.
     */
    fun openOrderPlaced(context: AppCompatActivity, bundleValue: Bundle) {
        val intent = Intent()
        intent.putExtras(bundleValue)
        intent.setClass(context, OrderPlacedActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * The payment outcome arrives in the caller's onActivityResult under requestCode.
     */
    fun openRazorPayForResult(context: AppCompatActivity, bundleValue: Bundle, requestCode: Int) {
        val intent = Intent()
        intent.putExtras(bundleValue)
        intent.setClass(context, RazorPayActivityNew::class.java)
        context.startActivityForResult(intent, requestCode)
    }

    fun openNetBankingForResult(activity: AppCompatActivity, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(activity, NetBankingActivity::class.java)
        if (bundle != null) intent.putExtras(bundle)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * productId.toString() gives the text "null" for a null id, so the "id" extra is always
     * present. The bundle is merged last, so its own "id" or variant key would win. Exceptions are
     * printed and swallowed.
     */
    fun openProductById(appCompatActivity: AppCompatActivity, productId: Long?, variantId: Long?, bundle: Bundle?) {
        try {
            val intent = Intent(appCompatActivity, ProductScreenActivity::class.java)
            intent.putExtra(Constants.Bundle.variant_ID, variantId)
            intent.putExtra("id", productId.toString())
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            appCompatActivity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * shareUrl travels twice, as the PRODUCT_SHARE_URL extra and as the intent data. For a null
     * shareUrl, Uri.parse throws; the catch absorbs it and nothing opens.
     */
    fun openProductByShareUrl(appCompatActivity: AppCompatActivity, shareUrl: String?, bundle: Bundle?) {
        try {
            val intent = Intent(appCompatActivity, ProductScreenActivity::class.java)
            intent.putExtra(Constants.PRODUCT_SHARE_URL, shareUrl)
            intent.data = android.net.Uri.parse(shareUrl)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            appCompatActivity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds the variant under Constants.variant_ID, not the Constants.Bundle.variant_ID key that
     * openProductById uses. The data is not an extra, so setting it after the bundle cannot be
     * overwritten by the bundle.
     */
    fun openProductWithVariant(appCompatActivity: AppCompatActivity, shareUrl: String?, variantId: Long?, bundle: Bundle?) {
        try {
            val intent = Intent(appCompatActivity, ProductScreenActivity::class.java)
            intent.putExtra(Constants.PRODUCT_SHARE_URL, shareUrl)
            intent.putExtra(Constants.variant_ID, variantId)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            intent.data = android.net.Uri.parse(shareUrl)
            appCompatActivity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same extras as openProductWithVariant minus the variant. It launches for a result, and
     * failures are swallowed, so no result arrives for them.
     */
    fun openProductShareUrlForResult(appCompatActivity: AppCompatActivity, shareUrl: String?, requestCode: Int, bundle: Bundle?) {
        try {
            val intent = Intent(appCompatActivity, ProductScreenActivity::class.java)
            intent.putExtra(Constants.PRODUCT_SHARE_URL, shareUrl)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            intent.data = android.net.Uri.parse(shareUrl)
            appCompatActivity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The result is routed to the fragment. A detached fragment leads to no launch, whether
     * through the caught exception or the skipped activity?. call.
     */
    fun openProductFromFragment(fragment: Fragment, shareUrl: String?, variantId: Long?, requestCode: Int, bundle: Bundle?) {
        try {
            val intent = Intent(fragment.activity, ProductScreenActivity::class.java)
            intent.putExtra(Constants.PRODUCT_SHARE_URL, shareUrl)
            intent.putExtra(Constants.variant_ID, variantId)
            intent.data = android.net.Uri.parse(shareUrl)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            fragment.activity?.startActivityFromFragment(fragment, intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openSavedPaymentModes(activity: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(activity, SavedPaymentModeActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        activity.startActivity(intent)
    }

    /**
     * The slide-up animation is applied to the host activity's transition right after the launch.
     */
    fun openPromotionFromFragment(bundle: Bundle?, fragment: Fragment, requestCode: Int) {
        val intent = Intent(fragment.activity, PromotionActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        fragment.activity?.startActivityFromFragment(fragment, intent, requestCode)
        fragment.activity?.overridePendingTransition(R.anim.slide_up, R.anim.slide_exist_up_activity)
    }

    /**
     * Writes "method" into the caller's own Bundle, so the caller sees that key afterwards. With a
     * null bundle the payment method is not passed at all. lastPayment is put after the bundle, so
     * it replaces any bundle key of the same name.
     */
    fun openRazorPayWebWithPayment(activity: AppCompatActivity, bundle: Bundle?, payment: String?, requestCode: Int, lastPaymentDetails: LastPaymentDetails) {
        val i = Intent(activity, RazorPayWebViewActivity::class.java)
        bundle?.let {
            it.putString("method", payment)
            i.putExtras(it)
        }
        i.putExtra("lastPayment", lastPaymentDetails)
        activity.startActivityForResult(i, requestCode)
    }

    /**
     * Same as openRazorPayWebWithPayment without the last-payment extra, with the same write into
     * the caller's bundle.
     */
    fun openRazorPayWebForResult(activity: AppCompatActivity, bundle: Bundle?, payment: String?, requestCode: Int) {
        val i = Intent(activity, RazorPayWebViewActivity::class.java)
        bundle?.let {
            it.putString("method", payment)
            i.putExtras(it)
        }
        activity.startActivityForResult(i, requestCode)
    }

    /**
     * The source screen is read before the bundle is copied. A null bundle gives both trackers
     * null, and both events fire before the launch.
     */
    fun openNewOffers(appCompatActivity: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(appCompatActivity, new_offers::class.java)
        val sourceScreen = bundle?.getString(Constants.source_Screen_Name)
        WebEngageTracker.trackOfferClick(appCompatActivity, sourceScreen)
        AnalyticsEvents.trackBannerClick(appCompatActivity, sourceScreen)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        appCompatActivity.startActivity(intent)
    }

    /**
     * Logs add-address-initiate, then launches with no extras; the result returns under
     * requestCode.
     */
    fun openAddressForResult(context: AppCompatActivity, requestCode: Int) {
        AnalyticsTracker.logAddAddressInitiate(context)
        val intent = Intent(context, AddressActivity::class.java)
        context.startActivityForResult(intent, requestCode)
    }

    fun openAddressForResultWithBundle(context: AppCompatActivity, requestCode: Int, bundle: Bundle?) {
        AnalyticsTracker.logAddAddressInitiate(context)
        val intent = Intent(context, AddressActivity::class.java)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        context.startActivityForResult(intent, requestCode)
    }

    /**
     * requireActivity throws when the fragment is detached. Otherwise the result goes to this
     * fragment.
     */
    fun openAllReviews(fragment: Fragment, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(fragment.requireActivity(), AllReviewActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        fragment.requireActivity().startActivityFromFragment(fragment, intent, requestCode)
    }

    fun openAllPhotos(fragment: Fragment, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(fragment.requireActivity(), AllPhotosActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        fragment.requireActivity().startActivityFromFragment(fragment, intent, requestCode)
    }

    /**
     * Reuses the caller's Intent and overwrites only its component, so extras the caller placed
     * are kept. The caller's Intent object is changed in place.
     */
    fun openUpdateAddressForResult(context: AppCompatActivity, intent: Intent, requestCode: Int) {
        intent.setClass(context, UpdateAddrssActivity::class.java)
        context.startActivityForResult(intent, requestCode)
    }

    /**
     * Same in-place change of the caller's Intent, with the result routed to the fragment.
     * requireActivity throws if the fragment is detached.
     */
    fun openUpdateAddressFromFragment(fragment: Fragment, intent: Intent, requestCode: Int) {
        intent.setClass(fragment.requireActivity(), UpdateAddrssActivity::class.java)
        fragment.activity?.startActivityFromFragment(fragment, intent, requestCode)
    }

    /**
     * The offers-viewed event fires before the screen starts.
     */
    fun openOffersScreen(context: AppCompatActivity, bundle: Bundle?) {
        AnalyticsEvents.trackOffersViewed(context)
        val intent = Intent()
        bundle?.let { intent.putExtras(it) }
        intent.setClass(context, OffersActivity::class.java)
        context.startActivity(intent)
    }

    fun openReferral(context: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(context, ReferralActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        context.startActivity(intent)
    }

    /**
     * requireActivity throws if the fragment is detached. No extras are sent, and the result goes
     * to the fragment.
     */
    fun openUpiReferralFromFragment(fragment: Fragment, requestCode: Int) {
        val intent = Intent()
        intent.setClass(fragment.requireActivity(), UPIReferralActivity::class.java)
        fragment.activity?.startActivityFromFragment(fragment, intent, requestCode)
    }

    fun openPhotoSlider(context: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(context, PhotoSliderActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        context.startActivity(intent)
    }

    /**
     * Pairs with returnFilterResult, which sends the chosen filters back under this requestCode.
     */
    fun openFiltersForResult(context: AppCompatActivity, bundle: Bundle?, requestCode: Int) {
        val intent = Intent()
        bundle?.let { intent.putExtras(it) }
        intent.setClass(context, FiltersActivity::class.java)
        context.startActivityForResult(intent, requestCode)
    }

    /**
     * setResult must come before finish so the result reaches the caller of openFiltersForResult.
     * A null bundle returns an Intent with no extras, and resultCode is passed through unchanged.
     */
    fun returnFilterResult(filtersActivity: FiltersActivity, bundle: Bundle?, resultCode: Int) {
        val intent = Intent()
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        filtersActivity.setResult(resultCode, intent)
        filtersActivity.finish()
    }

    fun openSearchScreen(appCompatActivity: AppCompatActivity, bundle: Bundle?) {
        var userId: String? = null
        val sourceScreen = bundle?.getString(Constants.source_Screen_Name)
        // The session manager hands the user id to the callback
        val answer = Ref.ObjectRef<String>()
        // userId is read from the holder as soon as notifySessionState returns. Both trackers get
        // whatever value the listener stored by then, or null if it stored nothing.
        SessionManager.notifySessionState(appCompatActivity, AnswerListener(answer)); userId = answer.element
        WebEngageTracker.trackSearchInitiate(appCompatActivity, userId, sourceScreen)
        AnalyticsEvents.trackSearchEvent(appCompatActivity, userId, sourceScreen)
        val intent = Intent(appCompatActivity, UpdateSearchScreenActivity::class.java)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        appCompatActivity.startActivity(intent)
    }

    /**
     * No chooser and no catch: if no app handles a text/plain SEND, ActivityNotFoundException
     * reaches the caller. Null subject or text are put as null extras.
     */
    fun shareText(shortLink: String?, context: AppCompatActivity, subject: String?) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_SUBJECT, subject)
        share.putExtra(Intent.EXTRA_TEXT, shortLink)
        context.startActivity(share)
    }

    /**
     * Sends three analytics events, then shares the link with a subject taken from a string
     * resource.
     */
    fun shareShade(shadeShareLink: String?, productId: String, context: AppCompatActivity, productTitle: String?,
                   shadeTitle: String?, content_type: String, productPrice: Double?, productImageSource: String?) {
        AnalyticsTracker.logShare(context, productId, productTitle, shadeTitle)
        WebEngageTracker.trackShareProductPage(context, productTitle, productImageSource)
        AnalyticsEvents.trackCheckoutStep(context, productTitle, productImageSource)
        shareText(shadeShareLink, context, context.resources.getString(R.string.title_subject_share_shade))
    }

    /**
     * setPackage limits the send to that one package. When it is not installed, startActivity
     * throws ActivityNotFoundException and the catch leaves the user where they were.
     */
    fun shareToWhatsApp(shadeShareLink: String?, context: AppCompatActivity) {
        try {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.setPackage("com.whatsapp")
            share.putExtra(Intent.EXTRA_TEXT, shadeShareLink)
            context.startActivity(share)
        } catch (_: Exception) {
            // Failure to start the share is ignored
        }
    }

    /**
     * Shares through the plain text chooserless path, using the email subject string from
     * resources.
     */
    fun shareViaEmail(shadeShareLink: String?, appCompatActivity: AppCompatActivity) {
        shareText(shadeShareLink, appCompatActivity, appCompatActivity.getString(R.string.title_subject_my_account_email))
    }

    /**
     * createChooser shows the app picker on every call, titled with a fixed English string, so no
     * default app is reused silently.
     */
    fun inviteFriends(message: String?, context: AppCompatActivity, subject: String?) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_SUBJECT, subject)
        share.putExtra(Intent.EXTRA_TEXT, message)
        context.startActivity(Intent.createChooser(share, "Invite Friends"))
    }

    fun openVirtualTryOn(context: AppCompatActivity) {
        context.startActivity(Intent(context, VirtualTryOnActivity::class.java))
    }

    fun openWishList(context: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(context, WishListActivity::class.java)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        context.startActivity(intent)
    }

    /**
     * The bundle may be null. The result returns under requestCode.
     */
    fun openWishListForResultWithBundle(context: AppCompatActivity, requestCode: Int, bundle: Bundle?) {
        val intent = Intent(context, WishListActivity::class.java)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        context.startActivityForResult(intent, requestCode)
    }

    fun openWishListForResult(context: AppCompatActivity, requestCode: Int) {
        val intent = Intent(context, WishListActivity::class.java)
        context.startActivityForResult(intent, requestCode)
    }

    /**
     * Kotlin picks the overload by argument count, so a two-argument call goes to the no-bundle
     * version above, while this one delegates.
     */
    fun openWishListForResult(context: AppCompatActivity, requestCode: Int, bundle: Bundle?) =
        openWishListForResultWithBundle(context, requestCode, bundle)
}
