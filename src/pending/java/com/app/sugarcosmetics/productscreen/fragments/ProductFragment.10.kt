package com.app.sugarcosmetics.productscreen.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuItemCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.viewmodel.AddressViewModel
import com.app.sugarcosmetics.binding.ProductScreenBinding
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionCallback
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsGiftCard
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.RatingResponse
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.productscreen.viewmodel.ProductKitViewModel
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.ui.ProductSelectionListener
import com.app.sugarcosmetics.adapter.GiftCardVariantsAdapter
import com.app.sugarcosmetics.adapter.ProductImagePagerAdapter
import com.app.sugarcosmetics.adapter.VariantsAdapter
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.android.synthetic.main.fragment_product.*

class ProductFragment : Fragment(), ProductSelectionListener, View.OnClickListener,
    OnUpdateNeededListener{

    var optionNames: ArrayList<String> = ArrayList()


    // Starts at -1, before any index is assigned.
    internal var selectedIndex:Int = -1

    var product: Product? = null
        private set
    var productScreenResponse:ProductScreenResponse? = null
    var variantsLiveData: MutableLiveData<Variants> = MutableLiveData()
        private set

    private var wishList: WishList? = null

    private var shareNavUrl: String? = null
    // Holds 0 until remote config provides a non-blank value.
    private var maxCartQuantity: Long = 0
    var handle: String? = null
        private set
    private var productId: Long? = null
    var selectedVariantId: Long? = null
    private var selectedVariant: Variants? = null
    private var variantsAdapter: VariantsAdapter? = null
    private var giftCardVariantsAdapter: GiftCardVariantsAdapter? = null
    private var productImagePagerAdapter: ProductImagePagerAdapter? = null
    private var productOptionsGiftCard: ProductOptionsGiftCard? = null
    private var bagQuantityView: TextView? = null
    private var primaryText: String = ""
    private var secondaryText: String = ""

    private lateinit var fragmentProductBinding: ProductScreenBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        UpdateChecker.newBuilder(requireActivity())
            .setOnUpdateNeededListener(this).buildAndFetch()

        if (SessionPrefs.getUserObject(requireContext()) != null) {
            callWishlist()
        }

    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The wishlist is requested only when a user object is stored in the session prefs.
        if (SessionPrefs.getUserObject(requireContext()) != null) {
            callWishlist()
        }

        // The binding is built here and must exist before onDestroy uses it.
        fragmentProductBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_product, container, false)
        return fragmentProductBinding.rootCoordinatorLayout
    }



    override fun onDestroy() {
        super.onDestroy()
        // The player view is nullable in the binding, so release is skipped when it is absent.
        fragmentProductBinding.toolbarBinding.youtubePlayerView?.release()
    }

    // These view models are scoped to the activity, so other fragments of the same activity get
    // the same instances. Each is created on first access, which needs the fragment to be attached
    // or requireActivity throws.
    private val productScreenViewModel: Lazy<ProductScreenViewModel> = lazy {
        ViewModelProvider(requireActivity()).get(ProductScreenViewModel::class.java)
    }
    private val addressViewModel: Lazy<AddressViewModel> = lazy {
        ViewModelProvider(requireActivity()).get(AddressViewModel::class.java)
    }
    private val reviewViewModel: Lazy<ProductKitViewModel> = lazy {
        ViewModelProvider(requireActivity()).get(ProductKitViewModel::class.java)
    }

    fun getProductScreenViewModel(): ProductScreenViewModel {
        return productScreenViewModel.value
    }

    fun getAddressViewModel(): AddressViewModel {
        return addressViewModel.value
    }

    fun getReviewViewModel(): ProductKitViewModel {
        return reviewViewModel.value
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_product_screen, menu)
        // The cart item uses a custom action view. Its badge TextView is kept for quantity
        // updates, and clicks on it go to this fragment's onClick.
        val addToCart = MenuItemCompat.getActionView(menu.findItem(R.id.navigation_add_to_cart))
        bagQuantityView = addToCart.findViewById<View>(R.id.bagQuantity) as TextView
        addToCart.setOnClickListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                activity?.finish()
                return true
            }

            R.id.navigation_wishList -> {
                // The session check picks the branch. With only a device id, a login prompt is
                // shown. With a session token, the wishlist opens for a result under the
                // productScreenActivity request code.
                SessionManager
                    .notifySessionState(activity as AppCompatActivity,
                        object : SessionCallback {
                            override fun onDeviceIdReady(deviceId: String?) {
                                AlertDialogFragment.show4(
                                    activity as AppCompatActivity,
                                    resources.getString(R.string.title_login_for_wishlist)
                                )
                                AlertDialogFragment.showOk(
                                    ProductFragmentClickListener(this@ProductFragment)
                                )
                                AlertDialogFragment.showCancel(ProductFragmentDismissListener())
                            }

                            override fun onSessionTokenReady(token: String?) {
                                Navigator.openWishListForResult(
                                    activity as AppCompatActivity,
                                    Constants.RequestCode.productScreenActivity
                                )
                            }
                        }
                    )

                return true
            }
            R.id.navigation_share -> {
                shareNavUrl =
                    "https://shop.example/products/" + handle
                // The shared text is the localized share title followed by the link. The remaining
                // fields come from what is currently bound, so the selected variant's title is
                // used.
                Navigator.shareShade(
                    activity?.getString(R.string.title_share_product) + shareNavUrl,
                    fragmentProductBinding.product?.id.toString(),
                    activity as AppCompatActivity,
                    fragmentProductBinding.product?.title,
                    fragmentProductBinding.variants?.title,
                    Constants.SUGAR_TYPE.getSugarTypeName(fragmentProductBinding.product?.sugar_type),
                    fragmentProductBinding.product?.price,
                    fragmentProductBinding.product?.product_type
                )
                WebEngageTracker.trackShareProductPage(activity as AppCompatActivity,
                    fragmentProductBinding.product?.title,
                    fragmentProductBinding.product?.product_type
                )
                AnalyticsEvents.logShareProduct(
                    activity as AppCompatActivity,
                    fragmentProductBinding.product?.title,
                    fragmentProductBinding.product?.product_type)


            }
        }
        // Share is not consumed here, so its result comes from super. Home and wishlist return
        // true before reaching this line.
        return super.onOptionsItemSelected(item)
    }

    // Reads the out-of-stock limit from remote config. A blank or empty value leaves
    // maxCartQuantity unchanged, which is 0 until some fetch supplies a number.
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val quantity = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        if (quantity.asString() != null && quantity.asString().trim().length > 0
        ) {
            maxCartQuantity =
                quantity.asLong()
        }
    }
    // A failed fetch also leaves maxCartQuantity at its current value.
    override fun onFailure() {

    }

    fun showRatings(reviews: RatingResponse){
    }

    private fun doNothing() {
    }

    private fun ignoreValue(value: String) {
    }

    override fun onNotifyMeClicked(reviews: Int?, product: Product?, variant: Variants?) {
        // A stored user object decides the flow. If it is present, the request is sent with the
        // user's email. If it is absent, a login prompt is shown instead.
        val userObject = SessionPrefs.getUserObject(requireActivity() as AppCompatActivity)
        if (userObject != null
        ) {
            var notifyProduct: NotifyProduct = NotifyProduct(
                product?.title, product?.handle, product?.id,
                userObject.getEmail(), variant?.title
            )
            // The request and the observer are set up inside execute, which runs once
            // handler.start() is called.
            val handler: SugarHttpHandler = object : SugarHttpHandler(requireActivity()) {
                protected override fun execute() {

                    val notifyMe: LiveData<NotifyProductResponse>? =
                        getProductScreenViewModel().notifyWhenInStock(notifyProduct)
                    // The observer is tied to the activity's lifecycle, not the fragment view's.
                    notifyMe?.observe(
                        requireActivity(),
                        object :
                            SugarBlockingUiNetworkObserver<NotifyProductResponse?, RefreshTokenMainRespone?>(
                                (activity as AppCompatActivity?)!!, this
                            ) {
                            // On success, the server message is shown on the notify-me button. The
                            // detail-screen events use the variant passed in. The
                            // collection-screen events use the product's first variant, not the
                            // selected one.
                            override fun responseIsOkWithSuccessFromSugarServer(option: NotifyProductResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer()
                                Snackbar.make(
                                    button_notify_me,
                                    option?.message.toString(),
                                    Snackbar.LENGTH_LONG
                                ).show()
                                AnalyticsEvents.logNotifyMe(
                                    requireActivity(),
                                    "product_detail_screen",
                                    product?.title,
                                    variant?.title
                                )
                                WebEngageTracker.trackNotifyMe(
                                    requireActivity(),
                                    "product_detail_screen",
                                    product?.title,
                                    variant?.title
                                )
                                WebEngageTracker.trackNotifyMeProduct(
                                    appCompatActivity,
                                    "product_collection_screen",
                                    product?.title,
                                    product?.variants?.get(0)?.title,
                                    product?.id,
                                    product?.product_type,
                                    product?.image.toString(),
                                    product?.variants?.get(0)?.price
                                )
                                AnalyticsEvents.logNotifyMeProduct(
                                    appCompatActivity,
                                    "product_collection_screen",
                                    product?.title,
                                    product?.variants?.get(0)?.title,
                                    product?.id,
                                    product?.product_type,
                                    product?.image.toString(),
                                    product?.variants?.get(0)?.price
                                )
                            }

                            // On a server-side failure, only the server message is shown and no
                            // analytics are logged.
                            override fun responseIsOkWithFailFromSugarServer(option: NotifyProductResponse?) {
                                super.responseIsOkWithFailFromSugarServer()
                                Snackbar.make(
                                    button_notify_me,
                                    option?.message.toString(),
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }
                        })
                }
            }
            handler.start()
        } else {
            AlertDialogFragment.show4(
                (activity as AppCompatActivity?)!!,
                resources.getString(R.string.title_login_for_notify_me)
            )
            // OK opens OTP login tagged with the "my accounts" source screen, then closes the
            // dialog.
            AlertDialogFragment.showOk(object : AlertDialogFragment.ClickListener {
                override fun onClick2(v: View) {
                    val bundle = Bundle()
                    bundle.putString(Constants.source_Screen_Name, "my accounts")
                    Navigator.startOtpWithRequestCode(
                        (activity as AppCompatActivity?)!!, null, bundle
                    )
                    AlertDialogFragment.dismiss()
                }
            })
            AlertDialogFragment.showCancel(CloseDialogListener())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
