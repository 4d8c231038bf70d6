/*
 * Declares the backend HTTP endpoints the app calls, as one Retrofit interface in which each
 * method maps one request to a Call of a response model. Retrofit builds the implementation at run
 * time. A caller gets a Call, runs it with execute or enqueue, and reads the parsed body. Most
 * methods forward a token the caller holds in the Authorization header, and send either a request
 * model as the body or plain values as query parameters. Several server paths are bound more than
 * once with different request or response models, so one route serves many product shapes and
 * payment flows. The search and redirect models are imported under aliases so they do not clash
 * with Retrofit's Query and Url annotations.
 */
package com.app.sugarcosmetics.network

import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.CartQuantityResponse
import com.app.sugarcosmetics.entity.Customer
import com.app.sugarcosmetics.entity.CustomerCare
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.GuestDraftOrder
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.DeleteAddress
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.address.PincodeResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.entity.addtocart.SingleBulkBuyProduct
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.branch_api.BranchResponse
import com.app.sugarcosmetics.entity.category.CategoryResponse
import com.app.sugarcosmetics.entity.category.CategoryV2Response
import com.app.sugarcosmetics.entity.collection.CollectionInput
import com.app.sugarcosmetics.entity.collection.CollectionResponse
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordInput
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordResponse
import com.app.sugarcosmetics.entity.freshchat.FreshChatGetRestoreIdResponse
import com.app.sugarcosmetics.entity.freshchat.FreshChatRequest
import com.app.sugarcosmetics.entity.freshchat.FreshchatRespone
import com.app.sugarcosmetics.entity.guest_checkout.GuestAddress
import com.app.sugarcosmetics.entity.guest_checkout.GuestDetailsResponse
import com.app.sugarcosmetics.entity.guest_checkout.GuestVerifyOtp
import com.app.sugarcosmetics.entity.login.LoginRequest
import com.app.sugarcosmetics.entity.login.LoginResponse
import com.app.sugarcosmetics.entity.login.OtpUserRegister
import com.app.sugarcosmetics.entity.login.OtpUserRegisterV2
import com.app.sugarcosmetics.entity.login.RegistrationRequest
import com.app.sugarcosmetics.entity.login.RegistrationResponse
import com.app.sugarcosmetics.entity.logout.LogOutRequest
import com.app.sugarcosmetics.entity.logout.LogOutResponse
import com.app.sugarcosmetics.entity.loyality.BannerDetailResponseBody
import com.app.sugarcosmetics.entity.loyality.RewardResponseBody
import com.app.sugarcosmetics.entity.new_offer.OfferRequest
import com.app.sugarcosmetics.entity.new_offer.ResponseDTO
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.offers.Offers
import com.app.sugarcosmetics.entity.orders.CancelReasonsResponse
import com.app.sugarcosmetics.entity.orders.CustRatingResponse
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingResponse
import com.app.sugarcosmetics.entity.orders.OrderCancelRequest
import com.app.sugarcosmetics.entity.orders.OrderDetailResponse
import com.app.sugarcosmetics.entity.orders.OrderStatusRequest
import com.app.sugarcosmetics.entity.orders.OrderStatusResponse
import com.app.sugarcosmetics.entity.orders.OrdersResponse
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNo
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoV2
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOtpRequest
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.CheckSumResponse
import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayGuestVerifySignatureResbody
import com.app.sugarcosmetics.entity.placedorder.RazorpayVerifySignatureResbody
import com.app.sugarcosmetics.entity.product.DeliveryCheckRequest
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.entity.product.RecentlyViewedProductResponse
import com.app.sugarcosmetics.entity.product.RecentlyViewedRequest
import com.app.sugarcosmetics.entity.product.SimilarProductResponse
import com.app.sugarcosmetics.entity.promotion.PromotionRequestBody
import com.app.sugarcosmetics.entity.promotion.PromotionResponse
import com.app.sugarcosmetics.entity.razorpay.DeleteCardResponse
import com.app.sugarcosmetics.entity.razorpay.FetchCardMainResponse
import com.app.sugarcosmetics.entity.razorpay.FetchCardRequest
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.entity.razorpay.LastPaymentModel
import com.app.sugarcosmetics.entity.referral.FetchReferralRequest
import com.app.sugarcosmetics.entity.referral.FetchReferralResponse
import com.app.sugarcosmetics.entity.referral.ReferralCodeRequest
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse
import com.app.sugarcosmetics.entity.referral.ReferralMappingRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse
import com.app.sugarcosmetics.entity.referral.ReferralRequest
import com.app.sugarcosmetics.entity.referral.UpdateUpiRequest
import com.app.sugarcosmetics.entity.referral.UpdateUpiResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRequest
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.entity.review.ApprovedReviewResponse
import com.app.sugarcosmetics.entity.review.DeleteReviewResponse
import com.app.sugarcosmetics.entity.review.RatingResponse
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.review.ReviewResponse
import com.app.sugarcosmetics.entity.review.UpdateReviewRequest
import com.app.sugarcosmetics.entity.search.Query as SearchQuery
import com.app.sugarcosmetics.entity.search.SearchResponse
import com.app.sugarcosmetics.entity.truecaller.VerifyTruecallerUserRequest
import com.app.sugarcosmetics.entity.updatesearch.DeleteSearchResponse
import com.app.sugarcosmetics.entity.updatesearch.PostSearchRequest
import com.app.sugarcosmetics.entity.updatesearch.PostSearchResponse
import com.app.sugarcosmetics.entity.updatesearch.UpdateSearchResponse
import com.app.sugarcosmetics.entity.urlredirect.RedirectDTO
import com.app.sugarcosmetics.entity.urlredirect.Url as RedirectUrl
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKit
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct
import com.app.sugarcosmetics.sugar_customs.SugarRequest
import com.app.sugarcosmetics.sugar_customs.SugarResponse

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Paths without a scheme resolve against the base URL of the Retrofit instance that creates this
 * interface. None of them starts with a slash, because a leading slash would resolve from the host
 * root instead. Each returned Call can run only once, so a retry needs clone(). Retrofit leaves
 * out a header whose value is null, so a null token sends the request with no Authorization header
 * instead of failing.
 */
