/*
 * Groups the app's shared string and integer keys into nested singleton objects: extra names for
 * Bundles and Intents, preference keys, request codes, remote-config keys, status codes and UI tag
 * strings. The screen that writes an extra and the one that reads it must use the same constant,
 * so changing a value here changes the key on both sides at once. Four small helpers turn stored
 * codes into names: referral status, product type, login type and whether a referral code is
 * present. Several members are vars, so they act as process-wide mutable state shared by every
 * caller rather than fixed values.
 */
package com.app.sugarcosmetics.constants

import com.app.sugarcosmetics.collections.CollectionBaseActivity
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.new_offers.new_offers

/**
 * Each nested object is a singleton, initialised the first time it is accessed. Inside Constants,
 * the names Bundle, Intent, Activity and Fragment refer to these nested objects, not to Android
 * classes of the same name.
 */
object Constants {

    object BUILD_TYPE {
        val DEBUG = "debug"
        val RELEASE = "release"
    }

    object Controller {
        val ControllerName = "ControllerName"
        val AddToCartButton = "AddToCartButton"
        val AddToCartMenu = "AddToCartMenu"
        val BottomSheetShouldOpen = "BottomSheetShouldOpen"
    }

    /**
     * These fields are vars, so any code can reassign them at run time, and every later comparison
     * against them uses the new value.
     */
    object OrderStatus{
        var COMPLETED ="COMPLETE"
        var PROCESSING ="PROCESSING"
        var CANCEL ="CANCELLED"
        var NOT_FOUND ="CANCEL"
        var PENDING ="PENDING"
    }
    object ShippingOrderStatus{
        var GIFT_CARD ="GIFT_CARD"
        var NOT_CREATED ="NOT_CREATED"
    }

    object ReferralStatus {
        /**
         * Returns "disabled" when the code is null or empty and "enabled" for any other string. A
         * string of only spaces also counts as enabled, because isNullOrEmpty does not trim.
         */
        fun codeStatus(status:String?):String{
            return if (status.isNullOrEmpty()){
                "disabled"
            }else{
                "enabled"
            }
        }
        /**
         * Compares status against the current values of the vars below, top to bottom. For
         * example, 2 returns "Active", while null or an unlisted number such as 7 falls to else
         * and returns an empty string. Because the branch values are vars, reassigning one changes
         * which input maps to which name.
         */
        fun getReferralInStringValue(status: Int?): String {
            when(status){
                Mob_not_verified -> return "Mob_not_verified"
                Order_not_placed -> return "Order_not_placed"
                Active -> return "Active"
                Hold -> return "Hold"
                Blocked -> return "Blocked"
                else -> return ""
            }
        }
        /**
         * Referral state codes run from 0 to 4. Referral further down repeats 0 to 3 under other
         * names.
         */
        var Mob_not_verified = 0
        var Order_not_placed = 1
        var Active = 2
        var Hold = 3
        var Blocked = 4
    }

    object FinancialStatus {
        val PENDING = "pending"
        val PAID = "paid"
    }

    /**
     * Login outcome codes run from 1 to 3, with no 0.
     */
    object UserLogin {
        val newUser = 3
        val preverified = 1
        val multipleUser = 2
    }

    object SUGAR_TYPE {
        /**
         * Checks type against the ProductType constants in order and returns the label of the
         * first match. Null, or any value not among them, yields an empty string, which marks the
         * type as unknown.
         */
        fun getSugarTypeName(type: Int?): String {
            when (type) {
                ProductType.selectionProductType -> return "PRODUCT_WITH_SELECTION"
                ProductType.giftCardType -> return "GIFT_CARD"
                ProductType.swatchesProductType -> return  "PRODUCT_WITH_SWATCHES"
                ProductType.singleProductType -> return "SINGLE_PRODUCT"
                else ->{
                    return ""
                }
            }
        }
    }


    /**
     * Display strings are compared as written, so case and the space in "Arriving Today" must
     * match exactly.
     */
    object CurrentStatus {
        val CONFIRMED = "Confirmed"
        val SHIPPED = "Shipped"
        val ARRIVING_TODAY = "Arriving Today"
        val DELIVERED = "Delivered"
    }

