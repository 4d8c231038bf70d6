/*
 * Sends app analytics events through AppEventsLogger from one object that keeps no state between
 * calls. Each logging method builds a new logger from the Context it gets, may fill a Bundle with
 * string, int, boolean or double parameters, and calls logEvent with either a fixed event name or
 * one the caller passes. Methods that report a price or order value pass it as the numeric
 * argument of logEvent and add the INR currency key. The one-line wrappers at the end, apart from
 * the five-argument logAddToCart, go through the private logFields helper, which picks each
 * field's Bundle type from its runtime type.
 */
package com.app.sugarcosmetics.firebase

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger

/**
 * Stateless set of event helpers. Each call runs AppEventsLogger.newLogger on the given context again, and nothing is
 * cached here. Nullable arguments usually leave their key out of the Bundle rather than storing
 * null, except where noted below.
 */
object AnalyticsTracker {

    /**
     * The tracker itself, for callers that reach it through an instance.
     */
    val instance: AnalyticsTracker
        get() = this

    /**
     * ISO 4217 code for the Indian rupee. It is sent as "fb_currency" with every call that passes
     * a price or order value to logEvent.
     */
    private const val CURRENCY_INR = "INR"

    /**
     * The caller's name is stored under "address_selected" and sent under the fixed event name
     * "sign_singup_". logAddressSelectedSafe sends that same event, but with a constant value in
     * place of a caller string.
     */
    fun logAddressSelected(context1: Context, name: String) {
        val logger = AppEventsLogger.newLogger(context1)
        val params1 = Bundle()
        params1.putString(
            "address_selected",
            name
        )
        logger.logEvent("sign_singup_", params1)
    }

    /**
     * A null context returns before any logger is made, so nothing is sent. Otherwise the caller's
     * string is the event name and no parameters go with it. logNullableEvent,
     * logEventIfContextSafe, logEventIfAvailable, logEventIfContext and logOptionalEvent have the
     * same body.
     */
    fun logSafeEvent(context: Context?, value: String) {
        val logger = context?.let { AppEventsLogger.newLogger(it) } ?: return
        logger.logEvent(value)
    }

    /**
     * getOredrDetailsModel fills "order_status" and deliveryDate fills "shipping_status". With
     * both null, the event still goes out with an empty Bundle. logOrderDetails uses the same two
     * keys but takes the event name as its first argument.
     */
    fun logOrderStatus(
        context1: Context,
        eventName: String,
        getOredrDetailsModel: String?,
        deliveryDate: String?
    ) {
        val logger = AppEventsLogger.newLogger(context1)
        val params1 = Bundle()
        getOredrDetailsModel?.let {
            params1.putString(
                "order_status", it
            )
        }
        deliveryDate?.let {
            params1.putString(
                "shipping_status", it
            )
        }
        logger.logEvent(eventName, params1)
    }

    /**
     * pageName is non-null, so "source" is present on every "wishlist" event this sends.
     */
    fun logWishlist(context1: Context, pageName: String) {
        val logger = AppEventsLogger.newLogger(context1)
        val params1 = Bundle()
        params1.putString(
            "source",
            pageName
        )

        logger.logEvent("wishlist", params1)
    }

    fun reserved() {

    }

    /**
     * Sends only the event name. The five-argument logAddToCart overload further down is the one
     * that reports product fields and a price, and it uses a different event name.
     */
    fun logAddToCart(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("add_to_cart")
    }