interface SugarApi {

    /**
     * The token is nullable because sign-in and sign-up can run before the user holds one. In that
     * case the header is simply left off.
     */
    @POST("signin")
    fun signIn(@Header("Authorization") token : String?, @Body body:LoginRequest): Call<LoginResponse>

    @POST("signup")
    fun signUp(@Header("Authorization") token : String?, @Body body: RegistrationRequest): Call<RegistrationResponse>

    /**
     * getApproveRating is bound twice. This method and getRatings send the same GET with the same
     * query map and differ only in the model the response body is parsed into, so a change to the
     * server response affects both models.
     */
    @GET("getApproveRating")
    fun getApprovedRating(@QueryMap queryParam : Map<String,String>?) : Call<ApprovedReviewResponse>

    /**
     * Use this binding when the caller needs RatingResponse. The request is identical to
     * getApprovedRating.
     */
    @GET("getApproveRating")
    fun getRatings(@QueryMap queryParam : Map<String,String>?) : Call<RatingResponse>

    @POST("postRating")
    fun postRating(@Header("Authorization") token : String?, @Body body : ReviewRequest ) : Call<ReviewResponse>

    /**
     * The edit goes through PUT and is parsed as CustomerOrderRatingResponse, not the
     * ReviewResponse that postRating returns for a new review.
     */
    @PUT("updateCustRating")
    fun updateCustRating(@Header("Authorization") token: String?, @Body body: UpdateReviewRequest): Call<CustomerOrderRatingResponse>