    object Help {
        val CALL_US = "Call us"
        val WRITE_TO_US = "Write to us"
        val CHAT_WITH_US = "Chat with us"
    }

    /**
     * The integer states are not in call order: FAILED 0, SUCCESS 1, OUT_OF_RANGE 2, LOADING 3.
     * The Status enum further down expresses a similar state without numbers.
     */
    object ResponseStatus {
        val FAILED = 0
        val LOADING = 3
        val SUCCESS = 1
        val OUT_OF_RANGE = 2
    }

    object Bundle {
        /**
         * const makes this a compile-time constant that is inlined at call sites and usable in
         * annotations, unlike the plain vals below, which are read through a getter.
         */
        const val GUEST_AVAILABLE = "GUEST_AVAILABLE"

        /**
         * Keys for extras; the writer and the reader must use the same constant. Some values
         * differ from their names, such as product holding "BundleBundle" and Banner holding
         * "BannerBundle", so always refer to the constant rather than retyping the string.
         */
        val allImageReview = "AllImageReview"
        val selectedImageReview = "SelectedImageReview"
        val sugarType = "SugarType"
        val imags = "Images"
        val variantList = "VariantList"
        val variant = "Variant"
        val Rows = "rows"
        val imageSrc = "imageSrc"
        val VariantPrice = "variantPrice"
        val VariantTitle = "variantTitle"
        val title = "title"
        val SHARE_NAV_URL = "Share_Nav_Url"
        val Product_Response = "Product_Response"
        val review = "Review"
        val referralCodeResponseBody = "ReferralCodeResponseBody"
        val AWB = "AWB"
        val quantity = "Quantity"
        val phone_Number = "Phone_Number"
        val transactionId = "TransactionId"
        val firstName = "FirstName"
        val lastName = "LastName"
        val email = "Email"
        val signature = "Signature"
        val otp = "Otp"
        val customerEmails = "CustomerEmails"
        val sendOTP = "SendOTP"
        /**
         * Holds the same string as the top-level variant_ID, so an extra written under one can be
         * read under the other.
         */
        val variant_ID = "Variant_ID"
        val customer_Id = "Customer_Id"
        val bankList = "BankList"
        val payload = "Payload"
        val paymentProcedure = "PaymentProcedure"
        val SKIP_BUTTON = "SKIP_BUTTON"
        val terms_Conditions = "Terms_Conditions"
        val discount_Price = "Discount_Price"
        val productDataList = "ProductDataList"
        val product_Id = "Product_Id"
        val user = "User"
        val PIN_CODE = "PIN_CODE"
        val proceed_To_Payment = "Proceed_To_Payment"
        val PIN_CODE_RESPONSE = "PIN_CODE_RESPONSE"
        val help = "Help"
        val Track_Order_Number = "Track_Order_Number"
        val INCLUDE_OUT_OF_STOCK = "INCLUDE_OUT_OF_STOCK"
        val sortList = "SortList"
        val selectedSort = "SelectedSort"
        val Resbody = "Resbody"
        val S_status = "S_status"
        val order_Detail = "Order_Detail"
        val order_PLace = "Order_Place"
        val textFacets = "TextFacets"
        val selectedTextFacets = "SelectedTextFacets"
        val Banner = "BannerBundle"
        val featureList = "FeatureList"
        val finishList = "FinishList"
        val formulationList = "FormulationList"
        val productShadeList = "ProductShadeList"
        val productConcernList = "ProductConcernList"
        val availabilityList = "AvailabilityList"
        val productTypeList = "ProductTypeList"
        val collectionResponse = "CollectionResponse"
        val placedOrder = "PlacedOrder"
        val selectAddress = "SelectAddress"
        val cart = "Cart"
        val bag_Quantity = "Bag_Quantity"
        val product = "BundleBundle"
        val handle = "Handle"
        val ClickItem = "ClickItem"
        val GWP_Product = "GWP_Product"
        val INVOICE = "INVOICE"
        val addressList = "AddressList"
        val Variants = "Variants"
        val GIFT_CARD_PRICE = "GIFT_CARD_PRICE"
        val DRAFT_TOKEN = "DRAFT_TOKEN"
        val GUEST_DETAILS = "GUEST_DETAILS"

