/*
 * Fetches the wishlist items and shows them in a horizontal RecyclerView. When there are more than
 * three items, only the first three are shown at first, and a "view all" link swaps in the full
 * list. Taps are routed by view id and button tag. A single product is added to the cart, after
 * which analytics are tracked and the parent CartFragment is refreshed. A notify-me item sends an
 * in-stock request, or shows a login prompt when no user is stored. Any other item opens the
 * product page. A remote-config fetch sets outOfStockThreshold, which decides the stock label sent
 * with the cart analytics.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.entity.wishlist_v2.Variants
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.homescreen.view.adapter.WishListAdapter
import com.app.sugarcosmetics.homescreen.view.itemdecoration.EdgeSpacingDecoration
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.repository.RefreshListener
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarRequest
import com.app.sugarcosmetics.wishlist.WishListViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * A simple [Fragment] subclass.
 */
class WishListFragment : Fragment(), View.OnClickListener, OnUpdateNeededListener {
    /**
     * Holds the full list from the last non-empty fetch, so that "view all" can submit every item
     * after the adapter was given at most three. It stays null until such a response arrives.
     */
    private var wishListItems: ArrayList<GetWishListResponseBody>? = null

    /**
     * Created lazily on first access and scoped to this fragment through
     * ViewModelProviders.of(this), so repeated reads return the same instance.
     */
    val wishListViewModel: WishListViewModel by lazy {
        ViewModelProviders.of(this).get(WishListViewModel::class.java)
    }
    /**
     * Serves both the add-to-cart request and the notify-when-in-stock request started from
     * onClick.
     */
    val productScreenViewModel: ProductScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }


    /**
     * Does nothing when singleProduct is null. The request runs inside the handler's execute(),
     * and its observer is bound to this fragment's lifecycle, so callbacks follow the fragment's
     * state.
     */
    private fun addSingleProductToCart(singleProduct: SingleProduct?, wishListItem:GetWishListResponseBody?) {
        singleProduct?.let {
            val sugarHttpHandler = object : SugarHttpHandler(activity as Context) {
                override fun execute() {
                    productScreenViewModel.addSingleProductToCart(singleProduct)?.observe(
                        this@WishListFragment,
                        object : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                            this@WishListFragment.activity as AppCompatActivity,
                            this
                        ) {

                            override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                                super.responseIsOkWithFailFromSugarServer()
                                var errorMsg: String? = response?.message.toString()
                            }

                            // Every per-variant value below comes from variants[0], which is the
                            // same variant whose id onClick put into the SingleProduct sent to the
                            // cart.
                            override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)

                                val productName = wishListItem?.title
                                val productVariant = wishListItem?.variants?.get(0)?.title
                                val productId = wishListItem?.id
                                val productType = wishListItem?.product_type
                                val productPrice = wishListItem?.variants?.get(0)?.price?.toDouble()
                                val stockStatus = getStockStatus(wishListItem?.variants?.get(0))
                                // The tags are first mapped to a numeric type by
                                // getProductTypeFromTags, then ProductType turns that number into
                                // a name; tags with no known marker give a null type.
                                val productTypeFromTags = ProductType.instance.getProductTypeName(getProductTypeFromTags(wishListItem?.tags))
                                val variantsSize = wishListItem?.variants?.size
                                val productCompareAtPrice = parseCompareAtPrice(wishListItem?.variants?.get(0)?.compare_at_price)

                                AnalyticsEvents.trackItemAddedToCart(activity=appCompatActivity,source="cart_wishlist_section",
                                    productName=productName,productId=productId,variantId=productVariant,productType=productType,
                                    productPrice=productPrice,stockStatus=stockStatus,
                                    productCompareAtPrice=productCompareAtPrice)
                                // Refreshes the parent only when this fragment is nested in a
                                // CartFragment, which is cast to RefreshListener for the call.
                                if(parentFragment is CartFragment){
                                    (parentFragment as RefreshListener).refresh()
                                }
                            }
                        })
                }
            }
            sugarHttpHandler.start()
        }
    }

    private fun parseCompareAtPrice(compareAtPrice: String?): Double? {
        var productCompareAtPriceDouble:Double? = null
        if(compareAtPrice!=null){
            if(compareAtPrice.trim().length>0){
                productCompareAtPriceDouble = compareAtPrice?.toDouble()!!
            }

        }
        return productCompareAtPriceDouble
    }

    /**
     * Matches by substring in a fixed order: single product, then swatches, then selection, then
     * gift card. The first marker found wins, so tags holding both the single and the swatches
     * markers give the single type. Null tags, or tags with no marker, return null.
     */
    private fun getProductTypeFromTags(tags: String?): Int? {
        var productType: Int? = null
        if (tags!=null){
            if(tags.contains(Constants.Tags.SINGLE_PRODUCT)){
                productType = ProductType.instance.singleProductType
            }
            else if(tags.contains(Constants.Tags.PRODUCT_WITH_SWATCHES)){
                productType = ProductType.instance.swatchesProductType
            }

            else if(tags.contains(Constants.Tags.PRODUCT_WITH_SELECTION)){
                productType = ProductType.instance.selectionProductType
            }
            else if(tags.contains(Constants.Tags.GIFT_CARD)){
                productType = ProductType.instance.giftCardType
            }
        }
        return productType
    }

    /**
     * The full list is stored before any trimming, so wishListItems always keeps every item while
     * the adapter may get only three.
     */
    private fun showWishList(resbody: ArrayList<GetWishListResponseBody>?) {
        wishListItems=resbody
        var wishListMinItems: java.util.ArrayList<GetWishListResponseBody>? = resbody

        // Only more than three items trims the list. For five items, the link appears and indices
        // 0 to 2 are shown; for exactly three, the link stays hidden and all three are shown.
        if(resbody?.size!=null && resbody.size?.toInt()!!>3){
            view?.findViewById<TextView>(R.id.textViewViewAll)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.textViewViewAll)?.setOnClickListener(this)

            val len = 3
            // subList returns a view backed by resbody, so it is copied into a new ArrayList
            // before being handed to the adapter.
            wishListMinItems = ArrayList<GetWishListResponseBody>(resbody?.subList(0, len)!!)
        }

        view?.findViewById<RecyclerView>(R.id.recycler_missed_something)?.visibility = View.VISIBLE
        if (view?.findViewById<RecyclerView>(R.id.recycler_missed_something) != null) {
            // The adapter is given the RecyclerView's current measured width along with this
            // fragment, so the fragment receives the item clicks.
            val cartListAdapter =
                WishListAdapter(this, view!!.findViewById<RecyclerView>(R.id.recycler_missed_something).width)
            view?.findViewById<RecyclerView>(R.id.recycler_missed_something)?.adapter = cartListAdapter
            view?.findViewById<RecyclerView>(R.id.recycler_missed_something)?.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            // The decoration is sized with the count actually submitted, at most three, not with
            // the full wishlist size.
            view?.findViewById<RecyclerView>(R.id.recycler_missed_something)?.addItemDecoration(EdgeSpacingDecoration(wishListMinItems?.size))
            cartListAdapter.submitList(wishListMinItems)
        }
    }

    /**
     * Only inflates the layout; every child view is looked up later through view or requireView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wish_list, container, false)
    }

    /**
     * Update-check failures from OnUpdateNeededListener are ignored.
     */
    override fun onFailure() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Starts the remote-config fetch with this fragment as listener, so onConfigFetched
        // receives the out-of-stock threshold. The wishlist request below is started right after,
        // without waiting for it.
        UpdateChecker.newBuilder(
            activity as AppCompatActivity
        ).also {
            it.setOnUpdateNeededListener(this)
        }.buildAndFetch()

        val httpHandler = object : SugarHttpHandler(activity) {
            override fun execute() {

                    // The non-blocking observer is given the layout's progressBar, so loading
                    // state shows there instead of as a blocking dialog.
                    wishListViewModel.fetchWishListItems(
                        SugarRequest()
                    )?.observe(this@WishListFragment,
                        object :
                            SugarNonBlockingUiNetworkObserver<GetWishListResponse, RefreshTokenMainRespone>(
                                this@WishListFragment.view?.findViewById(R.id.progressBar),
                                this@WishListFragment.activity as AppCompatActivity,
                                this
                            ) {
                            override fun responseIsOkWithSuccessFromSugarServer(response: GetWishListResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                // Only a non-null, non-empty resbody reveals the heading and fills
                                // the list; an empty or missing result leaves both views as the
                                // layout defines them.
                                if (response?.resbody != null && response.resbody!!.isNotEmpty()) {
                                    this@WishListFragment.view?.findViewById<TextView>(R.id.textview_missed_something)?.visibility =
                                        View.VISIBLE
                                    showWishList(response?.resbody)
                                }
                            }
                        })

            }
        }
        httpHandler.start()
    }

    /**
     * Product pages are opened with the wishListFragment request code. A RESULT_OK coming back
     * under that code refreshes a parent CartFragment, just as a successful add-to-cart does.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode== Activity.RESULT_OK){
            if(requestCode== Constants.RequestCode.wishListFragment) {
                if (parentFragment is CartFragment) {
                    (parentFragment as RefreshListener).refresh()
                }
            }
        }

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.main_for_wishlist->{
                // The item is read back from the view tag stored under tag_wish_list_item; a
                // missing or null tag means nothing happens.
                val wishListItem = (v?.getTag(R.string.tag_wish_list_item) as GetWishListResponseBody?)

                wishListItem?.let{
                        val productHandle = wishListItem?.handle

                    val bundle = Bundle()
                    bundle.putString(Constants.source_Screen_Name,"cart screen")
                    // Opens the product page for the first variant and passes the request code, so
                    // that its result returns to onActivityResult.
                    Navigator.openProductFromFragment(this, productHandle,wishListItem?.variants?.get(0)?.id, Constants.RequestCode.wishListFragment,bundle)

                }
            }
            R.id.textViewViewAll->{
                // Hides the link and submits the stored full list to the adapter already attached,
                // with no new fetch.
                requireView().findViewById<TextView>(R.id.textViewViewAll).visibility = View.GONE
                (view?.findViewById<RecyclerView>(R.id.recycler_missed_something)?.adapter as WishListAdapter).submitList(wishListItems)

            }
            R.id.button->{

                val button = (v as Button?)
                // The button's tag string chooses the action. A missing tag makes productType
                // null, and null.equals(...) is false, so such a button falls through to opening
                // the product page.
                val productType = (button?.getTag(R.string.tag_product_type) as? String)
                if(productType.equals(Constants.Tags.SINGLE_PRODUCT)){

                    val wishListItem = (button?.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody)
                    val productId = wishListItem?.id
                    val variantId = wishListItem?.variants?.get(0)?.id

                    // Only the product id and the first variant's id are filled in; the other two
                    // SingleProduct fields are passed as null.
                    val productToBeAddedToCart = SingleProduct(productId, variantId, null, null)
                    addSingleProductToCart(productToBeAddedToCart,wishListItem)

                }else if(productType.equals(Constants.Tags.NOTIFY_ME)){
                    // A stored user object decides the path: with one, the notify request is sent
                    // using its email; without one, a login prompt is shown instead.
                    val buyer = SessionPrefs.getUserObject(requireContext())
                    if (buyer!=null) {

                        val wishListItem = (button?.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody)

                        // The request carries the item's title, handle and id plus the buyer's
                        // email; the last field is null.
                        val product = NotifyProduct(wishListItem?.title,wishListItem?.handle,wishListItem?.id,buyer?.email,null)
                        val httpHandler = object : SugarHttpHandler(requireActivity() as AppCompatActivity) {
                            override fun execute() {
                                productScreenViewModel.notifyWhenInStock(
                                    product
                                )?.observe(this@WishListFragment,
                                    object :
                                        SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(
                                            requireActivity() as AppCompatActivity,
                                            this
                                        ) {


                                        // Both the fail and the success callback show the server's
                                        // message in a toast. A null message is shown as the text
                                        // "null", because toString is called on the nullable
                                        // value.
                                        override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
                                            super.responseIsOkWithFailFromSugarServer()
                                            val customToast = CustomToast(requireActivity() as AppCompatActivity)
                                            customToast.showMessage(response?.message.toString())

                                        }
                                        override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
                                            super.responseIsOkWithSuccessFromSugarServer()
                                            val customToast = CustomToast(requireActivity() as AppCompatActivity)
                                            customToast.showMessage(response?.message.toString())
                                        }
                                    })
                            }
                        }
                        httpHandler.start()

                    } else {

                        // The dialog is shown first, and its OK and cancel listeners are attached
                        // afterwards. OK opens the OTP screen with the "cart screen" source and
                        // dismisses the dialog; cancel only dismisses it.
                        AlertDialogFragment.show(
                            requireActivity() as AppCompatActivity,
                            resources.getString(R.string.title_login_for_notify_me)
                        )
                        AlertDialogFragment.showOk(object : AlertDialogFragment.ClickListener {
                            override fun onClick(v: View?) {
                                    val bundle = Bundle()
                                    bundle.putString(Constants.source_Screen_Name,"cart screen")
                                Navigator.startOtpWithRequestCode(requireActivity() as AppCompatActivity, null,bundle)
                                    AlertDialogFragment.dismiss()

                            }
                        })
                        AlertDialogFragment.showCancel(object : AlertDialogFragment.ClickListener {
                            override fun onClick(v: View?) {
                                AlertDialogFragment.dismiss()
                            }

                        })
                    }
                }else{
                    // Any other tag value, including none, opens the product page in the same way
                    // as tapping the item row.
                    val wishListItem = (button?.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody)

                    wishListItem?.let{
                        val productHandle = wishListItem?.handle

                        val bundle = Bundle()
                        bundle.putString(Constants.source_Screen_Name,"cart screen")
                        Navigator.openProductFromFragment(this, productHandle,wishListItem?.variants?.get(0)?.id, Constants.RequestCode.wishListFragment,bundle)
                    }
                }
            }
        }
    }

    /**
     * A blank remote value keeps the current threshold, which starts at 0. A value that
     * FirebaseRemoteConfig cannot convert makes asLong throw.
     */
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {

        val quantity = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        if(quantity.asString()!=null){
            if(quantity.asString().trim().length > 0){
                outOfStockThreshold = quantity.asLong()
            }

        }

println("Out Of Stock Quantity : "+outOfStockThreshold)

    }
    /**
     * In stock only when the quantity, truncated to Int, is strictly above the threshold. With a
     * threshold of 2, a quantity of 3 is in stock and 2 is not. A null variant or quantity counts
     * as out of stock.
     */
    private fun isInStock(variant: Variants?):Boolean{
        val qty = variant?.inventory_quantity?.toDouble()
        if(qty!=null && qty?.toInt()!! > outOfStockThreshold){
            return true
        }else{
            return false
        }
    }
    /**
     * Turns isInStock into the label sent as stockStatus in the add-to-cart analytics: "in stock"
     * or "oos".
     */
    private fun getStockStatus(variant:Variants?):String{
        return if(isInStock(variant)){
            "in stock"
        } else "oos"
    }

    /**
     * Until remote config supplies a value, any quantity of 1 or more counts as in stock.
     */
    private var outOfStockThreshold:Long=0

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