    @POST("getCustRating")
    fun getCustRating(@Header("Authorization") token: String?,@Body body : CustomerOrderRatingRequest): Call<CustRatingResponse>

    /**
     * Deletion uses PUT, not DELETE. It reuses CustomerOrderRatingRequest from getCustRating, so
     * both requests are built from the same model.
     */
    @PUT("deleteReviewByCust")
    fun deleteReviewByCustomer(@Header("Authorization") token: String?,@Body body : CustomerOrderRatingRequest): Call<DeleteReviewResponse>

    /**
     * No Authorization header is sent. The id is a non-null String, so Retrofit always adds
     * customer_id. addLastPaymentGatewayData writes the data this reads, and both parse
     * LastPaymentModel.
     */
    @GET("getLastPaymentDataForCustomer")
    fun getLastPaymentData(@Query("customer_id") customerId:String): Call<LastPaymentModel>

    /**
     * The original mapUserWithPhoneNo and the two otpUserRegister bindings also parse
     * MapUserWithPhoneNoResponseBody, so the four routes differ only in request model.
     */
    @POST("mapUserWithPhoneNoV2")
    fun mapUserWithPhoneNoV2(@Body body : MapUserWithPhoneNoV2) : Call<MapUserWithPhoneNoResponseBody>

    @POST("verifyOtp")
    fun verifyOtp(@Body body: VerifyOtpRequest): Call<VerifyOTPResponse>

    @POST("updateUPI")
    fun updateUpi(@Header("Authorization") token : String?,@Body body: UpdateUpiRequest): Call<UpdateUpiResponse>

    /**
     * getReferralCode is bound twice. This binding sends ReferralCodeRequest, and
     * requestReferralCode sends ReferralRequest. Both parse ReferralCodeResponse.
     */
    @POST("getReferralCode")
    fun getReferralCode(@Header("Authorization") token : String?,@Body body: ReferralCodeRequest): Call<ReferralCodeResponse>

    @POST("referralMapping")
    fun referralMapping(@Body body: ReferralMappingRequest): Call<ReferralMappingResponse>

    @POST("getReferralCode")
    fun requestReferralCode(@Header("Authorization") token : String?,@Body body: ReferralRequest): Call<ReferralCodeResponse>

    @POST("fetchReferrals")
    fun fetchReferrals(@Header("Authorization") token : String?, @Body body: FetchReferralRequest): Call<FetchReferralResponse>

    /**
     * Only the generic SugarResponse wrapper is parsed, so callers get no delivery-specific model
     * from this route.
     */
    @POST("pincodeDateOfDelivery")
    fun pincodeDateOfDelivery(@Body body: PincodeReq): Call<SugarResponse>

    /**
     * The pincode is a Long, so it is written as a plain number. For example, 123456 is sent as
     * pincode=123456. getPincodeDetails takes a nullable String instead.
     */
    @GET("pincode_check")
    fun checkPincode(@Header("Authorization") token : String?, @Query("pincode") pincode:Long): Call<PincodeVerifyResponse>

    /**
     * If pincode is null, Retrofit drops the query parameter and the request goes out without it.
     */
    @GET("getPincodeDetails")
    fun getPincodeDetails(@Header("Authorization") token : String?, @Query("pincode") pincode:String?): Call<PincodeResponse>

    @HTTP(method = "DELETE", path = "deleteaddress", hasBody = true)
    fun deleteAddress(@Header("Authorization") token : String?, @Body body : DeleteAddress): Call<CreateAddressReponse>

    /**
     * Update (PUT) and create (POST) take the same Address model, and all three address changes
     * parse CreateAddressReponse.
     */
    @PUT("updateaddress")
    fun updateAddress(@Header("Authorization") token : String?, @Body body : Address): Call<CreateAddressReponse>

    @POST("createaddress")
    fun createAddress(@Header("Authorization") token : String?, @Body body: Address): Call<CreateAddressReponse>

