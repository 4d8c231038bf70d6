/*
 * Every public method is a thin wrapper: it pairs fixed parameter keys with its arguments and
 * hands them to send, which alone builds the Bundle and calls Firebase. Lists are reduced before
 * that point, to a count, a comma-joined string or the first image's src, so no list is passed to
 * send. Several methods take the event name from the caller rather than fixing it, and
 * trackToggleState also takes the parameter key. No state is kept between calls, so they can be
 * made in any order.
 */
package com.app.sugarcosmetics.firebase

import android.content.Context
import android.os.Bundle
import com.app.sugarcosmetics.entity.home.Image
import com.app.sugarcosmetics.entity.orders.OrderX
import com.app.sugarcosmetics.entity.product.Product
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The second event stream beside AnalyticsTracker and FirebaseEventLogger: each call sends one
 * named event with its fields to Firebase Analytics. Null fields are left out of the parameters.
 */
object SecondaryTracker {

    /**
     * Takes zero or more key-value pairs; with none, as from trackAppOpened, the event is logged
     * with an empty Bundle.
     */
    private fun send(context: Context, eventName: String, vararg fields: Pair<String, Any?>) {
        val params = Bundle()
        // If two pairs share a key, the later put replaces the earlier one in the Bundle.
        for ((key, value) in fields) {
            // Boolean, Int, Long and Double keep their own types. Anything else, including a
            // Float, is stored as its toString text, so a price passed as the String "499" stays
            // text.
            when (value) {
                null -> {}
                is Boolean -> params.putBoolean(key, value)
                is Int -> params.putInt(key, value)
                is Long -> params.putLong(key, value)
                is Double -> params.putDouble(key, value)
                else -> params.putString(key, value.toString())
            }
        }
        // getInstance returns the shared Firebase Analytics instance, so fetching it on every call
        // does not build a new client.
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params)
    }

    fun logEvent(eventName: String, value: String, context: Context) =
        send(context, eventName, "value" to value)

    /**
     * All five fields are Strings, so price reaches Firebase as text rather than a number.
     */
    fun logItemView(context: Context, title: String, productId: String, price: String, productType: String, variantTitle: String) =
        send(context, "item_view", "product_name" to title, "product_id" to productId, "price" to price,
            "product_type" to productType, "variant" to variantTitle)

    /**
     * The flag is sent as a Boolean under whatsapp_notification.
     */
    fun trackOtpRequest(context: Context, isOtpLogin: Boolean) =
        send(context, "request_otp", "whatsapp_notification" to isOtpLogin)

    fun trackScreenEvent(context: Context, screenName: String?) =
        send(context, "screen_view", "screen_name" to screenName)

    /**
     * This, trackCreateAccount, trackOtpRequestAttempt and trackCustomEventLogged each send a
     * caller-named event with no parameters.
     */
    fun trackOptCreateAccount(eventName: String, context: Context) = send(context, eventName)

    fun trackCreateAccount(eventName: String, context: Context) = send(context, eventName)

    fun trackOtpRequestAttempt(context: Context, eventName: String) = send(context, eventName)

    fun trackRatingDetails(
        context: Context, rating: Int?, productId: String?, productName: String?, reviewCount: Int?,
        imageCount: Int?, title: String?, description: String?, source: String?
    ) = send(
        context, "rating_details", "rating" to rating, "product_id" to productId, "product_name" to productName,
        "review_count" to reviewCount, "image_count" to imageCount, "title" to title, "description" to description,
        "source" to source
    )

    /**
     * Both login status calls share the event name and differ only in the status text.
     */
    fun trackLoginStatusOn(context: Context) = send(context, "login_status", "status" to "on")

    fun trackLoginStatusOff(context: Context) = send(context, "login_status", "status" to "off")

    fun trackLoginMethod(context: Context, provider: String?) = send(context, "login_method", "provider" to provider)

    fun trackCreateAccountOpen(context: Context, provider: String?) =
        send(context, "opt_login_initiated", "provider" to provider)

    fun trackCreateOptOut(context: Context, provider: String?) =
        send(context, "login_initiated", "provider" to provider)

    fun trackPaymentMethod(context: Context, paymentMode: String?) =
        send(context, "payment_method", "payment_mode" to paymentMode)

    fun trackPaymentStatus(context: Context, status: String?) = send(context, "payment_status", "status" to status)

    fun trackCustomEventLogged(context: Context, eventName: String) = send(context, eventName)

    fun trackOtpVerification(context: Context, response: String) =
        send(context, "otp_verification", "response" to response)

    fun trackAutoNotificationOn(context: Context) = send(context, "auto_notification", "status" to "on")

    fun trackAutoNotificationOff(context: Context) = send(context, "auto_notification", "status" to "off")

    /**
     * A null amount drops only that key; the event is still sent with the mode and status.
     */
    fun trackPaymentAmount(context: Context, paymentMode: String?, amount: Double?, status: String?) =
        send(context, "payment_amount", "payment_mode" to paymentMode, "amount" to amount, "status" to status)

    /**
     * Only the size of orders is sent: an empty list gives order_count 0, and a null list leaves
     * the key out.
     */
    fun trackOrdersPlaced(context: Context, orders: List<OrderX>?, paymentMode: String?, orderId: String?) =
        send(context, "order_placed", "order_id" to orderId, "payment_mode" to paymentMode, "order_count" to orders?.size)

    fun trackReferralEvent(context: Context, code: String?, status: String?, source: String?) =
        send(context, "referral", "referral_code" to code, "status" to status, "source" to source)

    /**
     * source is non-null, so it is present on every product_viewed event.
     */
    fun trackProductViewed(
        context: Context, productId: String?, productName: String?, price: Double?, source: String,
        variantId: Long?, category: String?, brand: String?, discount: Double?
    ) = send(
        context, "product_viewed", "product_id" to productId, "product_name" to productName, "price" to price,
        "source" to source, "variant_id" to variantId, "category" to category, "brand" to brand, "discount" to discount
    )

    fun trackCheckoutDetails(
        context: Context, name: String?, mobile: String?, email: String?, address: String?, city: String?,
        state: String?, pincode: String?, subtotal: Double?, discount: Double?, total: Double?
    ) = send(
        context, "checkout_details", "name" to name, "mobile" to mobile, "email" to email, "address" to address,
        "city" to city, "state" to state, "pincode" to pincode, "subtotal" to subtotal, "discount" to discount,
        "total" to total
    )

    /**
     * tags are joined with commas, so ["vegan", "matte"] becomes vegan,matte. An empty list gives
     * an empty string, which is still sent because it is not null.
     */
    fun trackAddToCart(
        context: Context, productId: String?, productName: String?, category: String?, variantId: Long?,
        variantName: String?, price: Double?, brand: String?, discount: Double?, tags: List<String>?,
        finalPrice: Double?, quantity: Int?, source: String?
    ) = send(
        context, "add_to_cart", "product_id" to productId, "product_name" to productName, "category" to category,
        "variant_id" to variantId, "variant_name" to variantName, "price" to price, "brand" to brand,
        "discount" to discount, "tags" to tags?.joinToString(","), "final_price" to finalPrice,
        "quantity" to quantity, "source" to source
    )

    /**
     * Of images only the first element's src is sent; an empty or null list leaves the image key
     * out.
     */
    fun trackProductDetailViewed(
        context: Context, productId: String?, productName: String?, category: String?, variantId: Long?,
        variantName: String?, price: Double?, comparePrice: Double?, discount: Double?, brand: String?,
        collection: String?, quantity: Int?, shade: String?, sku: String?, source: String?, rating: Double?,
        reviewCount: Int?, images: ArrayList<Image>?, url: String?
    ) = send(
        context, "product_detail_viewed", "product_id" to productId, "product_name" to productName,
        "category" to category, "variant_id" to variantId, "variant_name" to variantName, "price" to price,
        "compare_price" to comparePrice, "discount" to discount, "brand" to brand, "collection" to collection,
        "quantity" to quantity, "shade" to shade, "sku" to sku, "source" to source, "rating" to rating,
        "review_count" to reviewCount, "image" to images?.firstOrNull()?.src, "url" to url
    )

    fun trackAppOpened(context: Context) = send(context, "app_opened")

    /**
     * The parameter key comes from the caller, so each toggle can report under its own key.
     */
    fun trackToggleState(context: Context, key: String, state: String) = send(context, "toggle", key to state)

    fun trackPromoEvent(context: Context, promoName: String?, source: String?) =
        send(context, "promo", "promo_name" to promoName, "source" to source)

    fun trackSourceEvent(context: Context, source: String, eventName: String) =
        send(context, eventName, "source" to source)

    /**
     * products is reduced to product_count, its size.
     */
    fun trackCheckoutStarted(
        context: Context, cartId: String?, couponCode: String?, subtotal: Double?, discount: Double?,
        products: ArrayList<Product>?, shipping: Double?, total: Double?, paymentMode: String?, source: String?,
        currency: String?
    ) = send(
        context, "checkout_started", "cart_id" to cartId, "coupon_code" to couponCode, "subtotal" to subtotal,
        "discount" to discount, "product_count" to products?.size, "shipping" to shipping, "total" to total,
        "payment_mode" to paymentMode, "source" to source, "currency" to currency
    )

    /**
     * Same shape as trackSourceEvent: a caller-named event with a source.
     */
    fun trackCheckEdd(context: Context, eventName: String, source: String) =
        send(context, eventName, "source" to source)

    fun trackCouponResult(context: Context, couponCode: String?, status: String?) =
        send(context, "coupon_result", "coupon_code" to couponCode, "status" to status)

    /**
     * The event name is chosen by the caller; action and source are always present since both are
     * non-null.
     */
    fun trackActionEvent(context: Context, action: String, source: String, eventName: String) =
        send(context, eventName, "action" to action, "source" to source)
}
