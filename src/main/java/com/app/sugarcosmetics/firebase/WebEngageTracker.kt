/*
 * Builds WebEngage analytics events for the app's screens (login, product browsing, cart,
 * wishlist, address, checkout, orders, offers and search) and hands each one to the SDK. Most
 * track methods follow the same path: get the SDK analytics handle, create a fresh property map,
 * add the customer id when a session token exists, stamp the time in one of two layouts chosen by
 * API level, copy each non-null argument under a fixed key from the constant table, add platform
 * and app version, and call track with a literal event name. Each map is local to its call, so
 * calls share nothing except the key constants and what SessionManager returns at call time. Any
 * Exception thrown inside a method's try block is caught and printed, so a failed event never
 * reaches the caller. The one-line members at the end only give other names to existing trackers
 * and forward their arguments.
 */
package com.app.sugarcosmetics.firebase

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Log
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.WebEngage.add_to_wishlist
import com.app.sugarcosmetics.entity.WebEngage.remove_product
import com.app.sugarcosmetics.entity.home.Image
import com.app.sugarcosmetics.entity.orders.OrderItems
import com.app.sugarcosmetics.entity.orders.OrderWebEngageTrackOrder
import com.app.sugarcosmetics.entity.orders.OrderX
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist_v2.Variants
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.webengage.sdk.android.WebEngage
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONArray

/**
 * Holds no mutable state. Every call builds and discards its own map, so screens can call these
 * methods in any order and no call depends on an earlier one.
 */
object WebEngageTracker {
    /**
     * These constants are the property keys sent with events. They go out exactly as spelled,
     * including spaces, capitals and punctuation, so changing one renames that property in every
     * event that uses it. platformName and full hold property values rather than keys.
     */
    private const val lastPayment = "last_payment"
    private const val city = "city"
    private const val keyword = "keyword"
    private const val state = "state"
    private const val results = "results"
    private const val country = "country"
    /**
     * The text in parentheses is part of the property name itself. trackSearchDone stores either
     * the full constant or the literal blank under this key.
     */
    private const val resultType = "result_type(blank/full)"
    private const val orderId = "order_id"
    private const val loginStatus = "login_status"
    private const val images = "images"
    private const val collectionName = "collection_name"
    private const val tags = "tags"
    private const val collectionUrl = "collection_url"
    private const val discount = "discount"
    private const val productName = "product_name"
    private const val stockUnavailability = "Stock_UnAvailability"
    private const val noOfProductsShown = "no_of_products_shown"
    private const val whatsAppNotifStatus = "WhatsApp_NotifStatus"
    private const val similarProductTitle = "similar_product_title"
    /**
     * This key contains a space and a capital letter. trackProductSectionExpanded writes the
     * tapped section's name under it.
     */
    private const val tabName = "Tab name"
    private const val similarVariantTitle = "similar_variant_title"
    private const val imageAdded = "image_added"
    private const val recentProductTitle = "recent_product_title"
    private const val loyaltyDiscount = "loyalty_discount"
    private const val recentVariantTitle = "recent_variant_title"
    private const val codeName = "code_name"
    private const val productVariantName = "product_variant_name"
    private const val timeStamp = "time_stamp"
    private const val productId = "product_id"
    private const val searchSection = "search section"
    private const val productCategory = "product_category"
    private const val imageName = "image name"
    private const val stockAvailability = "stock_availability"
    private const val currentStatus = "current_status"
    private const val productType = "product_type"
    private const val amountLeft = "amount_left"
    private const val productOptions = "product_options"
    private const val nextLevel = "next_level"
    private const val quantity = "quantity"
    private const val image = "image"
    private const val sourceAction = "source_action"
    /**
     * Holds the same string as productVariantName, so events written through either constant carry
     * the identical property key.
     */
    private const val productVariantNameAlt = "product_variant_name"
    private const val cartStatus = "cart_status"
    private const val noOfRatings = "no_of_ratings"
    private const val cartQuantity = "cart_quantity"
    /**
     * trackAddToCart writes its rounded rating under this key, which contains a space.
     * trackProductView writes its rounded rating under ratingAvg, so the same kind of figure
     * arrives under two keys depending on the event.
     */
    private const val avgRating = "avg Rating"
    private const val cartValue = "cart_value"
    private const val productFinalPrice = "product_finalprice"
    private const val cartDiscount = "cart_discount"
    private const val ratingGiven = "rating_given"
    private const val addressType = "address_type"
    private const val productUndiscountedPrice = "product_undiscountedprice"
    private const val addressCount = "address_count"
    /**
     * This is a value, not a key. trackSearchDone writes it as the result type when a search
     * returned at least one result.
     */
    private const val full = "full"
    private const val offerCode = "Offer_code"
    private const val paymentType = "payment_type"
    private const val paymentMode = "payment_mode"
    private const val variantTitle = "variant_title"
    private const val supportType = "support_type"
    private const val reason = "reason"
    private const val imageTitle = "image_title"
    private const val collectionType = "collection_type"
    private const val personalOffers = "total_personaloffers"
    private const val searchTerm = "search_term"
    private const val sortPreference = "sort_preference"
    private const val generalOffers = "total_generaloffers"
    private const val redirectionUrl = "redirection_url"
    private const val appVersion = "app_version"
    private const val offerName = "offer_name"
    /**
     * trackHomeStory stores its layoutTypePrefix argument under this key as a whole value. The
     * trailing underscore is part of the key, and nothing is appended to it in this code.
     */
    private const val layoutTypePrefix = "layout_type_"
    private const val referralShareOption = "referral_share_option"
    private const val emailId = "email_id"
    private const val product = "product"
    private const val referralCode = "referral_code"
    private const val phoneNumber = "phone_number"
    private const val source = "source"
    private const val userReferralStatus = "user_referral_status"
    private const val address = "address"
    private const val productUrl = "product_url"
    private const val orderStatus = "order_status"
    private const val pincode = "pincode"
    /**
     * This is the value written under the platform key. It is a non-null compile-time constant, so
     * every `platformName != null` check below passes and the platform property is present
     * wherever that check appears.
     */
    private const val platformName = "App-android"
    private const val shippingStatus = "shipping_status"
    private const val firstName = "first_name"
    private const val sourceScreenName = "source_screen_name"
    private const val cancellationReason = "cancellation_reason"
    private const val lastName = "last_name"
    private const val platform = "platform"
    private const val paymentMethod = "payment_method"
    private const val permission = "permission"
    private const val videoEvents = "video_events"
    private const val pincodeStatus = "pincode_status"
    private const val storlyEvents = "storly_events"
    private const val customerId = "customer_id"
    private const val videoId = "video_id"
    private const val ratingAvg = "rating_avg"
    private const val videoTitle = "video_title"
    /**
     * trackSortFilter stores its collectionType argument under this short key. trackSort stores
     * the same kind of value under collectionType's key instead.
     */
    private const val type = "type"
    private const val hasCta = "has_cta"
    private const val feature = "feature"
    private const val verifyOtpApiResponse = "verifyotp_api_response"
    private const val finish = "finish"
    private const val signUpType = "sign_up_type"
    private const val availability = "availability"
    private const val layoutType = "layout_type"
    private const val formulation = "formulation"
    private const val layoutView = "layout_view"
    private const val productShade = "productShade"
    private const val productTitle = "product_title"
    private const val productConcern = "productConcern"
    private const val imageUrl = "image_url"
    private const val sectionTitle = "section_title"
    private const val index = "index"
    private const val address1 = "address_1"
    private const val sectionSequence = "section_sequence"
    private const val address2 = "address_2"