    /**
     * Returns CartDetailResponse, the same model as the cart mutations further down.
     */
    @POST("applygwpoffer")
    fun applyGwpOffer(@Header("Authorization") token : String?, @Body body : GiftWithProducts): Call<CartDetailResponse>

    @POST("getWishlist")
    fun getWishlist(@Header("Authorization") token : String?, @Body body : SugarRequest): Call<GetWishListResponse>

    /**
     * This route is bound four more times further down with the wishlist_v2 models. Those bindings
     * parse SugarResponse instead of WishListResponse.
     */
    @POST("addWishlist")
    fun addWishlist(@Header("Authorization") token : String?, @Body body : WishList?): Call<WishListResponse>

    @POST("removeWishlist")
    fun removeWishlist(@Header("Authorization") token : String?, @Body body : WishList): Call<RemoveWishListResponse>

    @GET("getcustomersaddress")
    fun getCustomerAddresses(@Header("Authorization") token : String?, @Query("customer_id") customerId: String?): Call<GetAddresses>

    /**
     * No Authorization header is sent here. The later guest steps take a token and reply with
     * order or draft models.
     */
    @POST("createGuestUser")
    fun createGuestUser(@Body body : GuestAddress): Call<GuestDetailsResponse>

    @POST("verifyGuestOrderOtp")
    fun verifyGuestOrderOtp(@Header("Authorization") token : String?, @Body body : GuestVerifyOtp): Call<PlacedOrderDetailsResponse>

    /**
     * The two v2 payment checks, and the guest OTP and guest completion calls, all parse
     * PlacedOrderDetailsResponse, so they share one result model.
     */
    @POST("v2/verifyRazorpaySignature")
    fun verifyRazorpaySignature(@Header("Authorization") token : String?, @Body body : RazorpayVerifySignatureResbody): Call<PlacedOrderDetailsResponse>

    @POST("v2/verifyChecksumPaytm")
    fun verifyChecksumPaytm(@Header("Authorization") token : String?, @Body body : PaytmResponse): Call<PlacedOrderDetailsResponse>

    @POST("completeGuestOrder")
    fun completeGuestOrder(@Header("Authorization") token : String?, @Body body : RazorpayGuestVerifySignatureResbody): Call<PlacedOrderDetailsResponse>

    @POST("draftGuestOrder")
    fun draftGuestOrder(@Header("Authorization") token : String?, @Body body : GuestDraftOrder): Call<RazorpayDraftOrderResponse>

    /**
     * promotionOfferPage is bound twice with the same OfferRequest body, once without and once
     * with an Authorization header.
     */
    @POST("promotionOfferPage")
    fun promotionOfferPage(@Body body : OfferRequest): Call<ResponseDTO>

    @POST("promotionOfferPage")
    fun promotionOfferPageWithAuth(@Header("Authorization") token : String?, @Body body : OfferRequest): Call<ResponseDTO>

    @GET("getcategories")
    fun getCategories(@Header("Authorization") token : String?): Call<CategoryResponse>

    @GET("getcategoriesV2")
    fun getCategoriesV2(@Header("Authorization") token : String?): Call<CategoryV2Response>

    /**
     * The polling cadence and retries are not set here. Each poll needs a fresh Call or a clone.
     */
    @POST("checkOrderStatus")
    fun checkOrderStatus(@Header("Authorization") token : String?, @Body body: OrderStatusRequest): Call<OrderStatusResponse>

    /**
     * Uses the same CartQuantity body as getCartV2 but parses only the count model.
     */
    @POST("cartCount")
    fun cartCount(@Header("Authorization") token : String?, @Body body: CartQuantity): Call<CartQuantityResponse>