    /**
     * The caller's string is the event name, and the no-parameter form of logEvent is called.
     * logEventTracked, logEventDirectly, logEventOnly, logContextEvent, logEventWithName,
     * logEventByName, logFireEvent, logEventByKey, logSendEvent, logEventNamed, logEventDirect,
     * logEventRaw, logPlainTrackEvent, logEventPassThrough, logEventByThree, logEventTwo,
     * logEventOne and logDispatchEvent have the same body. The logFields wrappers that take only
     * an event name differ from these in that they pass an empty Bundle.
     */
    fun logTrackEvent(context1: Context, trackName: String) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent(trackName)
    }

    /**
     * beforebannerCall is stored with putBoolean under "is_force_update", so it arrives as a
     * Bundle boolean, not as the 1 or 0 that logFields writes for a Boolean. s fills
     * "click_button".
     */
    fun logForceUpdate(
        context2: Context,
        beforebannerCall: Boolean?,
        s: String?
    ) {
        val logger = AppEventsLogger.newLogger(context2)
        val params1 = Bundle()
        beforebannerCall?.let {
            params1.putBoolean(
                "is_force_update", it
            )
        }
        s?.let {
            params1.putString(
                "click_button", it
            )
        }
        logger.logEvent("force_update", params1)
    }

    fun logPushOpened(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("pn_opened")
    }

    fun logDeleteAddress(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent(
            "delete_address"
        )
    }

    /**
     * With a null value, "signup_success" is sent with an empty Bundle.
     */
    fun logSignupSuccess(context1: Context, value: String?) {
        val logger = AppEventsLogger.newLogger(context1)
        val params1 = Bundle()
        value?.let {
            params1.putString(
                "registrationMethod",
                it
            )
        }

        logger.logEvent("signup_success", params1)
    }

    /**
     * The class rule does not hold here. value goes straight into putString, so a null is stored
     * as a null entry under "login_type" instead of the key being left out.
     */
    fun logLoginInitiated(context1: Context, value: String?) {
        val logger = AppEventsLogger.newLogger(context1)
        val params1 = Bundle()
        params1.putString(
            "login_type",
            value
        )
        logger.logEvent("login_initiated", params1)
    }

    fun logPurchaseCompleted(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent("purchase_completed")
    }

    fun logBackPressed(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent("back_pressed")
    }

    fun logNavMoreOption(context2: Context) {
        val logger = AppEventsLogger.newLogger(context2)
        logger.logEvent("nav_more_option")
    }

    /**
     * Unlike logSafeEvent, the event name is fixed, but a null context still returns before
     * anything is sent.
     */
    fun logReadMore(context: Context?) {
        val logger = context?.let { AppEventsLogger.newLogger(it) } ?: return
        logger.logEvent("read_more")
    }

    /**
     * fb_currency is added on every call, while the registration method key depends on screenName.
     * logEvent is called without a numeric value.
     */
    fun logRegistrationComplete(context1: Context, screenName: String?) {
        val logger = AppEventsLogger.newLogger(context1)
        val parameters = Bundle()
        screenName?.let {
            parameters.putString(
            "fb_registration_method",
            it
        ) }

        parameters.putString(
            "fb_currency",
            CURRENCY_INR
        )
        logger.logEvent(
            "fb_mobile_complete_registration",
            parameters
        )
    }

    /**
     * categoryName goes under "fb_content_type", productName under "fb_content" and id under
     * "fb_content_id". For example, productName "A", id "42" and productPrice 499.0 send
     * fb_content="A", fb_content_id="42", fb_currency="INR", and 499.0 as the value.
     */
    fun logContentView(
        context1: Context,
        productName: String,
        id: String,
        productPrice: Double,
        categoryName: String,
        variant: String
    ) {
        val mLogger = AppEventsLogger.newLogger(context1)
        val params1 = Bundle()
        params1.putString("fb_content_type", categoryName)
        params1.putString("fb_content", productName)
        params1.putString("fb_content_id", id)
        params1.putString("fb_currency", CURRENCY_INR)
        // The price goes as the second argument of logEvent, not into the Bundle. Any Bundle key named
        // like a price would not take its place.
        mLogger.logEvent("fb_mobile_content_view", productPrice, params1)
    }

    fun logEventTracked(context1: Context, screenName: String) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent(screenName)
    }

    fun logEditAddressSuccess(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent("edit_address_success")
    }

    /**
     * value1 is non-null, so "payment_gateway" is always stored.
     */
    fun logBeginPayment(context1: Context, value1: String) {
        val logger = AppEventsLogger.newLogger(context1)
        val params1 = Bundle()
        params1.putString(
            "payment_gateway", value1
        )

        logger.logEvent("begin_payment", params1)
    }

    fun logNullableEvent(context: Context?, value: String) {
        val logger = context?.let { AppEventsLogger.newLogger(it) } ?: return
        logger.logEvent(value)
    }

    fun logEventDirectly(context: Context, value: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(value)
    }

    fun logEventOnly(context: Context, v: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(v)
    }

    fun logContextEvent(context: Context, value: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(value)

    }

    /**
     * eventName is the event sent, value goes under "action" and pageName under "source".
     * getProductTitle is passed to putString without a null check, so a null title is stored as a
     * null entry under "product_title" instead of being left out.
     */
    fun logProductAction(context1: Context, value: String, pageName: String, eventName: String, getProductTitle: String?) {
        val logger = AppEventsLogger.newLogger(context1)
        val params1 = Bundle()
        params1.putString(
            "product_title",
            getProductTitle
        )
        params1.putString(
            "source", pageName
        )
        params1.putString(
            "action", value
        )
        logger.logEvent(eventName, params1)
    }

    fun logEventWithName(context1: Context, setEventTital: String) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent(setEventTital)
    }

    /**
     * Each of the three arguments is checked on its own, so any mix of the keys can arrive. With
     * all three null, "share" is sent with an empty Bundle.
     */
    fun logShare(context1: Context,getProductIDs: String?,  getProductTitle: String?, getVariantTitle: String?) {
        val logger = AppEventsLogger.newLogger(context1)
        val params1 = Bundle()

        getProductIDs?.let {
            params1.putString(
                "item_id",
                it
            )
        }
        getProductTitle?.let {
            params1.putString(
                "product_title",
                it
            )
        }
        getVariantTitle?.let {
            params1.putString(
                "variant_title",
                it
            )
        }

        logger.logEvent("share", params1)
    }

    fun logLoginPageView(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent("login_page_view")
    }

    /**
     * The event name is "cart", not the "nav_cart" that logNavCart sends.
     */
    fun logCartOpened(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent("cart")
    }

    /**
     * logHomeCartCheckout sends the same "home_cart_checkout" event with no parameters.
     */
    fun logCartCheckoutHome(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent("home_cart_checkout")
    }

    fun logSearchWishlisted(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent("search_wishlisted")
    }

    /**
     * Shares the "view_all_shades" event name and the "index" key with logShadeChanged. This one
     * writes "select_shade", and logShadeChanged writes "shade_changed".
     */
    fun logViewAllShades(context1: Context, stringValue: String) {
        val logger = AppEventsLogger.newLogger(context1)
        val params1 = Bundle()
        params1.putString(
            "index", stringValue
        )
        params1.putString(
            "select_shade", stringValue
        )
        logger.logEvent("view_all_shades", params1)
    }

    fun logImageSwiped(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent("image_swiped")
    }

    fun logEventByName(context1: Context, eventName: String) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent(eventName)
    }

    /**
     * Produces the same event as logOptSignupInitiated: the same event name, the same "login_type"
     * key, and the key is left out when the argument is null.
     */
    fun logSignupInitiated(context1: Context, signupWithOtp: String?) {
        val logger = AppEventsLogger.newLogger(context1)
        val params1 = Bundle()
        signupWithOtp?.let {
            params1.putString(
            "login_type",
            it
        )}
        logger.logEvent("signup_initiated", params1)
    }

    fun logFireEvent(context: Context, trackName: String) {
        val mLogger = AppEventsLogger.newLogger(context)
        mLogger.logEvent(trackName)
    }

    /**
     * A null context returns before logging.
     */
    fun logChooseProduct(context: Context?) {
        val logger = context?.let { AppEventsLogger.newLogger(it) } ?: return
        logger.logEvent("choose product")
    }

    fun logSearchHistory(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent("search_history")
    }

    fun logEventByKey(context1: Context, itemListString: String) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent(itemListString)
    }

    fun logAddAddressInitiate(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent("add_address_initiate")
    }

    /**
     * The three strings fill fb_content, fb_content_id and fb_content_type. The five-argument
     * logAddToCart passes its title, id, price and type here in that order.
     */
    fun logAddToCartFb(
        context: Context,
        productName: String,
        id: String,
        productPrice: Double,
        categoryName: String
    ) {
        val mLogger = AppEventsLogger.newLogger(context)
        val params = Bundle()
        params.putString(
            "fb_content",
            productName
        )
        params.putString(
            "fb_content_id",
            id
        )
        params.putString(
            "fb_content_type",
            categoryName
        )
        params.putString(
            "fb_currency", CURRENCY_INR
        )
        // Same layout as logContentView: the price is the numeric argument to logEvent, and the Bundle
        // holds only strings.
        mLogger.logEvent("fb_mobile_add_to_cart", productPrice, params)
    }

    fun logLoginSuccess(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent(
            "login_success"
        )
    }

    /**
     * bannerIndex is stored as a string under "index", and imageName under a key that contains a
     * space.
     */
    fun logBannerClick(context1: Context, bannerIndex: String, imageName: String) {
        val logger = AppEventsLogger.newLogger(context1)
        val params1 = Bundle()



        params1.putString(
            "index", bannerIndex
        )
        params1.putString(
            "image name", imageName
        )
        logger.logEvent(
            "banner", params1
        )
    }

    fun logEventIfContextSafe(context: Context?, value: String) {
        val logger = context?.let { AppEventsLogger.newLogger(it) } ?: return
        logger.logEvent(value)
    }

    fun logEventIfAvailable(context: Context?, value: String) {
        val logger = context?.let { AppEventsLogger.newLogger(it) } ?: return
        logger.logEvent(value)
    }

    fun logEditAddress(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent("edit_address")
    }

    fun logSendEvent(context: Context, value: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(value)
    }

    /**
     * Sends the caller's event name with pageName under "source". logSourceEvent does the same but
     * takes pageName before the event name, so switching between the two methods also means
     * swapping the arguments.
     */
    fun logSourceEventTracked(context: Context, eventName: String, pageName: String) {
        val logger = AppEventsLogger.newLogger(context)
        val params1 = Bundle()
        params1.putString(
            "source", pageName
        )
        logger.logEvent(eventName, params1)
    }

    /**
     * The whole method depends on fb_num_items: a null count sends nothing at all, even when a
     * value and a payment flag are given. For example, fb_num_items "3", any 499.0 and
     * paymentInfoAvailable 1 give the Bundle {fb_num_items=3, fb_payment_info_available=1,
     * fb_currency=INR} with 499.0 as the value.
     */
    fun logCheckoutWithPrice(context: Context, value: String, any: Double?, paymentInfoAvailable: Int?, fb_num_items: String?) {
        if (fb_num_items != null) {
            val mLogger = AppEventsLogger.newLogger(context)
            val params = Bundle()

            fb_num_items.toIntOrNull()?.let {
                // The count key is filled from the count string. A string that is not a whole
                // number leaves the key out.
                params.putInt(
                    "fb_num_items",
                    it
                )
            }

            if (paymentInfoAvailable != null) {
                params.putInt(
                    "fb_payment_info_available",
                    paymentInfoAvailable
                )
            }
            // The literal "INR" is the same text as CURRENCY_INR.
            params.putString(
                "fb_currency",
                "INR"
            )

            // A null any picks the logEvent overload that has no numeric value. The checkout event
            // is still sent, only without an amount.
            if (any != null) {
                mLogger.logEvent("fb_mobile_initiated_checkout", any, params)
            } else {
                mLogger.logEvent("fb_mobile_initiated_checkout", params)
            }
        }
    }

    fun logBeginCheckout(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent("begin_checkout")
    }

    fun logEventNamed(context1: Context, screenName: String) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent(screenName)

    }

    fun logEventDirect(context1: Context, source: String) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent(source)
    }

    fun logOptSubmitEmail(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent("opt_submit_email")
    }

    fun logOptLoginSuccess(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent("opt_login_success")

    }

    fun logEventIfContext(context: Context?, value: String) {
        val logger = context?.let { AppEventsLogger.newLogger(it) } ?: return
        logger.logEvent(value)
    }

    fun logAddressSelectedSafe(context: Context?) {
        // The Bundle is built even when context is null and is then discarded. Only a non-null
        // context leads to logEvent being called.
        val mLogger = context?.let { AppEventsLogger.newLogger(it) }
        val params1 = Bundle()
        params1.putString(
            "address_selected",
            "address_selected"
        )

        if (mLogger != null) {
            mLogger.logEvent("sign_singup_", params1)
        }
    }

    /**
     * Overloads, by parameter types, the later logInitiatedCheckout that takes an event name. This
     * one always sends "fb_mobile_initiated_checkout" with the amount as the logEvent value. The
     * other sends the caller's event name and puts the amount in the Bundle as a double under
     * "amount".
     */
    fun logInitiatedCheckout(context1: Context, i: Int, orderValues: Double) {
        val ln = AppEventsLogger.newLogger(context1)
        val ln_params = Bundle()
        // The item count and the order value travel separately. The Int count goes under
        // "fb_num_items", and orderValues is the numeric argument to logEvent.
        ln_params.putInt(
            "fb_num_items",
            i
        )
        ln_params.putString(
            "fb_currency",
            CURRENCY_INR
        )

        ln.logEvent(
            "fb_mobile_initiated_checkout",
            orderValues,
            ln_params
        )
    }

    /**
     * Has the same effect as logSafeEvent, written as an explicit null check instead of an early
     * return. logSafeEventSimple repeats this pattern.
     */
    fun logSafeSendEvent(context: Context?, eventName: String) {
        val mLogger = context?.let { AppEventsLogger.newLogger(it) }
        if (mLogger != null) {
            mLogger.logEvent(eventName)
        }
    }

    /**
     * The Bundle is built before the null check and is discarded when context is null. pdpPage is
     * stored under "category_name".
     */
    fun logSelectItem(context: Context?, pdpPage: String) {
        val logger = context?.let { AppEventsLogger.newLogger(it) }
        val params = Bundle()

        params.putString("category_name", pdpPage)

        if (logger != null) {
            logger.logEvent("select_item", params)
        }
    }

    fun logEventRaw(context1: Context, eventDispatch: String) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent(eventDispatch)
    }

    fun logPlainTrackEvent(context1: Context, name: String) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent(name)
    }

    /**
     * loginStatus is non-null, so "login_status" is always present on "cart_remove_product".
     */
    fun logCartRemoveProduct(context2: Context, loginStatus: String) {
        val logger = AppEventsLogger.newLogger(context2)
        val params = Bundle()
        params.putString(
            "login_status", loginStatus
        )
        logger.logEvent(
            "cart_remove_product", params
        )
    }

    fun logEventPassThrough(context: Context, passEvent: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(passEvent)

    }

    fun logSignupView(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent("signup_view")
    }

    /**
     * pageName is optional here, as in logNavCategories and logNavHome, while logNavMore requires
     * it.
     */
    fun logNavCart(context1: Context, pageName: String?) {
        val logger = AppEventsLogger.newLogger(context1)
        val params1 = Bundle()
        pageName?.let {
            params1.putString(
                "source", it
            )
        }

        logger.logEvent("nav_cart", params1)
    }

    fun logEventByThree(context: Context, pass: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(pass)
    }

    fun logNavCategories(context2: Context, pageName: String?) {
        val logger = AppEventsLogger.newLogger(context2)

        val params = Bundle()
        pageName?.let {
            params.putString(
                "source", it
            )
        }


        logger.logEvent("nav_categories", params)

    }

    fun logEventTwo(context: Context, fLAGDELETEADDRESS: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(fLAGDELETEADDRESS)
    }

    fun logEventOne(context: Context, flagattribute: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(flagattribute)
    }

    /**
     * response becomes an Int under "fb_success", 1 for true and 0 for false. The search text is
     * stored as given, so an empty string is still sent. The one-argument logSearch overload sends
     * a different event, "search", through logFields.
     */
    fun logSearch(context1: Context, search: String, response: Boolean) {
        val logger = AppEventsLogger.newLogger(context1)
        val params1 = Bundle()
        params1.putString(
            "fb_search_string", search
        )
        params1.putInt(
            "fb_success", when (response) {
                true -> 1
                false -> 0
            }
        )
        logger.logEvent(
            "fb_mobile_search", params1
        )
    }

    /**
     * loginType goes into putString unchecked, so a null is stored as a null entry.
     * logOptLoginInitiated sends the same "opt_login_initiated" event, but under the key
     * "provider" and with null left out.
     */
    fun logLoginStarted(context1: Context, loginType: String?) {
        val logger = AppEventsLogger.newLogger(context1)
        val params1 = Bundle()
        params1.putString(
            "login_type", loginType
        )
        logger.logEvent("opt_login_initiated", params1)
    }

    fun logNavUserProfile(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent(
            "nav_user_profile"
        )
    }

    /**
     * logNavHomeWithLoginState sends this same "nav_home" event and can add "login_state".
     */
    fun logNavHome(context2: Context, pageName: String?) {
        val logger = AppEventsLogger.newLogger(context2)

        val params = Bundle()
        pageName?.let {
            params.putString(
                "source", it
            )
        }
        logger.logEvent("nav_home", params)
    }

    fun logNavMore(context2: Context, pageName: String) {
        val logger = AppEventsLogger.newLogger(context2)
        val params1 = Bundle()
        params1.putString(
            "source", pageName
        )

        logger.logEvent("nav_more", params1)
    }

    fun logSafeEventSimple(context: Context?, name: String) {
        val ln = context?.let { AppEventsLogger.newLogger(it) }
        if (ln != null) {
            ln.logEvent(name)
        }
    }

    fun logOptionalEvent(context: Context?, value: String) {
        val logger = context?.let { AppEventsLogger.newLogger(it) } ?: return
        logger.logEvent(value)
    }

    /**
     * bundle is a String here, not a Bundle, and fills "login_state". With both arguments null,
     * the event matches a logNavHome call with a null pageName.
     */
    fun logNavHomeWithLoginState(context2: Context, pageName: String?, bundle: String?) {
        val logger = AppEventsLogger.newLogger(context2)
        val params1 = Bundle()
        pageName?.let {
            params1.putString(
                "source", it
            )
        }

        bundle?.let {
            params1.putString(
                "login_state", it
            )
        }

        logger.logEvent("nav_home", params1)
    }

    /**
     * Does the same as logSourceEventTracked, but takes pageName first and the event name, pass,
     * second.
     */
    fun logSourceEvent(context2: Context, pageName: String, pass: String) {
        val logger = AppEventsLogger.newLogger(context2)
        val params = Bundle()
        params.putString(
            "source", pageName
        )
        logger.logEvent(pass, params)
    }

    fun logViewOrderDetail(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent(
            "view_order_detail"
        )
    }

    fun logGwpPopup(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent("gwp_popup")
    }

    /**
     * Both arguments are required: stringValue fills "index" and name fills "shade_changed".
     */
    fun logShadeChanged(context1: Context, stringValue: String, name: String) {
        val logger = AppEventsLogger.newLogger(context1)
        val params1 = Bundle()
        params1.putString(
            "index", stringValue
        )
        params1.putString(
            "shade_changed", name
        )

        logger.logEvent("view_all_shades", params1)
    }

    fun logGwpSelected(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)

        logger.logEvent(
            "gwp_selected"
        )
    }

    fun logSubmitEmail(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent("submit_email")
    }

    fun logDispatchEvent(context2: Context, pass: String) {
        val logger = AppEventsLogger.newLogger(context2)

        logger.logEvent(pass)
    }

    /**
     * The first parameter is the event name passed to logEvent, not a Bundle value. The other four fill
     * optional keys, and each key is omitted when its argument is null.
     */
    fun logOrderDetails(
        context2: Context, passDeliveryPackageEligibility: String,
        orderStatus: String?,
        shippingStatus: String?,
        paymentMethod: String?,
        hasGift: Boolean?
    ) {
        val mLogger = AppEventsLogger.newLogger(context2)
        val params1 = Bundle()

        orderStatus?.let {
            params1.putString(
                "order_status",
                it
            )
        }
        shippingStatus?.let {
            params1.putString(
                "shipping_status",
                it
            )
        }
        paymentMethod?.let {
            params1.putString(
                "payment_type",
                it
            )
        }
        // hasGift goes in through putBoolean, so this flag arrives as a Bundle boolean, unlike the
        // 1 or 0 that logFields writes for a Boolean.
        hasGift?.let {
            params1.putBoolean(
                "contains_gift_card",
                it
            )
        }

        mLogger.logEvent(passDeliveryPackageEligibility, params1)


    }

    fun logHomeCartCheckout(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent(
            "home_cart_checkout"
        )
    }

    fun logCreateAccount(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent("create_account")
    }

    fun logSearchHotpicks(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent("search_hotpicks")
    }

    /**
     * All three strings are required and always stored. The first two keys match the ones logShare
     * uses.
     */
    fun logViewItem(context1: Context, item_id: String, product_title: String, varaint_title: String) {
        val logger = AppEventsLogger.newLogger(context1)
        val params1 = Bundle()
        params1.putString(
            "item_id", item_id
        )
        params1.putString(
            "product_title", product_title
        )
        params1.putString(
            "varaint_title", varaint_title
        )
        logger.logEvent("view_item", params1)
    }

    /**
     * Writes the same "action" and "source" keys as logProductAction but no "product_title", and
     * takes the event name as its last argument.
     */
    fun logActionEvent(context: Context, action: String, source: String, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        val params1 = Bundle()
        params1.putString(
            "action", action
        )
        params1.putString(
            "source", source
        )
        logger.logEvent(eventName, params1)
    }

    fun logOptSignupInitiated(context1: Context, loginType: String?) {
        val logger = AppEventsLogger.newLogger(context1)
        val params1 = Bundle()
        loginType?.let {
            params1.putString(
                "login_type",
                it
            )
        }
        logger.logEvent("signup_initiated", params1)
    }

    fun logCartLoginPrompt(context1: Context) {
        val logger = AppEventsLogger.newLogger(context1)
        logger.logEvent("cart_login_promt")
    }

    /**
     * Sends the caller's event name with referralState under "referral_state". Both arguments are
     * required.
     */
    fun logReferralEvent(context: Context, eventName: String, referralState: String) {
        val logger = AppEventsLogger.newLogger(context)
        val params = Bundle()
        params.putString(
            "referral_state", referralState
        )
        logger.logEvent(eventName, params)
    }

    /**
     * Sends one event with the given fields; null fields are left out. A null context sends
     * nothing.
     */
    private fun logFields(context: Context?, eventName: String, vararg fields: Pair<String, Any?>) {
        val logger = context?.let { AppEventsLogger.newLogger(it) } ?: return
        val params = Bundle()
        // Fields are written in the order given. Since a Bundle put replaces an existing key, a
        // key passed twice keeps its last non-null value.
        for ((key, value) in fields) {
            // Type mapping: true becomes Int 1 and false becomes 0. Int, Long and Double keep
            // their types. Any other type, such as a Float 1.5f, falls through to toString and is
            // stored as the text "1.5".
            when (value) {
                null -> {}
                is Boolean -> params.putInt(key, if (value) 1 else 0)
                is Int -> params.putInt(key, value)
                is Long -> params.putLong(key, value)
                is Double -> params.putDouble(key, value)
                else -> params.putString(key, value.toString())
            }
        }
        // The event goes out even when every field was null or none were passed, with an empty
        // Bundle.
        logger.logEvent(eventName, params)
    }

    /**
     * Only the event name is passed, so this wrapper and the other name-only wrappers below send
     * an empty Bundle.
     */
    fun logCollectionFilterCleared(context: Context, eventName: String) =
        logFields(context, eventName)

    /**
     * The event name stays "screen_event" whether or not "screen_name" is present.
     */
    fun logScreenEvent(context: Context, screenName: String?) =
        logFields(context, "screen_event", "screen_name" to screenName)

    /**
     * logCancelOrder writes the same "order_id" and "reason" keys, plus "source" and
     * "is_eligible".
     */
    fun logOrderAction(context: Context, eventName: String, orderId: String?, reason: String?) =
        logFields(context, eventName, "order_id" to orderId, "reason" to reason)

    fun rawEvent(context: Context, eventName: String) =
        logFields(context, eventName)

    /**
     * For example, amount 499.0, itemCount 3 and source null give {amount=499.0, item_count=3}
     * under the caller's event name. The amount stays inside the Bundle and is not the logEvent
     * value.
     */
    fun logInitiatedCheckout(context: Context, eventName: String, amount: Double?, itemCount: Int?, source: String?) =
        logFields(context, eventName, "amount" to amount, "item_count" to itemCount, "source" to source)

    /**
     * logSignupStarted, logLoginMethod and logOptLoginInitiated all put their argument under the
     * same "provider" key, each under its own event name.
     */
    fun logSignupStarted(context: Context, provider: String?) =
        logFields(context, "signup_started", "provider" to provider)

    fun logLoginMethod(context: Context, provider: String?) =
        logFields(context, "login_method", "provider" to provider)

    fun logOptLoginInitiated(context: Context, provider: String?) =
        logFields(context, "opt_login_initiated", "provider" to provider)

    fun logLoginSupport(context: Context, eventName: String) =
        logFields(context, eventName)

    /**
     * Overloads logSearch by argument count. This form sends "search" with "query", not the
     * fb_mobile_search event.
     */
    fun logSearch(context: Context, query: String?) =
        logFields(context, "search", "query" to query)

    fun appRated(context: Context, text: String?) =
        logFields(context, "app_rated", "text" to text)

    fun logCategoryPage(context: Context, categoryName: String?) =
        logFields(context, "category_page", "category_name" to categoryName)

    /**
     * Takes a nullable Context, as logBlogClicked does, and passes it on to logFields. The other
     * wrappers require a non-null Context.
     */
    fun logSupportEvent(context: Context?, eventName: String) =
        logFields(context, eventName)

    fun logSourceScreen(context: Context, source: String) =
        logFields(context, "source_screen", "source" to source)

    fun logSubmitOtp(context: Context, eventName: String) =
        logFields(context, eventName)

    /**
     * Overloads logSignupView. This form sends the caller's event name, while the one-argument
     * form always sends "signup_view".
     */
    fun logSignupView(context: Context, eventName: String) =
        logFields(context, eventName)

    /**
     * enabled true arrives as "enabled"=1 and false as 0.
     */
    fun logToggle(context: Context, enabled: Boolean?, source: String?) =
        logFields(context, "toggle", "enabled" to enabled, "source" to source)

    fun logAvailableOffers(context: Context, eventName: String) =
        logFields(context, eventName)

    fun logBlogClicked(context: Context?, eventName: String) =
        logFields(context, eventName)

    /**
     * isEligible is written as 1 or 0 by logFields, not as a Bundle boolean as logOrderDetails
     * does for its flag.
     */
    fun logCancelOrder(context: Context, eventName: String, orderId: String?, reason: String?, source: String?, isEligible: Boolean?) =
        logFields(context, eventName, "order_id" to orderId, "reason" to reason, "source" to source, "is_eligible" to isEligible)

    /**
     * state is non-null, so "state" is always present.
     */
    fun logToggleState(context: Context, eventName: String, state: String) =
        logFields(context, eventName, "state" to state)

    fun logCartLoginInitiated(context: Context, eventName: String) =
        logFields(context, eventName)

    fun logReferralHelp(context: Context, eventName: String) =
        logFields(context, eventName)

    fun logReferralShare(context: Context, eventName: String) =
        logFields(context, eventName)

    /**
     * The event name and its only key are both "login_status".
     */
    fun logLoginStatus(context: Context, login_status: String) =
        logFields(context, "login_status", "login_status" to login_status)

    fun logReferralShareWhatsapp(context: Context, eventName: String) =
        logFields(context, eventName)

    fun logReferralTncViewed(context: Context, eventName: String) =
        logFields(context, eventName)

    fun logReferralVpaAdded(context: Context, eventName: String) =
        logFields(context, eventName)

    /**
     * source is non-null, so "source" is always stored with the caller's event name.
     */
    fun logCheckEdd(context: Context, eventName: String, source: String) =
        logFields(context, eventName, "source" to source)

    fun logReferralViewed(context: Context, eventName: String) =
        logFields(context, eventName)

    /**
     * Passes title as the product name, id as the content id, price as the logEvent value and type
     * as the content type. This path does not go through logFields.
     */
    fun logAddToCart(context: Context, title: String, id: String, price: Double, type: String) =
        logAddToCartFb(context, title, id, price, type)

    /**
     * Like rawEvent and logCollectionFilterCleared, this sends the caller's event name with an
     * empty Bundle.
     */
    fun logEventPlain(context: Context, eventName: String) =
        logFields(context, eventName)
}
