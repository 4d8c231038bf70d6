/*
 * Routes the app's analytics calls from screens to up to three loggers: AnalyticsTracker,
 * FirebaseEventLogger and SecondaryTracker. Each method takes a Context (or an AppCompatActivity)
 * plus event values and passes them on, mostly unchanged. The object keeps no state, so its
 * methods can be called in any order and from any screen. When one method fans out to several
 * loggers they run in the written order, and inside a try block an exception from an earlier
 * logger skips the later ones. Some methods print caught exceptions, a few drop them silently, and
 * the rest let them reach the caller. Later methods are aliases, so changing a target method
 * changes every alias that delegates to it.
 */
package com.app.sugarcosmetics.firebase

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.entity.WebEngage.add_to_wishlist
import com.app.sugarcosmetics.entity.WebEngage.remove_product
import com.app.sugarcosmetics.entity.home.Image
import com.app.sugarcosmetics.entity.orders.OrderX
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist_v2.Variants

/**
 * Forwards app events to the analytics trackers.
 */
object AnalyticsEvents {

    /**
     * Sends a product action to AnalyticsTracker only. Any exception is printed and swallowed, so
     * a failing tracker never reaches the calling screen. eventContext may be null and is passed
     * through as is.
     */
    fun trackAction(
        context: Context,
        action: String,
        source: String,
        eventName: String,
        eventContext: String?
    ) {
        try {
            AnalyticsTracker.logProductAction(context, action, source, eventName, eventContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Forwards the product fields unchanged to FirebaseEventLogger.logProductEvent with no error
     * handling, so an exception there reaches the caller. A five-argument overload with the same
     * name further down calls logSearchDone instead, and Kotlin chooses between the two by
     * argument count and types.
     */
    fun trackProductEvent(
        context: Context, productId: String?, productName: String?, category: String?, price: Double?,
        quantity: Int?, variant: String?, discount: Double?, source: String?
    ) {
        FirebaseEventLogger.logProductEvent(context, productId, productName, category, price, quantity, variant, discount, source)
    }

    /**
     * Passes contact and address fields straight to FirebaseEventLogger.logUserDetails. Only
     * source is non-null, so callers must always supply it while every other field may be missing.
     */
    fun trackUserDetails(
        context: Context, name: String?, mobile: String?, email: String?, pincode: String?, city: String?,
        state: String?, address1: String?, address2: String?, source: String
    ) {
        FirebaseEventLogger.logUserDetails(context, name, mobile, email, pincode, city, state, address1, address2, source)
    }

    // ---------------------- LOGIN / SIGNUP / OTP ----------------------

    fun trackOtpRequest(context: Context, isOtpLogin: Boolean) {
        // Three loggers run in sequence with no try block. If AnalyticsTracker throws, neither the
        // Firebase nor the secondary OTP event is sent, and the exception reaches the caller.
        AnalyticsTracker.logSendEvent(context, "request_otp")
        FirebaseEventLogger.logLoginOtpRequest(context, isOtpLogin)
        SecondaryTracker.trackOtpRequest(context, isOtpLogin)
    }

    /**
     * Only AnalyticsTracker receives this event, and the event name is fixed here, so callers pass
     * just the context.
     */
    fun trackCollectionFilterCleared(context: Context) {
        AnalyticsTracker.logCollectionFilterCleared(context, "collection_filter_cleared")
    }

    /**
     * Accepts a nullable context and hands it unchanged to AnalyticsTracker.logSafeSendEvent,
     * which decides what a null context means. trackReturnPolicyViewed delegates here.
     */
    fun trackReturnPolicyClicked(context: Context?) {
        AnalyticsTracker.logSafeSendEvent(context, "more_return_policy")
    }

    /**
     * Sends the fixed collection_sort name through AnalyticsTracker.logEventIfContext. The context
     * may be null.
     */
    fun trackCollectionSort(context: Context?, selected_facet: String?) {
        AnalyticsTracker.logEventIfContext(context, "collection_sort")
    }

    /**
     * Quantity changes go to Firebase only. The id, quantity, name and source may each be null.
     */
    fun trackProductQuantity(context: Context, productId: String?, quantity: Int?, productName: String?, source: String?) {
        FirebaseEventLogger.logProductQuantity(context, productId, quantity, productName, source)
    }

    /**
     * Sends the screen name to AnalyticsTracker and then SecondaryTracker inside one try block, so
     * a failure in the first skips the second; the exception is printed, not rethrown. The
     * three-argument overload further down delegates to trackSourceEvent instead.
     */
    fun trackScreenEvent(context: Context, screenName: String?) {
        try {
            AnalyticsTracker.logScreenEvent(context, screenName)
            SecondaryTracker.trackScreenEvent(context, screenName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Order status and source go to Firebase only, with the order id kept as a String.
     */
    fun trackOrderDetails(context: Context, orderId: String?, status: String?, source: String?) {
        FirebaseEventLogger.logOrderDetails(context, orderId, status, source)
    }

    /**
     * Chooses the secondary event by isOptIn: true sends opt_create_account, false sends
     * create_account, and null sends nothing at all. Any exception is caught and discarded without
     * printing. trackAccountCreation delegates here.
     */
    fun trackCreateAccount(context: Context, isOptIn: Boolean?) {
        try {
            if (isOptIn == true) {
                SecondaryTracker.trackOptCreateAccount("opt_create_account", context)
            } else if (isOptIn == false) {
                SecondaryTracker.trackCreateAccount("create_account", context)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Query and source go to Firebase only. No other logger sees search results.
     */
    fun trackSearchResult(context: Context, query: String?, source: String?) {
        FirebaseEventLogger.logSearchResult(context, query, source)
    }

    /**
     * Uses the fixed name dont_cancel_order_tapped with the order id and reason, sent to
     * AnalyticsTracker only and without a try block.
     */
    fun trackDontCancelOrder(context: Context, orderId: String?, reason: String?) {
        AnalyticsTracker.logOrderAction(context, "dont_cancel_order_tapped", orderId, reason)
    }

    /**
     * Share channel and product identity go to Firebase only.
     */
    fun trackShareEvent(context: Context, productId: String?, productName: String?, channel: String?) {
        FirebaseEventLogger.logShareEvent(context, productId, productName, channel)
    }

    /**
     * Nullable context goes unchanged to AnalyticsTracker.logOptionalEvent with the fixed name
     * more_faq. trackFaqViewed delegates here.
     */
    fun trackFaqClicked(context: Context?) {
        AnalyticsTracker.logOptionalEvent(context, "more_faq")
    }

    /**
     * Forwards name and quantity to FirebaseEventLogger.logProductCategoryViewed.
     */
    fun trackItemQuantity(context: Context, name: String?, quantity: Int?) {
        FirebaseEventLogger.logProductCategoryViewed(context, name, quantity)
    }

    /**
     * Coupon code, status and source go to Firebase only.
     */
    fun trackCouponEvent(context: Context, couponCode: String?, status: String?, source: String?) {
        FirebaseEventLogger.logCouponEvent(context, couponCode, status, source)
    }

    /**
     * Sends Request_OTP, in mixed case, to AnalyticsTracker, SecondaryTracker and Firebase in that
     * order. This string differs from the lowercase request_otp sent by trackOtpRequest. The first
     * failure skips the remaining loggers and is printed. trackOtpRequestAttempt delegates here.
     */
    fun trackOtpSend(context: Context) {
        try {
            AnalyticsTracker.rawEvent(context, "Request_OTP")
            SecondaryTracker.trackOtpRequestAttempt(context, "Request_OTP")
            FirebaseEventLogger.rawEvent(context, "Request_OTP")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both loggers get the same nine values, Firebase first and with no try block, so a Firebase
     * exception skips the secondary event and reaches the caller.
     */
    fun trackRatingDetails(
        context: Context, rating: Int?, productId: String?, productName: String?, reviewCount: Int?,
        imageCount: Int?, title: String?, description: String?, source: String?
    ) {
        FirebaseEventLogger.logRatingDetails(context, rating, productId, productName, reviewCount, imageCount, title, description, source)
        SecondaryTracker.trackRatingDetails(context, rating, productId, productName, reviewCount, imageCount, title, description, source)
    }

    /**
     * Banner name and source go to Firebase only.
     */
    fun trackBannerClicked(context: Context, bannerName: String?, source: String?) {
        FirebaseEventLogger.logBannerClicked(context, bannerName, source)
    }

    /**
     * AnalyticsTracker receives the fixed name Initiated Checkout with amount, item count and
     * source, while Firebase gets only amount and source, so itemCount reaches AnalyticsTracker
     * alone.
     */
    fun trackInitiatedCheckout(context: Context, amount: Double?, itemCount: Int?, source: String?) {
        AnalyticsTracker.logInitiatedCheckout(context, "Initiated Checkout", amount, itemCount, source)
        FirebaseEventLogger.logInitiatedCheckout(context, amount, source)
    }

    /**
     * success true sends logSignupStarted, while false and null both fall to logSignupInitiated.
     * For example, a caller passing null for an unknown result is reported as initiated.
     * trackAccountLogin delegates here.
     */
    fun trackLoginResult(appCompatActivity: AppCompatActivity, provider: String?, success: Boolean?) {
        if (success == true) {
            AnalyticsTracker.logSignupStarted(appCompatActivity, provider)
        } else {
            AnalyticsTracker.logSignupInitiated(appCompatActivity, provider)
        }
    }

    /**
     * A null isLoggedIn is treated like false and reported through trackLoginStatusOff.
     */
    fun trackLoginStatus(appCompatActivity: AppCompatActivity, isLoggedIn: Boolean?) {
        if (isLoggedIn == true) {
            SecondaryTracker.trackLoginStatusOn(appCompatActivity)
        } else {
            SecondaryTracker.trackLoginStatusOff(appCompatActivity)
        }
    }

    /**
     * Sends the same provider to all three loggers in order, without a try block, so an earlier
     * failure stops the later calls.
     */
    fun trackLoginMethod(appCompatActivity: AppCompatActivity, provider: String?, isNewUser: Boolean?) {
        AnalyticsTracker.logLoginMethod(appCompatActivity, provider)
        FirebaseEventLogger.logLoginMethod(appCompatActivity, provider)
        SecondaryTracker.trackLoginMethod(appCompatActivity, provider)
    }

    /**
     * createOpt true sends the opt-login events plus trackCreateAccountOpen. False or null sends
     * the plain login-initiated events plus trackCreateOptOut. Each branch calls all three
     * loggers, AnalyticsTracker first. trackNotificationPreference delegates here.
     */
    fun trackLoginState(appCompatActivity: AppCompatActivity, provider: String?, createOpt: Boolean?) {
        if (createOpt == true) {
            AnalyticsTracker.logOptLoginInitiated(appCompatActivity, provider)
            FirebaseEventLogger.logOptLoginInitiated(appCompatActivity, provider)
            SecondaryTracker.trackCreateAccountOpen(appCompatActivity, provider)
        } else {
            AnalyticsTracker.logLoginInitiated(appCompatActivity, provider)
            FirebaseEventLogger.logLoginInitiated(appCompatActivity, provider)
            SecondaryTracker.trackCreateOptOut(appCompatActivity, provider)
        }
    }

    /**
     * Order line details go to Firebase only. The variant is a String name here, not an id.
     */
    fun trackOrderItem(
        context: Context, orderId: String?, productName: String?, quantity: Int?, variant: String?, source: String?
    ) {
        FirebaseEventLogger.logOrderItem(context, orderId, productName, quantity, variant, source)
    }

    /**
     * Payment mode goes to Firebase and then SecondaryTracker. The seven-argument overload further
     * down with the same name takes video fields instead and calls a different Firebase method.
     */
    fun trackPaymentMethod(context: Context, paymentMode: String?) {
        FirebaseEventLogger.logPaymentMethod(context, paymentMode)
        SecondaryTracker.trackPaymentMethod(context, paymentMode)
    }

    /**
     * Cart count may be null and is forwarded as is.
     */
    fun trackCartCount(context: Context, count: Int?) {
        FirebaseEventLogger.logCartCount(context, count)
    }

    /**
     * Firebase runs before SecondaryTracker with no try block, so a Firebase failure leaves the
     * secondary status unsent.
     */
    fun trackPaymentStatus(context: Context, status: String?) {
        FirebaseEventLogger.logPaymentStatus(context, status)
        SecondaryTracker.trackPaymentStatus(context, status)
    }

    // ---------------------- CUSTOM EVENTS ----------------------
    fun trackCustomEvent(context: Context, eventName: String) {
        // Calls Firebase, then AnalyticsTracker, then SecondaryTracker with the same name.
        // trackCustomEventSent further down makes exactly the same three calls. The first failure
        // skips the rest and is printed.
        try {
            FirebaseEventLogger.logNamedEvent(context, eventName)
            AnalyticsTracker.logEventDirect(context, eventName)
            SecondaryTracker.trackCustomEventLogged(context, eventName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passes the verify-OTP response text, which must be non-null, to Firebase and then
     * SecondaryTracker.
     */
    fun trackOtpVerification(context: Context, verifyOtp_api_response: String) {
        FirebaseEventLogger.logLoginOtpSubmit(context, verifyOtp_api_response)
        SecondaryTracker.trackOtpVerification(context, verifyOtp_api_response)
    }

    /**
     * Query, category and source go to Firebase. The three-argument overload further down, taking
     * loginStatus and sourceScreenName, calls logSearchInitiate instead.
     */
    fun trackSearchEvent(context: Context, query: String?, category: String?, source: String?) {
        FirebaseEventLogger.logSearchEvent(context, query, category, source)
    }

    /**
     * enabled true sends the opt-login-success events plus trackAutoNotificationOn. False or null
     * sends the plain login-success events plus trackAutoNotificationOff. The parameter named
     * appCompatActivity is typed Context, so any Context is accepted. trackPushPermission
     * delegates here.
     */
    fun trackAutoNotificationToggle(appCompatActivity: Context, enabled: Boolean?) {
        if (enabled == true) {
            AnalyticsTracker.logOptLoginSuccess(appCompatActivity)
            FirebaseEventLogger.logOptLoginSuccess(appCompatActivity)
            SecondaryTracker.trackAutoNotificationOn(appCompatActivity)
        } else {
            AnalyticsTracker.logLoginSuccess(appCompatActivity)
            FirebaseEventLogger.logLoginSuccess(appCompatActivity)
            SecondaryTracker.trackAutoNotificationOff(appCompatActivity)
        }
    }

    /**
     * Nullable context goes to AnalyticsTracker with the fixed name more_store_locator.
     * trackStoreLocatorOpened delegates here.
     */
    fun trackStoreLocatorClicked(context: Context?) {
        AnalyticsTracker.logEventIfContextSafe(context, "more_store_locator")
    }

    /**
     * Fixed name login_support to AnalyticsTracker. trackContactUs and trackContactUsTapped both
     * delegate here.
     */
    fun trackLoginSupport(context: Context) {
        AnalyticsTracker.logLoginSupport(context, "login_support")
    }

    fun trackListingViewed(
        context: Context, collectionName: String?, collectionType: String?, sortOrder: String?,
        productCount: Int?, pageNumber: Int?, source: String?
    ) {
        // Seven listing values go to Firebase in parameter order. Page number and product count
        // may be null.
        FirebaseEventLogger.logListingViewed(context, collectionName, collectionType, sortOrder, productCount, pageNumber, source)
    }

    // ---------------------- CATEGORY ----------------------
    fun searchQuery(context: Context, query: String?) {
        // The same query goes to AnalyticsTracker.logSearch and then FirebaseEventLogger.search,
        // with no try block.
        AnalyticsTracker.logSearch(context, query)
        FirebaseEventLogger.search(context, query)
    }

    /**
     * success true sends the opt submit-email events, while false or null sends the plain
     * submit-email events, each to AnalyticsTracker and Firebase.
     */
    fun trackSignupResult(appCompatActivity: AppCompatActivity, success: Boolean?) {
        if (success == true) {
            AnalyticsTracker.logOptSubmitEmail(appCompatActivity)
            FirebaseEventLogger.logOptSubmitEmail(appCompatActivity)
        } else {
            AnalyticsTracker.logSubmitEmail(appCompatActivity)
            FirebaseEventLogger.logSubmitEmail(appCompatActivity)
        }
    }

    /**
     * The rating text goes to AnalyticsTracker only and may be null.
     */
    fun trackAppRated(context: Context, text: String?) {
        AnalyticsTracker.appRated(context, text)
    }

    /**
     * Firebase and then SecondaryTracker receive the same mode, amount and status.
     */
    fun trackPaymentAmount(context: Context, paymentMode: String?, amount: Double?, status: String?) {
        FirebaseEventLogger.logPaymentAmount(context, paymentMode, amount, status)
        SecondaryTracker.trackPaymentAmount(context, paymentMode, amount, status)
    }

    /**
     * The category name goes to both AnalyticsTracker and Firebase, AnalyticsTracker first.
     */
    fun trackCategoryViewed(context: Context, categoryName: String?) {
        AnalyticsTracker.logCategoryPage(context, categoryName)
        FirebaseEventLogger.logCategoryPage(context, categoryName)
    }

    fun trackVariantSelected(
        context: Context, productId: String?, productName: String?, variantName: String?, shade: String?,
        inStock: Boolean?, quantity: Int?
    ) {
        // Variant choice details, including stock flag and quantity, go to Firebase only.
        FirebaseEventLogger.logVariantSelected(context, productId, productName, variantName, shade, inStock, quantity)
    }

    /**
     * The screen name is non-null and goes to AnalyticsTracker.logNavMore and
     * FirebaseEventLogger.logNavMoreOptions.
     */
    fun trackSourceScreenName(context: Context, Source_screen_name: String) {
        AnalyticsTracker.logNavMore(context, Source_screen_name)
        FirebaseEventLogger.logNavMoreOptions(context, Source_screen_name)
    }

    /**
     * Nullable context with the fixed name support to AnalyticsTracker. trackSupportViewed
     * delegates here.
     */
    fun trackSupportClick(context: Context?) {
        AnalyticsTracker.logSupportEvent(context, "support")
    }

    /**
     * filterType goes with source to AnalyticsTracker.logNavHomeWithLoginState, and alone to the
     * two-argument FirebaseEventLogger.logNavMyAccount. trackMyAccountTabClick uses a
     * three-argument logNavMyAccount with loginStatus instead.
     */
    fun trackFilterApplied(context: Context, filterType: String?, source: String?) {
        AnalyticsTracker.logNavHomeWithLoginState(context, filterType, source)
        FirebaseEventLogger.logNavMyAccount(context, filterType)
    }

    fun trackNotificationOpened(context: Context, title: String?) {
        // The notification title may be null and goes to Firebase only.
        FirebaseEventLogger.logNotificationOpened(context, title)
    }

    fun trackProductClicked(
        context: Context, productId: String?, productName: String?, category: String?, variantId: Long?,
        collection: String?, source: String?, price: Double?
    ) {
        // The eight product-click values go to Firebase in parameter order, with variantId as a
        // Long.
        FirebaseEventLogger.logProductClicked(context, productId, productName, category, variantId, collection, source, price)
    }

    /**
     * Nullable context with the fixed name more_tnc to AnalyticsTracker. trackTncViewed delegates
     * here.
     */
    fun trackTncClicked(context: Context?) {
        AnalyticsTracker.logNullableEvent(context, "more_tnc")
    }

    fun trackCollectionViewed(
        context: Context, collectionName: String?, collectionType: String?, source: String?, productCount: Int?
    ) {
        // Collection details go to Firebase only.
        FirebaseEventLogger.logCollectionViewed(context, collectionName, collectionType, source, productCount)
    }

    /**
     * SecondaryTracker runs first, so if it throws, the Firebase order event is skipped; the
     * exception is printed. The order list may be null and is forwarded as is.
     */
    fun trackOrdersPlaced(context: Context, orders: List<OrderX>?, paymentMode: String?, orderId: String?) {
        try {
            SecondaryTracker.trackOrdersPlaced(context, orders, paymentMode, orderId)
            FirebaseEventLogger.logOrdersPlaced(context, orders, paymentMode, orderId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackPageViewed(context: Context, pageName: String?) {
        // Page name goes to Firebase only.
        FirebaseEventLogger.logPageViewed(context, pageName)
    }

    /**
     * Fixed name vpa_input_tapped to AnalyticsTracker, with any exception printed.
     */
    fun trackVpaInputTapped(context: Context) {
        try {
            AnalyticsTracker.logContextEvent(context, "vpa_input_tapped")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackProductRating(context: Context, productId: String?, rating: Float?, isVerified: Boolean?, review: String?) {
        // Rating arrives as a Float and goes to Firebase with the verified flag and review text.
        FirebaseEventLogger.logProductRating(context, productId, rating, isVerified, review)
    }

    /**
     * Widget name and source to Firebase only.
     */
    fun trackWidgetClicked(context: Context, widgetName: String?, source: String?) {
        FirebaseEventLogger.logWidgetClicked(context, widgetName, source)
    }

    /**
     * Section name and source to Firebase only.
     */
    fun trackSectionClicked(context: Context, sectionName: String?, source: String?) {
        FirebaseEventLogger.logSectionClicked(context, sectionName, source)
    }

    /**
     * Takes a non-null list of add_to_wishlist entries and passes the whole list; an empty list is
     * forwarded as is.
     */
    fun trackAddToWishlist(context: Context, addToWishlist: ArrayList<add_to_wishlist>) {
        FirebaseEventLogger.logAddToWishlistList(context, addToWishlist)
    }

    /**
     * Position and total go to Firebase unchanged, with no ratio worked out here.
     */
    fun trackScrollDepth(context: Context, position: Int?, total: Int?) {
        FirebaseEventLogger.logScrollDepth(context, position, total)
    }

    /**
     * Tab name to Firebase only.
     */
    fun trackTabSelected(context: Context, tabName: String?) {
        FirebaseEventLogger.logTabSelected(context, tabName)
    }

    /**
     * Nullable context with the fixed name more_about_us to AnalyticsTracker. trackAboutUsViewed
     * delegates here.
     */
    fun trackAboutItemClicked(context: Context?) {
        AnalyticsTracker.logSafeEventSimple(context, "more_about_us")
    }

    /**
     * Sends the fixed name Offers, capitalised, to AnalyticsTracker.
     */
    fun trackOffersViewed(context: Context) {
        AnalyticsTracker.logEventPassThrough(context, "Offers")
    }

    /**
     * Offer code, type and source to Firebase only.
     */
    fun trackOfferApplied(context: Context, offerCode: String?, offerType: String?, source: String?) {
        FirebaseEventLogger.logOfferApplied(context, offerCode, offerType, source)
    }

    // ---------------------- ADDRESS ----------------------
    fun trackAddressDetails(
        context: Context, address_1: String, address_2: String, city: String, state: String, country: String
    ) {
        // All five address fields are non-null Strings here. A ten-argument overload of this name
        // further down forwards collection filter values to logFilterApplied, and the two are told
        // apart by parameter count.
        FirebaseEventLogger.logAddressDetails(context, address_1, address_2, city, state, country)
    }

    /**
     * Firebase and then SecondaryTracker get the same referral code, status and source, with no
     * try block.
     */
    fun trackReferralEvent(context: Context, code: String?, status: String?, source: String?) {
        FirebaseEventLogger.logReferralEvent(context, code, status, source)
        SecondaryTracker.trackReferralEvent(context, code, status, source)
    }

    /**
     * The non-null source goes to AnalyticsTracker only.
     */
    fun trackSourceScreen(context: Context, source: String) {
        AnalyticsTracker.logSourceScreen(context, source)
    }

    fun trackProductViewed(
        context: Context, productId: String?, productName: String?, price: Double?, source: String,
        variantId: Long?, category: String?, brand: String?, discount: Double?
    ) {
        // Firebase runs before SecondaryTracker with identical arguments. Any exception is caught
        // and dropped without printing, and a Firebase failure also skips the secondary event.
        try {
            FirebaseEventLogger.logProductViewed(context, productId, productName, price, source, variantId, category, brand, discount)
            SecondaryTracker.trackProductViewed(context, productId, productName, price, source, variantId, category, brand, discount)
        } catch (e: Exception) {
        }
    }

    /**
     * Filter name and source to Firebase only.
     */
    fun trackFilterRemoved(context: Context, filterName: String?, source: String?) {
        FirebaseEventLogger.logFilterRemoved(context, filterName, source)
    }

    /**
     * product is a list of variant lists, passed whole to Firebase.
     */
    fun trackWishlistVariants(context: Context, productId: String?, source: String?, product: List<ArrayList<Variants>>) {
        FirebaseEventLogger.logWishlistVariants(context, productId, source, product)
    }

    fun trackCheckoutDetails(
        context: Context, name: String?, mobile: String?, email: String?, address: String?, city: String?,
        state: String?, pincode: String?, subtotal: Double?, discount: Double?, total: Double?
    ) {
        // Both loggers get the same eleven checkout values in the same order, Firebase first, with
        // no try block.
        FirebaseEventLogger.logCheckoutDetails(context, name, mobile, email, address, city, state, pincode, subtotal, discount, total)
        SecondaryTracker.trackCheckoutDetails(context, name, mobile, email, address, city, state, pincode, subtotal, discount, total)
    }

    fun trackSubmitOtp(context: Context) {
        try {
            // Fixed name Submit_OTP to AnalyticsTracker, with any exception printed.
            AnalyticsTracker.logSubmitOtp(context, "Submit_OTP")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ---------------------- CART ----------------------
    fun trackCartViewed(
        context: Context, subtotal: Double?, total: Double?, couponCode: String?, products: ArrayList<Product>?,
        discount: Double?
    ) {
        // Six cart values go to the six-argument FirebaseEventLogger.logCartViewed.
        // trackPurchaseSummary calls an eleven-argument overload of the same name.
        FirebaseEventLogger.logCartViewed(context, subtotal, total, couponCode, products, discount)
    }

    fun trackAddressSelected(context: Context) {
        // Fixed name address_selected to AnalyticsTracker.
        AnalyticsTracker.logEventByKey(context, "address_selected")
    }

    /**
     * Amount, code and source to Firebase only.
     */
    fun trackAmountApplied(context: Context, amount: Double?, code: String?, source: String?) {
        FirebaseEventLogger.logAmountApplied(context, amount, code, source)
    }

    /**
     * Makes the same Firebase, AnalyticsTracker and SecondaryTracker calls as trackCustomEvent, in
     * the same order and with the same printed-exception handling.
     */
    fun trackCustomEventSent(context: Context, eventName: String) {
        try {
            FirebaseEventLogger.logNamedEvent(context, eventName)
            AnalyticsTracker.logEventDirect(context, eventName)
            SecondaryTracker.trackCustomEventLogged(context, eventName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackAddToCart(
        context: Context, productId: String?, productName: String?, category: String?, variantId: Long?,
        variantName: String?, price: Double?, brand: String?, discount: Double?, tags: List<String>?,
        finalPrice: Double?, quantity: Int?, source: String?
    ) {
        // SecondaryTracker gets the thirteen cart values before Firebase, so a secondary failure
        // skips the Firebase add-to-cart event; the exception is printed.
        try {
            SecondaryTracker.trackAddToCart(context, productId, productName, category, variantId, variantName, price, brand, discount, tags, finalPrice, quantity, source)
            FirebaseEventLogger.logAddToCart(context, productId, productName, category, variantId, variantName, price, brand, discount, tags, finalPrice, quantity, source)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackReviewEvent(context: Context, productId: String?, source: String?, rating: Int?) {
        // Product id, source and integer rating to Firebase only.
        FirebaseEventLogger.logReviewEvent(context, productId, source, rating)
    }

    fun trackSignupViewed(context: Context) {
        // Fixed name signup_view to AnalyticsTracker. trackSignupView delegates here.
        AnalyticsTracker.logSignupView(context, "signup_view")
    }

    fun trackToggle(context: Context, enabled: Boolean?, source: String?) {
        // The nullable flag and source go to AnalyticsTracker unchanged.
        AnalyticsTracker.logToggle(context, enabled, source)
    }

    // ---------------------- PRODUCT PAGE ----------------------
    fun trackProductDetailViewed(
        context: Context, productId: String?, productName: String?, category: String?, variantId: Long?,
        variantName: String?, price: Double?, comparePrice: Double?, discount: Double?, brand: String?,
        collection: String?, quantity: Int?, shade: String?, sku: String?, source: String?, rating: Double?,
        reviewCount: Int?, images: ArrayList<Image>?, url: String?
    ) {
        // The nineteen product-page values go first to Firebase and then to SecondaryTracker with
        // no try block, so a Firebase failure leaves the secondary event unsent.
        FirebaseEventLogger.logProductDetailViewed(
            context, productId, productName, category, variantId, variantName, price, comparePrice, discount,
            brand, collection, quantity, shade, sku, source, rating, reviewCount, images, url
        )
        SecondaryTracker.trackProductDetailViewed(
            context, productId, productName, category, variantId, variantName, price, comparePrice, discount,
            brand, collection, quantity, shade, sku, source, rating, reviewCount, images, url
        )
    }

    fun trackRemoveProduct(context: Context, product: ArrayList<remove_product>) {
        // Passes the whole remove_product list to Firebase; an empty list is forwarded as is.
        FirebaseEventLogger.logRemoveProducts(context, product)
    }

    fun trackWishlistToggled(context: Context, productId: String?, isAdded: Boolean?, source: String?) {
        // Product id, added flag and source to Firebase only.
        FirebaseEventLogger.logWishlistToggled(context, productId, isAdded, source)
    }

    /**
     * Fixed name Resend_OTP to AnalyticsTracker only, with any exception printed.
     */
    fun trackResendOtp(context: Context) {
        try {
            AnalyticsTracker.rawEvent(context, "Resend_OTP")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackAvailableOffers(context: Context) {
        // Fixed name available_offers to AnalyticsTracker.
        AnalyticsTracker.logAvailableOffers(context, "available_offers")
    }

    fun trackCategoryClicked(context: Context, categoryName: String?, categoryId: String?, source: String?) {
        // Category name, id and source to Firebase only.
        FirebaseEventLogger.logCategoryClicked(context, categoryName, categoryId, source)
    }

    /**
     * The nullable context goes to both loggers. AnalyticsTracker gets the fixed name more_blog,
     * while the Firebase call takes only the context. trackBlogViewed delegates here.
     */
    fun trackBlogClicked(context: Context?) {
        AnalyticsTracker.logBlogClicked(context, "more_blog")
        FirebaseEventLogger.logBlogClicked(context)
    }

    fun trackCartItem(
        context: Context, productId: String?, productName: String?, quantity: Int?, variant: String?, source: String?
    ) {
        // Cart line details to Firebase only.
        FirebaseEventLogger.logCartItem(context, productId, productName, quantity, variant, source)
    }

    fun trackSortApplied(context: Context, sortType: String?, collectionName: String?, source: String?) {
        // Sort type, collection and source to Firebase only.
        FirebaseEventLogger.logSortApplied(context, sortType, collectionName, source)
    }

    fun trackWishlistCount(context: Context, count: Int?) {
        // Wishlist count to Firebase only, nullable.
        FirebaseEventLogger.logWishlistCount(context, count)
    }

    /**
     * Shares AnalyticsTracker.logCancelOrder with trackCancelOrderTapped, and the two differ only
     * in the fixed event name.
     */
    fun trackCancelOrderChat(context: Context, orderId: String?, reason: String?, source: String?, isEligible: Boolean?) {
        AnalyticsTracker.logCancelOrder(context, "cancel_order_chat_initiated", orderId, reason, source, isEligible)
    }

    /**
     * Only SecondaryTracker is called, and any exception is caught and dropped without printing.
     */
    fun trackAppOpened(context: Context) {
        try {
            SecondaryTracker.trackAppOpened(context)
        } catch (e: Exception) {
        }
    }

    fun trackCancelOrderTapped(context: Context, orderId: String?, reason: String?, source: String?, isEligible: Boolean?) {
        // Same call as trackCancelOrderChat but with the name cancel_order_tapped.
        AnalyticsTracker.logCancelOrder(context, "cancel_order_tapped", orderId, reason, source, isEligible)
    }

    fun trackReferAFriendToggle(context: Context, enabled: Boolean?) {
        try {
            // The state starts as off, and only enabled == true switches it to on. For example,
            // enabled = null sends refer_a_friend with off. trackReferralToggle delegates here.
            var state = "off"
            if (enabled != null && enabled) {
                state = "on"
            }
            // Both trackers get the same feature name and state, and an AnalyticsTracker failure
            // skips the secondary event.
            AnalyticsTracker.logToggleState(context, "refer_a_friend", state)
            SecondaryTracker.trackToggleState(context, "refer_a_friend", state)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackOrderDetailViewed(
        context: Context, orderId: Long?, status: String?, paymentMode: String?, source: String?, date: String?
    ) {
        // The order id is a Long here, while most other order methods take a String. Date is a
        // String.
        FirebaseEventLogger.logOrderDetailViewed(context, orderId, status, paymentMode, source, date)
    }

    fun trackPromoEvent(context: Context, promoName: String?, source: String?) {
        // Firebase and then SecondaryTracker receive the promo name and source.
        FirebaseEventLogger.logPromoEvent(context, promoName, source)
        SecondaryTracker.trackPromoEvent(context, promoName, source)
    }

    fun trackCartLoginInitiated(context: Context) {
        // Fixed name cart_login_initiated to AnalyticsTracker.
        AnalyticsTracker.logCartLoginInitiated(context, "cart_login_initiated")
    }

    /**
     * Fixed name referral_help_button_tapped, with any exception printed. trackReferralHelpTapped
     * delegates here.
     */
    fun trackReferralHelp(context: Context) {
        try {
            AnalyticsTracker.logReferralHelp(context, "referral_help_button_tapped")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Calls AnalyticsTracker, SecondaryTracker and then Firebase with the same source and name.
     * The three-argument trackScreenEvent delegates here.
     */
    fun trackSourceEvent(context: Context, source: String, eventName: String) {
        try {
            AnalyticsTracker.logSourceEvent(context, source, eventName)
            SecondaryTracker.trackSourceEvent(context, source, eventName)
            FirebaseEventLogger.logSourceEvent(context, source, eventName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackReferralShare(context: Context) {
        try {
            // Fixed name referral_share, with any exception printed. trackReferralShared delegates
            // here.
            AnalyticsTracker.logReferralShare(context, "referral_share")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackLoginStatusChanged(context: Context, login_status: String) {
        // The non-null login status text goes to AnalyticsTracker only.
        AnalyticsTracker.logLoginStatus(context, login_status)
    }

    /**
     * Fixed name referral_share_whatsapp. trackReferralWhatsappShare delegates here.
     */
    fun trackReferralShareWhatsapp(context: Context) {
        try {
            AnalyticsTracker.logReferralShareWhatsapp(context, "referral_share_whatsapp")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackCheckoutStarted(
        context: Context, cartId: String?, couponCode: String?, subtotal: Double?, discount: Double?,
        products: ArrayList<Product>?, shipping: Double?, total: Double?, paymentMode: String?, source: String?,
        currency: String?
    ) {
        // The eleven checkout-start values, including currency, go to Firebase and then
        // SecondaryTracker in the same order.
        FirebaseEventLogger.logCheckoutStarted(context, cartId, couponCode, subtotal, discount, products, shipping, total, paymentMode, source, currency)
        SecondaryTracker.trackCheckoutStarted(context, cartId, couponCode, subtotal, discount, products, shipping, total, paymentMode, source, currency)
    }

    /**
     * Fixed name referral_tnc_viewed, with any exception printed.
     */
    fun trackReferralTncViewed(context: Context) {
        try {
            AnalyticsTracker.logReferralTncViewed(context, "referral_tnc_viewed")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackScreenViewed(context: Context, screenName: String?) {
        // Screen name to Firebase only. trackScreenEvent sends to the other two loggers instead.
        FirebaseEventLogger.logScreenViewed(context, screenName)
    }

    /**
     * Fixed name referral_vpa_added, with any exception printed.
     */
    fun trackReferralVpaAdded(context: Context) {
        try {
            AnalyticsTracker.logReferralVpaAdded(context, "referral_vpa_added")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The same fixed name check_EDD and source go to AnalyticsTracker, SecondaryTracker and
     * Firebase in order. trackDeliveryEstimateCheck delegates here.
     */
    fun trackCheckEdd(context: Context, source: String) {
        try {
            AnalyticsTracker.logCheckEdd(context, "check_EDD", source)
            SecondaryTracker.trackCheckEdd(context, "check_EDD", source)
            FirebaseEventLogger.logCheckEdd(context, "check_EDD", source)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fixed name referral_viewed. trackReferralStatus delegates here.
     */
    fun trackReferralViewed(context: Context) {
        try {
            AnalyticsTracker.logReferralViewed(context, "referral_viewed")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackPurchase(
        context: Context, orderId: String?, total: Double?, discount: Double?, paymentMode: String?,
        shipping: Double?, products: ArrayList<Product>?, isFirstOrder: Boolean
    ) {
        // isFirstOrder is a non-null Boolean, so callers must decide it, while every other
        // purchase value may be null.
        FirebaseEventLogger.logPurchase(context, orderId, total, discount, paymentMode, shipping, products, isFirstOrder)
    }

    fun trackCouponResult(context: Context, couponCode: String?, status: String?) {
        // Coupon code and status to Firebase and then SecondaryTracker.
        FirebaseEventLogger.logCouponResult(context, couponCode, status)
        SecondaryTracker.trackCouponResult(context, couponCode, status)
    }

    fun trackPaymentInitiated(context: Context, orderId: String?, paymentMode: String?, amount: Double?, source: String?) {
        // Order id, mode, amount and source to Firebase only.
        FirebaseEventLogger.logPaymentInitiated(context, orderId, paymentMode, amount, source)
    }

    fun trackDeepLinkOpened(context: Context, link: String?) {
        // The link goes to Firebase as a nullable String.
        FirebaseEventLogger.logDeepLinkOpened(context, link)
    }

    fun trackQuantityIncrement(context: Context, productName: String?, quantity: Int?) {
        // Product name and quantity go to FirebaseEventLogger.logCartItemAdded.
        FirebaseEventLogger.logCartItemAdded(context, productName, quantity)
    }

    fun trackWalletBalance(context: Context, walletType: String?, balance: Double?) {
        // Wallet type and balance to Firebase only.
        FirebaseEventLogger.logWalletBalance(context, walletType, balance)
    }

    /**
     * Runs AnalyticsTracker, SecondaryTracker and then Firebase with the same three strings.
     * trackGenericEvent delegates here.
     */
    fun trackActionEvent(context: Context, action: String, source: String, eventName: String) {
        try {
            AnalyticsTracker.logActionEvent(context, action, source, eventName)
            SecondaryTracker.trackActionEvent(context, action, source, eventName)
            FirebaseEventLogger.logActionEvent(context, action, source, eventName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackOrderSummary(
        context: Context, orderId: String?, paymentMode: String?, status: String?, subtotal: Double?,
        discount: Double?, total: Double?, couponCode: String?, source: String?
    ) {
        // Nine summary values go to Firebase in parameter order.
        FirebaseEventLogger.logOrderSummary(context, orderId, paymentMode, status, subtotal, discount, total, couponCode, source)
    }

    // ---------------------- SCREEN CALLERS ----------------------
    // Each of these sends the Firebase event that matches the WebEngageTracker call made beside
    // it at the call site, with the same values.

    fun logCheckoutInitiated(context: Context, quantity: Int?, count: Int?, total: String?) {
        // Forwards to logCheckoutInitiated, where total arrives as a String rather than a number.
        FirebaseEventLogger.logCheckoutInitiated(context, quantity, count, total)
    }

    fun logCheckoutStepTwo(context: Context, paymentMode: String?, paymentType: String?, cartValue: Double?, codeName: String?) {
        // Forwards to logCheckoutPayment. trackCheckoutStepTwo delegates here.
        FirebaseEventLogger.logCheckoutPayment(context, paymentMode, paymentType, cartValue, codeName)
    }

    fun logNotifyMe(context: Context, source: String?, productTitle: String?, variantTitle: String?) {
        // Forwards to logOosNotification. trackUserProfile delegates here.
        FirebaseEventLogger.logOosNotification(context, source, productTitle, variantTitle)
    }

    fun logNotifyMeProduct(
        context: Context, sourceScreenName: String?, productName: String?, variant: String?, productId: Long?,
        productCategory: String?, productImage: String?, productFinalPrice: Double?
    ) {
        // This method is the target of both the eight-argument trackCartAddition and
        // trackNotifyMeResult. productId is a Long.
        FirebaseEventLogger.logNotifyMe(context, sourceScreenName, productName, variant, productId, productCategory, productImage, productFinalPrice)
    }

    fun logShareProduct(context: Context, productName: String?, productType: String?) {
        // Forwards to logShareProductPage. trackCheckoutStep delegates here.
        FirebaseEventLogger.logShareProductPage(context, productName, productType)
    }

    /**
     * The aliases from here on are expression-bodied, add no logic, and return whatever their
     * target returns.
     */
    fun trackAboutUsViewed(context: Context?) = trackAboutItemClicked(context)

    fun trackFaqViewed(context: Context?) = trackFaqClicked(context)

    fun trackTncViewed(context: Context?) = trackTncClicked(context)

    fun trackReturnPolicyViewed(context: Context?) = trackReturnPolicyClicked(context)

    fun trackStoreLocatorOpened(context: Context?) = trackStoreLocatorClicked(context)

    fun trackBlogViewed(context: Context?) = trackBlogClicked(context)

    fun trackSupportViewed(context: Context?) = trackSupportClick(context)

    fun trackAccountCreation(context: Context, isOptIn: Boolean?) = trackCreateAccount(context, isOptIn)

    fun trackPushPermission(context: Context, enabled: Boolean?) = trackAutoNotificationToggle(context, enabled)

    fun trackAccountLogin(appCompatActivity: AppCompatActivity, provider: String?, success: Boolean?) =
        trackLoginResult(appCompatActivity, provider, success)

    fun trackNotificationPreference(appCompatActivity: AppCompatActivity, provider: String?, createOpt: Boolean?) =
        trackLoginState(appCompatActivity, provider, createOpt)

    /**
     * The force-update flag and the clicked button go to AnalyticsTracker.logForceUpdate.
     */
    fun trackAccountPreference(context: Context, isForceUpdate: Boolean?, clickButton: String?) {
        AnalyticsTracker.logForceUpdate(context, isForceUpdate, clickButton)
    }

    /**
     * This ten-argument overload forwards the collection filter values to logFilterApplied, with
     * source required.
     */
    fun trackAddressDetails(
        context: Context, collectionName: String?, type: String?, feature: String?, finish: String?,
        availability: String?, formulation: String?, productShade: String?, productConcern: String?, source: String
    ) {
        FirebaseEventLogger.logFilterApplied(
            context, collectionName, type, feature, finish, availability, formulation, productShade, productConcern, source
        )
    }

    fun trackAddressEdit(context: Context, signUpType: String?) {
        // signUpType goes to FirebaseEventLogger.logRegistration.
        FirebaseEventLogger.logRegistration(context, signUpType)
    }

    fun trackAddressEntry(context: Context, address_1: String, address_2: String, city: String, state: String, country: String) {
        // All address fields are non-null and go to logAddNewAddress.
        FirebaseEventLogger.logAddNewAddress(context, address_1, address_2, city, state, country)
    }

    fun trackAddressSaved(context: Context, collectionType: String?, collectionName: String?, sortPreference: String?) {
        // Collection type, name and sort preference go to logSort.
        FirebaseEventLogger.logSort(context, collectionType, collectionName, sortPreference)
    }

    fun trackBadgeCount(context: Context, noOfProductsShown: Int?) {
        // The shown count goes to logSimilarProducts.
        FirebaseEventLogger.logSimilarProducts(context, noOfProductsShown)
    }

    fun trackCartCountUpdate(context: Context, noOfProductsShown: Int?) {
        // The shown count goes to logRecentProducts.
        FirebaseEventLogger.logRecentProducts(context, noOfProductsShown)
    }

    fun trackBannerClick(context: Context, sourceScreenName: String?) {
        // The screen name goes to logOfferClick.
        FirebaseEventLogger.logOfferClick(context, sourceScreenName)
    }

    fun trackBannerTapped(context: Context, tabName: String?, productName: String?, productType: String?) {
        // Tab, product name and type go to logProductSectionExpanded.
        FirebaseEventLogger.logProductSectionExpanded(context, tabName, productName, productType)
    }

    /**
     * This eleven-argument overload sends its values to logAddToWishlist. trackProductPurchase
     * delegates here.
     */
    fun trackCartAddition(
        context: Context, productCategory: String?, productName: String?, variant: String?, stockAvailability: String?,
        productType: String?, sourceScreenName: String?, productImage: String?, productUndiscountedPrice: Double?,
        discount: Double?, productFinalPrice: Double?
    ) {
        FirebaseEventLogger.logAddToWishlist(
            context, productCategory, productName, variant, stockAvailability, productType, sourceScreenName,
            productImage, productUndiscountedPrice, discount, productFinalPrice
        )
    }

    /**
     * This eight-argument overload is told apart from the eleven-argument one by count and by the
     * Long productId, and delegates to logNotifyMeProduct.
     */
    fun trackCartAddition(
        context: Context, sourceScreenName: String?, productName: String?, variant: String?, productId: Long?,
        productCategory: String?, productImage: String?, productFinalPrice: Double?
    ) = logNotifyMeProduct(context, sourceScreenName, productName, variant, productId, productCategory, productImage, productFinalPrice)

    /**
     * Delegates to the eleven-argument trackCartAddition, keeping the same argument order.
     */
    fun trackProductPurchase(
        context: Context, productCategory: String?, productName: String?, variant: String?, stockAvailability: String?,
        productType: String?, sourceScreenName: String?, productImage: String?, productUndiscountedPrice: Double?,
        discount: Double?, productFinalPrice: Double?
    ) = trackCartAddition(
        context, productCategory, productName, variant, stockAvailability, productType, sourceScreenName,
        productImage, productUndiscountedPrice, discount, productFinalPrice
    )

    /**
     * Delegates to logNotifyMeProduct, mapping activity to the screen name and product_type to the
     * category.
     */
    fun trackNotifyMeResult(
        appscreen: Context, activity: String?, product_name: String?, variant_title: String?, product_id: Long?,
        product_type: String?, product_image_url: String?, price: Double?
    ) = logNotifyMeProduct(
        appscreen, activity, product_name, variant_title, product_id, product_type, product_image_url, price
    )

    /**
     * Delegates to logNotifyMe.
     */
    fun trackUserProfile(context: Context, source: String?, productTitle: String?, variantTitle: String?) =
        logNotifyMe(context, source, productTitle, variantTitle)

    fun trackCartItemAdded(context: Context, sourceScreenName: String?) {
        // The screen name goes to logLoginPageView.
        FirebaseEventLogger.logLoginPageView(context, sourceScreenName)
    }

    /**
     * The bottom-tab methods each pass only the source screen name to their own Firebase
     * navigation call, except the account tab, which also passes loginStatus.
     */
    fun trackHomeTabClick(context: Context, sourceScreenName: String?) {
        FirebaseEventLogger.logNavHome(context, sourceScreenName)
    }

    fun trackCategoriesTabClick(context: Context, sourceScreenName: String?) {
        FirebaseEventLogger.logNavCategory(context, sourceScreenName)
    }

    fun trackCartTabClick(context: Context, sourceScreenName: String?) {
        FirebaseEventLogger.logNavCart(context, sourceScreenName)
    }

    fun trackMyAccountTabClick(context: Context, sourceScreenName: String?, loginStatus: String?) {
        // This three-argument logNavMyAccount includes loginStatus, unlike the call in
        // trackFilterApplied.
        FirebaseEventLogger.logNavMyAccount(context, sourceScreenName, loginStatus)
    }

    fun trackRewardsTabClick(context: Context, sourceScreenName: String?) {
        // Forwards to logNavMoreOption, singular, which is not the logNavMoreOptions call used by
        // trackSourceScreenName.
        FirebaseEventLogger.logNavMoreOption(context, sourceScreenName)
    }

    fun trackCategoryEvent(
        context: Context, productTitle: String?, variant: String?, index: Int?, recentProductTitle: String?,
        recentVariantTitle: String?
    ) {
        // Product, variant, index and the recent product's titles go to logRecentProductClick.
        FirebaseEventLogger.logRecentProductClick(context, productTitle, variant, index, recentProductTitle, recentVariantTitle)
    }

    fun trackShippingEvent(
        context: Context, productTitle: String?, variantTitle: String?, index: Int?, similarProductTitle: String?,
        similarVariantTitle: String?
    ) {
        // The same shape as trackCategoryEvent, but for similar products, via
        // logSimilarProductClick.
        FirebaseEventLogger.logSimilarProductClick(context, productTitle, variantTitle, index, similarProductTitle, similarVariantTitle)
    }

    fun trackCheckoutStep(context: Context, productName: String?, productType: String?) = logShareProduct(context, productName, productType)

    fun trackCheckoutStepTwo(context: Context, paymentMode: String?, paymentType: String?, cartValue: Double?, codeName: String?) =
        logCheckoutStepTwo(context, paymentMode, paymentType, cartValue, codeName)

    fun trackContactUs(context: Context) = trackLoginSupport(context)

    fun trackContactUsTapped(context: Context) = trackLoginSupport(context)

    /**
     * Referral status and source go to logReferViewCode.
     */
    fun trackCouponApplied(context: Context, userReferralStatus: String?, source: String?) {
        FirebaseEventLogger.logReferViewCode(context, userReferralStatus, source)
    }

    fun trackDeliveryCheck(context: Context, productName: String?, variantLabel: String?, pincodeStatus: Int?) {
        // pincodeStatus is an Int, passed with the product and variant label to logPincodeCheck.
        FirebaseEventLogger.logPincodeCheck(context, productName, variantLabel, pincodeStatus)
    }

    fun trackDeliveryEstimateCheck(context: Context, source: String) = trackCheckEdd(context, source)

    fun trackGenericEvent(context: Context, action: String, source: String, eventName: String) =
        trackActionEvent(context, action, source, eventName)

    /**
     * The argument order differs from the parameter order: the logger takes name, variantId, price
     * and source before productId, type, stock and compare price. Keep that positional order when
     * editing, because several slots share a type.
     */
    fun trackItemAddedToCart(
        activity: Context, source: String, productName: String?, productId: Long?, variantId: String?,
        productType: String?, productPrice: Double?, stockStatus: String?, productCompareAtPrice: Double?
    ) {
        FirebaseEventLogger.logAddToCartDetailed(
            activity, productName, variantId, productPrice, source, productId, productType, stockStatus, productCompareAtPrice
        )
    }

    fun trackOrderCompleted(
        context: Context, source_screen_name: String?, product_name: String?, variant: String?, product_id: Long?,
        product_category: String?, product_undiscountedprice: Double?, product_finalprice: Double?, discount: Double?,
        stock_availability: String?, product_type: String?, product_options: Int?, collection_name: String?,
        product_image: String?, product_handle: String?, rating_avg: Double?, no_of_ratings: Int?,
        images: ArrayList<Image>?, tags: String?
    ) {
        // All nineteen values go to logProductView in the same order as the parameters.
        FirebaseEventLogger.logProductView(
            context, source_screen_name, product_name, variant, product_id, product_category, product_undiscountedprice,
            product_finalprice, discount, stock_availability, product_type, product_options, collection_name,
            product_image, product_handle, rating_avg, no_of_ratings, images, tags
        )
    }

    fun trackOrderConfirmed(
        context: Context, productName: String?, productCategory: String?, productId: String?,
        productUndiscountedPrice: Double?, productFinalPrice: Double?, discount: Double?, source: String?, image: String?
    ) {
        // These product values go to logRemovedFromWishlist. trackWishlistRemoval delegates here.
        FirebaseEventLogger.logRemovedFromWishlist(
            context, productName, productCategory, productId, productUndiscountedPrice, productFinalPrice, discount, source, image
        )
    }

    fun trackWishlistRemoval(
        context: Context, productName: String?, productCategory: String?, productId: String?,
        productUndiscountedPrice: Double?, productFinalPrice: Double?, discount: Double?, source: String?, image: String?
    ) = trackOrderConfirmed(
        context, productName, productCategory, productId, productUndiscountedPrice, productFinalPrice, discount, source, image
    )

    /**
     * signUpType goes to logSignupCompleted.
     */
    fun trackOrderEvent(context: Context, signUpType: String?) {
        FirebaseEventLogger.logSignupCompleted(context, signUpType)
    }

    fun trackSearchQuery(context: Context, signUpType: String?) {
        // signUpType goes to logLoginSignupSuccess.
        FirebaseEventLogger.logLoginSignupSuccess(context, signUpType)
    }

    fun trackOrderStatus(context: Context, referralShareOption: String?, referralCode: String?) {
        // The share option and referral code go to logReferShare.
        FirebaseEventLogger.logReferShare(context, referralShareOption, referralCode)
    }

    fun trackOrdersViewed(context: Context, orders: List<OrderX>?, orderId: String?, source: String?) {
        // The order list, id and source go to logOrderTrackingDetails.
        FirebaseEventLogger.logOrderTrackingDetails(context, orders, orderId, source)
    }

    fun trackOtpRequestAttempt(context: Context) = trackOtpSend(context)

    fun trackPaymentEvent(context: Context, sourceScreenName: String?, imageTitle: String?, redirectionUrl: String?) {
        // The screen, image title and redirection URL go to logSearchHotpicks.
        FirebaseEventLogger.logSearchHotpicks(context, sourceScreenName, imageTitle, redirectionUrl)
    }

    /**
     * This seven-argument overload carries the video layout, event, id, title, CTA flag and index
     * to a Firebase streaming call.
     */
    fun trackPaymentMethod(
        context: Context, layoutTypePacked: String?, videoEvents: String?, videoId: String?, videoTitle: String?,
        hasCta: Boolean?, index: Int?
    ) {
        FirebaseEventLogger.logSugarStreaming(context, layoutTypePacked, videoEvents, videoId, videoTitle, hasCta, index)
    }

    /**
     * Forwards the current status, amount left and next level to a Firebase rewards call.
     */
    fun trackPriceChange(context: Context, currentStatus: String?, amountLeft: Double?, nextLevel: String?) {
        FirebaseEventLogger.logSugarFamRewards(context, currentStatus, amountLeft, nextLevel)
    }

    fun trackPriceFilter(context: Context, codeName: String?, cartValue: Double?) {
        // The code name and cart value go to logRemoveCode.
        FirebaseEventLogger.logRemoveCode(context, codeName, cartValue)
    }

    /**
     * This five-argument overload sends keyword, result count, section and login status to
     * logSearchDone.
     */
    fun trackProductEvent(context: Context, keyword: String?, results: Int?, searchSection: String?, loginStatus: String?) {
        FirebaseEventLogger.logSearchDone(context, keyword, results, searchSection, loginStatus)
    }

    fun trackProductShare(context: Context, productName: String?, productType: String?) {
        // Product name and type go to logVideoPlayed.
        FirebaseEventLogger.logVideoPlayed(context, productName, productType)
    }

    fun trackPromoResult(context: Context, codeType: String?, responseStatus: Boolean?, codeName: String?) {
        // The code type, response flag and code name go to logApplyCode.
        FirebaseEventLogger.logApplyCode(context, codeType, responseStatus, codeName)
    }

    /**
     * These thirteen values go to a FirebaseEventLogger.logAddToCart overload whose productId is a
     * Long and whose images are a list of strings. This is not the overload trackAddToCart uses.
     */
    fun trackPurchaseComplete(
        context: Context, sourceScreenName: String?, productName: String?, variant: String?, productId: Long?,
        productCategory: String?, productFinalPrice: Double?, productType: String?, productUndiscountedPrice: Double?,
        productImage: List<String>?, ratingAvg: Double?, noOfRatings: Int?, tags: String?
    ) {
        FirebaseEventLogger.logAddToCart(
            context, sourceScreenName, productName, variant, productId, productCategory, productFinalPrice, productType,
            productUndiscountedPrice, productImage, ratingAvg, noOfRatings, tags
        )
    }

    fun trackPurchaseDetails(
        context: Context, productName: String?, variant: String?, productId: String?, productFinalPrice: Double?,
        quantity: Int?, stockAvailability: String?, discount: Double?, productImage: String?
    ) {
        // The product and stock values go to logRemoveProduct.
        FirebaseEventLogger.logRemoveProduct(
            context, productName, variant, productId, productFinalPrice, quantity, stockAvailability, discount, productImage
        )
    }

    fun trackPurchaseSummary(
        context: Context, sourceScreenName: String?, loginStatus: String?, quantity: Int?, cartValue: Double?,
        products: ArrayList<Product>?, loyaltyDiscount: Double?, discount: Double?, source: String?, cartStatus: String?,
        codeName: String?
    ) {
        FirebaseEventLogger.logCartViewed(
            context, sourceScreenName, loginStatus, quantity?.toDouble(), cartValue, products, loyaltyDiscount, discount, source,
            cartStatus, codeName
        )
    }

    fun trackQuantitySelected(context: Context, addressType: String?, addressCount: Int?) {
        // Address type and count go to logCheckoutProceed.
        FirebaseEventLogger.logCheckoutProceed(context, addressType, addressCount)
    }

    fun trackQuantityUpdate(context: Context, totalPersonalOffers: Int?, totalGeneralOffers: Int?) {
        // The personal and general offer counts go to logOfferPageOpen.
        FirebaseEventLogger.logOfferPageOpen(context, totalPersonalOffers, totalGeneralOffers)
    }

    fun trackRatingEvent(context: Context, productName: String?, ratingGiven: Float?, imageAdded: Boolean?, productType: String?) {
        // The Float rating, image flag and product details go to logReviewedRatedProduct.
        FirebaseEventLogger.logReviewedRatedProduct(context, productName, ratingGiven, imageAdded, productType)
    }

    fun trackReferralHelpTapped(context: Context) = trackReferralHelp(context)

    fun trackReferralShared(context: Context) = trackReferralShare(context)

    fun trackReferralWhatsappShare(context: Context) = trackReferralShareWhatsapp(context)

    fun trackReferralStatus(context: Context) = trackReferralViewed(context)

    fun trackReferralToggle(context: Context, enabled: Boolean?) = trackReferAFriendToggle(context, enabled)

    fun trackRefundRequest(context: Context, cartValue: Double?, reason: String?, paymentMode: String?) {
        // Cart value, reason and payment mode go to logPaymentFailure.
        FirebaseEventLogger.logPaymentFailure(context, cartValue, reason, paymentMode)
    }

    fun trackReturnRequest(
        context: Context, orderId: Long?, orderStatus: String?, shippingStatus: String?, cancellationReason: String?,
        paymentMethod: String?
    ) {
        // The Long order id, order and shipping status, reason and method go to logCancelSuccess.
        FirebaseEventLogger.logCancelSuccess(context, orderId, orderStatus, shippingStatus, cancellationReason, paymentMethod)
    }

    fun trackReviewSubmitted(context: Context, offerName: String?, offerCode: String?, url: String?, index: Int?) {
        // Offer name, code, URL and index go to logOfferBannerClick.
        FirebaseEventLogger.logOfferBannerClick(context, offerName, offerCode, url, index)
    }

    /**
     * This three-argument overload delegates to trackSourceEvent and so reaches all three loggers.
     */
    fun trackScreenEvent(context: Context, source: String, eventName: String) = trackSourceEvent(context, source, eventName)

    fun trackSearchEvent(context: Context, loginStatus: String?, sourceScreenName: String?) {
        // Login status and screen name go to logSearchInitiate.
        FirebaseEventLogger.logSearchInitiate(context, loginStatus, sourceScreenName)
    }

    fun trackSignupView(context: Context) = trackSignupViewed(context)

    fun trackSizeGuideViewed(context: Context, sourceScreenName: String?) {
        // The screen name goes to logChatInitiated.
        FirebaseEventLogger.logChatInitiated(context, sourceScreenName)
    }

    fun trackSizeSelected(context: Context, offerName: String?, offerCode: String?) {
        // Offer name and code go to logOfferCodeCopied.
        FirebaseEventLogger.logOfferCodeCopied(context, offerName, offerCode)
    }

    fun trackSourceView(context: Context, sourceScreenName: String?) {
        // Kotlin's toString on a null String? gives the text "null", so a missing screen name is
        // sent as that word. The event name is fixed to wishlist_view.
        FirebaseEventLogger.logSourcedEvent(context, sourceScreenName.toString(), "wishlist_view")
    }

    fun trackTrendingSearchEvent(context: Context, sourceScreenName: String?, searchTerm: String?, redirectionUrl: String?) {
        // Screen, search term and redirection URL go to logFrequentlySearched.
        FirebaseEventLogger.logFrequentlySearched(context, sourceScreenName, searchTerm, redirectionUrl)
    }

    fun trackVariantSelection(context: Context, sourceScreenName: String?, loginStatus: String?, product: List<ArrayList<Variants>>) {
        // The nested variant lists pass whole to logWishlistView with the screen and login status.
        FirebaseEventLogger.logWishlistView(context, sourceScreenName, loginStatus, product)
    }

    fun trackWishlistEvent(context: Context, sourceScreenName: String?, productTitle: String?, redirectionUrl: String?) {
        // Screen, product title and redirection URL go to logSearchWishlisted.
        FirebaseEventLogger.logSearchWishlisted(context, sourceScreenName, productTitle, redirectionUrl)
    }
}