    /**
     * v2/draftOrder is bound three times with the same DraftOrder body. Each binding parses the
     * reply into a different model: PlacedOrderDetailsResponse here, CheckSumResponse in
     * draftOrderWithChecksum, and RazorpayDraftOrderResponse in createRazorpayDraftOrder.
     */
    @POST("v2/draftOrder")
    fun draftOrderV2(@Header("Authorization") token : String?, @Body body: DraftOrder): Call<PlacedOrderDetailsResponse>

    /**
     * Same request as draftOrderV2, with the reply parsed as CheckSumResponse.
     */
    @POST("v2/draftOrder")
    fun draftOrderWithChecksum(@Header("Authorization") token : String?, @Body body: DraftOrder): Call<CheckSumResponse>

    /**
     * Takes the current token in the header and a RefreshTokenMainRequest body.
     */
    @POST("generateRefreshToken")
    fun generateRefreshToken(@Header("Authorization") token : String?, @Body body: RefreshTokenMainRequest): Call<RefreshTokenMainRespone>

    @POST("logout")
    fun logout(@Header("Authorization") token : String?, @Body body: LogOutRequest): Call<LogOutResponse>

    @POST("getCollectionv2")
    fun getCollectionV2(@Header("Authorization") token : String?, @Body body: CollectionInput): Call<CollectionResponse>

    @POST("forgotpassword")
    fun forgotPassword(@Header("Authorization") token : String?, @Body body: ForgetPasswordInput): Call<ForgetPasswordResponse>

    /**
     * sendOtp and resendOtp share the SendOtp body and response model and send no Authorization
     * header.
     */
    @POST("sendOtp")
    fun sendOtp(@Body body: SendOtp): Call<SendOtpResponseBody>

    @POST("resendOtp")
    fun resendOtp(@Body body: SendOtp): Call<SendOtpResponseBody>

    /**
     * The query map is non-null. Each entry becomes one query parameter, which is how filters and
     * paging reach this route.
     */
    @GET("getProductsv2")
    fun getProductsV2(@Header("Authorization") token : String?,@QueryMap queryParam : Map<String,String>) : Call<ProductScreenResponse>

    @GET("getoffers")
    fun getOffers(@Header("Authorization") token : String?, @Query("customer_id") customer_id:String?) : Call<Offers>

    /**
     * getRecommendedProducts is bound twice. It is keyed by handle here and by product_id in
     * getRecommendedProductsById.
     */
    @GET("getRecommendedProducts")
    fun getRecommendedProductsByHandle(@Header("Authorization") token : String?, @Query("handle") productHandle:String) : Call<SimilarProductResponse>

    /**
     * getRecentlyViewedProducts is bound twice. It is keyed by device_id here and by customer_id
     * in getRecentlyViewedProductsForCustomer.
     */
    @GET("getRecentlyViewedProducts")
    fun getRecentlyViewedProducts(@Header("Authorization") token : String?, @Query("device_id") deviceId:String) : Call<RecentlyViewedProductResponse>

    @GET("getRecentlyViewedProducts")
    fun getRecentlyViewedProductsForCustomer(@Header("Authorization") token : String?, @Query("customer_id") customer_id:String) : Call<RecentlyViewedProductResponse>

    @GET("getRecommendedProducts")
    fun getRecommendedProductsById(@Header("Authorization") token : String?, @Query("product_id") productId:String) : Call<SimilarProductResponse>


    /**
     * Paging or filter values travel in the query map.
     */
    @GET("getCustomerOrders")
    fun getCustomerOrders(@Header("Authorization") token : String?,@QueryMap queryParam : Map<String,String>) : Call<OrdersResponse>

    @POST("postRecentlyViewedProduct")
    fun postRecentlyViewedProduct(@Header("Authorization") token : String?,@Body body: RecentlyViewedRequest) : Call<SugarResponse>

    /**
     * No Authorization header is sent. If id is null, Retrofit omits the parameter and the request
     * goes without it.
     */
    @GET("getOrdersbyID")
    fun getOrdersById(@Query("id") id:Long?) : Call<OrderDetailResponse>

