/*
 * Sends app analytics events to Firebase Analytics. Each public method packs its arguments into a
 * fresh Bundle and passes it to logEvent, under either a fixed event name or one the caller gives.
 * Many methods first write time_stamp through putFormattedDate or putTimestamp and add the
 * platform value. They then copy each non-null argument under a key from the private constants and
 * finish with a hard-coded app_version string. The one-line methods near the end hand key/value
 * pairs to the private logFields helper, which runs the same steps and picks the Bundle setter
 * from each value's runtime type. No field changes after initialisation, and each call builds its
 * own Bundle.
 */
package com.app.sugarcosmetics.firebase

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.WebEngage.add_to_wishlist
import com.app.sugarcosmetics.entity.WebEngage.remove_product
import com.app.sugarcosmetics.entity.home.Image
import com.app.sugarcosmetics.entity.orders.OrderItems
import com.app.sugarcosmetics.entity.orders.OrderWebEngageTrackOrder
import com.app.sugarcosmetics.entity.orders.OrderX
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist_v2.Variants
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONArray

/**
 * A Kotlin object has one instance per process, so callers use FirebaseEventLogger.methodName
 * directly. Every field is a val and each method creates its own Bundle, so concurrent calls share
 * only read-only strings.
 */
object FirebaseEventLogger {

    /**
     * Parameter keys: each private val holds the exact text written into the Bundle. Renaming a
     * val is harmless, but changing its text changes the parameter name that the analytics backend
     * receives.
     */
    private val platformKey                  = "platform"
    private val timeStampKey                 = "time_stamp"
    private val offerNameKey                 = "offer_name"
    private val discountKey                  = "discount"
    private val signUpTypeKey                = "sign_up_type"
    private val appVersionKey                = "app_version"

    /**
     * A value, not a key: the ISO 4217 code for the Indian rupee. Only the two begin-checkout
     * methods send it, as the library's CURRENCY parameter.
     */
    private val currencyCode                 = "INR"

    private val source_screen_nameKey        = "source_screen_name"
    private val productIdKey                 =  "product_id"
    private val product_nameKey              =  "product_name"
    private val product_categoryKey          =  "product_category"
    private val product_typeKey              =  "product_type"
    private val cartStatusKey                =  "cart_status"
    private val variantTitleKey              =  "variant_title"
    private val shippingStatusKey            =  "shipping_status"
    private val sourceKey                    =  "source"

    private val productVariantNameKey        = "product_variant_name"
    /**
     * This holds the same text as productVariantNameKey above, so events that use either constant
     * write one and the same parameter name.
     */
    private val product_variant_nameKey      = "product_variant_name"
    private val product_finalpriceKey        = "product_finalprice"
    private val productImageKey              = "image"
    private val product_undiscountedpriceKey = "product_undiscountedprice"
    private val stock_availabilityKey        = "stock_availability"

    private val productKey                   = "product"
    private val quantityKey                  = "quantity"
    private val cartValueKey                 = "cart_value"
    private val codeNameKey                  = "code_name"

    private val product_titleKey             = "product_title"

    private val productUrlKey                = "product_url"
    /**
     * This key starts with a capital letter and is sent exactly as written. Bundle keys are
     * case-sensitive, so it is a different parameter from a lower-case offer_code.
     */
    private val offerCodeKey                 = "Offer_code"

    private val loginStatusKey               = "login_status"
    private val ratingGivenKey               = "rating_given"
    private val imageAddedKey                = "image_added"
    private val reasonKey                    = "reason"
    private val payment_modeKey              = "payment_mode"
    private val payment_typeKey              = "payment_type"
    private val paymentMethodKey             = "payment_method"
    private val customer_idKey               = "customer_id"

    private val total_generalOffersKey       = "total_generaloffers"

    private val total_personalOffersKey      = "total_personaloffers"

    private val cart_discountKey             = "cart_discount"
    private val cartQuantityKey              = "cart_quantity"
    private val loyaltyDiscountKey           = "loyalty_discount"
    private val last_paymentKey              = "last_payment"

    private val orderIdKey                   = "order_id"
    private val orderStatusKey               = "order_status"
    private val cancellationReasonKey        = "cancellation_reason"
    /**
     * The Kotlin name says reviews count, but the text written is no_of_ratings. The product view
     * and add-to-cart events put the ratings count under it.
     */
    private val reviews_countKey             = "no_of_ratings"
    private val ratingAvgKey                 = "rating_avg"

    private val address_1Key                 = "address_1"
    private val address_2Key                 = "address_2"
    private val cityKey                      = "city"
    private val stateKey                     = "state"
    private val countryKey                   = "country"
    private val address_typeKey              = "address_type"
    private val address_countKey             = "address_count"

    private val search_termKey               = "search_term"

    private val keywordKey                   = "keyword"
    private val resultTypeKey                = "result_type"
    private val resultsKey                   = "results"
    /**
     * A value, not a key: logSearchDone writes it under result_type when the result count is above
     * zero.
     */
    private val fullResultType               = "full"
    private val search_sectionKey            = "search_section"

    private val formulationKey               = "formulation"
    private val similarProductTitleKey       = "similar_product_title"
    private val similarVariantTitleKey       = "similar_variant_title"
    private val recentProductTitleKey        = "recent_product_title"
    private val recentVariantTitleKey        = "recent_variant_title"

    private val typeKey                      = "type"
    private val featureKey                   = "feature"
    private val finishKey                    = "finish"
    private val availabilityKey              = "availability"
    private val productShadeKey              = "productShade"
    private val productConcernKey            = "productConcern"

    private val WhatsAppNotifStatusKey       = "WhatsApp_NotifStatus"
    private val collection_nameKey           = "collection_name"
    private val collectionUrlKey             = "collection_url"
    private val collectionTypeKey            = "collection_type"
    private val productOptionsKey            = "product_options"
    private val tagskey                      = "tags"
    private val imagesKey                    = "images"
    private val video_eventsKey              = "video_events"
    private val storly_eventsKey             = "storly_events"
    private val videoIdKey                   = "video_id"
    private val videoTitleKey                = "video_title"
    private val hasCtaKey                    = "has_cta"

    private val verifyotp_api_responseKey    = "verifyotp_api_response"
    /**
     * This is a key even though its name has no Key suffix. logHomeSection and logHomeStory put
     * the section order under it.
     */
    private val section_sequence             = "section_sequence"
    private val indexKey                     = "index"

    private val user_referral_statusKey      = "user_referral_status"
    private val referral_codeKey             = "referral_code"
    private val referralShareOptionKey       = "referral_share_option"

    /**
     * Starts with a capital T, so logProductSectionExpanded sends Tab_name, not tab_name.
     */
    private val tabNameKey                   = "Tab_name"
    private val imageUrlKey                  = "image_url"
    private val noOfProductsShownKey         = "no_of_products_shown"

    private val imageTitleKey                = "image_title"

    /**
     * Used whole as a key, trailing underscore included. logHomeStory and logSugarStreaming put a
     * packed layout string under it and append nothing to the key.
     */
    private val layoutTypePrefixKey          = "layout_type_"

    private val layout_typeKey               = "layout_type"
    private val layoutViewKey                = "layout_view"
    private val sectionTitleKey              = "section_title"
    private val imageNameKey                 = "image_name"

    private val redirectionUrlKey            = "redirection_url"

    private val pincodeStatusKey             = "pincode_status"

    private val sortPreferenceKey            = "sort_preference"

    private val support_typeKey              = "support_type"

    private val current_statusKey            = "current_status"
    private val amount_leftKey               = "amount_left"
    private val next_levelKey                = "next_level"

    fun roundUpPrice(price: Double): Double {
        val decimalFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
        decimalFormat.roundingMode = RoundingMode.CEILING
        return decimalFormat.format(price).toDouble()
    }

    /**
     * SimpleDateFormat is suppressed because the formatter takes the default locale. NewApi is
     * also suppressed here.
     */
    @SuppressLint("SimpleDateFormat", "NewApi")
    fun putFormattedDate(parameters: Bundle) {
        // The pattern uses "yy", the two-digit calendar year. Every caller checks SDK_INT before
        // calling this. Month names follow the default locale and the time is in the default time
        // zone.
        val dateFormat = SimpleDateFormat("d MMM,yy HH:mm:ss")
        // The day is not zero-padded, hours use the 24-hour clock, and no space follows the comma.
        // A new formatter is built on every call, so no SimpleDateFormat instance is ever shared
        // between threads, which matters because the class is not thread-safe.
        val formattedDate = dateFormat.format(Calendar.getInstance().time)
        // Both helpers write the same time_stamp key and every caller runs exactly one of them, so
        // each bundle carries one time_stamp value.
        parameters.putString(timeStampKey, formattedDate)
    }

    fun putTimestamp(parameters: Bundle) {
        // Date.toString gives weekday, month, day, time, zone name and four-digit year, which is a
        // different layout from putFormattedDate. Any report that parses time_stamp therefore has
        // to accept both layouts.
        parameters.putString(timeStampKey, Calendar.getInstance().time.toString())
    }

    /**
     * Initialised to a literal and never reassigned, so every appPlatform != null check below
     * passes and platform is written. The text is sent unchanged, leading space included.
     */
    private val appPlatform: String? = " App-android"