    /**
     * Sends login_request_otp. The approval flag is a non-nullable Boolean, so its
     * notification-status property is always present as either true or false.
     */
    fun trackLoginRequestOtp(context: Context, whatsAppApproval: Boolean) {
        try {
            // Each tracker fetches the SDK analytics handle inside its own try block. A failure
            // here, or anywhere later in the method, skips the event instead of throwing to the
            // screen that called it.
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            // Adds customer_id only when SessionManager has a session token. A logged-out user
            // produces an event with no customer_id key at all, rather than a null value.
            addCustomerParams(properties)
            // Build.VERSION_CODES.N is API 24. Devices at or above it get the custom
            // day-month-year layout from addFormattedTimestamp, and older devices get
            // Date.toString() from addTimestamp. Both write the same time_stamp key, so anything
            // reading it has to accept both layouts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            // Stored as the Boolean object itself rather than as text.
            properties[whatsAppNotifStatus] = whatsAppApproval
            // app_version is a string literal repeated in almost every tracker. Its value changes
            // only where each copy is edited.
            properties[appVersion] = "88"

            // The event name is a literal, separate from the key constants. HashMap keeps no
            // insertion order, so the order of the puts above carries no meaning. A later put
            // under the same key does replace an earlier one.
            segment.track("login_request_otp", properties)
        } catch (e: Exception) {
            // Only Exception is caught. Its message is printed with println and the event is
            // dropped without any retry.
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends login_submit_otp and forwards the verify-OTP response text unchanged.
     */
    fun trackLoginSubmitOtp(context: Context, verifyOtp_api_response: String) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            // The parameter is non-nullable, so this key is always written, unlike the optional
            // properties in other trackers.
            properties[verifyOtpApiResponse] = verifyOtp_api_response
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("login_submit_otp", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends login_signup_success, adding the sign-up type under sign_up_type when one is given.
     */
    fun trackLoginSignupSuccess(context: Context, signUpType: String?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (signUpType != null) {
                // The parameter has the same name as the key constant. `this.signUpType` refers to
                // the object's constant, and the bare name on the right is the argument. The same
                // `this.` form is used throughout wherever a parameter hides a key constant.
                properties[this.signUpType] = signUpType
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("login_signup_success", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends login_page_view, recording the screen that led to the login page under
     * source_screen_name when the caller supplies it.
     */
    fun trackLoginPageView(context: Context, sourceScreen: String?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (sourceScreen != null) {
                properties[sourceScreenName] = sourceScreen
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("login_page_view", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends product_category_viewed. Unlike most trackers it takes no Context.
     */
    fun trackProductCategoryViewed(category: String?, position: Int?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (category != null) {
                properties[productCategory] = category
            }
            if (position != null) {
                // The position goes under the shared index key. A null position leaves the key out
                // rather than sending 0.
                properties[index] = position
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("product_category_viewed", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends product_view, the largest product payload in this object. Every argument is optional,
     * and each null one is simply absent, so two product_view events can carry different key sets.
     */
    fun trackProductView(
        context: Context,
        sourceScreen: String?,
        productName: String?,
        productVariantName: String?,
        productId: Long?,
        productCategory: String?,
        productUndiscountedPrice: Double?,
        productFinalPrice: Double?,
        discount: Double?,
        stockAvailability: String?,
        stockStatus: String?,
        productOptions: Int?,
        collectionName: String?,
        imageUrl: String?,
        pageHandle: String?,
        avgRating: Double?,
        noOfRatings: Int?,
        images: ArrayList<Image>?,
        resultTages: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (sourceScreen != null) {
                properties[sourceScreenName] = sourceScreen
            }
            if (productName != null) {
                properties[this.productName] = productName
            }
            if (productUndiscountedPrice != null) {
                properties[this.productUndiscountedPrice] = productUndiscountedPrice
            }
            if (productVariantName != null) {
                properties[this.productVariantName] = productVariantName
            }
            if (productId != null) {
                // productId is a Long here. removed_from_wishlist and remove_product send a String
                // under the same product_id key.
                properties[this.productId] = productId
            }
            if (productCategory != null) {
                properties[this.productCategory] = productCategory
            }
            if (discount != null) {
                properties[this.discount] = discount
            }
            if (productFinalPrice != null) {
                properties[this.productFinalPrice] = productFinalPrice
            }
            if (stockAvailability != null) {
                properties[this.stockAvailability] = stockAvailability
            }
            if (stockStatus != null) {
                // stockStatus is stored under the product_type key, not under a stock key.
                // stockAvailability above has its own stock_availability key.
                properties[productType] = stockStatus
            }
            if (productOptions != null) {
                properties[this.productOptions] = productOptions
            }
            if (collectionName != null) {
                properties[this.collectionName] = collectionName
            }
            if (pageHandle != null) {
                // The product URL is built by appending the page handle to a fixed product path.
                // The handle is inserted as given, with no encoding.
                properties[productUrl] = "https://store.example/products/$pageHandle"
            }
            if (imageUrl != null) {
                properties[this.imageUrl] = imageUrl
            }
            if (avgRating != null) {
                // The average rating is rounded up to two decimals before it is sent, so 4.333
                // becomes 4.34. It goes under rating_avg.
                properties[ratingAvg] = roundPrice(avgRating)
            }
            if (noOfRatings != null) {
                properties[this.noOfRatings] = noOfRatings
            }

            if (images != null) {
                // The list of Image objects goes into the map as the list itself and is not turned
                // into JSON here. How its fields appear in the event depends on how the SDK
                // handles arbitrary objects.
                properties[this.images] = images
            }
            // The tag text is sent under the tags key.
            if (resultTages != null) {
                properties[tags] = resultTages
            }
            if (discount != null) {
                properties[this.discount] = discount
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("product_view", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends product_section_expanded, and context may be null. trackDescriptionToggled and
     * trackOffersToggled forward here unchanged, so all three send the same event name. Only the
     * values callers pass, such as the Tab name, tell those events apart.
     */
    fun trackProductSectionExpanded(
        context: Context?,
        name: String?,
        productName: String?,
        productType: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (productName != null) {
                properties[this.productName] = productName
            }
            if (productType != null) {
                properties[this.productType] = productType
            }
            if (name != null) {
                // The section name goes under the Tab name key, whose space and capital are part
                // of the key.
                properties[tabName] = name
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("product_section_expanded", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends similar_products with the count of items shown. recent_products uses the same
     * no_of_products_shown key for its own count.
     */
    fun trackSimilarProducts(context: Context, noOfProductsShown: Int?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (noOfProductsShown != null) {
                properties[this.noOfProductsShown] = noOfProductsShown
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("similar_products", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends similar_product_click. The two title pairs go under separate keys
     * (product_title/variant_title and similar_product_title/similar_variant_title), so both pairs
     * can appear in one event. index holds whatever position the caller passes.
     */
    fun trackSimilarProductClick(
        context: Context,
        productTitle: String?,
        variantTitle: String?,
        index: Int?,
        similarProductTitle: String?,
        similarVariantTitle: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (variantTitle != null) {
                properties[this.variantTitle] = variantTitle
            }
            if (index != null) {
                properties[this.index] = index
            }
            if (productTitle != null) {
                properties[this.productTitle] = productTitle
            }
            if (similarProductTitle != null) {
                properties[this.similarProductTitle] = similarProductTitle
            }
            if (similarVariantTitle != null) {
                properties[this.similarVariantTitle] = similarVariantTitle
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("similar_product_click", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends recent_products. It has the same shape as trackSimilarProducts and differs only in the
     * event name.
     */
    fun trackRecentProducts(context: Context, noOfProductsShown: Int?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (noOfProductsShown != null) {
                properties[this.noOfProductsShown] = noOfProductsShown
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("recent_products", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends recent_product_click with the same shape as similar_product_click. The second title
     * pair goes under recent_product_title and recent_variant_title instead.
     */
    fun trackRecentProductClick(
        context: Context,
        productTitle: String?,
        variantTitle: String?,
        index: Int?,
        recentProductTitle: String?,
        recentVariantTitle: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (variantTitle != null) {
                properties[this.variantTitle] = variantTitle
            }
            if (index != null) {
                properties[this.index] = index
            }
            if (productTitle != null) {
                properties[this.productTitle] = productTitle
            }
            if (recentProductTitle != null) {
                properties[this.recentProductTitle] = recentProductTitle
            }
            if (recentVariantTitle != null) {
                properties[this.recentVariantTitle] = recentVariantTitle
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("recent_product_click", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends refer_share. The chosen share option and the referral code are each added only when
     * non-null.
     */
    fun trackReferShare(context: Context, referralShareOption: String?, referralCode: String?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (referralShareOption != null) {
                properties[this.referralShareOption] = referralShareOption
            }
            if (referralCode != null) {
                properties[this.referralCode] = referralCode
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("refer_share", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends refer_view. source goes under the plain source key, which wishlist removal,
     * out-of-stock and filter events also use.
     */
    fun trackReferView(context: Context, userReferralStatus: String?, source: String?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (userReferralStatus != null) {
                properties[this.userReferralStatus] = userReferralStatus
            }
            if (source != null) {
                properties[this.source] = source
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("refer_view", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends remove_code. cartValue is a Double here, so cart_value is numeric for this event,
     * while the address trackers send cart_value as a string.
     */
    fun trackRemoveCode(context: Context, codeName: String?, cartValue: Double?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (codeName != null) {
                properties[this.codeName] = codeName
            }
            if (cartValue != null) {
                properties[this.cartValue] = cartValue
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("remove_code", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends apply_code. Its three specific properties use upper-case keys written inline rather
     * than the constants above, so renaming a constant does not affect them.
     */
    fun trackApplyCode(
        context: Context,
        codeType: String?,
        responseStatus: Boolean?,
        codeName: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (codeType != null) {
                // The code type is stored exactly as passed. Nothing here validates it against a
                // set of known types.
                properties["CODE_TYPE"] = codeType
            }
            // responseStatus is a nullable Boolean. Null leaves RESPONSE_STATUS out, while false
            // is sent as false.
            if (responseStatus != null) {
                properties["RESPONSE_STATUS"] = responseStatus
            }
            if (codeName != null) {
                properties["CODE_NAME"] = codeName
            }

            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("apply_code", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends Home_section, whose name starts with a capital H. layoutType is an Int here, while the
     * streaming tracker stores a String under the same layout_type key, so that property's type
     * depends on the event.
     */
    fun trackHomeSection(
        context: Context,
        layoutType: Int?,
        imageName: String?,
        imageUrl: String?,
        index: Int?,
        sectionSequence: Int?,
        sectionTitle: String?,
        layoutView: String?,
        productTitle: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (layoutType != null) {
                // Stored as the Int itself, so a layout type of 3 arrives as the number 3, not as
                // the text "3".
                properties[this.layoutType] = layoutType
            }
            if (layoutView != null) {
                properties[this.layoutView] = layoutView
            }
            if (imageName != null) {
                properties[this.imageName] = imageName
            }
            if (index != null) {
                properties[this.index] = index
            }
            if (sectionSequence != null) {
                properties[this.sectionSequence] = sectionSequence
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            if (sectionTitle != null) {
                properties[this.sectionTitle] = sectionTitle
            }
            if (imageUrl != null) {
                properties[this.imageUrl] = imageUrl
            }
            if (productTitle != null) {
                properties[this.productTitle] = productTitle
            }
            properties[appVersion] = "88"
            segment.track("Home_section", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends home_story with the tile's title, image, position and section sequence, each only when
     * non-null.
     */
    fun trackHomeStory(
        context: Context,
        layoutTypePrefix: String?,
        productTitle: String?,
        imageUrl: String?,
        index: Int?,
        sectionSequence: Int?,
        storlyEvents: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (layoutTypePrefix != null) {
                // The whole argument is stored as the value of the layout_type_ key. Nothing is
                // concatenated with the prefix.
                properties[this.layoutTypePrefix] = layoutTypePrefix
            }
            if (productTitle != null) {
                properties[this.productTitle] = productTitle
            }
            if (imageUrl != null) {
                properties[this.imageUrl] = imageUrl
            }
            if (index != null) {
                properties[this.index] = index
            }
            if (sectionSequence != null) {
                properties[this.sectionSequence] = sectionSequence
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            if (storlyEvents != null) {
                properties[this.storlyEvents] = storlyEvents.toString()
            }
            properties[appVersion] = "88"
            segment.track("home_story", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends more_blog with only the base properties: customer id when logged in, timestamp,
     * platform and app version.
     */
    fun trackMoreBlog(context: Context?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }

            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("more_blog", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends view_all_product_shades, carrying just the product name beyond the base properties.
     */
    fun trackViewAllProductShades(context: Context, productName: String?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (productName != null) {
                properties[this.productName] = productName
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("view_all_product_shades", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends share_product_page. productType is stored under product_type exactly as the caller
     * passes it.
     */
    fun trackShareProductPage(context: Context, productName: String?, productType: String?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (productName != null) {
                properties[this.productName] = productName
            }
            if (productType != null) {
                properties[this.productType] = productType
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("share_product_page", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends add_to_cart, and takes no Context. productVariantName is written through
     * productVariantNameAlt, which holds the same key string as productVariantName.
     */
    fun trackAddToCart(
        sourceScreen: String?,
        productName: String?,
        productVariantName: String?,
        productId: Long?,
        productCategory: String?,
        productFinalPrice: Double?,
        productType: String?,
        productUndiscountedPrice: Double?,
        images: List<String>?,
        avgRating: Double?,
        noOfRatings: Int?,
        resultTages: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (productName != null) {
                properties[this.productName] = productName
            }
            if (sourceScreen != null) {
                properties[sourceScreenName] = sourceScreen
            }
            if (productId != null) {
                properties[this.productId] = productId
            }
            if (productCategory != null) {
                properties[this.productCategory] = productCategory
            }
            if (productType != null) {
                properties[this.productType] = productType
            }
            if (productVariantName != null) {
                properties[productVariantNameAlt] = productVariantName
            }
            if (productFinalPrice != null) {
                properties[this.productFinalPrice] = productFinalPrice
            }
            if (productUndiscountedPrice != null) {
                properties[this.productUndiscountedPrice] = productUndiscountedPrice
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            if (avgRating != null) {
                // Rounded up to two decimals like product_view's rating, so 3.801 becomes 3.81. It
                // goes under the avg Rating key rather than rating_avg.
                properties[this.avgRating] = roundPrice(avgRating)
            }
            if (noOfRatings != null) {
                properties[this.noOfRatings] = noOfRatings
            }
            // The image URLs arrive as a List<String> and go under the singular image key.
            // product_view sends Image objects under images instead.
            if (images != null) {
                properties[image] = images
            }
            if (resultTages != null) {
                properties[tags] = resultTages
            }
            properties[appVersion] = "88"
            // Sent under the literal add_to_cart name. trackItemAddedToCart further down does not
            // reach this method.
            segment.track("add_to_cart", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends cart_viewed. The cart's Product list is placed in the map as-is under product, and
     * every scalar is added only when non-null.
     */
    fun trackCartViewed(
        context: Context,
        sourceScreen: String?,
        loginStatus: String?,
        cartQuantity: Int?,
        cartValue: Double?,
        product: ArrayList<Product>?,
        loyaltyDiscount: Double?,
        discount: Double?,
        sourceAction: String?,
        cartStatus: String?,
        code: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (sourceAction != null) {
                properties[this.sourceAction] = sourceAction
            }
            if (cartStatus != null) {
                properties[this.cartStatus] = cartStatus
            }
            if (code != null) {
                // The code argument goes under code_name, the same key that remove_code,
                // cart_qty_update and the checkout events use.
                properties[this.codeName] = code
            }
            if (sourceScreen != null) {
                properties[sourceScreenName] = sourceScreen
            }
            if (loginStatus != null) {
                properties[this.loginStatus] = loginStatus
            }
            if (cartQuantity != null) {
                properties[this.cartQuantity] = cartQuantity
            }
            if (cartValue != null) {
                properties[this.cartValue] = cartValue
            }
            if (loyaltyDiscount != null) {
                properties[this.loyaltyDiscount] = loyaltyDiscount
            }
            if (platformName != null) {
                properties[platform] = platformName
            }

            if (product != null) {
                properties[this.product] = product
            }
            // discount and loyaltyDiscount are separate keys, so both can be present in one event.
            if (discount != null) {
                properties[this.discount] = discount
            }
            properties[appVersion] = "88"
            segment.track("cart_viewed", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends cart_qty_update, and takes no Context. The cart list and the cart-level discount are
     * added only when non-null.
     */
    fun trackCartQtyUpdate(
        cartQuantity: Double?,
        cartValue: Double?,
        codeName: String?,
        product: ArrayList<Product>?,
        cartDiscount: Double?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (cartQuantity != null) {
                // cartQuantity is a Double here, while cart_viewed sends an Int under the same
                // cart_quantity key. A quantity of 2 can therefore arrive as 2.0 or as 2 depending
                // on which tracker sent it.
                properties[this.cartQuantity] = cartQuantity
            }
            if (cartValue != null) {
                properties[this.cartValue] = cartValue
            }
            if (codeName != null) {
                properties[this.codeName] = codeName
            }
            if (product != null) {
                properties[this.product] = product
            }
            if (cartDiscount != null) {
                properties[this.cartDiscount] = cartDiscount
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("cart_qty_update", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends add_to_wishlist with the whole add_to_wishlist list under product. It never calls
     * addCustomerParams, so this form of the event carries no customer_id.
     * trackAddProductToWishlist sends the same event name with per-product keys, so one event name
     * arrives in two property shapes.
     */
    fun trackAddToWishlist(requireContext: Context, addToWishlist: ArrayList<add_to_wishlist>) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            // The list parameter is non-nullable, so the product key is always written, even when
            // the list is empty.
            properties[product] = addToWishlist
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("add_to_wishlist", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends add_to_wishlist for one product, with customer_id when logged in. addProductToWishlist
     * and trackItemAddedToCart forward here, so all three entry points produce this same event and
     * property set.
     */
    fun trackAddProductToWishlist(
        context: Context,
        productCategory: String?,
        productName: String?,
        productVariantName: String?,
        stockAvailability: String?,
        productType: String?,
        sourceScreen: String?,
        image: String?,
        productUndiscountedPrice: Double?,
        discount: Double?,
        productFinalPrice: Double?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (productUndiscountedPrice != null) {
                properties[this.productUndiscountedPrice] = productUndiscountedPrice
            }
            if (discount != null) {
                properties[this.discount] = discount
            }
            if (productFinalPrice != null) {
                properties[this.productFinalPrice] = productFinalPrice
            }
            if (sourceScreen != null) {
                properties[sourceScreenName] = sourceScreen
            }
            if (productCategory != null) {
                properties[this.productCategory] = productCategory
            }
            if (productName != null) {
                properties[this.productName] = productName
            }
            if (productVariantName != null) {
                // Written through the alternate constant, which resolves to the same
                // product_variant_name key.
                properties[productVariantNameAlt] = productVariantName
            }
            if (stockAvailability != null) {
                properties[this.stockAvailability] = stockAvailability
            }
            if (productType != null) {
                properties[this.productType] = productType
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            if (image != null) {
                properties[this.image] = image
            }
            properties[appVersion] = "88"
            segment.track("add_to_wishlist", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends removed_from_wishlist with price, discount, source and image, each only when non-null.
     */
    fun trackRemovedFromWishlist(
        context: Context,
        productName: String?,
        productCategory: String?,
        productId: String?,
        productUndiscountedPrice: Double?,
        productFinalPrice: Double?,
        discount: Double?,
        source: String?,
        image: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (productName != null) {
                properties[this.productName] = productName
            }
            if (productCategory != null) {
                properties[this.productCategory] = productCategory
            }
            if (productFinalPrice != null) {
                properties[this.productFinalPrice] = productFinalPrice
            }
            if (productId != null) {
                // productId is a String here, while product_view, add_to_cart and notify_me send a
                // Long under the same product_id key.
                properties[this.productId] = productId
            }
            if (discount != null) {
                properties[this.discount] = discount
            }
            if (productUndiscountedPrice != null) {
                properties[this.productUndiscountedPrice] = productUndiscountedPrice
            }
            if (source != null) {
                properties[this.source] = source
            }
            if (image != null) {
                properties[this.image] = image
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("removed_from_wishlist", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends add_new_address. All five address arguments are non-nullable, so each of their keys is
     * written on every call.
     */
    fun trackAddNewAddress(
        context: Context,
        address_1: String,
        address_2: String,
        city: String,
        state: String,
        country: String
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            properties[address1] = address_1
            properties[address2] = address_2
            properties[this.city] = city
            properties[this.state] = state
            properties[this.country] = country
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("add_new_address", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends add_address_manually. Cart quantity and value arrive as strings, and cartDiscount and
     * stockUnavailability as Ints, so these properties' types differ from the numeric ones in the
     * cart events.
     */
    fun trackAddAddressManually(
        context: Context,
        sourceScreen: String?,
        cartStatus: String?,
        productCategory: String?,
        productName: String?,
        productVariantName: String?,
        cartQuantity: String?,
        cartValue: String?,
        codeName: String?,
        cartDiscount: Int?,
        stockUnavailability: Int?,
        product: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            // The timestamp and platform are written before the customer id here. The keys differ,
            // so this order does not change the resulting map.
            addCustomerParams(properties)
            if (productCategory != null) {
                properties[this.productCategory] = productCategory
            }
            if (productName != null) {
                properties[this.productName] = productName
            }
            if (productVariantName != null) {
                properties[productVariantNameAlt] = productVariantName
            }
            if (cartQuantity != null) {
                properties[this.cartQuantity] = cartQuantity
            }
            if (cartValue != null) {
                properties[this.cartValue] = cartValue
            }
            if (sourceScreen != null) {
                properties[sourceScreenName] = sourceScreen
            }
            if (cartStatus != null) {
                properties[this.cartStatus] = cartStatus
            }
            if (codeName != null) {
                properties[this.codeName] = codeName
            }
            if (cartDiscount != null) {
                properties[this.cartDiscount] = cartDiscount
            }
            if (stockUnavailability != null) {
                // Goes under Stock_UnAvailability. The capitals are part of that key, which is
                // distinct from stock_availability.
                properties[this.stockUnavailability] = stockUnavailability
            }
            if (product != null) {
                properties[this.product] = product
            }
            properties[appVersion] = "88"
            segment.track("add_address_manually", properties)
        } catch (e: Exception) {
            // Unlike most trackers, this prints the whole exception (its class and message) rather
            // than only the message.
            println(e)
        }
    }

    /**
     * Sends Change_address, whose name starts with a capital C. All product and cart values are
     * optional strings.
     */
    fun trackChangeAddress(
        context: Context,
        productCategory: String?,
        productName: String?,
        productVariantName: String?,
        quantity: String?,
        cartValue: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            addCustomerParams(properties)
            if (productCategory != null) {
                properties[this.productCategory] = productCategory
            }
            if (productName != null) {
                properties[this.productName] = productName
            }
            if (productVariantName != null) {
                properties[productVariantNameAlt] = productVariantName
            }
            if (quantity != null) {
                // The quantity argument is stored under cart_quantity, not under the quantity key
                // that checkout_initiated and remove_product use.
                properties[cartQuantity] = quantity
            }
            if (cartValue != null) {
                properties[this.cartValue] = cartValue
            }
            properties[appVersion] = "88"
            segment.track("Change_address", properties)
        } catch (e: Exception) {
            println(e)
        }
    }

    /**
     * Sends confirm_location with product name, cart value and quantity. Quantity again goes under
     * cart_quantity, and both cart values are strings.
     */
    fun trackConfirmLocation(
        context: Context,
        productName: String?,
        cartValue: String?,
        quantity: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            addCustomerParams(properties)
            if (productName != null) {
                properties[this.productName] = productName
            }
            if (quantity != null) {
                properties[cartQuantity] = quantity
            }
            if (cartValue != null) {
                properties[this.cartValue] = cartValue
            }
            properties[appVersion] = "88"
            segment.track("confirm_location", properties)
        } catch (e: Exception) {
            println(e)
        }
    }

    /**
     * Sends location_permission. This is the only tracker that falls back to
     * SessionManager.getDeviceId() for customer_id when there is no session token.
     */
    fun trackLocationPermission(context: Context, permission: String?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            // With a token, customer_id is the token. Without one, the device id takes its place,
            // so even a logged-out user's event can be tied to a device.
            if (SessionManager.getSessionToken() != null) {
                properties[customerId] = SessionManager.getSessionToken()
            } else {
                properties[customerId] = SessionManager.getDeviceId()
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            // Running this after the fallback keeps the device id. With a token it rewrites the
            // same token, and without one it writes nothing, so the fallback value survives.
            addCustomerParams(properties)
            if (permission != null) {
                properties[this.permission] = permission
            }
            properties[appVersion] = "88"
            segment.track("location_permission", properties)
        } catch (e: Exception) {
            println(e)
        }
    }

    /**
     * Sends save_and_use_address with the address form's personal fields (names, email, phone,
     * street, city, state, country and pincode) plus product and cart details. Each is added only
     * when non-null, and cart value and quantity are strings as in the other address events.
     */
    fun trackSaveAndUseAddress(
        context: Context,
        firstName: String?,
        lastName: String?,
        emailId: String?,
        phoneNumber: String?,
        address: String?,
        city: String?,
        state: String?,
        country: String?,
        pincode: String?,
        productName: String?,
        productVariantName: String?,
        cartValue: String?,
        cartQuantity: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }

            if (platformName != null) {
                properties[platform] = platformName
            }
            addCustomerParams(properties)
            if (firstName != null) {
                properties[this.firstName] = firstName
            }
            if (lastName != null) {
                properties[this.lastName] = lastName
            }
            if (emailId != null) {
                properties[this.emailId] = emailId
            }
            if (phoneNumber != null) {
                properties[this.phoneNumber] = phoneNumber
            }
            if (address != null) {
                properties[this.address] = address
            }
            if (city != null) {
                properties[this.city] = city
            }
            if (state != null) {
                properties[this.state] = state
            }
            if (country != null) {
                properties[this.country] = country
            }
            if (pincode != null) {
                properties[this.pincode] = pincode
            }
            if (productName != null) {
                properties[this.productName] = productName
            }
            if (productVariantName != null) {
                properties[productVariantNameAlt] = productVariantName
            }
            if (cartValue != null) {
                properties[this.cartValue] = cartValue
            }
            if (cartQuantity != null) {
                properties[this.cartQuantity] = cartQuantity
            }
            properties[appVersion] = "88"
            segment.track("save_and_use_address", properties)
        } catch (e: Exception) {
            println(e)
        }
    }

    /**
     * Sends chat_initiated with the screen the chat was started from.
     */
    fun trackChatInitiated(context: Context, sourceScreenName: String?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (sourceScreenName != null) {
                // The parameter hides the key constant, so `this.sourceScreenName` is the key and
                // the bare name is the value. The navigation and offer trackers below use the same
                // form.
                properties[this.sourceScreenName] = sourceScreenName
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("chat_initiated", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends the streaming event, and takes no Context. layoutType is a String here, so layout_type
     * carries text for this event and a number for Home_section.
     */
    fun trackSugarStreaming(
        layoutType: String?,
        videoEvents: String?,
        videoId: String?,
        videoTitle: String?,
        hasCta: Boolean?,
        index: Int?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            if (videoEvents != null) {
                properties[this.videoEvents] = videoEvents
            }
            if (videoId != null) {
                properties[this.videoId] = videoId
            }
            if (videoTitle != null) {
                properties[this.videoTitle] = videoTitle
            }
            if (layoutType != null) {
                properties[this.layoutType] = layoutType
            }
            if (index != null) {
                properties[this.index] = index
            }
            if (hasCta != null) {
                // hasCta is a nullable Boolean. False is sent as false, and only null omits the
                // key.
                properties[this.hasCta] = hasCta
            }
            properties[appVersion] = "88"
            segment.track("sugar_streaming", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends video_played with the product name and type, each only when non-null.
     */
    fun trackVideoPlayed(
        context: Context,
        productName: String?,
        productType: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (productName != null) {
                properties[this.productName] = productName
            }
            if (productType != null) {
                properties[this.productType] = productType
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("video_played", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends the event named filter, and trackFilter forwards here with the same arguments. The
     * filter choices (feature, finish, availability, formulation, shade, concern) each get their
     * own key and are added only when non-null.
     */
    fun trackSortFilter(
        context: Context,
        collectionName: String?,
        collectionType: String?,
        feature: String?,
        finish: String?,
        availability: String?,
        formulation: String?,
        productShade: String?,
        productConcern: String?,
        source: String
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (collectionName != null) {
                properties[this.collectionName] = collectionName
            }
            if (collectionType != null) {
                // The collection type is stored under the short type key, not under
                // collection_type.
                properties[this.type] = collectionType
            }
            if (feature != null) {
                properties[this.feature] = feature
            }
            if (finish != null) {
                properties[this.finish] = finish
            }
            if (availability != null) {
                properties[this.availability] = availability
            }
            if (formulation != null) {
                properties[this.formulation] = formulation
            }
            if (productShade != null) {
                properties[this.productShade] = productShade
            }
            if (productConcern != null) {
                properties[this.productConcern] = productConcern
            }
            // source is non-nullable and written unconditionally, so every filter event carries
            // it.
            properties[this.source] = source
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("filter", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }
    /**
     * Sends sort. Here collectionType goes under collection_type, so the filter and sort events
     * name the collection type with different keys.
     */
    fun trackSort(
        context: Context,
        collectionType: String?,
        collectionName: String?,
        sortPreference: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            addCustomerParams(properties)
            if (collectionType != null) {
                properties[this.collectionType] = collectionType
            }
            if (collectionName != null) {
                properties[this.collectionName] = collectionName
            }
            if (sortPreference != null) {
                properties[this.sortPreference] = sortPreference
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("sort", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends collection_view with the source screen, collection name and collection URL as passed.
     */
    fun trackCollectionView(
        context: Context,
        sourceScreenName: String?,
        collectionName: String?,
        collectionUrl: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (sourceScreenName != null) {
                properties[this.sourceScreenName] = sourceScreenName
            }
            if (collectionUrl != null) {
                properties[this.collectionUrl] = collectionUrl
            }
            if (collectionName != null) {
                properties[this.collectionName] = collectionName
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("collection_view", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends wishlist_view with the screen, login status and wishlist contents.
     */
    fun trackWishlistView(
        context: Context,
        sourceScreenName: String?,
        loginStatus: String?,
        product: List<ArrayList<Variants>>
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (sourceScreenName != null) {
                properties[this.sourceScreenName] = sourceScreenName
            }
            if (loginStatus != null) {
                properties[this.loginStatus] = loginStatus
            }
            // product is a non-nullable list of Variants lists, written unconditionally and placed
            // in the map without conversion.
            properties[this.product] = product
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("wishlist_view", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends logout. customer_id is read from SessionManager at this moment, so the event carries
     * it only if it is sent before the session token is cleared.
     */
    fun trackLogout(context: Context) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }

            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("logout", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends my_orders with the screen the user came from. The navigation trackers that follow have
     * this exact shape and differ only in the event name.
     */
    fun trackMyOrders(context: Context, sourceScreenName: String?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (sourceScreenName != null) {
                properties[this.sourceScreenName] = sourceScreenName
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("my_orders", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends nav_cart with the source screen when given.
     */
    fun trackNavCart(context: Context, sourceScreenName: String?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (sourceScreenName != null) {
                properties[this.sourceScreenName] = sourceScreenName
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("nav_cart", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends nav_category with the source screen when given.
     */
    fun trackNavCategory(context: Context, sourceScreenName: String?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (sourceScreenName != null) {
                properties[this.sourceScreenName] = sourceScreenName
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("nav_category", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends nav_home with the source screen when given.
     */
    fun trackNavHome(context: Context, sourceScreenName: String?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (sourceScreenName != null) {
                properties[this.sourceScreenName] = sourceScreenName
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("nav_home", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends nav_more_option with the source screen when given.
     */
    fun trackNavMoreOption(context: Context, sourceScreenName: String?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (sourceScreenName != null) {
                properties[this.sourceScreenName] = sourceScreenName
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("nav_more_option", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends nav_my_account with the source screen when given.
     */
    fun trackNavMyAccount(context: Context, sourceScreenName: String?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (sourceScreenName != null) {
                properties[this.sourceScreenName] = sourceScreenName
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("nav_my_account", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends order_tracking with the order id and shipping status as plain strings.
     * trackOrdersShipped sends the same event name but puts a JSON string of orders under
     * shipping_status, so that key comes in two formats.
     */
    fun trackOrderTracking(context: Context, orderId: String?, shippingStatus: String?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (orderId != null) {
                properties[this.orderId] = orderId
            }
            if (shippingStatus != null) {
                properties[this.shippingStatus] = shippingStatus
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("order_tracking", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends registration, using the same sign_up_type key as login_signup_success.
     */
    fun trackRegistration(context: Context, signUpType: String?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }


            if (signUpType != null) {
                properties[this.signUpType] = signUpType
            }

            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("registration", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends the rewards-tier event, and never calls addCustomerParams. amountLeft is a Double
     * under amount_left, and currentStatus and nextLevel are added as given.
     */
    fun trackSugarFamRewards(
        context: Context,
        currentStatus: String?,
        amountLeft: Double?,
        nextLevel: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            // Sets customer_id from the session token inline. This matches addCustomerParams:
            // there is no key when logged out, and no device id fallback.
            if (SessionManager.getSessionToken() != null) {
                properties[customerId] = SessionManager.getSessionToken()
            }
            if (currentStatus != null) {
                properties[this.currentStatus] = currentStatus
            }
            if (amountLeft != null) {
                properties[this.amountLeft] = amountLeft
            }
            if (nextLevel != null) {
                properties[this.nextLevel] = nextLevel
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("Sugar_fam_rewards", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends offerpage_open. The two counts go under total_personaloffers and total_generaloffers,
     * and each is omitted when null rather than sent as 0.
     */
    fun trackOfferPageOpen(context: Context, totalPersonalOffers: Int?, totalGeneralOffers: Int?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (totalPersonalOffers != null) {
                properties[personalOffers] = totalPersonalOffers
            }
            if (totalGeneralOffers != null) {
                properties[generalOffers] = totalGeneralOffers
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("offerpage_open", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends offer_click with the source screen when given.
     */
    fun trackOfferClick(context: Context, sourceScreenName: String?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (sourceScreenName != null) {
                properties[this.sourceScreenName] = sourceScreenName
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("offer_click", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends offer_banner_click. index holds the banner position exactly as the caller passes it.
     */
    fun trackOfferBannerClick(
        context: Context,
        offerName: String?,
        offerCode: String?,
        imageUrl: String?,
        index: Int?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (offerName != null) {
                properties[this.offerName] = offerName
            }
            if (offerCode != null) {
                // The Offer_code key starts with a capital O, which is part of the key.
                // offercode_copied uses the same key.
                properties[this.offerCode] = offerCode
            }
            if (imageUrl != null) {
                properties[this.imageUrl] = imageUrl
            }
            if (index != null) {
                properties[this.index] = index
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("offer_banner_click", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends offercode_copied with the same offer name and offer code keys as the banner click.
     */
    fun trackOfferCodeCopied(context: Context, offerName: String?, offerCode: String?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (offerName != null) {
                properties[this.offerName] = offerName
            }
            if (offerCode != null) {
                properties[this.offerCode] = offerCode
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("offercode_copied", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends cod_request_otp. The customer id is added after the timestamp and platform, which does
     * not change the result because the keys differ.
     */
    fun trackCodRequestOtp(
        context: Context,
        paymentMode: String?,
        paymentType: String?,
        cartValue: Double?,
        cartDiscount: Double?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            addCustomerParams(properties)
            if (paymentMode != null) {
                // paymentMode is stored under payment_method. trackPaymentFailure stores its
                // paymentMode under payment_mode, so the same argument name maps to two keys.
                properties[paymentMethod] = paymentMode
            }
            if (paymentType != null) {
                properties[this.paymentType] = paymentType
            }
            if (cartValue != null) {
                properties[this.cartValue] = cartValue
            }
            if (cartDiscount != null) {
                properties[this.cartDiscount] = cartDiscount
            }
            properties[appVersion] = "88"
            segment.track("cod_request_otp", properties)
        } catch (e: Exception) {
            println(e)
        }
    }

    /**
     * Sends checkout_payment with cart value, payment method and type, and applied code. Its
     * payment_method mapping matches cod_request_otp.
     */
    fun trackCheckoutPayment(
        context: Context,
        paymentMode: String?,
        paymentType: String?,
        cartValue: Double?,
        codeName: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (cartValue != null) {
                properties[this.cartValue] = cartValue
            }
            if (paymentMode != null) {
                properties[paymentMethod] = paymentMode
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            if (paymentType != null) {
                properties[this.paymentType] = paymentType
            }
            if (codeName != null) {
                properties[this.codeName] = codeName
            }
            // This repeats what addCustomerParams did at the top. With a token the same value is
            // rewritten, and with none neither step writes the key.
            if (SessionManager.getSessionToken() != null) {
                properties[customerId] = SessionManager.getSessionToken()
            }
            properties[appVersion] = "88"
            segment.track("checkout_payment", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends payment_failure with the cart value, the failure reason under reason, and the mode.
     */
    fun trackPaymentFailure(
        context: Context,
        cartValue: Double?,
        reason: String?,
        paymentMode: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (cartValue != null) {
                properties[this.cartValue] = cartValue
            }
            if (reason != null) {
                properties[this.reason] = reason
            }
            if (paymentMode != null) {
                // Goes under payment_mode, not payment_method, which the COD and checkout payment
                // events use.
                properties[this.paymentMode] = paymentMode
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("payment_failure", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends checkout_initiated with login status, cart figures, applied code, discount and the
     * cart's Product list.
     */
    fun trackCheckoutInitiated(
        context: Context,
        loginStatus: String?,
        quantity: Double?,
        cartValue: Double?,
        codeName: String?,
        cartDiscount: Double?,
        product: ArrayList<Product>?,
        lastPayment: Boolean
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (loginStatus != null) {
                properties[this.loginStatus] = loginStatus
            }
            if (quantity != null) {
                // Stored under the quantity key, not cart_quantity. It is a Double here, while
                // remove_product sends an Int under the same key.
                properties[this.quantity] = quantity
            }
            if (cartValue != null) {
                properties[this.cartValue] = cartValue
            }
            if (codeName != null) {
                properties[this.codeName] = codeName
            }
            if (cartDiscount != null) {
                properties[this.cartDiscount] = cartDiscount
            }
            if (platformName != null) {
                properties[platform] = platformName
            }

            if (product != null) {
                properties[this.product] = product
            }
            // lastPayment is a non-nullable Boolean, so last_payment is present on every
            // checkout_initiated event.
            properties[this.lastPayment] = lastPayment
            properties[appVersion] = "88"
            segment.track("checkout_initiated", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends checkout_proceed with the chosen address type and the number of addresses, each only
     * when non-null.
     */
    fun trackCheckoutProceed(context: Context, addressType: String?, addressCount: Int?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (addressType != null) {
                properties[this.addressType] = addressType
            }
            if (addressCount != null) {
                properties[this.addressCount] = addressCount
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("checkout_proceed", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * This is the main notify_me sender. trackNotifyMeProduct calls it directly, the String-price
     * trackNotifyMe converts its price and then calls it, and the four-argument trackNotifyMe
     * sends oos_notification instead.
     */
    fun trackNotifyMe(
        context: Context,
        sourceScreenName: String?,
        productName: String?,
        productVariantName: String?,
        productId: Long?,
        productCategory: String?,
        image: String?,
        productFinalPrice: Double?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (sourceScreenName != null) {
                properties[this.sourceScreenName] = sourceScreenName
            }
            if (productName != null) {
                properties[this.productName] = productName
            }
            if (productVariantName != null) {
                // Written through the alternate constant, which resolves to the same
                // product_variant_name key.
                properties[productVariantNameAlt] = productVariantName
            }
            if (productId != null) {
                properties[this.productId] = productId
            }
            if (productCategory != null) {
                properties[this.productCategory] = productCategory
            }
            if (image != null) {
                properties[this.image] = image
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            if (productFinalPrice != null) {
                properties[this.productFinalPrice] = productFinalPrice
            }
            properties[appVersion] = "88"
            segment.track("notify_me", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends support_intent with the support type the caller chose.
     */
    fun trackSupportIntent(context: Context, supportType: String?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }

            addCustomerParams(properties)
            if (supportType != null) {
                properties[this.supportType] = supportType
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("support_intent", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends reviewed_rated_a_product, with the product name, whether an image was added, and the
     * product type.
     */
    fun trackReviewProduct(
        context: Context,
        productName: String?,
        ratingGiven: Float?,
        imageAdded: Boolean?,
        productType: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (productName != null) {
                properties[this.productName] = productName
            }
            if (imageAdded != null) {
                properties[this.imageAdded] = imageAdded
            }
            if (ratingGiven != null) {
                // ratingGiven is a Float and is sent unrounded, unlike the average ratings that go
                // through roundPrice.
                properties[this.ratingGiven] = ratingGiven
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            if (productType != null) {
                properties[this.productType] = productType
            }
            properties[appVersion] = "88"
            segment.track("reviewed_rated_a_product", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends remove_product with the whole remove_product list under product. trackRemoveProduct
     * sends the same event name with per-item keys, so the event arrives in two shapes.
     */
    fun trackRemoveProductList(context: Context, product: ArrayList<remove_product>) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            addCustomerParams(properties)

            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            // The list is non-nullable and is written unconditionally, after app_version. The keys
            // differ, so this order has no effect.
            properties[this.product] = product
            segment.track("remove_product", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends remove_product for one line item. productId is a String here, and discount and final
     * price are added only when non-null.
     */
    fun trackRemoveProduct(
        context: Context,
        productName: String?,
        productVariantName: String?,
        productId: String?,
        productFinalPrice: Double?,
        quantity: Int?,
        stockAvailability: String?,
        discount: Double?,
        image: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (quantity != null) {
                // An Int under the quantity key, while checkout_initiated sends a Double under it.
                properties[this.quantity] = quantity
            }
            if (stockAvailability != null) {
                properties[this.stockAvailability] = stockAvailability
            }
            if (productName != null) {
                properties[this.productName] = productName
            }
            if (productVariantName != null) {
                properties[productVariantNameAlt] = productVariantName
            }
            if (productId != null) {
                properties[this.productId] = productId
            }
            if (image != null) {
                properties[this.image] = image
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            if (discount != null) {
                properties[this.discount] = discount
            }
            if (productFinalPrice != null) {
                properties[this.productFinalPrice] = productFinalPrice
            }
            properties[appVersion] = "88"
            segment.track("remove_product", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends oos_notification, and the four-argument trackNotifyMe forwards here. context may be
     * null.
     */
    fun trackOosNotification(
        context: Context?,
        source: String?,
        productTitle: String?,
        variantTitle: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (source != null) {
                properties[this.source] = source
            }
            if (productTitle != null) {
                properties[this.productTitle] = productTitle
            }
            if (variantTitle != null) {
                properties[this.variantTitle] = variantTitle
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("oos_notification", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends order_tracking for a list of orders. Each OrderX is reduced to its order_status plus,
     * per item, handle, product_id, variant_id and quantity. The whole list is then sent as one
     * JSON string under shipping_status.
     */
    fun trackOrdersShipped(
        context: Context,
        orders: List<OrderX>?,
        orderId: String?,
        source: String?
    ) {
        // If orders is null, this list stays empty and the event carries an empty JSON array,
        // "[]".
        val orderList = ArrayList<OrderWebEngageTrackOrder>();
        if (orders != null) {
            orders.forEach { orderItem ->
                val orderHandleWebEngage = ArrayList<OrderItems>();
                // Inside this lambda the locals orderStatus, quantity and productId hide the key
                // constants of the same names. They hold values read from the order, not keys.
                val orderStatus = orderItem.order_status
                val orderItems = orderItem.order_items
                // order_items may be null. The safe call then adds nothing, so that order is still
                // sent with its status but with an empty item list.
                orderItems?.forEach { element ->
                    val handleOrder = element.handle
                    val quantity = element.quantity
                    val productId = element.product_id
                    val variantId = element.variant_id
                    orderHandleWebEngage.add(
                        OrderItems(handleOrder, productId, variantId, quantity)
                    );
                }
                // One summary is added per order, in the order the list iterates, so the JSON
                // array keeps the caller's ordering.
                orderList.add(
                    OrderWebEngageTrackOrder(orderHandleWebEngage, orderStatus)
                )
            }
        }
        try {
            // The SDK work and JSON conversion run inside the try, so a failure there is printed
            // and the event is dropped.
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            val jsonString = JSONArray(orderList);
            // Orders are sent as a JSON string under the shipping status key
            val jsonFormat: JsonElement = GsonBuilder().create().toJsonTree(orderList);
            // The same JSON text is also written to Logcat at debug level under the
            // shipping_status tag.
            Log.d("shipping_status", jsonFormat.toString());
            // toString on the JsonElement gives compact JSON text, so the property is a single
            // string rather than a nested structure. Field names inside it follow the OrderItems
            // and OrderWebEngageTrackOrder classes as Gson maps them.
            properties[shippingStatus] = jsonFormat.toString()
            if (orderId != null) {
                properties[this.orderId] = orderId
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            // A null or empty source is replaced with the fixed text From Tracking Url. Any other
            // value, including whitespace-only text, is sent unchanged. The inline "source" key is
            // the same string as the source constant.
            if (source == null || source == "") {
                properties["source"] = "From Tracking Url"
            } else {
                properties["source"] = source
            }
            properties[appVersion] = "88"
            segment.track("order_tracking", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends pincode_check. pincodeStatus is an Int stored as given, with no mapping applied here.
     */
    fun trackPincodeCheck(
        context: Context,
        productName: String?,
        productVariantName: String?,
        pincodeStatus: Int?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (productName != null) {
                properties[this.productName] = productName
            }
            if (productVariantName != null) {
                properties[productVariantNameAlt] = productVariantName
            }
            if (pincodeStatus != null) {
                properties[this.pincodeStatus] = pincodeStatus
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("pincode_check", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends cancel_initiate with the order id, order status and payment method, each only when
     * non-null.
     */
    fun trackCancelInitiate(
        context: Context,
        orderId: String?,
        orderStatus: String?,
        paymentMethod: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (orderId != null) {
                // The orderId parameter hides the key constant, so the key is reached through the
                // object name. This is the same constant that `this.orderId` would name.
                properties[WebEngageTracker.orderId] = orderId
            }
            if (orderStatus != null) {
                properties[this.orderStatus] = orderStatus
            }
            if (paymentMethod != null) {
                properties[this.paymentMethod] = paymentMethod
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("cancel_initiate", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends cancel_success. orderId is a Long here, while cancel_initiate and order_tracking send
     * a String under the same order_id key.
     */
    fun trackCancelSuccess(
        context: Context,
        orderId: Long?,
        orderStatus: String?,
        shippingStatus: String?,
        reason: String?,
        paymentMethod: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (orderId != null) {
                properties[WebEngageTracker.orderId] = orderId
            }
            if (orderStatus != null) {
                properties[this.orderStatus] = orderStatus
            }
            if (shippingStatus != null) {
                properties[WebEngageTracker.shippingStatus] = shippingStatus
            }
            if (reason != null) {
                // The reason goes under cancellation_reason, not under the reason key that
                // payment_failure uses.
                properties[cancellationReason] = reason
            }
            if (paymentMethod != null) {
                properties[this.paymentMethod] = paymentMethod
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("cancel_success", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends search_hotpicks with the tapped image title and its redirection URL.
     */
    fun trackSearchHotpicks(context: Context, sourceScreenName: String?, imageTitle: String?, redirectionUrl: String?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (sourceScreenName != null) {
                properties[this.sourceScreenName] = sourceScreenName
            }
            if (imageTitle != null) {
                properties[this.imageTitle] = imageTitle
            }
            if (redirectionUrl != null) {
                properties[this.redirectionUrl] = redirectionUrl
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("search_hotpicks", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends search_done. Along with search_initiate, it is one of the two trackers here that add
     * no app_version.
     */
    fun trackSearchDone(
        context: Context,
        resultTages: String?,
        results: Int?,
        searchSection: String?,
        loginStatus: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (resultTages != null) {
                // The search text arrives in the tag parameter and is stored under keyword.
                // frequently_searched puts its keyword under search_term instead.
                properties[keyword] = resultTages
            }
            // result_type is set on every call. A results count of 1 or more sends full plus the
            // count, so results = 12 sends full and 12. A null, 0 or negative count sends blank
            // and leaves the results key out.
            if (results != null && results > 0) {
                properties[resultType] = full
                properties[this.results] = results
            } else {
                properties[resultType] = "blank"
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            if (searchSection != null) {
                properties[this.searchSection] = searchSection
            }
            if (loginStatus != null) {
                properties[this.loginStatus] = loginStatus
            }
            // The event is sent with its properties as built above, with no app_version added.
            segment.track("search_done", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends search_wishlisted with the product title and its redirection URL.
     */
    fun trackSearchWishlisted(context: Context, sourceScreenName: String?, productTitle: String?, redirectionUrl: String?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (sourceScreenName != null) {
                properties[this.sourceScreenName] = sourceScreenName
            }
            if (productTitle != null) {
                properties[this.productTitle] = productTitle
            }
            if (redirectionUrl != null) {
                properties[this.redirectionUrl] = redirectionUrl
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("search_wishlisted", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends frequently_searched. trackTrendingSearch forwards here, so trending and frequent
     * search taps share this one event name.
     */
    fun trackFrequentlySearched(context: Context, sourceScreenName: String?, keyword: String?, redirectionUrl: String?) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }
            if (sourceScreenName != null) {
                properties[this.sourceScreenName] = sourceScreenName
            }
            if (keyword != null) {
                // The keyword argument goes under search_term, not under the keyword key that
                // search_done uses.
                properties[searchTerm] = keyword
            }
            if (redirectionUrl != null) {
                properties[this.redirectionUrl] = redirectionUrl
            }
            if (platformName != null) {
                properties[platform] = platformName
            }
            properties[appVersion] = "88"
            segment.track("frequently_searched", properties)
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    /**
     * Sends search_initiate with login status and source screen, and adds no app_version.
     */
    fun trackSearchInitiate(
        context: Context,
        loginStatus: String?,
        sourceScreenName: String?
    ) {
        try {
            val segment = WebEngage.get().analytics()
            val properties: HashMap<String, Any?> = HashMap()
            addCustomerParams(properties)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFormattedTimestamp(properties)
            } else {
                addTimestamp(properties)
            }

            if (loginStatus != null) {
                properties[this.loginStatus] = loginStatus
            }
            if (sourceScreenName != null) {
                properties[this.sourceScreenName] = sourceScreenName
            }
            if (platformName != null) {
                properties[platform] = platformName
                // The track call sits inside the platform check. platformName is a non-null
                // constant, so the check passes and the event is sent.
                segment.track("search_initiate", properties)
            }
        } catch (e: Exception) {
            println("Message : ${e.message}")
        }
    }

    // Rounds up to at most two decimal places.
    fun roundPrice(price: Double): Double? {
        val df = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
        // CEILING rounds toward positive infinity: 4.231 becomes 4.24, 4.2 stays 4.2, and -1.239
        // becomes -1.23.
        df.roundingMode = RoundingMode.CEILING
        // The value is formatted and then parsed back, so the result is the Double nearest to the
        // rounded text, not an exact decimal.
        return df.format(price).toDouble()
    }

    /**
     * Writes customer_id only when the session token is non-null, and never removes a key. Calling
     * it twice, or after the same token was already written, leaves the map unchanged.
     */
    fun addCustomerParams(properties: HashMap<String, Any?>) {
        if (SessionManager.getSessionToken() != null) {
            properties[customerId] = SessionManager.getSessionToken()
        }
    }

    /**
     * The pre-API-24 path. Date.toString() gives a fixed English layout of weekday, month, day,
     * time, time zone and year, unaffected by the device locale.
     */
    fun addTimestamp(params: HashMap<String, Any?>) {
        val time: java.util.Date = Calendar.getInstance().time
        params[timeStamp] = time.toString()
    }

    /**
     * A new SimpleDateFormat is created on every call, so no formatter instance is shared between
     * threads.
     */
    @SuppressLint("SimpleDateFormat", "NewApi")
    fun addFormattedTimestamp(params: HashMap<String, Any?>) {
        val time: java.util.Date = Calendar.getInstance().time
        // The pattern gives the day without a leading zero, the abbreviated month name, a comma, a
        // two-digit year and 24-hour time. It uses the device's default locale and time zone, so
        // month names and hours can differ between devices.
        val formatter = SimpleDateFormat("d MMM,yy HH:mm:ss")
        val formattedTime: String = formatter.format(time)
        params[timeStamp] = formattedTime
    }

    // Names the screens call, each the same WebEngage event as the member it hands on to.

    fun addProductToWishlist(
        context: Context, productCategory: String?, productName: String?, productVariantName: String?,
        stockAvailability: String?, productType: String?, sourceScreen: String?, image: String?,
        productUndiscountedPrice: Double?, discount: Double?, productFinalPrice: Double?
    ) = trackAddProductToWishlist(
        context, productCategory, productName, productVariantName, stockAvailability, productType, sourceScreen, image,
        productUndiscountedPrice, discount, productFinalPrice
    )

    /**
     * Forwards to trackAddProductToWishlist, so it sends add_to_wishlist with that method's
     * properties. This method does not produce an add_to_cart event.
     */
    fun trackItemAddedToCart(
        context: Context, productCategory: String?, productName: String?, productVariantName: String?,
        stockAvailability: String?, productType: String?, sourceScreen: String?, image: String?,
        productUndiscountedPrice: Double?, discount: Double?, productFinalPrice: Double?
    ) = trackAddProductToWishlist(
        context, productCategory, productName, productVariantName, stockAvailability, productType, sourceScreen, image,
        productUndiscountedPrice, discount, productFinalPrice
    )

    /**
     * Forwards unchanged to trackProductSectionExpanded, sending product_section_expanded.
     */
    fun trackDescriptionToggled(context: Context?, name: String?, productName: String?, productType: String?) =
        trackProductSectionExpanded(context, name, productName, productType)

    /**
     * Forwards unchanged to trackProductSectionExpanded, so offer toggles and description toggles
     * send the same event name.
     */
    fun trackOffersToggled(context: Context?, name: String?, productName: String?, productType: String?) =
        trackProductSectionExpanded(context, name, productName, productType)

    /**
     * Forwards to trackSortFilter with the same argument order, sending the filter event. source
     * stays non-nullable.
     */
    fun trackFilter(
        context: Context, collectionName: String?, collectionType: String?, feature: String?, finish: String?,
        availability: String?, formulation: String?, productShade: String?, productConcern: String?, source: String
    ) = trackSortFilter(
        context, collectionName, collectionType, feature, finish, availability, formulation, productShade,
        productConcern, source
    )

    /**
     * This four-argument trackNotifyMe overload sends oos_notification, not notify_me. Overload
     * resolution picks it by its argument count.
     */
    fun trackNotifyMe(context: Context?, source: String?, productTitle: String?, variantTitle: String?) =
        trackOosNotification(context, source, productTitle, variantTitle)

    /**
     * Forwards to the eight-argument trackNotifyMe with a Double price, sending notify_me.
     */
    fun trackNotifyMeProduct(
        context: Context, sourceScreenName: String?, productName: String?, productVariantName: String?,
        productId: Long?, productCategory: String?, image: String?, productFinalPrice: Double?
    ) = trackNotifyMe(context, sourceScreenName, productName, productVariantName, productId, productCategory, image, productFinalPrice)

    /**
     * Forwards to the streaming tracker above, with the arguments in the same order.
     */
    fun trackStreamingEvent(
        layoutType: String?, videoEvents: String?, videoId: String?, videoTitle: String?, hasCta: Boolean?, index: Int?
    ) = trackSugarStreaming(layoutType, videoEvents, videoId, videoTitle, hasCta, index)

    /**
     * Forwards to trackFrequentlySearched, so trending taps are sent as frequently_searched with
     * the keyword under search_term.
     */
    fun trackTrendingSearch(context: Context, sourceScreenName: String?, keyword: String?, redirectionUrl: String?) =
        trackFrequentlySearched(context, sourceScreenName, keyword, redirectionUrl)

    fun trackNotifyMe(
        activity_name: Context, activity: String?, product_name: String?, variant_title: String?, product_id: Long?,
        product_type: String?, product_image_url: String?, price: String?
    ) = trackNotifyMe(
        activity_name, activity, product_name, variant_title, product_id, product_type, product_image_url,
        price?.toDoubleOrNull()
    )
}