    @GET("customercare")
    fun getCustomerCare(@Header("Authorization") token : String?) : Call<CustomerCare>

    /**
     * Takes no arguments and sends no header.
     */
    @GET("getOrderCancelReasons")
    fun getOrderCancelReasons() : Call<CancelReasonsResponse>

    @POST("cancelOrder")
    fun cancelOrder(@Header("Authorization") token : String?, @Body body : OrderCancelRequest) : Call<SugarResponse>

    @POST("getUrlDetails")
    fun getUrlDetails(@Header("Authorization") token : String?, @Body url : RedirectUrl) : Call<RedirectDTO>

    @POST("getPromotionOffers")
    fun getPromotionOffers(@Header("Authorization") token : String?, @Body promotionRequestBody: PromotionRequestBody) : Call<PromotionResponse>

    /**
     * Parses the same VerifyOTPResponse as verifyOtp, so both sign-in routes yield one result
     * model.
     */
    @POST("verifyTruecaller")
    fun verifyTruecaller(@Body verifyTruecallerUserRequest: VerifyTruecallerUserRequest) : Call<VerifyOTPResponse>

    @POST("otpUserRegister")
    fun otpUserRegister(@Body otpUserRegister: OtpUserRegister) : Call<MapUserWithPhoneNoResponseBody>

    @POST("otpUserRegisterV2")
    fun otpUserRegisterV2(@Body otpUserRegister: OtpUserRegisterV2) : Call<MapUserWithPhoneNoResponseBody>

    @POST("getGuestUserDetails")
    fun getGuestUserDetails(@Body sugarRequest: SugarRequest) : Call<GuestDetailsResponse>

    @POST("mapUserWithPhoneNo")
    fun mapUserWithPhoneNo(@Body mapUserWithPhoneNo: MapUserWithPhoneNo) : Call<MapUserWithPhoneNoResponseBody>

    /**
     * The return type names the same LastPaymentModel class that is imported, written with its
     * full name.
     */
    @POST("addLastPaymentGatewayData")
    fun addLastPaymentGatewayData(@Body Details: LastPaymentDetails) : Call<com.app.sugarcosmetics.entity.razorpay.LastPaymentModel>

    /**
     * removeItemFromCartV2, updateItemInCartV2 and addItemToCartV2 are each bound once per product
     * model: SingleProduct, ProductWithSwatches, ProductWithGiftCard and ProductWithKit. Update
     * and remove parse CartDetailResponse.
     */
    @POST("removeItemFromCartV2")
    fun removeItemFromCart(@Header("Authorization") token : String?, @Body singleProduct: SingleProduct) : Call<CartDetailResponse>

    @POST("updateItemInCartV2")
    fun updateItemInCart(@Header("Authorization") token : String?, @Body singleProduct: SingleProduct) : Call<CartDetailResponse>

    /**
     * Every add binding parses ProductAddToCartResponse rather than the full cart.
     */
    @POST("addItemToCartV2")
    fun addSingleItemToCart(@Header("Authorization") token : String?, @Body singleProduct: SingleProduct) : Call<ProductAddToCartResponse>

    /**
     * Same route as updateItemInCart, with a swatches body.
     */
    @POST("updateItemInCartV2")
    fun updateItemWithSwatchesInCart(@Header("Authorization") token : String?, @Body productWithSwatches: ProductWithSwatches) : Call<CartDetailResponse>

    @POST("updateItemInCartV2")
    fun updateItemWithGiftCardInCart(@Header("Authorization") token : String?, @Body productWithGiftCard: ProductWithGiftCard) : Call<CartDetailResponse>

    @POST("updateItemInCartV2")
    fun updateItemWithKitInCart(@Header("Authorization") token : String?, @Body productWithKit: ProductWithKit) : Call<CartDetailResponse>