        val VALUE = "VALUE"

        val LOCATION_DENIED_ADDRESS_SAVE = "LOCATION_DENIED_ADDRESS_SAVE"

        val index = "INDEX"
        val fromCart ="FromCart"

        val razorPayOffer ="razaorPayOffer"
    }

    object Preferences {

        const val AdvertisingId = "AdvertisingId"

        val IsUserNotAvailableInCleverTap = "IsUserNotAvailableInCleverTap"

        val GUID = "GUID"
        val userSkipButtonCount = "UserSkipButtonCount"
        val Login_Screen_Skip_Button = "Login_Screen_Skip_Button"

        val PushNotificationTokenForOnce = "PushNotificationTokenForOnce"
        val UtmApiCallSuccess = "UtmApiCallSuccess"

        val AvailableKeyForRemoteConfig = "Available_Key_For_Remote_Config"
        val minVersion = "Min_Version_"
        val SKIP_BUTTON_PRESSED = "SKIP_BUTTON_PRESSED"

        val freshChatToken = "FreshChatToken"
        val securityTokenObject = "SecurityTokenObject"
        val PushNotificationToken = "PushNotificationToken"
        val userObject = "UserObject"
        val LoginId = "LoginId"
        val PinCode = "PinCode"

        val address = "Address"
        val checkOutAddress = "CheckOutAddress"
        val collectionId = "CollectionId"
        val cartId = "CartId"

        val PlacedOrderDetail = "PlacedOrderDetail"
    }

    /**
     * Standard HTTP status codes. Only RESULT_FAILED is const, so only it can appear where a
     * compile-time constant is required, such as an annotation argument.
     */
    object HTTP_STATUS {
        const val RESULT_FAILED = 400
        val TIME_OUT = 504
        val RESULT_OK = 200
        val RESULT_UNAUTHORIZED = 401
        val SERVER_ERROR = 500
    }

    object Google_Play {
        val URL = "https://play.google.com/store/apps/details?id=com.app.sugarcosmetics&hl=en_US"
    }

    object Viewpager {
        val currentItem = "CurrentItem"
    }

    /**
     * Login types are digit strings "0" to "3", not Ints, so they are compared as text.
     */
    object LoginType {
        val NORMAL = "0"
        val GOOGLE = "1"
        val FACEBOOK = "2"
        val TRUECALLER = "3"


        /**
         * Compares type to each code with a case-sensitive equals. On a null receiver that equals
         * returns false, so null falls through to "". Example: "1" returns "google", "3" returns
         * "Truecaller", and "4" returns "".
         */
        fun getLoginInString(type: String?): String {

            if (type.equals(NORMAL))
                return "email"
            else if (type.equals(GOOGLE))
                return "google"
            else if (type.equals(FACEBOOK))
                return "facebook"
            else if (type.equals(TRUECALLER))
                return "Truecaller"
            else
                return ""
        }

    }

    /**
     * Ordinal order is LOADING, SUCCESS, FAILED, which differs from the integer order in
     * ResponseStatus.
     */
    enum class Status {
        LOADING,
        SUCCESS,
        FAILED
    }

    /**
     * Holds screen names. The class-based values below are computed once, when this object is
     * first accessed, from each class's simple name; for example, ProductScreenActivity yields
     * "ProductScreenActivity".
     */
    object Activity {

        val homeScreenActivity = "HomeScreenActivity"
        val referralActivity = "ReferralActivity"

        val razorPayActivity = "RazorPayActivity"

        val proceedToPreviousScreenAfterLogin = "ProceedToPreviousScreenAfterLogin"

        val OrderPlacedActivity = "OrderPlacedActivity"

        val searchScreenActivity = "SearchScreenActivity"

        val activityName = "ActivityNameActivity"

        // Fully qualified so the class names are not shadowed by the properties of the same name
        val chooseProductActivity = com.app.sugarcosmetics.productscreen.activity.ChooseProductActivity::class.java!!.getSimpleName()

        val swatchesShadeActivity = com.app.sugarcosmetics.productscreen.activity.SwatchesShadeActivity::class.java!!.getSimpleName()

        val productScreenActivity = com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity::class.java!!.getSimpleName()

        val collectionActivity = CollectionBaseActivity::class.java!!.getSimpleName()