    /**
     * Sends registration with the common fields and sign_up_type when it is given. Any exception,
     * including one from getInstance, is printed and dropped, so the caller never sees a failure.
     */
    fun logRegistration(context: Context, signUpType: String?) {

        try {
            // getInstance returns the library's shared instance, so fetching it on every call
            // creates no new analytics state.
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

            val parameters = Bundle()
            // The version check picks the timestamp format. putFormattedDate is used from API 24, and
            // older devices get putTimestamp. Every method below repeats this branch, and both
            // helpers write time_stamp.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }
            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }
            if (signUpType != null) {
                parameters.putString(signUpTypeKey, signUpType)
            }
            // app_version is a literal string, not read from the build, so this value and the same
            // literal in every other method here have to be edited together.
            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("registration", parameters)

        } catch (e: Exception) {
            // println writes to standard output, which Android routes to logcat. When this branch
            // runs, the event is not sent and the method returns normally.
            println("Message : ${e.message}")
        }
    }

    /**
     * Has the same layout as logRegistration but carries source_screen_name instead of the sign-up
     * type. The order of puts does not matter, because a Bundle is a key map.
     */
    fun logLoginPageView(context: Context, source_screen_name: String?) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

            val parameters = Bundle()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }
            if (source_screen_name != null) {
                parameters.putString(source_screen_nameKey, source_screen_name)
            }
            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }
            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("login_page_view", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    // Function to log the view item event
    fun logViewItem(context: Context, itemId: String) {
        // Uses the library's predefined view_item event and ITEM_ID parameter, with no time_stamp,
        // platform or app_version. There is no try block, so a failure in getInstance or logEvent
        // reaches the caller.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val parameters = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, parameters)
    }

    /**
     * The coupon goes under the literal key coupon, and currency is always INR. There is no try
     * block, so exceptions propagate.
     */
    fun logBeginCheckoutCoupon(context: Context, code: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val parameters = Bundle().apply {
            putString("coupon", code)
            putString(FirebaseAnalytics.Param.CURRENCY, currencyCode)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, parameters)
    }

    /**
     * Shares the predefined BEGIN_CHECKOUT event with logBeginCheckoutCoupon, but sends quantity
     * and price as strings instead of a coupon.
     */
    fun logBeginCheckoutPrice(context: Context, quantity: Double?, price: String?) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val parameters = Bundle().apply {
            // Kotlin's toString on a nullable Double returns the text null when quantity is null,
            // so this key is always present: 2.0 is sent as "2.0" and a missing quantity as
            // "null".
            putString(FirebaseAnalytics.Param.QUANTITY, quantity.toString())
            // putString accepts a null value, so a null price still creates the PRICE key holding
            // null instead of leaving it out.
            putString(FirebaseAnalytics.Param.PRICE, price)
            putString(FirebaseAnalytics.Param.CURRENCY, currencyCode)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, parameters)
    }

    /**
     * Only login_type is sent, and only when platform is non-null. A null platform logs
     * login_initiated with an empty Bundle, and there is no try block.
     */
    fun logLoginInitiated(context: Context, platform: String?) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val parameters = Bundle().apply {
            if (platform != null) {
                putString("login_type", platform)
            }
        }
        firebaseAnalytics.logEvent("login_initiated", parameters)
    }

    fun logLoginSuccess(context: Context) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // Passing null instead of a Bundle logs the event with no parameters at all.
        firebaseAnalytics.logEvent("login_success", null)
    }

    /**
     * Carries the same common fields as the wrapped methods but has no try block, so an exception
     * here propagates to the caller. The notification flag is a primitive Boolean and is always
     * written with putBoolean.
     */
    fun logLoginOtpRequest(context: Context, WhatsApp_NotifStatus: Boolean) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val parameters = Bundle()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            putFormattedDate(parameters)
        } else {
            putTimestamp(parameters)
        }

        if (appPlatform != null) {
            parameters.putString(platformKey, appPlatform)
        }
        parameters.putBoolean(WhatsAppNotifStatusKey, WhatsApp_NotifStatus)
        parameters.putString(appVersionKey, "88")
        firebaseAnalytics.logEvent("login_request_otp", parameters)
    }

    /**
     * verifyotp_api_response is non-nullable, so it is always written, whatever text the caller
     * passes.
     */
    fun logLoginOtpSubmit(context: Context, verifyotp_api_response: String) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            parameters.putString(verifyotp_api_responseKey, verifyotp_api_response)

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            parameters.putString(appVersionKey, "88")

            firebaseAnalytics.logEvent("login_submit_otp", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Writes two pairs of titles: product_title and variant_title take the first pair, and the
     * recent_ keys take the second. index records a position. Each of the five values is written
     * only when non-null.
     */
    fun logRecentProductClick(context: Context, product_title: String?,
                              variant: String?, index: Int?, recent_product_title: String?,
                              recent_variant_title : String?) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (product_title != null) {
                parameters.putString(product_titleKey, product_title)
            }
            if (variant != null) {
                parameters.putString(variantTitleKey, variant)
            }
            if (index != null) {
                // putInt keeps the position numeric in the event. A null index leaves the key out;
                // it is not replaced by 0.
                parameters.putInt(indexKey, index)
            }
            if (recent_product_title != null) {
                parameters.putString(recentProductTitleKey, recent_product_title)
            }
            if (recent_variant_title != null) {
                parameters.putString(recentVariantTitleKey, recent_variant_title)
            }

            parameters.putString(appVersionKey, "88")

            firebaseAnalytics.logEvent("recent_product_click", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends three optional status fields under Sugar_fam_rewards. amount_left goes in through
     * putDouble, so a caller's 150.0 arrives as a floating-point value, not as text.
     */
    fun logSugarFamRewards(context: Context, current_status: String?, amount_left: Double?, next_level: String?) {
        try{
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }
            if (current_status != null) {
                parameters.putString(current_statusKey, current_status)
            }
            if (amount_left != null) {
                parameters.putDouble(amount_leftKey, amount_left)
            }
            if (next_level != null) {
                parameters.putString(next_levelKey, next_level)
            }

            parameters.putString(appVersionKey, "88")

            firebaseAnalytics.logEvent("Sugar_fam_rewards", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends only a count: no_of_products_shown as an Int next to the common fields.
     * logSimilarProducts sends the same key under a different event name.
     */
    fun logRecentProducts(context: Context, no_of_products_shown: Int?) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (no_of_products_shown != null) {
                parameters.putInt(noOfProductsShownKey, no_of_products_shown)
            }

            parameters.putString(appVersionKey, "88")

            firebaseAnalytics.logEvent("recent_products", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Mirrors logRecentProductClick but uses the similar_ keys instead of the recent_ keys.
     * product_title, variant_title and index are shared, so reports can compare both events on
     * those parameters.
     */
    fun logSimilarProductClick(context: Context, product_title: String?,
                               variant_title: String?, index: Int?, similar_product_title: String?,
                               similar_variant_title : String?) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (product_title != null) {
                parameters.putString(product_titleKey, product_title)
            }
            if (variant_title != null) {
                parameters.putString(variantTitleKey, variant_title)
            }
            if (index != null) {
                parameters.putInt(indexKey, index)
            }

            if (similar_product_title != null) {
                parameters.putString(similarProductTitleKey, similar_product_title)
            }
            if (similar_variant_title != null) {
                parameters.putString(similarVariantTitleKey, similar_variant_title)

            }

            parameters.putString(appVersionKey, "88")

            firebaseAnalytics.logEvent("similar_product_click", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * The body matches logRecentProducts except for the event name, similar_products.
     */
    fun logSimilarProducts(context: Context, no_of_products_shown: Int?) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (no_of_products_shown != null) {
                parameters.putInt(noOfProductsShownKey, no_of_products_shown)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("similar_products", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Both referral fields are optional. The catch block is empty, so a failure here leaves no
     * trace, not even a printed message.
     */
    fun logReferShare(context: Context, referral_share_option: String?, referral_code: String?) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }
            if (referral_share_option != null) {
                parameters.putString(referralShareOptionKey, referral_share_option)
            }
            if (referral_code != null) {
                parameters.putString(referral_codeKey, referral_code)
            }
            parameters.putString(appVersionKey, "88")

            firebaseAnalytics.logEvent("refer_share", parameters)
        } catch (e: Exception) {
        }
    }

    /**
     * cart_value is converted with toString and stored as text, so 499.0 is sent as the string
     * "499.0". logCartViewed, logPaymentFailure and others store the same key as a Double.
     */
    fun logRemoveCode(context: Context, code_name: String?, cart_value: Double?) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (code_name != null) {
                parameters.putString(codeNameKey, code_name)
            }
            if (cart_value != null) {
                parameters.putString(cartValueKey, cart_value.toString())
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("remove_code", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * All five address strings are non-nullable and are written without checks, unlike the
     * optional fields elsewhere. logAddressDetails sends the same five keys under address_details
     * through logFields.
     */
    fun logAddNewAddress(context: Context, address_1 : String, address_2  : String, city : String, state : String, country: String) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }


            parameters.putString(address_1Key, address_1)
            parameters.putString(address_2Key, address_2)
            parameters.putString(cityKey, city)
            parameters.putString(stateKey, state)
            parameters.putString(countryKey, country)


            parameters.putString(appVersionKey, "88")

            firebaseAnalytics.logEvent("add_new_address", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends the whole list under product as the list's toString, so the text depends on each
     * element's toString. No platform is added, and the empty catch hides failures. It shares the
     * remove_product event name with logRemoveProduct, which sends separate per-item fields.
     */
    fun logRemoveProducts(context: Context, product: ArrayList<remove_product>) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }
            // An empty list is still sent, as the text [].
            parameters.putString(productKey, product.toString())

            parameters.putString(appVersionKey, "88")

            firebaseAnalytics.logEvent("remove_product", parameters)

        } catch (e: Exception) {
        }
    }

    /**
     * Sends one removed item's fields, each only when non-null. product_id is a String here, while
     * logProductView and logAddToCart put it as a Long, so the same key can reach the backend with
     * two types.
     */
    fun logRemoveProduct(
        context: Context,
        product_name: String?,
        variant: String?,
        product_id: String?,
        product_finalprice: Double?,
        quantity: Int?,
        stock_availability: String?,
        discount: Double?,
        product_image: String?
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (product_name != null) {
                parameters.putString(product_nameKey, product_name)
            }

            if (variant != null) {
                // product_variant_nameKey has the same text as productVariantNameKey in
                // logProductView, so both events fill one parameter.
                parameters.putString(product_variant_nameKey, variant)
            }

            if (product_finalprice != null) {
                // The price is stored as sent; it does not go through roundUpPrice, which here is
                // used only for ratings.
                parameters.putDouble(product_finalpriceKey, product_finalprice)
            }

            if (product_image != null) {
                parameters.putString(productImageKey, product_image)
            }

            if (product_id != null) {
                parameters.putString(productIdKey, product_id)
            }

            if (quantity != null) {
                parameters.putInt(quantityKey, quantity)
            }

            if (stock_availability != null) {
                parameters.putString(stock_availabilityKey, stock_availability)
            }

            if (discount != null) {
                parameters.putDouble(discountKey, discount)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("remove_product", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends the wishlist list as toString text under product, with no platform and an empty catch.
     * It shares the add_to_wishlist event name with logAddToWishlist, which sends per-item fields.
     */
    fun logAddToWishlistList(context: Context, addtowishlistlist : ArrayList<add_to_wishlist>) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            parameters.putString(productKey, addtowishlistlist.toString())
            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("add_to_wishlist", parameters)

        } catch (e: Exception) {
        }
    }

    /**
     * Records a search hot-pick tap with source screen, image_title and redirection_url, each
     * written only when non-null.
     */
    fun logSearchHotpicks(context: Context, source_screen_name: String?, image_title : String?, redirection_url : String?) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (source_screen_name != null) {
                parameters.putString(source_screen_nameKey, source_screen_name)
            }
            if (image_title != null) {
                parameters.putString(imageTitleKey, image_title)
            }
            if (redirection_url != null) {
                parameters.putString(redirectionUrlKey, redirection_url)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("search_hotpicks", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Has the same shape as logSearchHotpicks, except that the middle field goes under
     * product_title instead of image_title.
     */
    fun logSearchWishlisted(context: Context, source_screen_name: String?, product_title : String?, redirection_url : String?) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (source_screen_name != null) {
                parameters.putString(source_screen_nameKey, source_screen_name)
            }
            if (product_title != null) {
                parameters.putString(product_titleKey, product_title)
            }
            if (redirection_url != null) {
                parameters.putString(redirectionUrlKey, redirection_url)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("search_wishlisted", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Has the same shape again, with the middle field under search_term.
     */
    fun logFrequentlySearched(context: Context, source_screen_name: String?, search_term: String?, redirection_url: String?) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (source_screen_name != null) {
                parameters.putString(source_screen_nameKey, source_screen_name)
            }
            if (search_term != null) {
                parameters.putString(search_termKey, search_term)
            }
            if (redirection_url != null) {
                parameters.putString(redirectionUrlKey, redirection_url)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("frequently_searched", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Every argument is optional and is copied under its key, with three conversions.
     * product_image goes under image_url, not the image key that the other product events use.
     * product_handle is appended to a fixed store path to form product_url. rating_avg passes
     * through roundUpPrice before it is written.
     */
    fun logProductView(
        context: Context,
        source_screen_name: String?,
        product_name: String?,
        variant: String?,
        product_id: Long?,
        product_category: String?,
        product_undiscountedprice: Double?,
        product_finalprice: Double?,
        discount: Double?,
        stock_availability: String?,
        product_type: String?,
        product_options: Int?,
        collection_name: String?,
        product_image: String?,
        product_handle: String?,
        rating_avg: Double?,
        no_of_ratings: Int?,
        images: ArrayList<Image>?,
        tags: String?,
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (source_screen_name != null) {
                parameters.putString(source_screen_nameKey, source_screen_name)
            }

            if (collection_name != null) {
                parameters.putString(collection_nameKey, collection_name)
            }

            if (product_name != null) {
                parameters.putString(product_nameKey, product_name)
            }

            if (variant != null) {
                parameters.putString(productVariantNameKey, variant)
            }

            if (product_id != null) {
                // Here product_id is put as a Long, so a handle-style or text id cannot be passed
                // through this method.
                parameters.putLong(productIdKey, product_id)
            }

            if (product_category != null) {
                parameters.putString(product_categoryKey, product_category)
            }

            if (product_undiscountedprice != null) {
                parameters.putDouble(product_undiscountedpriceKey, product_undiscountedprice)
            }

            if (product_finalprice != null) {
                parameters.putDouble(product_finalpriceKey, product_finalprice)
            }

            if (discount != null) {
                parameters.putDouble(discountKey, discount)
            }

            if (stock_availability != null) {
                parameters.putString(stock_availabilityKey, stock_availability)
            }

            if (product_type != null) {
                parameters.putString(product_typeKey, product_type)
            }

            if (product_options != null) {
                parameters.putInt(productOptionsKey, product_options)
            }

            if (product_image != null) {
                // image_url is the same key that the home and offer banner events use for their
                // image addresses.
                parameters.putString(imageUrlKey, product_image)
            }

            if (product_handle != null) {
                // The handle is inserted through a string template with no URL encoding, so a
                // handle that contains spaces or other reserved characters is sent exactly as
                // given.
                parameters.putString(productUrlKey, "https://in.store.example/products/$product_handle")
            }
            if (rating_avg != null) {
                // Rounding always goes up, so 4.661 and 4.666 both become 4.67, and 4.0 stays 4.0.
                parameters.putDouble(ratingAvgKey, roundUpPrice(rating_avg))
            }
            if (no_of_ratings != null) {
                parameters.putInt(reviews_countKey, no_of_ratings)
            }
            if (images != null) {
                // The list's toString wraps each element's Image.toString in brackets, separated
                // by commas, so the text's content and length depend on that class.
                parameters.putString(imagesKey, images.toString())
            }
            if (tags != null) {
                parameters.putString(tagskey, tags)
            }

            parameters.putString(appVersionKey, "88")

            firebaseAnalytics.logEvent("product_view", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }


    /**
     * Sends a product detail tab name under Tab_name, plus the product name and type, each only
     * when non-null.
     */
    fun logProductSectionExpanded(context: Context, tab_name: String?, product_name: String?, product_type: String?) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (tab_name != null) {
                parameters.putString(tabNameKey, tab_name)
            }
            if (product_name != null) {
                parameters.putString(product_nameKey, product_name)
            }
            if (product_type != null) {
                parameters.putString(product_typeKey, product_type)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("product_section_expanded", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * This overload takes eleven arguments. The six-argument logCartViewed near the end of the
     * object logs the same cart_viewed event through logFields with subtotal, total and counts
     * instead. Which payload is sent depends on which overload the call site resolves to.
     */
    fun logCartViewed(
        context: Context,
        source_screen_name: String?,
        login_status: String?,
        quantity : Double?,
        cart_value : Double?,
        product : ArrayList<Product>?,
        loyalty_discount : Double?,
        discount: Double?,
        source : String?,
        cart_status : String?,
        code_name : String?
    ) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }
            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }
            if (code_name != null) {
                parameters.putString(codeNameKey, code_name)
            }
            if (source_screen_name != null) {
                parameters.putString(source_screen_nameKey, source_screen_name)
            }
            if (login_status != null) {
                parameters.putString(loginStatusKey, login_status)
            }
            if (quantity != null) {
                // The quantity goes under cart_quantity as a Double, while logCheckoutInitiated
                // puts its quantity argument under quantity.
                parameters.putDouble(cartQuantityKey, quantity)
            }
            if (cart_value != null) {
                parameters.putDouble(cartValueKey, cart_value)
            }
            if (product != null) {
                // The product list is sent as Kotlin list text through toString.
                // logCheckoutInitiated serialises the same kind of list to JSON with Gson.
                parameters.putString(productKey, product.toString())
            }
            if (loyalty_discount != null) {
                parameters.putDouble(loyaltyDiscountKey, loyalty_discount)
            }
            if (discount != null) {
                parameters.putDouble(discountKey, discount)
            }
            if (source != null) {
                parameters.putString(sourceKey, source)
            }
            if (cart_status != null) {
                parameters.putString(cartStatusKey, cart_status)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("cart_viewed", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends a single wishlist item with optional fields. It shares the add_to_wishlist event name
     * with logAddToWishlistList, so the two produce different parameter sets under one event.
     */
    fun logAddToWishlist(
        context: Context,
        product_category: String?,
        product_name: String?,
        variant: String?,
        stock_availability: String?,
        product_type: String?,
        source_screen_name: String?,
        product_image: String?,
        product_undiscountedprice: Double?,
        discount: Double?,
        product_finalprice: Double?,
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (product_name != null) {
                parameters.putString(product_nameKey, product_name)
            }

            if (variant != null) {
                parameters.putString(product_variant_nameKey, variant)
            }

            if (product_finalprice != null) {
                parameters.putDouble(product_finalpriceKey, product_finalprice)
            }

            if (stock_availability != null) {
                parameters.putString(stock_availabilityKey, stock_availability)
            }

            if (source_screen_name != null) {
                parameters.putString(source_screen_nameKey, source_screen_name)
            }

            if (product_type != null) {
                parameters.putString(product_typeKey, product_type)
            }

            if (product_undiscountedprice != null) {
                parameters.putDouble(product_undiscountedpriceKey, product_undiscountedprice)
            }

            if (product_category != null) {
                parameters.putString(product_categoryKey, product_category)
            }

            if (product_image != null) {
                // product_image is already a String, so toString returns the same text.
                parameters.putString(productImageKey, product_image.toString())
            }

            if (discount != null) {
                parameters.putDouble(discountKey, discount)
            }

            parameters.putString(appVersionKey, "88")

            firebaseAnalytics.logEvent("add_to_wishlist", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * last_payment is a non-nullable Boolean and is always written; the other fields are skipped
     * when null. A second overload at the end of the object, taking Int and String arguments, logs
     * the same checkout_initiated name with different keys.
     */
    fun logCheckoutInitiated(
        context: Context,
        login_status: String?,
        quantity : Double?,
        cart_value : Double?,
        code_name : String?,
        cart_discount : Double?,
        product : ArrayList<Product>?,
        last_payment : Boolean
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }
            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }
            if (code_name != null) {
                parameters.putString(codeNameKey, code_name)
            }
            if (login_status != null) {
                parameters.putString(loginStatusKey, login_status)
            }
            if (quantity != null) {
                // The Double quantity goes under quantity here, while logCartViewed and
                // logCartQtyUpdate use cart_quantity for the same kind of value.
                parameters.putDouble(quantityKey, quantity)
            }
            if (cart_discount != null) {
                parameters.putDouble(cart_discountKey, cart_discount)
            }
            // This key has no null case, so it is the one cart field present on every
            // checkout_initiated event from this overload.
            parameters.putBoolean(last_paymentKey, last_payment)
            if (cart_value != null) {
                parameters.putDouble(cartValueKey, cart_value)
            }
            if (product != null) {
                JSONArray(product)
                // Gson walks the product objects' fields by reflection and builds a JSON tree, and
                // toString then gives compact JSON. The product parameter here therefore holds
                // real JSON, not Kotlin's list text.
                val productJson: JsonElement = GsonBuilder().create().toJsonTree(product)
                parameters.putString(productKey, productJson.toString())

            }


            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("checkout_initiated", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Logs the library's predefined add_to_cart event with custom keys. product_image is a list of
     * strings sent as its toString, so two addresses become one bracketed, comma-separated string.
     */
    fun logAddToCart(
        context: Context,
        source_screen_name: String?,
        product_name: String?,
        variant: String?,
        product_id: Long?,
        product_category: String?,
        product_finalprice: Double?,
        product_type: String?,
        product_undiscountedprice: Double?,
        product_image: List<String>?,
        rating_avg: Double?,
        no_of_ratings: Int?,
        tags: String?
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (source_screen_name != null) {
                parameters.putString(source_screen_nameKey, source_screen_name)
            }

            if (product_name != null) {
                parameters.putString(product_nameKey, product_name)
            }

            if (variant != null) {
                parameters.putString(product_variant_nameKey, variant)
            }

            if (product_finalprice != null) {
                parameters.putDouble(product_finalpriceKey, product_finalprice)
            }

            if (product_id != null) {
                parameters.putLong(productIdKey, product_id)
            }

            if (product_category != null) {
                parameters.putString(product_categoryKey, product_category)
            }

            if (product_image != null) {
                parameters.putString(productImageKey, product_image.toString())
            }

            if (product_undiscountedprice != null) {
                parameters.putDouble(product_undiscountedpriceKey, product_undiscountedprice)
            }

            if (product_type != null) {
                parameters.putString(product_typeKey, product_type)
            }
            if (rating_avg != null) {
                // The rating is rounded up to two decimals the same way as in logProductView, for
                // example 3.333 to 3.34.
                parameters.putDouble(ratingAvgKey, roundUpPrice(rating_avg))
            }
            if (no_of_ratings != null) {
                parameters.putInt(reviews_countKey, no_of_ratings)
            }
            if (tags != null) {
                parameters.putString(tagskey, tags)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, parameters)


        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Also logs add_to_cart, but with literal keys, no time_stamp, no app_version and an empty
     * catch. The product, price and stock fields use keys that differ from logAddToCart's, such as
     * price instead of product_finalprice.
     */
    fun logAddToCartDetailed(
        context: Context,
        product_title: String?,
        variant_title: String?,
        price: Double?,
        source: String,
        product_id: Long?,
        productCategory: String?,
        stockAvailability: String?,
        slashedDownPrice: Double?,
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()


            // Add the event-specific parameters
            product_title?.let { parameters.putString("product_title", it) }
            variant_title?.let { parameters.putString("variant_title", it) }
            price?.let { parameters.putDouble("price", it) }
            // source is non-nullable, so it is always written; every other field here is written
            // only when present.
            parameters.putString("source", source)
            product_id?.let { parameters.putLong("product_id", it) }
            productCategory?.let { parameters.putString("product_category", it) }
            stockAvailability?.let { parameters.putString("stock_availability", it) }
            slashedDownPrice?.let { parameters.putDouble("slashed_down_price", it) }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }


            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, parameters)

        } catch (e: Exception) {

        }
    }

    /**
     * Records cart state after a quantity change. cart_quantity and cart_value are Doubles, the
     * product list goes in as toString text, and each field is skipped when null.
     */
    fun logCartQtyUpdate(
        context: Context,
        quantity : Double?,
        cart_value : Double?,
        code_name : String?,
        product : ArrayList<Product>?,
        cart_discount : Double?
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (cart_discount != null) {
                parameters.putDouble(cart_discountKey, cart_discount)
            }
            if (cart_value != null) {
                parameters.putDouble(cartValueKey, cart_value)
            }
            if (product != null) {
                parameters.putString(productKey, product.toString())
            }
            if (code_name != null) {
                parameters.putString(codeNameKey, code_name)
            }
            if (quantity != null) {
                parameters.putDouble(cartQuantityKey, quantity)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("cart_qty_update", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Builds a reduced copy of each order before the try block, so any exception thrown while
     * reading orders or constructing the item copies reaches the caller instead of being printed.
     * A null orders list leaves the copy empty, and shipping_status is then sent as the JSON text
     * [].
     */
    fun logOrderTrackingDetails(context: Context, orders: List<OrderX>?, order_id: String?, source: String?) {

        // Reduce each order to its status and item identifiers before serializing
        val webEngageTrackOrders = ArrayList<OrderWebEngageTrackOrder>()

        if (orders != null) {
            for (order in orders) {
                // Each order gets a fresh item list, so items from one order never mix into
                // another.
                val orderWebEngageTrackOrderItems = ArrayList<OrderItems>()
                val webEngageOrderStatus = order.order_status
                val orderWebEngageTrackItems = order.order_items
                // An order whose order_items is null still gets an entry, with an empty item list
                // and its status.
                if (orderWebEngageTrackItems != null) {
                    for (orderTrackItems in orderWebEngageTrackItems) {
                        // Each item keeps only handle, product_id, variant_id and quantity, passed
                        // in that constructor order.
                        val trackOrderItem =
                            OrderItems(
                                orderTrackItems.handle,
                                orderTrackItems.product_id,
                                orderTrackItems.variant_id,
                                orderTrackItems.quantity
                            )
                        orderWebEngageTrackOrderItems.add(
                            trackOrderItem
                        )
                    }
                }
                // Each order adds exactly one entry, so the output array has the same length and
                // order as the input list.
                val trackOrder = OrderWebEngageTrackOrder(orderWebEngageTrackOrderItems, webEngageOrderStatus)
                webEngageTrackOrders.add(trackOrder)
            }
        }
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }


                JSONArray(webEngageTrackOrders)
                // Gson turns the list into a JSON array with one object per order, holding its
                // item list and status under the tracking class's field names.
                val ordersJson: JsonElement = GsonBuilder().create().toJsonTree(webEngageTrackOrders)
                // The same JSON is written to the debug log under the shipping_status tag before
                // it goes into the bundle.
                Log.d(shippingStatusKey, ordersJson.toString())

                parameters.putString(shippingStatusKey, ordersJson.toString())

            if (order_id != null) {
                parameters.putString(orderIdKey, order_id)

            }
            // A null or empty source is replaced by the fixed label From Tracking Url, while any
            // other text, such as orders_screen, is sent unchanged.
            if (source == null || source == "") {
                parameters.putString(sourceKey, "From Tracking Url")
            } else {
                parameters.putString(sourceKey, source)
            }

            parameters.putString(appVersionKey, "88")

            firebaseAnalytics.logEvent("order_tracking", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Shares order_tracking with logOrderTrackingDetails, but takes shipping_status as a ready
     * string and sends no source.
     */
    fun logOrderTracking(context: Context, order_id: String?, shipping_status: String?) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (order_id != null) {
                parameters.putString(orderIdKey, order_id)
            }

            if (shipping_status != null) {
                parameters.putString(shippingStatusKey, shipping_status)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("order_tracking", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * pincode_status is an Int written unchanged; this method does not interpret it.
     */
    fun logPincodeCheck(
        context: Context,
        productName: String?,
        variantLabel: String?,
        pincodeStatus: Int?
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }
            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }
            if (productName != null) {
                parameters.putString(product_nameKey, productName)
            }
            if (variantLabel != null) {
                parameters.putString(product_variant_nameKey, variantLabel)
            }
            if (pincodeStatus != null) {
                parameters.putInt(pincodeStatusKey, pincodeStatus)
            }


            parameters.putString(appVersionKey, "88")

            firebaseAnalytics.logEvent("pincode_check", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * ratingGiven goes in as a Float and imageAdded as a Boolean, so both keep their types in the
     * event; each is skipped when null.
     */
    fun logReviewedRatedProduct(
        context: Context,
        product_name: String?,
        ratingGiven: Float?,
        imageAdded: Boolean?,
        product_type: String?
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }
            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }
            if (product_name != null) {
                parameters.putString(product_nameKey, product_name)
            }
            if (product_type != null) {
                parameters.putString(product_typeKey, product_type)
            }
            if (ratingGiven != null) {
                parameters.putFloat(ratingGivenKey, ratingGiven)
            }
            if (imageAdded != null) {
                parameters.putBoolean(imageAddedKey, imageAdded)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("reviewed_rated_a_product", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Reports a payment failure with cart_value as a Double, plus the reason and payment mode as
     * text, each only when non-null.
     */
    fun logPaymentFailure(
        context: Context,
        cart_value: Double?,
        reason: String?,
        payment_mode: String?
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }
            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }
            if (cart_value != null) {
                parameters.putDouble(cartValueKey, cart_value)
            }
            if (reason != null) {
                parameters.putString(reasonKey, reason)
            }
            if (payment_mode != null) {
                parameters.putString(payment_modeKey, payment_mode)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("payment_failure", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * order_id is a Long here but a String in logCancelInitiate, so the two cancel events carry
     * the key with different types.
     */
    fun logCancelSuccess(
        context: Context,
        order_id: Long?,
        order_status: String?,
        shipping_status: String?,
        cancellation_reason: String?,
        payment_method: String?
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }
            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }
            if (order_id != null) {
                parameters.putLong(orderIdKey, order_id)
            }
            if (order_status != null) {
                parameters.putString(orderStatusKey, order_status)
            }
            if (payment_method != null) {
                parameters.putString(paymentMethodKey, payment_method)
            }
            if (shipping_status != null) {
                parameters.putString(shippingStatusKey, shipping_status)
            }
            if (cancellation_reason != null) {
                parameters.putString(cancellationReasonKey, cancellation_reason)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("cancel_success", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Uses the same order_id, order_status and payment_method keys as logCancelSuccess, with the
     * id as a String.
     */
    fun logCancelInitiate(context: Context, orderId: String?, orderStatus: String?, paymentMethod: String?) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (orderId != null) {
                parameters.putString(orderIdKey, orderId)
            }

            if (orderStatus != null) {
                parameters.putString(orderStatusKey, orderStatus)
            }

            if (paymentMethod != null) {
                parameters.putString(paymentMethodKey, paymentMethod)
            }

            parameters.putString(appVersionKey, "88")

            firebaseAnalytics.logEvent("cancel_initiate", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends the product and variant titles under the same keys as the recent and similar click
     * events, plus source.
     */
    fun logOosNotification(
        context: Context,
        source: String?,
        product_title: String?,
        variant_title: String?
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (product_title != null) {
                parameters.putString(product_titleKey, product_title)
            }
            if (variant_title != null) {
                parameters.putString(variantTitleKey, variant_title)
            }
            if (source != null) {
                parameters.putString(sourceKey, source)
            }

            parameters.putString(appVersionKey, "88")

            firebaseAnalytics.logEvent("oos_notification", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends product name and type only, each skipped when null.
     */
    fun logShareProductPage(
        context: Context,
        product_name: String?,
        product_type: String?
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (product_name != null) {
                parameters.putString(product_nameKey, product_name)
            }
            if (product_type != null) {
                parameters.putString(product_typeKey, product_type)
            }

            parameters.putString(appVersionKey, "88")


            firebaseAnalytics.logEvent("share_product_page", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends the same two product fields as logShareProductPage, under video_played.
     */
    fun logVideoPlayed(
        context: Context,
        product_name: String?,
        product_type: String?
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (product_name != null) {
                parameters.putString(product_nameKey, product_name)
            }
            if (product_type != null) {
                parameters.putString(product_typeKey, product_type)
            }

            parameters.putString(appVersionKey, "88")

            firebaseAnalytics.logEvent("video_played", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Unlike logRegistration, the sign-up type goes under login_type, and no time_stamp, platform
     * or app_version is added. There is no try block.
     */
    fun logSignupCompleted(context: Context, signUpType: String?) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val parameters = Bundle().apply {
            if (signUpType != null) {
                putString("login_type", signUpType)
            }
        }
        firebaseAnalytics.logEvent("signup_success", parameters)
    }

    /**
     * Uses the library's predefined search event with the term under the literal key search_term.
     * There is no try block, and term is non-nullable, so it is always sent.
     */
    fun logSearch(context: Context, term: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val parameters = Bundle().apply {
            putString("search_term", term)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, parameters)
    }

    /**
     * Sends the product fields for a notify-me request with the same keys as logAddToCart,
     * product_id as a Long and the image under image.
     */
    fun logNotifyMe(context: Context, source_screen_name: String?, product_name: String?, variant: String?, product_id: Long?, product_category: String?, product_image: String?, product_finalprice: Double?) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (source_screen_name != null) {
                parameters.putString(source_screen_nameKey, source_screen_name)
            }

            if (product_name != null) {
                parameters.putString(product_nameKey, product_name)
            }

            if (variant != null) {
                parameters.putString(product_variant_nameKey, variant)
            }

            if (product_finalprice != null) {
                parameters.putDouble(product_finalpriceKey, product_finalprice)
            }

            if (product_id != null) {
                parameters.putLong(productIdKey, product_id)
            }

            if (product_category != null) {
                parameters.putString(product_categoryKey, product_category)
            }

            if (product_image != null) {
                parameters.putString(productImageKey, product_image)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("notify_me", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * The two counts arrive personal first but are put general first. A Bundle stores them by key,
     * so the order of puts has no effect.
     */
    fun logOfferPageOpen(context: Context, total_personaloffers:Int?, total_generaloffers:Int?) {
        try {

            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (total_generaloffers != null) {
                parameters.putInt(total_generalOffersKey, total_generaloffers)
            }

            if (total_personaloffers != null) {
                parameters.putInt(total_personalOffersKey, total_personaloffers)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("offerpage_open", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends only the source screen next to the common fields.
     */
    fun logOfferClick(context: Context, source_screen_name: String?) {
        try {

            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (source_screen_name != null) {
                parameters.putString(source_screen_nameKey, source_screen_name)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("offer_click", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * offer_code goes under the capitalised Offer_code key, next to offer_name.
     */
    fun logOfferCodeCopied(context: Context, offer_name: String?, offer_code: String?) {
        try {

            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (offer_name != null) {
                parameters.putString(offerNameKey, offer_name)
            }

            if (offer_code != null) {
                parameters.putString(offerCodeKey, offer_code)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("offercode_copied", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }

    }

    /**
     * The banner address goes under image_url, and index holds its position when given.
     */
    fun logOfferBannerClick(context: Context, offer_name:String?, offer_code:String?, url:String?, index:Int?) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (offer_name != null) {
                parameters.putString(offerNameKey, offer_name)
            }

            if (offer_code != null) {
                parameters.putString(offerCodeKey, offer_code)
            }

            if (url != null) {
                parameters.putString(imageUrlKey, url)
            }

            if (index != null) {
                parameters.putInt(indexKey, index)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("offer_banner_click", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Parameter names and keys differ: position goes to index, sectionOrder to section_sequence,
     * productName to product_title, image to image_name and url to image_url. layout_type is an
     * Int here, while logHomeStory writes a string under the separate layout_type_ key.
     */
    fun logHomeSection(context: Context, layout_type:Int?, image:String?, url:String?, position:Int?, sectionOrder:Int?, sectionTitle:String?, layoutView:String?, productName:String?) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (layout_type != null) {
                parameters.putInt(layout_typeKey, layout_type)
            }
            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (layoutView != null) {
                parameters.putString(layoutViewKey, layoutView)
            }

            if (url != null) {
                parameters.putString(imageUrlKey, url)
            }

            if (position != null) {
                parameters.putInt(indexKey, position)
            }

            if (sectionOrder != null) {
                parameters.putInt(section_sequence, sectionOrder)
            }

            if (sectionTitle != null) {
                parameters.putString(sectionTitleKey, sectionTitle)
            }

            if (productName != null) {
                parameters.putString(product_titleKey, productName)
            }

            if (image != null) {
                parameters.putString(imageNameKey, image)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("Home_section", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends the source screen only, under chat_initiated.
     */
    fun logChatInitiated(context: Context, source_screen_name: String?) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (source_screen_name != null) {
                parameters.putString(source_screen_nameKey, source_screen_name)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("chat_initiated", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * logNavCart, logNavMoreOption and logNavMyAccount share the same body and differ only in
     * event name.
     */
    fun logNavCart(context: Context, source_screen_name: String?) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (source_screen_name != null) {
                parameters.putString(source_screen_nameKey, source_screen_name)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("nav_cart", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Logs nav_more_option in the singular. logNavMoreOptions further down logs nav_more_options,
     * a separate event name.
     */
    fun logNavMoreOption(context: Context, source_screen_name: String?) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (source_screen_name != null) {
                parameters.putString(source_screen_nameKey, source_screen_name)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("nav_more_option", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * A two-argument-plus-login-status overload near the end of the object logs the same
     * nav_my_account event through logFields.
     */
    fun logNavMyAccount(context: Context, source_screen_name: String?) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (source_screen_name != null) {
                parameters.putString(source_screen_nameKey, source_screen_name)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("nav_my_account", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends the product name only, under view_all_product_shades.
     */
    fun logViewAllProductShades(context: Context, product_name:String?) {
        try {

            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (product_name != null) {
                parameters.putString(product_nameKey, product_name)
            }


            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("view_all_product_shades", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }


    /**
     * Has no try block, unlike its neighbours. Both this method and logReferViewCollection log
     * refer_view, one with referral status and source, the other with collection fields.
     */
    fun logReferViewCode(context: Context, user_referral_status: String?, source: String?) {

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val parameters = Bundle()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            putFormattedDate(parameters)
        } else {
            putTimestamp(parameters)
        }

        if (appPlatform != null) {
            parameters.putString(platformKey, appPlatform)
        }

        if (user_referral_status != null) {
            parameters.putString(user_referral_statusKey, user_referral_status)
        }
        if (source != null) {
            parameters.putString(sourceKey, source)
        }

        parameters.putString(appVersionKey, "88")
        firebaseAnalytics.logEvent("refer_view", parameters)

    }

    /**
     * Collection fields go under collection_name and collection_url, so refer_view reports mix two
     * parameter sets.
     */
    fun logReferViewCollection(context: Context, source_screen_name: String?, collection_name: String?, collection_url: String?) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (source_screen_name != null) {
                parameters.putString(source_screen_nameKey, source_screen_name)
            }
            if (collection_name != null) {
                parameters.putString(collection_nameKey, collection_name)
            }
            if (collection_url != null) {
                parameters.putString(collectionUrlKey, collection_url)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("refer_view", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * result_type is always written, whether or not results is null, while the results count
     * appears only in the positive case.
     */
    fun logSearchDone(
        context: Context,
        keyword: String?,
        results: Int?,
        search_section: String?,
        login_status: String?
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (login_status != null) {
                parameters.putString(loginStatusKey, login_status)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (keyword != null) {
                parameters.putString(keywordKey, keyword)
            }

            // With results 12, result_type is full and results is 12. With null, 0 or a negative
            // count, result_type is blank and the results key is absent.
            if (results != null && results > 0) {
                parameters.putString(resultTypeKey, fullResultType)
                parameters.putInt(resultsKey, results)
            } else {
                parameters.putString(resultTypeKey, "blank")
            }
            if (search_section != null) {
                parameters.putString(search_sectionKey, search_section)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("search_done", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends login status and source screen next to the common fields.
     */
    fun logSearchInitiate(context:Context, loginStatus:String?, sourceScreenName:String?) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (loginStatus != null) {
                parameters.putString(loginStatusKey, loginStatus)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (sourceScreenName != null) {
                parameters.putString(source_screen_nameKey, sourceScreenName)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("search_initiate", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * product_id is a String here, as in logRemoveProduct, and the image goes under image.
     */
    fun logRemovedFromWishlist(context: Context, product_name: String?, product_category: String?, product_id: String?, product_undiscountedprice: Double?, product_finalprice: Double?, discount: Double?, source: String?, image: String?) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (product_finalprice != null) {
                parameters.putDouble(product_finalpriceKey, product_finalprice)
            }

            if (product_name != null) {
                parameters.putString(product_nameKey, product_name)
            }

            if (product_category != null) {
                parameters.putString(product_categoryKey, product_category)
            }

            if (product_id != null) {
                parameters.putString(productIdKey, product_id)
            }

            if (source != null) {
                parameters.putString(sourceKey, source)
            }

            if (product_undiscountedprice != null) {
                parameters.putDouble(product_undiscountedpriceKey, product_undiscountedprice)
            }

            if (image != null) {
                parameters.putString(productImageKey, image)
            }

            if (discount != null) {
                parameters.putDouble(discountKey, discount)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("removed_from_wishlist", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * product is a non-nullable list of variant lists, so it is always serialised to JSON with
     * Gson; an empty outer list gives []. Any exception in that step is printed and the event is
     * skipped.
     */
    fun logWishlistView(context: Context, source_screen_name: String?, login_status: String?, product: List<ArrayList<Variants>>) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (source_screen_name != null) {
                parameters.putString(source_screen_nameKey, source_screen_name)
            }

            if (login_status != null) {
                parameters.putString(loginStatusKey, login_status)
            }

            JSONArray(product)
            val productJson: JsonElement = GsonBuilder().create().toJsonTree(product)
            parameters.putString(productKey, productJson.toString())

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("wishlist_view", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Passes null, so submit_email carries no parameters.
     */
    fun logSubmitEmail(context: Context) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent("submit_email", null)
    }

    fun logOptSubmitEmail(context: Context) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent("opt_submit_email", null)
    }

    /**
     * Takes an AppCompatActivity rather than any Context, so only an activity can call it. It
     * sends login_type only when platform is non-null.
     */
    fun logOptLoginInitiated(context: AppCompatActivity, platform: String?) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val parameters = Bundle().apply {
            if (platform != null) {
                putString("login_type", platform)
            }
        }
        firebaseAnalytics.logEvent("opt_login_initiated", parameters)
    }

    /**
     * Passes null, so opt_login_success carries no parameters.
     */
    fun logOptLoginSuccess(context: Context) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent("opt_login_success", null)
    }

    /**
     * title goes under product_title and image under image_url. The packed layout text goes under
     * the layout_type_ key itself, with nothing appended to the key.
     */
    fun logHomeStory(context: Context, layout_type_packed:String?, title:String?,
                     image:String?, index:Int?, sectionOrder:Int?, storly_events:String?) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }
            if (layout_type_packed != null) {
                parameters.putString(layoutTypePrefixKey, layout_type_packed)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (image != null) {
                parameters.putString(imageUrlKey, image)
            }

            if (index != null) {
                parameters.putInt(indexKey, index)
            }

            if(sectionOrder != null) {
                parameters.putInt(section_sequence, sectionOrder)
            }

            if (title != null) {
                parameters.putString(product_titleKey, title)
            }

            if (storly_events != null) {
                parameters.putString(storly_eventsKey, storly_events)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("home_story", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * has_cta keeps its Boolean type and index its Int type. Like logHomeStory, this method writes
     * the packed layout text under the layout_type_ key.
     */
    fun logSugarStreaming(context: Context, layout_type_packed: String?, video_events: String?,
                          video_id: String?, video_title: String?, has_cta: Boolean?, index: Int?) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }
            if (layout_type_packed != null) {
                parameters.putString(layoutTypePrefixKey, layout_type_packed)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (video_events != null) {
                parameters.putString(video_eventsKey, video_events)
            }

            if (video_id != null) {
                parameters.putString(videoIdKey, video_id)
            }

            if (video_title != null) {
                parameters.putString(videoTitleKey, video_title)
            }

            if (has_cta != null) {
                parameters.putBoolean(hasCtaKey, has_cta)
            }

            if (index != null) {
                parameters.putInt(indexKey, index)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("sugar_streaming", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * source is non-nullable and is always written first. No platform is added, and the empty
     * catch hides failures. Each filter facet goes under its own key only when non-null.
     */
    fun logFilterApplied(
        context: Context,
        collection_name: String?,
        type: String?,
        feature: String?,
        finish: String?,
        availability: String?,
        formulation: String?,
        productShade: String?,
        productConcern: String?,
        source: String
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }
            parameters.putString(sourceKey, source)

            if (productConcern != null) {
                parameters.putString(productConcernKey, productConcern)
            }
            if (productShade != null) {
                parameters.putString(productShadeKey, productShade)
            }
            if (formulation != null) {
                parameters.putString(formulationKey, formulation)
            }
            if (availability != null) {
                parameters.putString(availabilityKey, availability)
            }
            if (finish != null) {
                parameters.putString(finishKey, finish)
            }
            if (feature != null) {
                parameters.putString(featureKey, feature)
            }
            if (type != null) {
                parameters.putString(typeKey, type)
            }
            if (collection_name != null) {
                parameters.putString(collection_nameKey, collection_name)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("filter", parameters)
        } catch (e: Exception) {
        }
    }

    /**
     * collection_type, collection_name and sort_preference are each optional.
     */
    fun logSort(context: Context, collection_type: String?, collection_name: String?, sort_preference: String?) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (collection_type != null) {
                parameters.putString(collectionTypeKey, collection_type)
            }
            if (collection_name != null) {
                parameters.putString(collection_nameKey, collection_name)
            }
            if (sort_preference != null) {
                parameters.putString(sortPreferenceKey, sort_preference)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("sort", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends the support type only, next to the common fields.
     */
    fun logSupportIntent(
        context: Context,
        support_type: String?) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (support_type != null) {
                parameters.putString(support_typeKey, support_type)
            }

            parameters.putString(appVersionKey, "88")


            firebaseAnalytics.logEvent("support_intent", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Accepts a nullable context and does nothing when it is null; otherwise it sends only the
     * common fields.
     */
    fun logMoreBlog(context: Context?) {
        if (context != null) {
            try {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                val parameters = Bundle()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    putFormattedDate(parameters)
                } else {
                    putTimestamp(parameters)
                }

                if (appPlatform != null) {
                    parameters.putString(platformKey, appPlatform)
                }

                parameters.putString(appVersionKey, "88")
                firebaseAnalytics.logEvent("more_blog", parameters)

            } catch (e: Exception) {
                println("Message : ${e.message}")
            }
        }
    }

    /**
     * Returns at once without waiting on the task. The String it returns is never null, because
     * both branches yield a non-null value.
     */
    fun getAppInstanceId(context:Context):String{
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val appInstanceId = firebaseAnalytics.appInstanceId


        // The id comes in a task: its result when the task already has it, else empty.
        return if (appInstanceId.isSuccessful) appInstanceId.result.orEmpty() else ""
    }

    /**
     * Uses upper-case literal keys (CODE_NAME, CODE_TYPE, RESPONSE_STATUS), so these values do not
     * line up with the code_name key written by the cart and checkout events.
     */
    fun logApplyCode(context: Context, code_type: String?, response_status: Boolean?, code_name: String?) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (code_name != null) {
                parameters.putString("CODE_NAME", code_name)
            }
            if (code_type != null) {
                parameters.putString("CODE_TYPE", code_type)
            }
            if (response_status != null) {
                parameters.putBoolean("RESPONSE_STATUS", response_status)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("apply_code", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Logs any caller-given name with no parameters. logNamedEvent does exactly the same, while
     * rawEvent adds the common fields through logFields.
     */
    fun logRawEvent(context: Context, eventName:String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent(eventName, null)
    }

    /**
     * Adds no platform, and the catch is empty, so failures leave no trace.
     */
    fun logProductCategoryViewed(
        context: Context,
        category: String?,
        position:Int?
    ) {
        try {

            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (category != null) {
                parameters.putString(product_categoryKey, category)
            }

            if (position != null) {
                parameters.putInt(indexKey, position)
            }

            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("product_category_viewed", parameters)

        } catch (e: Exception) {
        }
    }

    /**
     * Has the same effect as logSourcedEventNamed, but takes the screen name before the event
     * name. Both are Strings, so swapped arguments compile and send the screen name as the event
     * name.
     */
    fun logSourcedEvent(context: Context, sourceScreenName: String, eventName: String) {

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val parameters = Bundle().apply {
            putString("source", sourceScreenName)
        }
        firebaseAnalytics.logEvent(eventName, parameters)
    }

    /**
     * The argument order here is eventName then sourceScreenName, the reverse of logSourcedEvent.
     */
    fun logSourcedEventNamed(context: Context, eventName: String, sourceScreenName: String) {

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val parameters = Bundle().apply {
            putString("source", sourceScreenName)
        }
        firebaseAnalytics.logEvent(eventName, parameters)
    }

    /**
     * Adds action next to source. The event name comes last among the three strings, so arguments
     * swapped by mistake still compile.
     */
    fun logActionEvent(context: Context, action: String, sourceScreenName: String, eventName: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val parameters = Bundle().apply {
            putString("source", sourceScreenName)
            putString("action", action)
        }
        firebaseAnalytics.logEvent(eventName, parameters)
    }

    fun logNamedEvent(context: Context, eventName: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent(eventName, null)
    }

    /**
     * Sends the same fields as logRegistration under login_signup_success.
     */
    fun logLoginSignupSuccess(context: Context, signUpType: String?) {

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

            val parameters = Bundle()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }
            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }
            if (signUpType != null) {
                parameters.putString(signUpTypeKey, signUpType)
            }
            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("login_signup_success", parameters)

        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * source goes under the literal key source only when non-null. No common fields are added, and
     * there is no try block.
     */
    fun logNavHome(context: Context, source: String?) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val parameters = Bundle().apply {
            if (source != null) {
                putString("source", source)
            }
        }
        firebaseAnalytics.logEvent("nav_home", parameters)
    }

    /**
     * cart_value is a Double here, and payment_method and payment_type are separate optional keys.
     */
    fun logCheckoutPayment(
        context: Context,
        payment_method: String?,
        payment_type: String?,
        cart_value: Double?,
        code_name : String?
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }
            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }
            if (payment_method != null) {
                parameters.putString(paymentMethodKey, payment_method)
            }
            if (payment_type != null) {
                parameters.putString(payment_typeKey, payment_type)
            }
            if (cart_value != null) {
                parameters.putDouble(cartValueKey, cart_value)
            }
            if (code_name != null) {
                parameters.putString(codeNameKey, code_name)
            }
            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("checkout_payment", parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * address_count is an Int and address_type is text, each skipped when null.
     */
    fun logCheckoutProceed(
        context: Context,
        address_type: String?,
        address_count: Int?
    ) {
        try{
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }

            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }

            if (address_count != null) {
                parameters.putInt(address_countKey, address_count)
            }

            if (address_type != null) {
                parameters.putString(address_typeKey, address_type)
            }
            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent("checkout_proceed", parameters)

        }catch (e: Exception){
            println("Message : ${e.message}")

        }
    }

    /**
     * Sends one event with the date, platform, app version and the given fields; null fields
     * are left out.
     */
    private fun logFields(context: Context?, eventName: String, vararg fields: Pair<String, Any?>) {
        // A null context ends the call before anything is built, which lets logBlogClicked accept
        // a nullable context.
        if (context == null) return
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val parameters = Bundle()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putFormattedDate(parameters)
            } else {
                putTimestamp(parameters)
            }
            if (appPlatform != null) {
                parameters.putString(platformKey, appPlatform)
            }
            // Fields are added after platform and before app_version, and a Bundle put replaces
            // any earlier value under the same key. A field named platform therefore overrides the
            // default, while one named app_version is overwritten by the fixed string.
            for ((key, value) in fields) {
                // The first matching branch wins. "quantity" to 3 uses putInt, "price" to 12.5
                // uses putDouble, and "id" to 42L uses putLong. A String, Short or list is stored
                // as its toString, and null pairs are dropped, so their keys are absent.
                when (value) {
                    null -> {}
                    is Boolean -> parameters.putBoolean(key, value)
                    is Int -> parameters.putInt(key, value)
                    is Long -> parameters.putLong(key, value)
                    is Float -> parameters.putFloat(key, value)
                    is Double -> parameters.putDouble(key, value)
                    else -> parameters.putString(key, value.toString())
                }
            }
            parameters.putString(appVersionKey, "88")
            firebaseAnalytics.logEvent(eventName, parameters)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Each one-line method from here on only names an event and pairs arguments with literal keys.
     * logFields does the typing and null-skipping, so an argument's Kotlin type decides its Bundle
     * type.
     */
    fun logProductEvent(context: Context, productId: String?, productName: String?, category: String?, price: Double?, quantity: Int?, variant: String?, discount: Double?, source: String?) =
        logFields(context, "product_event", "product_id" to productId, "product_name" to productName, "category" to category, "price" to price, "quantity" to quantity, "variant" to variant, "discount" to discount, "source" to source)

    /**
     * source is non-nullable and is always sent; the other contact and address fields are written
     * only when non-null.
     */
    fun logUserDetails(context: Context, name: String?, mobile: String?, email: String?, pincode: String?, city: String?, state: String?, address1: String?, address2: String?, source: String) =
        logFields(context, "user_details", "name" to name, "mobile" to mobile, "email" to email, "pincode" to pincode, "city" to city, "state" to state, "address1" to address1, "address2" to address2, "source" to source)

    /**
     * quantity stays an Int and the other three are text.
     */
    fun logProductQuantity(context: Context, productId: String?, quantity: Int?, productName: String?, source: String?) =
        logFields(context, "product_quantity", "product_id" to productId, "quantity" to quantity, "product_name" to productName, "source" to source)

    /**
     * All three fields are optional text, so a call with all nulls still sends the common fields.
     */
    fun logOrderDetails(context: Context, orderId: String?, status: String?, source: String?) =
        logFields(context, "order_details", "order_id" to orderId, "status" to status, "source" to source)

    fun logSearchResult(context: Context, query: String?, source: String?) =
        logFields(context, "search_result", "query" to query, "source" to source)

    fun logShareEvent(context: Context, productId: String?, productName: String?, channel: String?) =
        logFields(context, "share_event", "product_id" to productId, "product_name" to productName, "channel" to channel)

    fun logCouponEvent(context: Context, couponCode: String?, status: String?, source: String?) =
        logFields(context, "coupon_event", "coupon_code" to couponCode, "status" to status, "source" to source)

    /**
     * Passes no pairs, so the event carries only time_stamp, platform and app_version.
     */
    fun rawEvent(context: Context, eventName: String) =
        logFields(context, eventName)

    /**
     * rating, review_count and image_count go in as Ints. Unlike logProductView, the rating is not
     * rounded.
     */
    fun logRatingDetails(context: Context, rating: Int?, productId: String?, productName: String?, reviewCount: Int?, imageCount: Int?, title: String?, description: String?, source: String?) =
        logFields(context, "rating_details", "rating" to rating, "product_id" to productId, "product_name" to productName, "review_count" to reviewCount, "image_count" to imageCount, "title" to title, "description" to description, "source" to source)

    fun logBannerClicked(context: Context, bannerName: String?, source: String?) =
        logFields(context, "banner_clicked", "banner_name" to bannerName, "source" to source)

    fun logInitiatedCheckout(context: Context, amount: Double?, source: String?) =
        logFields(context, "initiated_checkout", "amount" to amount, "source" to source)

    fun logLoginMethod(context: Context, provider: String?) =
        logFields(context, "login_method", "provider" to provider)

    fun logOrderItem(context: Context, orderId: String?, productName: String?, quantity: Int?, variant: String?, source: String?) =
        logFields(context, "order_item", "order_id" to orderId, "product_name" to productName, "quantity" to quantity, "variant" to variant, "source" to source)

    fun logPaymentMethod(context: Context, paymentMode: String?) =
        logFields(context, "payment_method", "payment_mode" to paymentMode)

    fun logCartCount(context: Context, count: Int?) =
        logFields(context, "cart_count", "count" to count)

    fun logPaymentStatus(context: Context, status: String?) =
        logFields(context, "payment_status", "status" to status)

    fun logSearchEvent(context: Context, query: String?, category: String?, source: String?) =
        logFields(context, "search_event", "query" to query, "category" to category, "source" to source)

    /**
     * The two counts are Ints, and sort_order, collection_name and collection_type are text.
     */
    fun logListingViewed(context: Context, collectionName: String?, collectionType: String?, sortOrder: String?, productCount: Int?, pageNumber: Int?, source: String?) =
        logFields(context, "listing_viewed", "collection_name" to collectionName, "collection_type" to collectionType, "sort_order" to sortOrder, "product_count" to productCount, "page_number" to pageNumber, "source" to source)

    fun search(context: Context, query: String?) =
        logFields(context, "search", "query" to query)

    fun logPaymentAmount(context: Context, paymentMode: String?, amount: Double?, status: String?) =
        logFields(context, "payment_amount", "payment_mode" to paymentMode, "amount" to amount, "status" to status)

    fun logCategoryPage(context: Context, categoryName: String?) =
        logFields(context, "category_page", "category_name" to categoryName)

    /**
     * in_stock is a Boolean and quantity an Int, so both keep their types in the event.
     */
    fun logVariantSelected(context: Context, productId: String?, productName: String?, variantName: String?, shade: String?, inStock: Boolean?, quantity: Int?) =
        logFields(context, "variant_selected", "product_id" to productId, "product_name" to productName, "variant_name" to variantName, "shade" to shade, "in_stock" to inStock, "quantity" to quantity)

    /**
     * Logs nav_more_options in the plural, a different event from logNavMoreOption's
     * nav_more_option. The screen name is non-nullable and always sent.
     */
    fun logNavMoreOptions(context: Context, Source_screen_name: String) =
        logFields(context, "nav_more_options", "source_screen_name" to Source_screen_name)

    fun logNotificationOpened(context: Context, title: String?) =
        logFields(context, "notification_opened", "title" to title)

    /**
     * variant_id is a Long and price a Double, while product_id stays text.
     */
    fun logProductClicked(context: Context, productId: String?, productName: String?, category: String?, variantId: Long?, collection: String?, source: String?, price: Double?) =
        logFields(context, "product_clicked", "product_id" to productId, "product_name" to productName, "category" to category, "variant_id" to variantId, "collection" to collection, "source" to source, "price" to price)

    fun logCollectionViewed(context: Context, collectionName: String?, collectionType: String?, source: String?, productCount: Int?) =
        logFields(context, "collection_viewed", "collection_name" to collectionName, "collection_type" to collectionType, "source" to source, "product_count" to productCount)

    /**
     * Only the number of orders is sent. A null list gives a null count, so orders_count is then
     * absent; an empty list sends 0.
     */
    fun logOrdersPlaced(context: Context, orders: List<OrderX>?, paymentMode: String?, orderId: String?) =
        logFields(context, "orders_placed", "orders_count" to orders?.size, "payment_mode" to paymentMode, "order_id" to orderId)

    fun logPageViewed(context: Context, pageName: String?) =
        logFields(context, "page_viewed", "page_name" to pageName)

    /**
     * rating is a Float here, unlike the Int rating in logRatingDetails and logReviewEvent.
     */
    fun logProductRating(context: Context, productId: String?, rating: Float?, isVerified: Boolean?, review: String?) =
        logFields(context, "product_rating", "product_id" to productId, "rating" to rating, "is_verified" to isVerified, "review" to review)

    fun logWidgetClicked(context: Context, widgetName: String?, source: String?) =
        logFields(context, "widget_clicked", "widget_name" to widgetName, "source" to source)

    fun logSectionClicked(context: Context, sectionName: String?, source: String?) =
        logFields(context, "section_clicked", "section_name" to sectionName, "source" to source)

    /**
     * Both values are Ints, so position 5 of total 20 arrives as two integers; no ratio is
     * computed.
     */
    fun logScrollDepth(context: Context, position: Int?, total: Int?) =
        logFields(context, "scroll_depth", "position" to position, "total" to total)

    fun logTabSelected(context: Context, tabName: String?) =
        logFields(context, "tab_selected", "tab_name" to tabName)

    fun logOfferApplied(context: Context, offerCode: String?, offerType: String?, source: String?) =
        logFields(context, "offer_applied", "offer_code" to offerCode, "offer_type" to offerType, "source" to source)

    /**
     * Sends the same five non-null address fields as logAddNewAddress, under address_details
     * instead of add_new_address.
     */
    fun logAddressDetails(context: Context, address_1: String, address_2: String, city: String, state: String, country: String) =
        logFields(context, "address_details", "address_1" to address_1, "address_2" to address_2, "city" to city, "state" to state, "country" to country)

    fun logReferralEvent(context: Context, code: String?, status: String?, source: String?) =
        logFields(context, "referral_event", "code" to code, "status" to status, "source" to source)

    /**
     * source is non-nullable and always sent, and variant_id is a Long.
     */
    fun logProductViewed(context: Context, productId: String?, productName: String?, price: Double?, source: String, variantId: Long?, category: String?, brand: String?, discount: Double?) =
        logFields(context, "product_viewed", "product_id" to productId, "product_name" to productName, "price" to price, "source" to source, "variant_id" to variantId, "category" to category, "brand" to brand, "discount" to discount)

    fun logFilterRemoved(context: Context, filterName: String?, source: String?) =
        logFields(context, "filter_removed", "filter_name" to filterName, "source" to source)

    /**
     * product cannot be null, so product_count is always sent as an Int: 0 for an empty list.
     */
    fun logWishlistVariants(context: Context, productId: String?, source: String?, product: List<ArrayList<Variants>>) =
        logFields(context, "wishlist_variants", "product_id" to productId, "source" to source, "product_count" to product.size)

    /**
     * subtotal, discount and total are Doubles; the contact and address fields are text and
     * optional.
     */
    fun logCheckoutDetails(context: Context, name: String?, mobile: String?, email: String?, address: String?, city: String?, state: String?, pincode: String?, subtotal: Double?, discount: Double?, total: Double?) =
        logFields(context, "checkout_details", "name" to name, "mobile" to mobile, "email" to email, "address" to address, "city" to city, "state" to state, "pincode" to pincode, "subtotal" to subtotal, "discount" to discount, "total" to total)

    /**
     * This overload of logCartViewed uses the same event name but sends totals and a product
     * count; products_count is absent when products is null.
     */
    fun logCartViewed(context: Context, subtotal: Double?, total: Double?, couponCode: String?, products: ArrayList<Product>?, discount: Double?) =
        logFields(context, "cart_viewed", "subtotal" to subtotal, "total" to total, "coupon_code" to couponCode, "products_count" to products?.size, "discount" to discount)

    fun logAmountApplied(context: Context, amount: Double?, code: String?, source: String?) =
        logFields(context, "amount_applied", "amount" to amount, "code" to code, "source" to source)

    fun logReviewEvent(context: Context, productId: String?, source: String?, rating: Int?) =
        logFields(context, "review_event", "product_id" to productId, "source" to source, "rating" to rating)

    /**
     * images is reduced to images_count. url is sent as given, not built from a handle as in
     * logProductView, and rating is not rounded.
     */
    fun logProductDetailViewed(context: Context, productId: String?, productName: String?, category: String?, variantId: Long?, variantName: String?, price: Double?, comparePrice: Double?, discount: Double?, brand: String?, collection: String?, quantity: Int?, shade: String?, sku: String?, source: String?, rating: Double?, reviewCount: Int?, images: ArrayList<Image>?, url: String?) =
        logFields(context, "product_detail_viewed", "product_id" to productId, "product_name" to productName, "category" to category, "variant_id" to variantId, "variant_name" to variantName, "price" to price, "compare_price" to comparePrice, "discount" to discount, "brand" to brand, "collection" to collection, "quantity" to quantity, "shade" to shade, "sku" to sku, "source" to source, "rating" to rating, "review_count" to reviewCount, "images_count" to images?.size, "url" to url)

    fun logWishlistToggled(context: Context, productId: String?, isAdded: Boolean?, source: String?) =
        logFields(context, "wishlist_toggled", "product_id" to productId, "is_added" to isAdded, "source" to source)

    fun logCategoryClicked(context: Context, categoryName: String?, categoryId: String?, source: String?) =
        logFields(context, "category_clicked", "category_name" to categoryName, "category_id" to categoryId, "source" to source)

    /**
     * The nullable context passes straight to logFields, which returns early on null.
     */
    fun logBlogClicked(context: Context?) =
        logFields(context, "blog_clicked")

    fun logCartItem(context: Context, productId: String?, productName: String?, quantity: Int?, variant: String?, source: String?) =
        logFields(context, "cart_item", "product_id" to productId, "product_name" to productName, "quantity" to quantity, "variant" to variant, "source" to source)

    fun logSortApplied(context: Context, sortType: String?, collectionName: String?, source: String?) =
        logFields(context, "sort_applied", "sort_type" to sortType, "collection_name" to collectionName, "source" to source)

    fun logWishlistCount(context: Context, count: Int?) =
        logFields(context, "wishlist_count", "count" to count)

    /**
     * order_id is a Long here, while logOrderDetails sends it as text.
     */
    fun logOrderDetailViewed(context: Context, orderId: Long?, status: String?, paymentMode: String?, source: String?, date: String?) =
        logFields(context, "order_detail_viewed", "order_id" to orderId, "status" to status, "payment_mode" to paymentMode, "source" to source, "date" to date)

    fun logPromoEvent(context: Context, promoName: String?, source: String?) =
        logFields(context, "promo_event", "promo_name" to promoName, "source" to source)

    /**
     * Unlike logSourcedEvent, the event is always source_event, and the given name is only a
     * parameter, event_name.
     */
    fun logSourceEvent(context: Context, source: String, eventName: String) =
        logFields(context, "source_event", "source" to source, "event_name" to eventName)

    /**
     * Only the product count is sent, not the products themselves; it is absent when products is
     * null.
     */
    fun logCheckoutStarted(context: Context, cartId: String?, couponCode: String?, subtotal: Double?, discount: Double?, products: ArrayList<Product>?, shipping: Double?, total: Double?, paymentMode: String?, source: String?, currency: String?) =
        logFields(context, "checkout_started", "cart_id" to cartId, "coupon_code" to couponCode, "subtotal" to subtotal, "discount" to discount, "products_count" to products?.size, "shipping" to shipping, "total" to total, "payment_mode" to paymentMode, "source" to source, "currency" to currency)

    fun logScreenViewed(context: Context, screenName: String?) =
        logFields(context, "screen_viewed", "screen_name" to screenName)

    /**
     * Here eventName is the event itself, with source as its only extra field.
     */
    fun logCheckEdd(context: Context, eventName: String, source: String) =
        logFields(context, eventName, "source" to source)

    /**
     * isFirstOrder is non-nullable, so is_first_order is always written as a Boolean.
     */
    fun logPurchase(context: Context, orderId: String?, total: Double?, discount: Double?, paymentMode: String?, shipping: Double?, products: ArrayList<Product>?, isFirstOrder: Boolean) =
        logFields(context, "purchase", "order_id" to orderId, "total" to total, "discount" to discount, "payment_mode" to paymentMode, "shipping" to shipping, "products_count" to products?.size, "is_first_order" to isFirstOrder)

    fun logCouponResult(context: Context, couponCode: String?, status: String?) =
        logFields(context, "coupon_result", "coupon_code" to couponCode, "status" to status)

    /**
     * amount is a Double, and order_id and payment_mode are text.
     */
    fun logPaymentInitiated(context: Context, orderId: String?, paymentMode: String?, amount: Double?, source: String?) =
        logFields(context, "payment_initiated", "order_id" to orderId, "payment_mode" to paymentMode, "amount" to amount, "source" to source)

    fun logDeepLinkOpened(context: Context, link: String?) =
        logFields(context, "deep_link_opened", "link" to link)

    fun logCartItemAdded(context: Context, productName: String?, quantity: Int?) =
        logFields(context, "cart_item_added", "product_name" to productName, "quantity" to quantity)

    fun logWalletBalance(context: Context, walletType: String?, balance: Double?) =
        logFields(context, "wallet_balance", "wallet_type" to walletType, "balance" to balance)

    /**
     * The money fields are Doubles, and coupon_code is text and optional.
     */
    fun logOrderSummary(context: Context, orderId: String?, paymentMode: String?, status: String?, subtotal: Double?, discount: Double?, total: Double?, couponCode: String?, source: String?) =
        logFields(context, "order_summary", "order_id" to orderId, "payment_mode" to paymentMode, "status" to status, "subtotal" to subtotal, "discount" to discount, "total" to total, "coupon_code" to couponCode, "source" to source)

    /**
     * This overload of logCheckoutInitiated takes total as a String, so cart_value is stored as
     * text here, while the eight-argument version stores it as a Double. quantity is an Int here,
     * not a Double.
     */
    fun logCheckoutInitiated(context: Context, quantity: Int?, count: Int?, total: String?) =
        logFields(context, "checkout_initiated", "quantity" to quantity, "count" to count, "cart_value" to total)

    fun logNavCategory(context: Context, source_screen_name: String?) =
        logFields(context, "nav_category", "source_screen_name" to source_screen_name)

    /**
     * This overload logs the same nav_my_account event as the two-argument version, but builds it
     * through logFields so that login_status can be added.
     */
    fun logNavMyAccount(context: Context, source_screen_name: String?, login_status: String?) =
        logFields(context, "nav_my_account", "source_screen_name" to source_screen_name, "login_status" to login_status)
}