    /**
     * Same route as addSingleItemToCart, with a swatches body.
     */
    @POST("addItemToCartV2")
    fun addSwatchesItemToCart(@Header("Authorization") token : String?, @Body productWithSwatches: ProductWithSwatches) : Call<ProductAddToCartResponse>

    @POST("addItemToCartV2")
    fun addGiftCardItemToCart(@Header("Authorization") token : String?, @Body productWithGiftCard: ProductWithGiftCard) : Call<ProductAddToCartResponse>

    @POST("addItemToCartV2")
    fun addKitItemToCart(@Header("Authorization") token : String?, @Body productWithKit: ProductWithKit) : Call<ProductAddToCartResponse>

    /**
     * Same route as removeItemFromCart, with a swatches body.
     */
    @POST("removeItemFromCartV2")
    fun removeItemWithSwatchesFromCart(@Header("Authorization") token : String?, @Body productWithSwatches: ProductWithSwatches) : Call<CartDetailResponse>

    @POST("removeItemFromCartV2")
    fun removeItemWithGiftCardFromCart(@Header("Authorization") token : String?, @Body productWithGiftCard: ProductWithGiftCard) : Call<CartDetailResponse>

    @POST("removeItemFromCartV2")
    fun removeItemWithKitFromCart(@Header("Authorization") token : String?, @Body productWithKit: ProductWithKit) : Call<CartDetailResponse>

    /**
     * RemoveGWPProduct is one more body shape on the shared removeItemFromCartV2 route.
     */
    @POST("removeItemFromCartV2")
    fun removeGwpProductFromCart(@Header("Authorization") token : String?, @Body removeGwpProduct: RemoveGWPProduct) : Call<CartDetailResponse>

    /**
     * Apply and remove send the same Discount model and parse the full cart. The remove path is
     * removedPromotionCodeV2, written as it stands.
     */
    @POST("applyPromotionCodeV2")
    fun applyPromotionCode(@Header("Authorization") token : String?,@Body discount: Discount) : Call<CartDetailResponse>

    @POST("removedPromotionCodeV2")
    fun removePromotionCode(@Header("Authorization") token : String?,@Body discount: Discount) : Call<CartDetailResponse>

    /**
     * Sends the same CartQuantity body as cartCount but parses the whole cart.
     */
    @POST("getCartV2")
    fun getCartV2(@Header("Authorization") token : String?, @Body cartQuantity: CartQuantity) : Call<CartDetailResponse>

    @POST("v2/draftOrder")
    fun createRazorpayDraftOrder(@Header("Authorization") token : String?, @Body razorpayDraftOrderRequest: DraftOrder) : Call<RazorpayDraftOrderResponse>

    /**
     * Fetching and deleting saved payment tokens send the same FetchCardRequest body.
     */
    @POST("fetchCustomerPaymentTokens")
    fun fetchCustomerPaymentTokens(@Header("Authorization") token : String?,@Body FetchCardRequest: FetchCardRequest) : Call<FetchCardMainResponse>

    @POST("deleteCustomerPaymentTokens")
    fun deleteCustomerPaymentTokens(@Header("Authorization") token : String?,@Body FetchCardRequest: FetchCardRequest) : Call<DeleteCardResponse>

    /**
     * addMultipleItemsToWishlist and removeMultipleProductsFromCart send the same RemoveOOS body,
     * and both parse the cart.
     */
    @POST("addMultipleItemsToWishlist")
    fun addMultipleItemsToWishlist(@Header("Authorization") token : String?,@Body itemRemoveOOS: RemoveOOS) : Call<CartDetailResponse>

    @POST("removeMultipleProductsFromCart")
    fun removeMultipleProductsFromCart(@Header("Authorization") token : String?,@Body itemRemoveOOS: RemoveOOS) : Call<CartDetailResponse>

    @POST("getDeliveryCheck")
    fun getDeliveryCheck(@Header("Authorization") token : String?,@Body deliveryCheckRequest: DeliveryCheckRequest) : Call<DeliveryCheckResponse>