        val wishListActivity = com.app.sugarcosmetics.wishlist.WishListActivity::class.java!!.getSimpleName()

        val loyaltyRewardsActivity = com.app.sugarcosmetics.loyalty.view.LoyaltyRewardsActivity::class.java!!.getSimpleName()

        /**
         * Yields the same string as loyaltyRewardsActivity, so a check against either name matches
         * the same screen.
         */
        val LoyaltyRewardsActivityRedirect = com.app.sugarcosmetics.loyalty.view.LoyaltyRewardsActivity::class.java!!.getSimpleName()

        val newOffers = new_offers::class.java!!.getSimpleName()

        val updateSearchScreenActivity = com.app.sugarcosmetics.searchscreen.UpdateSearchScreenActivity::class.java!!.getSimpleName()

    }

    object Fragment {
        val FragmentShouldBeSelected = "FragmentShouldBeSelected"
        val cartFragment = "CartFragment"

    }

    object RazorPay {
        val requestCode = 0
        val method = "Method"
        val razorPayOfferError = 1
        val error = "RazorPayError"
        val CANCEL_PAYMENT = "cancelPayment"
    }

    /**
     * Codes run from 500 to 515. A returned result is told apart only by this number, so a new
     * code needs a value not already listed here.
     */
    object RequestCode {
        val loyalty = 513
        val review = 512
        val refresh = 509
        val wishListFragment = 508
        val collectionActivity = 507
        val allReviewActivity = 511
        val productScreenActivity = 506
        val ReferralActivity = 510
        val UPIRequestCode = 505
        val requestCode = 500
        val editButtonRequestCode = 501
        val ApplyCouponRequestCode = 502
        val filterRequestCode = 503
        val loginScreenRequestCode = 504
        val updateSearchRequestCode = 513
        val AddressScreenRequestCode = 514
        val razorPayRequestCode = 515
    }

    /**
     * Several of these keys equal Bundle keys; for example, bag_Quantity and Discount_Price hold
     * the same strings as Bundle.bag_Quantity and Bundle.discount_Price, so both names refer to
     * the same extra.
     */
    object Intent {
        val NAV_URL = "NAV_URL"

        val UPI = "UPI"
        val referralMappingRequest = "ReferralMappingRequest"
        val Cart_Detail = "Cart_Detail_Response"
        val Discount_Price = "Discount_Price"
        val Coupon_Sequence = "Coupon_sequence"
        val Coupon_Type = "Coupon_type"
        val Coupon = "Coupon"
        val productType = "ProductType"
        val productPrice = "ProductPrice"
        val productName = "ProductName"
        val bag_Quantity = "Bag_Quantity"

        val menu = "menu"
        val URL = "url"

        val is_Address_Added_Successfully = "Is_Address_Added_Successfully"
        val address = "Address"
        val sugarOptionsIndex = "SugarOptionsIndexIntent"

        val Product = "ProductIntent"
        val clicked_Variant = "ClickedVariantIntent"

        val sugarOptions = "SugarOptionsIntent"
        val variant = "VariantIntent"
        val SwatchType = "SwatchTypeIntent"
        val sugarType = "SugarTypeIntent"
        val productID = "ProductIDIntent"
        val variantID = "VariantIDIntent"

        val View = "View"
    }


    object FreshChatAPI {
        val APP_KEY = "YOUR_FRESHCHAT_APP_KEY"
        val APP_ID = "YOUR_FRESHCHAT_APP_ID"
    }


    /**
     * Each value holds several CSS class names in one string, separated by spaces, so the whole
     * sequence and its order are part of the value.
     */
    object WebViewConstant {

        val HEADER_BANNER_COLOR_SCHEME_LIGHT = "header-banner color-scheme-light"

        val MAIN_HEADER_HEADER_HAS_NO_BG_HEADER_BASE_ICONS_DESIGN_LINE_COLOR_SCHEME_DARK_COLOR_STICKY_DARK =
            "main-header header-has-no-bg header-base icons-design-line color-scheme-dark color_sticky_dark"

        val TOPBAR_WRAPP_COLOR_SCHEME_DARK = "topbar-wrapp color-scheme-dark"