    /**
     * The four wishlist_v2 bindings differ only in body model, and all of them parse
     * SugarResponse.
     */
    @POST("addWishlist")
    fun addKitProductToWishlist(@Header("Authorization") token : String?,@Body productWithKitAddToWishList: WishListProductWithKit) : Call<SugarResponse>

    @POST("addWishlist")
    fun addSwatchesProductToWishlist(@Header("Authorization") token : String?,@Body productWithSwatchesAddToWishList: WishListProductWithSwatches) : Call<SugarResponse>

    @POST("addWishlist")
    fun addSingleProductToWishlist(@Header("Authorization") token : String?,@Body productAddToWishList: WishListSingleProduct) : Call<SugarResponse>

    @POST("addWishlist")
    fun addGiftCardToWishlist(@Header("Authorization") token : String?,@Body productWithGiftCardAddToWishList: WishListGiftCard) : Call<SugarResponse>

    /**
     * Both loyalty calls send a SugarRequest body with no Authorization header.
     */
    @POST("getLoyaltyDetailsForBanner")
    fun getLoyaltyDetailsForBanner(@Body customerDetails: SugarRequest) : Call<BannerDetailResponseBody>

    @POST("getLoyaltyDetails")
    fun getLoyaltyDetails(@Body customerDetails: SugarRequest) : Call<RewardResponseBody>

    @POST("notifyProduct")
    fun notifyProduct(@Header("Authorization") token : String?,@Body notifyProduct: NotifyProduct) : Call<NotifyProductResponse>

    /**
     * Sends a Customer body and a query map in the same POST.
     */
    @POST("homepageV2")
    fun homepageV2(@Header("Authorization") token: String?, @Body customer : Customer, @QueryMap queryParam : Map<String,String>) : Call<HomeMainResponseBodyV2>

    /**
     * getRestoreId and registerRestoreId are separate calls. The first sends the Customer and the
     * second sends a FreshChatRequest.
     */
    @POST("getRestoreId")
    fun getRestoreId(@Header("Authorization") token: String?, @Body customer : Customer): Call<FreshChatGetRestoreIdResponse>

    @POST("registerRestoreId")
    fun registerRestoreId(@Header("Authorization") token: String?, @Body freshChatRequest : FreshChatRequest): Call<FreshchatRespone>

    @POST
    fun addBulkItemToCart2(@Url url:String=System.getProperty("sugar.bulk.url", "https://bulk-api.example/qa/addBulkItemTocart2"), @Header("Authorization") token :String?,@Header("customer_id") customer_id:String?, @Header("device_id") device_id: String?, @Body bulkSingleProduct: ArrayList<SingleBulkBuyProduct>) : Call<SugarResponse>

    /**
     * The path is the literal url?. The query map entries are added as query parameters, and no
     * Authorization header is sent.
     */
    @GET("url?")
    fun getBranchDetails(@QueryMap queryParam : Map<String,String>) : Call<BranchResponse>

    /**
     * search, deleteUserSearch and postSearch are separate routes, each with its own response
     * model.
     */
    @POST("search")
    fun search(@Header("Authorization") token : String?, @Body body : SugarRequest) : Call<UpdateSearchResponse>

    /**
     * The path is just v2, resolved against the base URL. SearchQuery is the search model under an
     * alias that avoids Retrofit's Query annotation.
     */
    @POST("v2")
    fun searchV2(@Header("Authorization") token : String?, @Body body : SearchQuery) : Call<SearchResponse>

    @POST("deleteUserSearch")
    fun deleteUserSearch(@Header("Authorization") token : String?, @Body body : SugarRequest) : Call<DeleteSearchResponse>

    @POST("postSearch")
    fun postSearch(@Header("Authorization") token : String?, @Body body : PostSearchRequest) : Call<PostSearchResponse>

}