        val FOOTER_CONTAINER_COLOR_SCHEME_LIGHT = "footer-container color-scheme-light"
    }

    object ImageType {
        val NONE = 0
        val URL = 1
        val BITMAP = 2
    }

    /**
     * paymentType is a nullable var shared by all callers and stays null until assigned.
     * paymentGateWay, PREPAID and paytm all hold "0", so a comparison against "0" cannot tell them
     * apart. responseSuccess is the string "01", so "1" does not equal it.
     */
    object PaymentType {
        val paymentGateWay = "0"
        var paymentType: String? = null
        val COD = "1"
        val FREE = "2"
        val PREPAID = "0"
        val paytm = "0"
        var responseSuccess = "01"
    }

    /**
     * Repeats ReferralStatus codes 0 to 3 under different names; Blocked (4) has no counterpart
     * here.
     */
    object Referral {
        val MobileNotVerified = 0
        val OrderNotPlaced = 1
        val UserActive = 2
        val Hold = 3
    }

    /**
     * Top-level mutable flag that starts at 0 and is shared by every reader.
     */
    var whatsappUpdateEnabled = 0

    object PaymentGateWay {
        val razorpay = "2"
    }

    /**
     * Top-level keys, read as Constants.collection_Name and so on, outside any nested object.
     */
    val collection_Name = "Collection_Name"
    val collection_ID = "Collection_ID"
    val source_Screen_Name = "source_screen_name"
    val search_Text = "search_text"
    val variant_ID = "Variant_ID"

    val PRODUCT_ID = "PRODUCT_ID"
    val PRODUCT_SHARE_URL = "PRODUCT_SHARE_URL"

    object ScreenName {

        val rewards = "rewards"
        val myOrders = "my orders"
        val OrderDetails = "order details"
        val More = "more"
    }

    /**
     * Remote-config key names. TAG takes UpdateChecker's simple class name and is computed when
     * this object is first used.
     */
    object FirebaseRemoteConfig{
        val KEY_REMOTE_CONFIG_OBJECT ="android_update"
        val KEY_OUT_OF_STOCK ="out_of_stock_threshold"
        val KEY_GUESS_CURRENT_ADDRESS_FLOW ="guess_current_address_flow"
        val LOGIN_SCREEN_VISIBILITY ="login_screen_visibility"
        val IS_REFERRAL_PROGRAM_CONTINUE ="is_referral_program_continue"
        val KEY_REMOTE_CONFIG_REFERRAL ="referral_config"
        val COD_DIALOG_VISIBILITY ="cod_dialog_visibility"
        val COD_MSG ="cod_message"
        val GUESS_CHECKOUT_AVAILABLE ="guess_checkout_available"
        val TAG = UpdateChecker::class.java!!.getSimpleName()
    }

    object OS {
        val android = 1
    }

    /**
     * Tag keys are lowercase with underscores; SOLDOUT holds "Sold out", which does not equal
     * SOLD_OUT.
     */
    object TagsForUi {
        val NEW = "new"
        val TRENDING = "trending"
        val VIEWERS_CHOICE = "viewers_choice"
        val OFFER = "offer"
        val BESTSELLER = "bestseller"
        val ONLY_FEW_LEFT = "only_few_left"
        val SELLING_LIKE_HOT_CAKES = "selling_like_hot_cakes"
        val FEATURED = "featured"
        val SOLD_OUT = "sold_out"
        val MADE_IN_GERMANY = "made_in_germany"
        val MADE_IN_ITALY = "made_in_italy"
        val MADE_IN_KOREA = "made_in_korea"
        val MADE_IN_INDIA = "made_in_india"
        val SOLDOUT = "Sold out"
    }

    /**
     * The product-type tags are the prefix "sugar_type_" followed by an index from 0 to 4;
     * NOTIFY_ME does not follow this pattern.
     */
    object Tags {
        val NOTIFY_ME = "NOTIFY_ME"
        val SINGLE_PRODUCT = "sugar_type_0"
        val PRODUCT_WITH_SWATCHES = "sugar_type_1"
        val PRODUCT_WITH_SELECTION = "sugar_type_2"
        val GIFT_CARD = "sugar_type_3"
        val GWP = "sugar_type_4"
    }
}
