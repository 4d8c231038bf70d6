/*
 * Drives a product detail screen. onActivityCreated reads the fragment arguments, fills two
 * parameter maps and starts handlers that load the product, its rating counts, similar products,
 * the cart quantity and the customer address; the bind methods (bindProduct, bindSelectionProduct,
 * bindSwatchesProduct, trackProductView) then fill the layout for each kind of product and send
 * one product-view record to two trackers. Variant choices go through selectVariant2,
 * onVariantChanged or onVariantClicked, which keep fragmentProductBinding.variants, the image
 * pager, the cart request objects (singleProduct, productWithSwatches, giftCardProduct, the kit
 * list) and the wish list state in step. onClick dispatches clicks by view id and reads the data
 * it needs from view tags set by these methods and by the adapters. maxCartQuantity, filled from
 * remote config, is the stock threshold that hasStock, the add-to-cart visibility checks and
 * onVariantSelected compare inventory against.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.viewmodel.AddedAddressViewModel
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.entity.product.SugarOptions
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.review.adapter.CustomerReviewAdapter
import com.app.sugarcosmetics.review.adapter.ImageStripAdapter
import com.app.sugarcosmetics.decoration2.BottomSpacingDecoration
import com.app.sugarcosmetics.decoration2.RightSpacingDecoration
import com.app.sugarcosmetics.review.viewmodel.ReviewViewModel
import com.app.sugarcosmetics.ui.ProductSelectionListener
import com.app.sugarcosmetics.adapter.GiftCardVariantsAdapter
import com.app.sugarcosmetics.adapter.OffersAdapter
import com.app.sugarcosmetics.adapter.ProductImagePagerAdapter
import com.app.sugarcosmetics.adapter.ProductOptionsAdapter
import com.app.sugarcosmetics.adapter.VariantsAdapter
import com.app.sugarcosmetics.wishlist.WishListViewModel
import com.rd.PageIndicatorView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.binding.FragmentProductBinding
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.offerclick.ProductClickHandler
import com.app.sugarcosmetics.network.util.ModelConverter
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.adapter.TagsAdapter
import com.app.sugarcosmetics.decoration.TopLineDecoration
import androidx.appcompat.widget.Toolbar
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.google.android.material.appbar.CollapsingToolbarLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import com.app.sugarcosmetics.controller.SessionCallback
import com.app.sugarcosmetics.controller.SessionManager
import com.google.android.material.snackbar.Snackbar
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.app.sugarcosmetics.customview.snackbar.CustomSnackbar
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.home.Image
import com.app.sugarcosmetics.entity.product.HtmlBody
import com.app.sugarcosmetics.adapter.HtmlBodyAdapter
import com.app.sugarcosmetics.decoration.TopSpacingDecoration
import com.bumptech.glide.Glide
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.MutableLiveData
import com.app.sugarcosmetics.entity.review.ReviewStat
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.adapter.RecentlyViewedAdapter
import com.app.sugarcosmetics.adapter.SimilarProductAdapter
import android.webkit.WebView
import androidx.core.text.HtmlCompat
import androidx.appcompat.widget.AppCompatTextView
import com.app.sugarcosmetics.adapter.ProductOptionsAdapter as ChooseProductAdapter
import com.app.sugarcosmetics.adapter.VariantSwatchAdapter
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.entity.review.ImageWithReview
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.review.activity.AllPhotoSliderActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuItemCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.addresscreen.viewmodel.AddressViewModel
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.RatingResponse
import com.app.sugarcosmetics.productscreen.viewmodel.ProductKitViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.android.synthetic.main.fragment_product.*
/*
 * Product detail screen. Routes clicks on review photos, variant swatches, gift card variants,
 * build-your-own-box options, offers, the pincode check, the wishlist and the add-to-bag buttons
 * of the similar and recently viewed product lists.
 */
class ProductFragment : Fragment(), View.OnClickListener, ProductSelectionListener,
    OnUpdateNeededListener {
    /**
     * This stays 0 until it is assigned, and it is handed to ProductOptionsAdapter as it stands
     * when the options are bound.
     */
    // Holds 0 until remote config provides a non-blank value.
    private var maxCartQuantity: Long = 0;
    // The product currently shown. Only this class writes it: the bind methods, setSelection and
    // updateWishList. The cart requests, findImageIndex and buildWishList read it.
    var product: Product? = null
        private set

  // Assigned in onCreateView. Every method that touches it needs onCreateView to have run first,
  // or the lateinit access throws.
  lateinit var fragmentProductBinding: FragmentProductBinding
    // Starts as the handle from the arguments and is replaced by setSelectedShade whenever a
    // product or variant is bound. It is used to reload the product and to build the share link.
    var handle: String? = null
        private set

    // Read from the arguments in onActivityCreated and sent to the trackers as the shade family or
    // collection.
    private var collectionName: String? = null
    // The loaded product response. Its resbody supplies the id, title, type and image when the
    // photo and review screens are opened, and the variant for sendProductAnalytics.
    var productScreenResponse:ProductScreenResponse? = null
    private var customerId: Long? = null
    // Read with Bundle.getLong, so it is 0 when the key is missing and null only when there are no
    // arguments. It is copied into each cart request built here.
    private var cartId: Long? = null
    // A preselected variant. It comes from the arguments in the same way as cartId (0 when absent)
    // and is replaced by handleVariantMap. bindSwatchesProduct ignores null and 0.
    var selectedVariantId: Long? = null
    // The same GiftCardVariantsAdapter instance as giftCardVariantsAdapter; bindVariantsAsSwatches
    // sets both together.
    private var imageAdapter: GiftCardVariantsAdapter? = null
    // The customer's wish list entries. updateWishListButton searches them by product id when the
    // variant itself carries no isWishlisted flag.
    var wishListItems: ArrayList<GetWishListResponseBody>? = null
    // Cart request for a swatch product. The first selectVariant call creates it, and after that
    // only its variant_id changes. onVariantSelected refuses a swatch add while it is null.
    private var productWithSwatches: ProductWithSwatches? = null
    // Cart request for a single product. setProductInfo builds or refreshes it from the product's
    // first variant.
    private var singleProduct: SingleProduct? = null
    private var productOptionsGiftCard: ProductOptionsGiftCard? = null
    // Gift card cart request. updateGiftCard creates it and attaches the recipient details to it.
    private var giftCardProduct: ProductWithGiftCard? = null
    // The same VariantsAdapter instance as variantsAdapter; bindVariantsRecycler sets both.
    private var statusHandler: VariantsAdapter? = null
    // The variant whose id and isWishlisted flag drive the wish list button and buildWishList.
    // selectVariant2 and setSelection set it.
    var selectedVariant: Variants? = null
    var selectedSize: String = ""
    var selectedColor: String = ""
    var selectedIndex: Int = 0
    // Built once by updateReviewRequest; later calls only change its product_id. It is attached as
    // a view tag so the review screens receive it.
    var reviewRequest: ReviewRequest? = null
        private set

    // A wish list request that is reused. updateWishList keeps its product and variant ids in step
    // with the current selection.
    private var wishList: WishList? = null
    // Set only when the share menu item is used. It is passed to the all-reviews screen and stays
    // null until then.
    private var shareNavUrl: String? = null
    // Created in bindProduct over the whole binding. A gift card add goes ahead only when its
    // validate() returns true.
    private var validator: Validator? = null
    // Holds the ProductImagePagerAdapter built in bindProductImages; imagePagerAdapter points to
    // the same object.
    private var cartViewModel: ProductImagePagerAdapter? = null
    // OffersAdapter created the first time a variant with offers is shown. Its expanded state
    // decides whether the toggle reads "more" or "less".
    private var expandController: OffersAdapter? = null
    // Source screen name from the arguments. Each tracking call here sends it.
    var pageName: String? = ""
    // The badge text inside the cart menu item, found in onCreateOptionsMenu. It is null until the
    // menu exists, so showPrice changes nothing before then.
    private var bagQuantityView: TextView? = null
    private var pendingTitle: String = ""
    // Observed in onActivityCreated. Each posted value rebinds the screen through
    // onProductChanged, which takes the swatch product path.
    private var productData = MutableLiveData<Product>()
    // Observed in onActivityCreated. Each posted value goes through onVariantChanged.
    private var variantsData = MutableLiveData<Variants>()
    // Scoped to this fragment. onActivityCreated observes its selectedImage, swatchError and
    // priceError.
    val productScreenViewModel by lazy {
        ViewModelProviders.of(this)[ProductScreenViewModel::class.java]
    }

    val addressViewModel by lazy {
        ViewModelProviders.of(this).get(AddedAddressViewModel::class.java)
    }

    val chooseProductViewModel by lazy {
        ViewModelProviders.of(this).get(ProductKitViewModel::class.java)
    }

    val wishListViewModel: WishListViewModel by lazy {
        ViewModelProvider(this).get(WishListViewModel::class.java)
    }

    private val reviewViewModel by lazy {
        ViewModelProviders.of(this).get(ReviewViewModel::class.java)
    }

    // Parameters for loading the product: handle, id and, when signed in, customerId. They are
    // filled once in onActivityCreated and reused by the reloads in handleVariantMap and
    // onActivityResult.
    private var requestParams = HashMap<String, String>()
    // Parameters for the rating counts request: handle, product_id when known, customer_id when
    // signed in, limit 20 and page 1.
    private var queryParams = HashMap<String, String>()
    var similarProducts: ArrayList<SimilarProduct> = ArrayList()
    var recentlyViewedProducts: ArrayList<RecentlyViewedProduct> = ArrayList()
    // The three review image click cases read entries 0, 1 and 2 of this list, so each case needs
    // at least that many entries.
    var optionNames: ArrayList<String> = ArrayList()
    // Recipient details for the gift card. updateGiftCardDetails creates it on first use and
    // refreshes it from the view model on every call.
    private var giftCardOptions: ProductOptionsGiftCard? = null
    private var variantsAdapter: VariantsAdapter? = null
    private var giftCardVariantsAdapter: GiftCardVariantsAdapter? = null
    private var imagePagerAdapter: ProductImagePagerAdapter? = null
    // This asks the same owner for the same class as reviewViewModel, so both properties resolve
    // to one ViewModel instance.
    val productViewModel: ReviewViewModel by lazy {
        ViewModelProvider(this).get(ReviewViewModel::class.java)
    }

  private var optionsAdapter: ProductOptionsAdapter? = null
    var variantsLiveData: MutableLiveData<Variants> = MutableLiveData()
        private set

    var productId: Long? = null
    private var productImagePagerAdapter: ProductImagePagerAdapter? = null
    // Kept so that bindProductImages can remove the previous listener before adding a new one,
    // which stops repeated binds from stacking listeners.
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private var primaryText: String = ""
    private var secondaryText: String = ""

    // Fetches similar products by handle. onActivityCreated uses it when a handle was passed.
    private fun getSimilarProducts(id: String?){
        SimilarProductsHttpHandler(id, this, requireActivity()).start()
    }

    // The fallback when there is no handle: similar products are fetched by the product id string
    // from the arguments.
    private fun getSimilarProductsById(id: String?){
        SimilarProductsByIdHttpHandler(
            id,
            this,
            requireActivity()
        ).start()
    }

    // Requests rating counts with the given map; onActivityCreated and handleVariantMap both pass
    // queryParams.
    private fun getRatingCounts(map: Map<String, String>) {
        RatingCountsHttpHandler(this, map).start()
    }

    // Starts the recently viewed request. refreshAfterUpdate passes the session token, or the
    // device id when there is no token.
    private fun getRecentlyViewedProducts(productId: String?) {
        RecentlyViewedHttpHandler(productId, this, requireActivity()).start()
    }

    // Rebuilds the pager from the images of the first variant flagged isSelected. With no flagged
    // variant the pager gets an empty list. The indicator gets one dot per image for one or two
    // images and three dots otherwise, including zero images.
    private fun bindProductImages(product: Product?) {
        val imageItems = ArrayList<String>()
        product?.variants?.firstOrNull { it.isSelected == true }
            ?.let { variant -> variant.images?.let { imageItems.addAll(it) } }

        // A new adapter is built on each bind, so the pager never keeps images from a previously
        // bound product.
        cartViewModel = ProductImagePagerAdapter(activity as AppCompatActivity?, imageItems)
        imagePagerAdapter = cartViewModel
        view?.findViewById<ViewPager>(R.id.viewpager_single_product)?.adapter =
            cartViewModel
        // For example, 2 images give 2 dots, while 0 or 7 images give 3 dots.
        val imageSize = imageItems.size
        if (imageSize > 0 && imageSize < 3) {
            updatePageIndicator(imageSize)
        } else {
            updatePageIndicator(3)
        }
        // The listener from an earlier bind is detached first, so that each page change is handled
        // and logged only once.
        pageChangeListener?.let { view?.findViewById<ViewPager>(R.id.viewpager_single_product)?.removeOnPageChangeListener(it) }
        pageChangeListener = object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            // The page count is read from the pager's current adapter on each selection, so the
            // mapping follows images that updateImages swapped in later.
            override fun onPageSelected(position: Int) {
                println(
                    "Position : " + requireView().findViewById<ViewPager>(
                        R.id.viewpager_single_product
                    ).adapter?.count
                )

                // Each page selection is logged as one image swipe.
                AnalyticsTracker.logImageSwiped(activity as Context)
                val totalImages = requireView().findViewById<ViewPager>(R.id.viewpager_single_product
                ).adapter?.count
                totalImages?.let {
                    // Up to two images map one to one onto the dots; more images share three dots
                    if (totalImages in 1..2) {
                        requireView().findViewById<PageIndicatorView>(R.id.indicator_single_product)
                            .setSelection(position)
                    } else{
                        // With five images, page 0 lights dot 0, page 4 lights dot 2 and pages 1
                        // to 3 light dot 1.
                        when (position) {
                            0 -> {
                                requireView().findViewById<PageIndicatorView>(R.id.indicator_single_product)
                                    .setSelection(0)
                            }
                            totalImages - 1 -> {
                                requireView().findViewById<PageIndicatorView>(R.id.indicator_single_product)
                                    .setSelection(2)
                            }
                            else -> {
                                if (position in 1 until totalImages - 1) {
                                    requireView().findViewById<PageIndicatorView>(R.id.indicator_single_product)
                                        .setSelection(1)
                                }
                            }
                        }

                    }
                }

            }
        }
        // Registers the new listener that was built above.
        pageChangeListener?.let { view?.findViewById<ViewPager>(R.id.viewpager_single_product)?.addOnPageChangeListener(it) }
    }

    // Shows the variants as a horizontal list and scrolls it to the first variant flagged
    // isSelected. That variant then goes through selectVariant2, its offers are shown and its
    // handle is recorded. When no variant is flagged, indexOf returns -1, nothing scrolls and null
    // is passed on.
    private fun bindVariantsRecycler(variants: ArrayList<Variants>?) {
        setupVariantsRecycler()
        // The adapter also receives selectedVariantId as it stands at this moment.
        statusHandler = VariantsAdapter(activity as ProductScreenActivity, variants, this, selectedVariantId)
        variantsAdapter = statusHandler
        val selectedVar  = variants?.firstOrNull { it.isSelected == true }
        requireView().findViewById<RecyclerView>(R.id.recyclerview_variants).adapter = statusHandler
        // indexOf compares with the flagged object itself, so the index is that variant's position
        // in this list.
        val index = variants?.indexOf(selectedVar)
        if(index != null && index >= 0) {
            requireView().findViewById<RecyclerView>(R.id.recyclerview_variants).layoutManager?.scrollToPosition(index)
        }
        // selectVariant2 needs the adapters set above, because it marks the selection in
        // variantsAdapter and redraws the list.
        selectVariant2(selectedVar)
        showOffers(selectedVar)
        setSelectedShade(selectedVar?.handle)
    }

    // Shows the variants through GiftCardVariantsAdapter instead. The flagged variant goes through
    // onVariantChanged, which also builds the gift card request. The product's handle is recorded
    // here, not the variant's.
    private fun bindVariantsAsSwatches(forSwatches: ArrayList<Variants>?) {
        setupVariantsRecycler()
        // The adapter is created before onVariantChanged runs, so the selection mark set there
        // reaches this new adapter.
        imageAdapter = GiftCardVariantsAdapter(activity as ProductScreenActivity, forSwatches, this)
        giftCardVariantsAdapter = imageAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerview_variants).adapter = imageAdapter
        val selectedVar  = forSwatches?.firstOrNull { it.isSelected == true }
        // A null variant, when none is flagged, still passes through and leaves the bound variant
        // null.
        onVariantChanged(selectedVar)
        showOffers(selectedVar)
        // Unlike bindVariantsRecycler, this records the product's handle rather than the
        // variant's.
        setSelectedShade(product?.handle)
    }

    // Treats the options as a list of SugarOptions through an unchecked cast. An option whose
    // product list holds exactly one product gets a ProductOptionsKit built from that product,
    // with its first image or null, so it already counts as picked. Options with no products or
    // several keep the kit they had. The list is then shown through ProductOptionsAdapter,
    // together with maxCartQuantity as it stands at this moment.
    private fun bindVariantOptions(options: Any?) {
        @Suppress("UNCHECKED_CAST") val variants = options as ArrayList<SugarOptions>?
        if (variants != null) {
            for (j in variants.indices) {
                val option: SugarOptions? = variants[j]
                val singleVariantProductsList = option?.products
                // For example, an option offering one lip balm is filled at once, while an option
                // offering three shades is left for the user to pick.
                if (singleVariantProductsList?.size == 1) {
                    val eachProduct = singleVariantProductsList[0]
                    val image = eachProduct?.images?.let { if (it.size > 0) it[0] else null }
                    val productKit = ProductOptionsKit(
                        eachProduct?.title,
                        eachProduct?.product_id,
                        eachProduct?.id,
                        image,
                        eachProduct?.parent_title,
                        eachProduct?.inventory_quantity,
                    )
                    // This writes into the same list object that the adapter receives below, so
                    // the button_add_to_bag check sees these pre-filled kits.
                    variants[j].product_options_kit = productKit
                }
            }
        }
        if (variants != null) {
            // The fragment is passed in two roles, presumably as click listener and as selection
            // listener, which are the roles this class implements.
            requireView().findViewById<RecyclerView>(R.id.recyclerview_chooseProduct).adapter =
                ProductOptionsAdapter(
                    activity as AppCompatActivity,
                    variants,
                    maxCartQuantity,
                    this,
                    this
                )
            requireView().findViewById<RecyclerView>(R.id.recyclerview_chooseProduct).visibility =
                View.VISIBLE
        }
    }

    // Fills the customer photo strip and the review list from product.rating. The photo strip is
    // rebuilt on each call. The review list is set up only while it has no adapter, so later calls
    // keep the first reviews. A null or empty review list hides the reviews container.
    private fun bindRatings(it: Product?) {
        it?.rating?.images?.let { images ->
            if (images.size > 0) {
                // ratings images
                fragmentProductBinding.ratingsLayout.recyclerReviewImages.adapter = ImageStripAdapter(
                    images,
                    requireActivity() as AppCompatActivity
                )
                fragmentProductBinding.ratingsLayout.recyclerReviewImages.layoutManager =
                    LinearLayoutManager(
                        requireActivity() as AppCompatActivity,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                // The guard stops spacing from doubling when the strip is bound again.
                if (fragmentProductBinding.ratingsLayout.recyclerReviewImages.itemDecorationCount == 0) {
                    fragmentProductBinding.ratingsLayout.recyclerReviewImages.addItemDecoration(RightSpacingDecoration())
                }
                fragmentProductBinding.ratingsLayout.reviewImagesPlaceholder.visibility = View.GONE

            }
        }
        // When rating or reviews is null, the elvis branch below hides the whole reviews
        // container.
        it?.rating?.reviews?.let { reviews ->
            if (fragmentProductBinding.ratingsLayout.recyclerReviews.adapter == null) {
                fragmentProductBinding.ratingsLayout.recyclerReviews.adapter = CustomerReviewAdapter(
                    reviews,
                    requireActivity() as AppCompatActivity,
                    this
                )
                fragmentProductBinding.ratingsLayout.recyclerReviews.layoutManager =
                    LinearLayoutManager(
                        requireActivity() as AppCompatActivity,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                // The decoration is added only on the first setup, because this branch runs only
                // while there is no adapter.
                if (reviews.size > 0) {
                    fragmentProductBinding.ratingsLayout.recyclerReviews.addItemDecoration(BottomSpacingDecoration())
                    fragmentProductBinding.ratingsLayout.recyclerReviews.visibility = View.VISIBLE
                    fragmentProductBinding.ratingsLayout.allReviewsView.visibility = View.VISIBLE
                } else {
                    fragmentProductBinding.ratingsLayout.reviewsContainer.visibility = View.GONE
                }
            }
        } ?: run {
            fragmentProductBinding.ratingsLayout.reviewsContainer.visibility = View.GONE
        }
    }

    // With a non-empty video id, the player is attached to the fragment lifecycle. When the player
    // is ready, it sends two tracking events, cues the video at 0 seconds without playing it, and
    // pauses. Without an id, the video section and the player are hidden.
    private fun setupYouTubePlayer(videoId: String?) {
        if (videoId != null && videoId.isNotEmpty()) {
            // The player observes the lifecycle so it follows the fragment's start, stop and
            // destroy events.
            lifecycle.addObserver(fragmentProductBinding.toolbarBinding.youtubePlayer)
            fragmentProductBinding.toolbarBinding.youtubePlayer?.addYouTubePlayerListener(object :
                com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer) {
                    WebEngageTracker.trackVideoPlayed(activity as Context,
                        pageName,
                        collectionName)
                    AnalyticsEvents.trackProductShare(activity as Context,
                        pageName,
                        collectionName)

                    // cueVideo loads the video without starting playback, so the user presses play
                    // themselves.
                    youTubePlayer.cueVideo(videoId.toString(), 0f)
                    youTubePlayer.pause()
                }
            })
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.layout_you_tube).visibility =
                View.GONE
            requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view).visibility =
                View.GONE
        }
    }

    // Shows the add-to-cart button when the variant has a positive price or a positive compare-at
    // price. For example, price 0.0 with compare-at "499" shows it, while a null price with
    // compare-at " " hides it.
    private fun updateAddToCartButton(selectedVariant: Variants?) {
        val salePrice = selectedVariant?.price
        val mrp = selectedVariant?.compare_at_price?.takeIf { it.trim().isNotEmpty() }?.toDouble()

        if ((salePrice != null && salePrice > 0.0) || (mrp != null && mrp > 0.0)) {
            requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart).visibility =
                View.GONE
        }
    }

    // Fetches the cart quantity. onActivityCreated calls it once with an empty CartQuantity.
    private fun initCartQuantity(cartQuantity: CartQuantity) {
        CartQuantityHttpHandler(this,
            cartQuantity,
            activity).start()
    }

    // The same price rule as updateAddToCartButton, applied to the choose-product add button.
    private fun updateChooseProductAddToCart(selectedVariant: Variants?) {
        val salePrice = selectedVariant?.price
        val mrp = selectedVariant?.compare_at_price?.takeIf { it.trim().isNotEmpty() }?.toDouble()

        if ((salePrice != null && salePrice > 0.0) || (mrp != null && mrp > 0.0)) {
            requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart).visibility =
                View.GONE
        }
    }

    // Binds a product whose variants are shown through GiftCardVariantsAdapter. It then clears the
    // pincode check, sets up the video and the wish list, and sends a product-view record to both
    // trackers. The saved amount is the first variant's compare-at price minus its price, for
    // example 599 - 499 = 100, and it is null when either value is missing.
    fun bindProduct(product: Product?, pageHandle: String?) {
        // The validator is created before anything else, so a gift card add made after this bind
        // can validate the form.
        validator = Validator(fragmentProductBinding)
        this.product = product
        fragmentProductBinding.product = product
        setToolbarTitle(product?.title)
        showProductDetails(product)
        // These containers are made visible before the variants are bound into them.
        requireView().findViewById<ConstraintLayout>(R.id.layout_variants).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recyclerview_variants).visibility =
            View.VISIBLE
        requireView().findViewById<View>(R.id.constraintlayout_recipient).visibility = View.VISIBLE
        // This sets fragmentProductBinding.variants through onVariantChanged. The wish list, stock
        // label and tracking calls below depend on that.
        bindVariantsAsSwatches(product?.variants)
        showHtmlBodies(product?.html_body_v2)
        clearState()
        setupYouTubePlayer(product?.youtube_id)
        // The order matters: updateWishList sets selectedVariant through setSelection, and
        // updateWishListButton reads it.
        updateWishList(fragmentProductBinding.variants, product)
        updateWishListButton(fragmentProductBinding.variants)
        // "in stock" only when the bound variant's inventory is above maxCartQuantity, otherwise
        // "oos".
        var inStock = if (hasStock(fragmentProductBinding.variants)) "in stock" else "oos"
        var productTypeName = ProductType.getProductTypeName(fragmentProductBinding.product?.sugar_type)
        val avgReview = fragmentProductBinding.product?.rating?.average
        val reviewCount = fragmentProductBinding.product?.rating?.count
        // Amount saved on the first variant: compare-at price minus selling price
        var savedAmount = fragmentProductBinding.product?.variants?.get(0)?.price?.toDouble()
            ?.let { parsePrice(fragmentProductBinding.product?.variants?.get(0)?.compare_at_price)?.minus(it) }

        // The variant count sent here is the number of variants; bindSelectionProduct sends the
        // number of options in this position instead.
        WebEngageTracker.trackProductView(activity as AppCompatActivity,
            pageName,
            fragmentProductBinding.product?.title,
            fragmentProductBinding.variants?.title,
            fragmentProductBinding.product?.id,
            fragmentProductBinding.product?.product_type,
            parsePrice(fragmentProductBinding.product?.variants?.get(0)?.compare_at_price),
            fragmentProductBinding.product?.variants?.get(0)?.price,
            savedAmount,
            inStock,
            productTypeName,
            fragmentProductBinding.product?.variants?.size,
            collectionName,
            fragmentProductBinding.product?.image?.src,
            pageHandle,
            avgReview?.toDouble(),
            reviewCount,
            fragmentProductBinding.product?.images,
            fragmentProductBinding.product?.tags)

        // The same values also go to AnalyticsEvents.trackOrderCompleted.
        AnalyticsEvents.trackOrderCompleted(activity as AppCompatActivity,
            pageName,
            fragmentProductBinding.product?.title,
            fragmentProductBinding.variants?.title,
            fragmentProductBinding.product?.id,
            fragmentProductBinding.product?.product_type,
            parsePrice(fragmentProductBinding.product?.variants?.get(0)?.compare_at_price),
            fragmentProductBinding.product?.variants?.get(0)?.price,
            savedAmount,
            inStock,
            productTypeName,
            fragmentProductBinding.product?.variants?.size,
            collectionName,
            fragmentProductBinding.product?.image?.src,pageHandle,
            avgReview?.toDouble(),
            reviewCount,
            fragmentProductBinding.product?.images,
            fragmentProductBinding.product?.tags)
    }

    // Routes the show-more text and the toolbar views to onClick. It also sets the fragment and a
    // ProductClickHandler as layout binding variables, so that clicks wired in the layout reach
    // them.
    private fun setClickListeners() {

        requireView().findViewById<TextView>(R.id.txtview_show_more).setOnClickListener(this)
        // The layout receives this fragment as its sessionViewModel variable.
        fragmentProductBinding.sessionViewModel = this
        fragmentProductBinding.forgetPasswordViewModel = ProductClickHandler()
        fragmentProductBinding.toolbarBinding.titleText.setOnClickListener(this)
        // The toolbar progress bar starts at 90 out of 100.
        fragmentProductBinding.toolbarBinding.progressBar.max = 100
        fragmentProductBinding.toolbarBinding.progressBar.progress = 90
        fragmentProductBinding.toolbarBinding.headerImage.setOnClickListener(this)
        fragmentProductBinding.toolbarBinding.cartCountText.setOnClickListener(this)
        fragmentProductBinding.toolbarBinding.chronometer.setOnClickListener(this)
        fragmentProductBinding.toolbarBinding.infoView.setOnClickListener(this)
        fragmentProductBinding.toolbarBinding.detailsView.setOnClickListener(this)
        fragmentProductBinding.toolbarBinding.offersView.setOnClickListener(this)
        fragmentProductBinding.toolbarBinding.closeIcon.setOnClickListener(this)
        fragmentProductBinding.toolbarBinding.reviewsView.setOnClickListener(this)
        fragmentProductBinding.linearLayout.setOnClickListener(this)

    }

    // Turns a tag string into labels through ModelConverter.toTagLabels and shows them. A null
    // string shows nothing. For example, "new,bestseller" becomes two entries and "new" becomes
    // one. If the converted list is not an ArrayList, the safe cast gives null and no tags are
    // shown.
    fun processSelectedVariants(
        items: String?,
        variants: ArrayList<Variants>
    ) {
        // A comma-separated value is split into separate tags
        when {
            // The split keeps spaces, so "new, vegan" gives "new" and " vegan".
            items?.contains(",") == true -> {
                val list = ArrayList(items.split(","))
                showProductTags(ModelConverter
                    .toTagLabels(list)?.toList() as? ArrayList<String>, variants)
            }
            items != null -> {
                val list = ArrayList<String>()
                list.add(items)
                showProductTags(ModelConverter
                    .toTagLabels(list)?.toMutableList() as? ArrayList<String>, variants)
            }
        }
    }

    // Loads the product with the given parameters; the second argument is the product handle in
    // each call here.
    private fun initProductWithHandle(map: Map<String, String>, sku: String?) {
        ProductHandleHttpHandler(this, map, sku).start()
    }

    // A null request does nothing. Otherwise the similar product goes with the request so the
    // handler can use it.
    private fun similarSingleProductAddToCart(singleProduct: SingleProduct?, similarProduct: SimilarProduct?) {
        if (singleProduct == null) return
        SimilarAddToCartHandler(
            this,
            singleProduct,
            similarProduct,
            requireActivity()
        ).start()
    }

    // Binds a product built from options. The first variant becomes the bound variant and the view
    // tag. The option list is filled by bindVariantOptions. The choose-product add button is
    // shown, or replaced by notify me, by stock. A non-null variants list must hold at least one
    // entry, because get(0) is used throughout.
    fun bindSelectionProduct(product: Product?, pageHandle: String?) {
        this.product = product
        fragmentProductBinding.product = product
        setToolbarTitle(product?.title)
        showProductDetails(product)
        // bindVariants only sets the binding variable. This path does not select the variant
        // through selectVariant2.
        bindVariants(product?.variants?.get(0))
        // The variant and review request travel on these toolbar views as tags for clicks that
        // read them.
        fragmentProductBinding.toolbarBinding?.headerImage?.setTag(
            R.string.tag_variant,
            product?.variants?.get(0)
        )
        fragmentProductBinding.toolbarBinding?.variantText?.setTag(
            R.string.tag_variant,
            product?.variants?.get(0)
        )
        updateReviewRequest(product?.id)
        // sugar_options arrives untyped, and bindVariantOptions casts it to a list of
        // SugarOptions.
        bindVariantOptions(product?.sugar_options)
        // Stock of the first variant decides between the add button and notify me.
        updateChooseProductButton(product?.variants?.get(0))
        // Registers this fragment as the choose-product button's click listener.
        requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart)
            .setOnClickListener(this)
        showOffers(product?.variants?.get(0))
        showHtmlBodies(product?.html_body_v2)
        clearState()
        setupYouTubePlayer(product?.youtube_id)
        setSelectedShade(product?.handle)
        updateWishList(fragmentProductBinding.variants, product)
        updateWishListButton(fragmentProductBinding.variants)
        val inStock = if (hasStock(fragmentProductBinding.variants)) "in stock" else "oos"
        val productType = ProductType.getProductTypeName(fragmentProductBinding.product?.sugar_type)

        var rating: Double? = null
        if (fragmentProductBinding.product?.rating?.average != null) rating = fragmentProductBinding.product?.rating?.average
        val ratingCount = fragmentProductBinding.product?.rating?.count

        // The discount is compare-at minus price, for example 799 - 649 = 150. It is null when
        // either value is null.
        var discount: Double? = null
        if (fragmentProductBinding.product?.variants?.get(0)?.price != null && fragmentProductBinding.product?.variants?.get(0)?.compare_at_price != null) {
            discount =
                (fragmentProductBinding.product?.variants?.get(0)?.compare_at_price!!
                    .toDouble() - fragmentProductBinding.product?.variants?.get(0)?.price!!)
        }
        // The count sent here is the number of sugar_options, and the rating count is converted
        // with toInt.
        WebEngageTracker.trackProductView(
            activity as AppCompatActivity,
            pageName,
            fragmentProductBinding.product?.title,
            fragmentProductBinding.variants?.title,
            fragmentProductBinding.product?.id,
            fragmentProductBinding.product?.product_type,
            parsePrice(fragmentProductBinding.product?.variants?.get(0)?.compare_at_price),
            fragmentProductBinding.product?.variants?.get(0)?.price,
            discount,
            inStock,
            productType,
            fragmentProductBinding.product?.sugar_options?.size,
            collectionName,
            fragmentProductBinding.product?.image?.src,
            pageHandle,
            rating,
            ratingCount?.toInt(),
            fragmentProductBinding.product?.images,
            fragmentProductBinding.product?.tags,
        )
        // The same values go to AnalyticsEvents.trackOrderCompleted.
        AnalyticsEvents.trackOrderCompleted(
            activity as AppCompatActivity,
            pageName,
            fragmentProductBinding.product?.title,
            fragmentProductBinding.variants?.title,
            fragmentProductBinding.product?.id,
            fragmentProductBinding.product?.product_type,
            parsePrice(fragmentProductBinding.product?.variants?.get(0)?.compare_at_price),
            fragmentProductBinding.product?.variants?.get(0)?.price,
            discount,
            inStock,
            productType,
            fragmentProductBinding.product?.sugar_options?.size,
            collectionName,
            fragmentProductBinding.product?.image?.src,
            pageHandle,
            rating,
            ratingCount?.toInt(),
            fragmentProductBinding.product?.images,
            fragmentProductBinding.product?.tags
        )
    }

    // Shows the tags. It mutates the list it receives by adding SOLD_OUT when the first variant's
    // inventory is exactly 0; a negative or null inventory does not add it.
    private fun showProductTags(tags: ArrayList<String>?, variants: ArrayList<Variants>?) {
        if (tags != null) {
            // the first variant running out of stock adds the sold out tag
            val inventory = variants?.get(0)?.inventory_quantity
            // Only the first variant is checked, whichever variant is currently selected.
            if (inventory?.toInt() == 0) {
                tags.add(Constants.TagsForUi.SOLD_OUT)
            }
            val tagsAdapter = TagsAdapter(tags)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_tags).adapter =
                tagsAdapter
            // Each call adds another TopLineDecoration to the same list.
            requireView().findViewById<RecyclerView>(R.id.recycler_view_tags)
                .addItemDecoration(TopLineDecoration())
            requireView().findViewById<RecyclerView>(R.id.recycler_view_tags).visibility =
                View.VISIBLE
        }
    }

    // Binds a product whose shades are shown as a variant list. If a preselected variant id
    // matches one of its variants, the isSelected flag moves to that variant before the list is
    // bound, so bindVariantsRecycler scrolls to it and selects it. The all-shades label shows the
    // variant count.
    fun bindSwatchesProduct(product: Product?, pageHandle: String?) {

        this.product = product
        fragmentProductBinding.product = product
        setToolbarTitle(product?.title)
        showProductDetails(product)

        requireView().findViewById<ConstraintLayout>(R.id.layout_variants).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recyclerview_variants).visibility =
            View.VISIBLE
        // Move the selection to the preselected variant if the product has it
        if (selectedVariantId != null && selectedVariantId != 0L) {
            // When the id does not match any variant, the server's own isSelected flag stays in
            // place.
            val selectedVariant =
                product?.variants?.find { it.id == selectedVariantId }
            if (selectedVariant != null) {
                val currentSelected = product?.variants?.find { it.isSelected == true }
                currentSelected?.isSelected = false
                val selected = product?.variants?.find { it.id == selectedVariantId }
                selected?.isSelected = true
            }
        }
        // This goes through selectVariant2, which sets selectedVariant and
        // fragmentProductBinding.variants, and the code below reads them.
        bindVariantsRecycler(product?.variants)

        // For example, 12 variants give "View all\n12\nshades"; without variants the count shows
        // as "null".
        requireView().findViewById<TextView>(R.id.textview_all_shades).text =
            "View all\n" + product?.variants?.size + "\nshades"
        requireView().findViewById<TextView>(R.id.textview_all_shades).visibility = View.VISIBLE
        showHtmlBodies(product?.html_body_v2)

        clearState()
        setupYouTubePlayer(product?.youtube_id)

        updateWishList(fragmentProductBinding.variants, product)

        updateWishListButton(fragmentProductBinding.variants)

        // Uses the same rule as hasStock: inventory must be above maxCartQuantity.
        val availability: String = stockLabel(fragmentProductBinding.variants)
        val structure = ProductType.getProductTypeName(fragmentProductBinding.product?.sugar_type)
        val product = fragmentProductBinding.product
        val productId = product?.id
        val productName = product?.title
        val rating = product?.rating?.average
        // Compare-at minus price of the first variant, for example 1000 - 750 = 250. It is null
        // when either value is null.
        val discount: Double? = fragmentProductBinding.product?.variants?.get(0)?.let {
            val price = it.price
            val compareAtPrice = it.compare_at_price
            if (price != null && compareAtPrice != null) {
                val parsedPrice = price.toDouble()
                val parse = compareAtPrice.toDouble()

                val discount = parse - parsedPrice

                discount
            } else {
                null
            }
        }
        val reviewCount = fragmentProductBinding.product?.rating?.count
        val category = product?.product_type
        val imageUrl = product?.image?.src
        val shadeFamily = collectionName
        val color = fragmentProductBinding.variants?.title
        // This goes through parsePrice, so blank compare-at text is sent as null rather than
        // parsed.
        val productComparePrice = parsePrice(product?.variants?.get(0)?.compare_at_price)
        val productPrice = product?.variants?.get(0)?.price
        // The number of options is sent as the benefits count.
        val totalBenefits = fragmentProductBinding.product?.sugar_options?.size

        WebEngageTracker.trackProductView(
            activity as AppCompatActivity,
            pageName,
            productName,
            color,
            productId,
            category,
            productComparePrice,
            productPrice,
            discount,
            availability,
            structure,
            totalBenefits,
            shadeFamily,
            imageUrl,
            pageHandle,
            rating,
            reviewCount,
            fragmentProductBinding.product?.images, fragmentProductBinding.product?.tags,
        )

        AnalyticsEvents.trackOrderCompleted(
            activity as AppCompatActivity,
            pageName,
            productName,
            color,
            productId,
            category,
            productComparePrice,
            productPrice,
            discount,
            availability,
            structure,
            totalBenefits,
            shadeFamily,
            imageUrl,
            pageHandle,
            rating,
            reviewCount,
            fragmentProductBinding.product?.images, fragmentProductBinding.product?.tags,
        )

    }

    // Maps hasStock to the two labels the trackers receive.
    private fun stockLabel(variants: Variants?): String {
        return if (hasStock(variants)) "in stock" else "oos"
    }

    // Needs inventory strictly above maxCartQuantity. With maxCartQuantity 2, inventory 3 leaves
    // the add button to the price check and hides notify me, while inventory 2 or null hides the
    // add button and shows notify me. A null variant counts as out of stock.
    private fun updateAddToCartVisibility(variants: Variants?) {

        if (variants != null) {
            val inventoryQuantity = variants.inventory_quantity?.toInt()
            // toInt drops any fraction, so an inventory of 2.9 compares as 2.
            if (inventoryQuantity != null && inventoryQuantity > maxCartQuantity) {
                updateAddToCartButton(variants)
                requireView().findViewById<AppCompatButton>(R.id.button_notify_me).visibility =
                    View.GONE
                requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart).text =
                    resources.getString(R.string.title_add_to_cart)
                requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart).background =
                    resources.getDrawable(R.drawable.drawable_rounded_corner_black_background_add_to_cart_vone)
                requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart).isEnabled =
                    true

            } else {
                // Only visibility changes here. The button's text, background and enabled state
                // stay as they were last set.
                requireView().findViewById<AppCompatButton>(R.id.button_notify_me).visibility =
                    View.VISIBLE
                requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart).visibility =
                    View.GONE
            }
        } else {
            requireView().findViewById<AppCompatButton>(R.id.button_notify_me).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart).visibility =
                View.GONE
        }

    }

    // The same stock rule as updateAddToCartVisibility, for the choose-product button.
    private fun updateChooseProductButton(variants: Variants?) {

        if (variants != null) {
            val inventoryQuantity = variants.inventory_quantity?.toInt()
            if (inventoryQuantity != null && inventoryQuantity > maxCartQuantity) {
                updateChooseProductAddToCart(variants)
                requireView().findViewById<AppCompatButton>(R.id.button_notify_me).visibility =
                    View.GONE
                requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart).text =
                    resources.getString(R.string.title_add_to_cart)
                requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart).background =
                    resources.getDrawable(R.drawable.drawable_rounded_corner_black_background_add_to_cart_vone)
                requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart).isEnabled =
                    true

            } else {
                requireView().findViewById<AppCompatButton>(R.id.button_notify_me).visibility =
                    View.VISIBLE
                requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart).visibility =
                    View.GONE
            }
        } else {
            requireView().findViewById<AppCompatButton>(R.id.button_notify_me).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart).visibility =
                View.GONE
            // Only a null variant also greys out and disables the button. Low stock only hides it.
            requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart).background =
                resources.getDrawable(R.drawable.drawable_rounded_corner_out_of_stock_vone)
            requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart).isEnabled =
                false
        }

    }

    // Copies price and compare-at onto whatever object is currently bound as the variant, which
    // changes that object in place. Nothing happens when no variant is bound.
    private fun copyVariantPricing(variants: Variants?) {
        fragmentProductBinding.variants?.price = variants?.price
        fragmentProductBinding.variants?.compare_at_price = variants?.compare_at_price
    }

    // Binds a single product. The first variant is bound, the HTML description is shown, the
    // singleProduct request is prepared and handed to the view model, and add-to-cart or notify me
    // is chosen by stock. Both trackers then receive the view, with screenName sent as the page
    // handle.
    fun trackProductView(paramProdcut: Product?, screenName: String?) {

        fragmentProductBinding.product = paramProdcut
        fragmentProductBinding.variants = paramProdcut?.variants?.get(0)
        setToolbarTitle(paramProdcut?.title)
        showProductDetails(paramProdcut)
        bindVariants(fragmentProductBinding.variants)
        showMessage(paramProdcut?.body_html)
        setupYouTubePlayer(paramProdcut?.youtube_id)
        setProductInfo(paramProdcut)
        // This must follow setProductInfo, which is where singleProduct is built or refreshed.
        fragmentProductBinding.viewModel?.singleProduct?.value = singleProduct
        // The first variant is bound directly, so its stock alone decides the buttons.
        updateAddToCartVisibility(fragmentProductBinding.variants)
        showOffers(fragmentProductBinding.variants)
        showHtmlBodies(paramProdcut?.html_body_v2)
        clearState()
        setSelectedShade(fragmentProductBinding.product?.handle)
        updateWishList(fragmentProductBinding.variants, paramProdcut)
        updateWishListButton(fragmentProductBinding.variants)

        var stockStatus: String? = null
        if (hasStock(fragmentProductBinding.variants)) {
            stockStatus = "in stock"
        } else {
            stockStatus = "oos"
        }

        val productTypeNameResId = ProductType
                .getProductTypeName(fragmentProductBinding.product?.sugar_type)

        val averageRating = fragmentProductBinding.product?.rating?.average
        val totalRatingCount = fragmentProductBinding.product?.rating?.count

        val mrp = parsePrice(fragmentProductBinding.product?.variants?.get(0)?.compare_at_price)
        val price = fragmentProductBinding.product?.variants?.get(0)?.price

        var discountedAmount: Double? = null

        // The discount is mrp - price, for example 599 - 499 = 100. It is null when the compare-at
        // price is blank or missing.
        if (price != null && mrp != null) {
            discountedAmount = mrp - price
        }

        // The option count goes into the count slot, as it does in bindSelectionProduct.
        val count = fragmentProductBinding.product?.sugar_options?.size

        val image = fragmentProductBinding.product?.image?.src

        // screenName is sent in the page-handle position.
        WebEngageTracker.trackProductView(activity as AppCompatActivity,
                                          pageName,
                                          fragmentProductBinding.product?.title, fragmentProductBinding.variants?.title, fragmentProductBinding.product?.id,
                                          fragmentProductBinding.product?.product_type, mrp, price, discountedAmount,
                                          stockStatus, productTypeNameResId, count,
                                          collectionName, image, screenName,
                                          averageRating, totalRatingCount,
                                          fragmentProductBinding.product?.images, fragmentProductBinding.product?.tags)

        // The same values go to AnalyticsEvents.trackOrderCompleted.
        AnalyticsEvents.trackOrderCompleted(activity as AppCompatActivity,
                                            pageName,
                                            fragmentProductBinding.product?.title, fragmentProductBinding.variants?.title, fragmentProductBinding.product?.id,
                                            fragmentProductBinding.product?.product_type, mrp, price, discountedAmount,
                                            stockStatus, productTypeNameResId, count,
                                            collectionName, image, screenName,
                                            averageRating, totalRatingCount,
                                            fragmentProductBinding.product?.images, fragmentProductBinding.product?.tags)

    }

    // Records the current product and the selected variant that the wish list code reads.
    private fun setSelection(variant: Variants?, product: Product?) {
        this.product = product
        this.selectedVariant = variant
    }

    // Turns off the collapsing layout's own title so that only the toolbar shows the product
    // title.
    private fun setToolbarTitle(title: String?) {

        val collapsingToolbarLayout: CollapsingToolbarLayout = requireView().findViewById(R.id.toolbar_layout)
        // Without this, the collapsing layout would draw its own title as well as the toolbar's.
        collapsingToolbarLayout.isTitleEnabled = false

        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)

        toolbar.title = title

    }

    // A count of 1 or 2 is used as it is. 0, a negative number or 3 and above becomes 3. Null
    // leaves the indicator unchanged, and without a view the call does nothing.
    private fun updatePageIndicator(count: Int?) {
        if (count != null) {
            if (count > 0 && count < 3) {
                view?.findViewById<PageIndicatorView>(R.id.indicator_single_product)?.count = count
            } else {
                view?.findViewById<PageIndicatorView>(R.id.indicator_single_product)?.count = 3
            }
        }
    }

    // A fresh horizontal layout manager is set on each bind, before the adapter is attached.
    private fun setupVariantsRecycler() {
        requireView().findViewById<RecyclerView>(R.id.recyclerview_variants).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
    }

    // Copies the recipient name and email from the view model's live data into the gift card
    // options. It creates the options object the first time, and the fields become null if the
    // view model is not bound.
    private fun updateGiftCardDetails() {
        val option = giftCardOptions ?: ProductOptionsGiftCard().also {
            giftCardOptions = it
        }
        option.name = fragmentProductBinding.viewModel?.name?.value
        option.email = fragmentProductBinding.viewModel?.email?.value
    }

    // Sends the gift card request through its handler; onVariantSelected calls it only after
    // validation.
    private fun addProductWithGiftCard(productWithGiftCard: ProductWithGiftCard) {
        val sugarHttpHandler = AddProductWithGiftCardHandler(
            this,
            productWithGiftCard,
            activity
        )
        sugarHttpHandler.start()
    }

    // Sends the box request built in the button_add_to_bag click.
    private fun initWebServiceCallProductWithSelection(productWithKit: ProductWithKit) {
        val sugarHttpHandler = AddToCartHttpHandler(
            this,
            productWithKit
        )
        sugarHttpHandler.start()
    }

    // The first call creates the swatch cart request for the current product. Later calls only
    // change its variant_id and post it to the view model's swatchProduct. The variant and review
    // request are then tagged onto toolbar views.
    private fun selectVariant(selectedVariant: Variants?) {
        if (productWithSwatches == null) {
            productWithSwatches = ProductWithSwatches(product?.id, selectedVariant?.id, null, null, cartId)
        } else {
            productWithSwatches?.variant_id = selectedVariant?.id
            // Only updates are posted here. The first creation is not posted.
            fragmentProductBinding.viewModel?.swatchProduct?.value = productWithSwatches
        }
        // Clicks wired in the layout read the chosen variant from these tags.
        fragmentProductBinding.toolbarBinding.headerImage.setTag(R.string.tag_variant, selectedVariant)
        fragmentProductBinding.toolbarBinding.variantView.setTag(R.string.tag_variant, selectedVariant)
        updateReviewRequest(product?.id)
    }

    // Starts the delivery check for the entered code. onClick calls it only for exactly six
    // characters.
    private fun initWebserviceCallPincode(pincode: String?) {
        val sugarHttpHandler = PincodeHttpHandler(this, pincode, activity)
        sugarHttpHandler.start()
    }

    // A null request does nothing. Otherwise the single product is added through its handler.
    private fun addSingleProductToCart(singleProduct: SingleProduct?) {
        singleProduct?.apply {
            AddSingleProductHandler(this@ProductFragment, this, activity).start()
        }
    }

    // Shows the view model's price error anchored to the add-to-cart button.
    private fun showPriceError(fragment: ProductFragment, string: String) {
        Snackbar.make(fragment.requireView().findViewById<View>(R.id.button_add_to_cart), string, Snackbar.LENGTH_LONG)
            .show()
    }

    // Shows the wish list button and its state once the session state is known.
    private fun updateWishListButton(variants: Variants?) {
        // Without an attached activity nothing happens, and the button keeps its current state.
        activity?.let {
            val listener = object : SessionCallback {
                override fun onSessionTokenReady(sessionToken: String?) {
                    requireView().findViewById<AppCompatImageView>(R.id.button_wish_list)
                        .setOnClickListener(this@ProductFragment)
                    // When the variant carries no flag, the loaded wish list decides, matching
                    // entries by product id against selectedVariant's product_id.
                    if (variants?.isWishlisted == null) {
                        val wishListItem = wishListItems?.firstOrNull() {
                            it.id == selectedVariant?.product_id
                        }
                        // An entry without variants stands for the whole product
                        if (wishListItem?.variants?.isEmpty() == true) {
                            if (wishListItem?.id == selectedVariant?.product_id) {
                                requireView().findViewById<AppCompatImageView>(R.id.button_wish_list)
                                    .setImageResource(R.drawable.ic_wish_list_vone_red)
                                selectedVariant?.isWishlisted = true
                            } else {
                                requireView().findViewById<AppCompatImageView>(R.id.button_wish_list)
                                    .setImageResource(R.drawable.ic_wish_list_vone)
                                selectedVariant?.isWishlisted = false
                            }
                        } else {
                            // An entry that has variants counts only through its first variant.
                            // For example, an entry holding variants [A, B] shows wishlisted only
                            // while A is selected.
                            if (wishListItem?.variants?.get(0)?.id == selectedVariant?.id) {
                                requireView().findViewById<AppCompatImageView>(R.id.button_wish_list)
                                    .setImageResource(R.drawable.ic_wish_list_vone_red)
                                selectedVariant?.isWishlisted = true
                            } else {
                                requireView().findViewById<AppCompatImageView>(R.id.button_wish_list)
                                    .setImageResource(R.drawable.ic_wish_list_vone)
                                selectedVariant?.isWishlisted = false
                            }
                        }
                    } else if (variants?.isWishlisted == true) {
                        // The variant's own flag decides here, and it is copied onto
                        // selectedVariant.
                        requireView().findViewById<AppCompatImageView>(R.id.button_wish_list)
                            .setImageResource(R.drawable.ic_wish_list_vone_red)
                        selectedVariant?.isWishlisted = true
                    } else {
                        requireView().findViewById<AppCompatImageView>(R.id.button_wish_list)
                            .setImageResource(R.drawable.ic_wish_list_vone)
                        selectedVariant?.isWishlisted = false
                    }
                    requireView().findViewById<AppCompatImageView>(R.id.button_wish_list).visibility =
                        View.VISIBLE

                }

                // For a guest, the button is shown and clickable, but its icon and the flag stay
                // unchanged. The click then leads to the login dialog in onClick.
                override fun onDeviceIdReady(deviceId: String?) {
                    requireView().findViewById<AppCompatImageView>(R.id.button_wish_list).visibility =
                        View.VISIBLE
                    requireView().findViewById<AppCompatImageView>(R.id.button_wish_list)
                        .setOnClickListener(this@ProductFragment)
                }
            }
            // Which callback runs depends on the session state that SessionManager finds.
            SessionManager.notifySessionState(it, listener)
        }
    }

    // Shows the view model's swatch error anchored to the add-to-cart button.
    private fun showSwatchError(fragment: ProductFragment, string: String) {
        Snackbar.make(fragment.requireView().findViewById<View>(R.id.button_add_to_cart), string, Snackbar.LENGTH_LONG)
            .show()
    }

    // Sends the swatch request that selectVariant built.
    private fun addProductWithSwatchesToCart(productWithSwatches: ProductWithSwatches) {
        AddProductWithSwatchesHandler(
            this@ProductFragment,
            productWithSwatches,
            activity
        ).start()
    }

    // Adds the entry through its handler; the view argument is not used here.
    private fun addToWishList(product: WishList, view: View) {
        AddToWishListHandler(this@ProductFragment, product, activity).start()
    }

    // The first call creates the gift card request with its quantity unset. Later calls set
    // variant_id and a quantity of 1. Each call refreshes and attaches the recipient details,
    // posts the request to the view model and tags the variant onto toolbar views.
    private fun updateGiftCard(variants: Variants?) {
        if (giftCardProduct == null) {
            giftCardProduct = ProductWithGiftCard(product?.id, variants?.id, null, null, null)
        } else {
            giftCardProduct?.apply {
                this.variant_id = variants?.id
                this.quantity = 1
            }
        }

        updateGiftCardDetails()
        // The same options object is attached on each call, so later edits to it show up in the
        // request.
        giftCardProduct?.product_options_giftcard = giftCardOptions
        fragmentProductBinding.viewModel?.giftCardProduct?.value = giftCardProduct
        fragmentProductBinding.toolbarBinding.headerImage.setTag(R.string.tag_variant, variants)
        fragmentProductBinding.toolbarBinding.variantLabelView.setTag(R.string.tag_variant, variants)
        updateReviewRequest(product?.id)
    }

    // Keeps the reusable wish list request in step. It then records the product and variant as the
    // current selection, which overwrites selectedVariant.
    private fun updateWishList(variant: Variants?, product: Product?) {
        if (wishList == null) {
            wishList = WishList(product?.id, variant?.id)
        } else {
            wishList?.apply {
                this.product_id = product?.id
                this.variant_id = variant?.id
            }
        }

        // updateWishListButton reads selectedVariant, so this must run before it.
        setSelection(variant, product)
    }

    // Reveals the pager and the main content, which stay hidden until a product is bound.
    private fun showProductContent() {
        requireView().findViewById<ConstraintLayout>(R.id.layout_viewpager).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.layout_product_content).visibility = View.VISIBLE
    }

    /**
     * Keeps the loaded product, here and on the binding, before the binding for its type runs.
     */
    fun bindProduct(product: Product?) {
        this.product = product
        fragmentProductBinding.product = product
    }

    /**
     * The images of the selected variant in the pager, the customer photos and reviews, then the
     * product content is shown.
     */
    private fun showProductDetails(product: Product?) {
        bindProductImages(product)
        bindRatings(product)
        showProductContent()
    }

    /**
     * A newly shown product starts without the previous delivery check: the pincode field is
     * cleared and its message hidden.
     */
    private fun clearState() {
        requireView().findViewById<TextInputEditText>(R.id.editext_pincode).text?.clear()
        requireView().findViewById<WebView>(R.id.textview_pincode_message).visibility = View.GONE
    }

    /**
     * The product's description (HTML) under its title; hidden when there is none.
     */
    private fun showMessage(html: String?) {
        // Returns without doing anything when the fragment has no view.
        val description = view?.findViewById<TextView>(R.id.textview_product_description) ?: return
        if (html.isNullOrBlank()) {
            description.visibility = View.GONE
        } else {
            description.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
            description.visibility = View.VISIBLE
        }
    }

    /**
     * Offers and the wishlist state follow the chosen variant.
     */
    private fun startShowingVariantOptions(variant: Variants?, product: Product?) {
        showOffers(variant)
        updateWishList(variant, product)
        updateWishListButton(variant)
    }

    /**
     * The pager moves to the chosen variant's image (observed through the view model).
     */
    private fun updateImage(variant: Variants?) {
        productScreenViewModel.selectedImage.value = variant?.image_id?.toString()
    }

    // Builds a new request from the current product and selectedVariant, separate from the
    // wishList field, for each add or remove.
    private fun buildWishList(): WishList {
        return WishList(product?.id, selectedVariant?.id)
    }

    /**
     * The shade label shown and tracked for a variant: its title.
     */
    fun variantLabel(variant: Variants?): String? {
        return variant?.title
    }

    /**
     * Records that this product was viewed, for the signed-in customer or, for a guest, this
     * device (both travel in the request headers).
     */
    fun sendProductAnalytics(sessionToken: String?, deviceId: String?, handle: String?) {
        // Without a session token or a device id, nothing is posted.
        if (sessionToken == null && deviceId == null) return
        val viewed = productScreenResponse?.resbody
        // Takes the flagged variant, otherwise the first one, otherwise null.
        val variant = viewed?.variants?.firstOrNull { it.isSelected == true } ?: viewed?.variants?.getOrNull(0)
        postRecentlyViewedProduct(viewed?.id?.toString(), variant?.id?.toString(), handle)
    }

    /**
     * After a product loads, the recently viewed list is fetched again for the signed-in
     * customer or this device.
     */
    fun refreshAfterUpdate() {
        // The token is used when present, otherwise the Android id read from the context.
        getRecentlyViewedProducts(
            SessionManager.getSessionToken() ?: SessionManager.readAndroidId(requireContext())
        )
    }

    /**
     * Reloads the product, keeping the given variant selected, and its ratings (after a review
     * was added).
     */
    fun handleVariantMap(variantId: Long?, handle: String?) {
        selectedVariantId = variantId
        initProductWithHandle(requestParams, handle)
        getRatingCounts(queryParams)
    }

    // A null product is ignored. Otherwise the request is built or refreshed with the first
    // variant, and that variant and the review request are tagged onto toolbar views.
    private fun setProductInfo(product: Product?) {
        if (product != null) {
            if (singleProduct == null) {
                singleProduct = SingleProduct(product.id,
                    product.variants?.get(0)?.id,
                    null,
                    null,
                    cartId)
            } else {
                singleProduct?.product_id = product.id
                singleProduct?.variant_id = product.variants?.get(0)?.id
            }
            fragmentProductBinding.toolbarBinding.headerImage.setTag(R.string.tag_variant, product.variants?.get(0))
            fragmentProductBinding.toolbarBinding.variantLabelView.setTag(R.string.tag_variant, product.variants?.get(0))
            updateReviewRequest(product.id)
        }
    }

    // Records the handle that the share link and the reloads use.
    private fun setSelectedShade(handle: String?) {
        this.handle = handle
    }

    // True only when inventory is strictly above maxCartQuantity. With maxCartQuantity 0, any
    // positive inventory counts and 0 does not. A null variant or null inventory gives false.
    private fun hasStock(variant: Variants?): Boolean {
        return variant != null && variant.inventory_quantity?.let { it.toInt() > maxCartQuantity } == true
    }

    // Creates the review request the first time with only the product id set. After that only the
    // id changes. The request is re-tagged onto the toolbar views each time.
    private fun updateReviewRequest(productId: Long?) {
        if (reviewRequest == null) {
            reviewRequest = ReviewRequest(
                productId,
                null,
                null,
                null,
                null,
                null,
                null,
                null
            )

        } else {
            reviewRequest?.apply { this.product_id = productId }
        }
        // The review screens read the request from the tag_review tag.
        fragmentProductBinding.toolbarBinding.headerImage.setTag(R.string.tag_review, reviewRequest)
        fragmentProductBinding.toolbarBinding.variantLabelView.setTag(R.string.tag_review, reviewRequest)
    }

  // Handles a variant clicked inside an option. The variant is tagged onto the choose-product
  // button, and if a pager adapter exists the pager goes back to its first page with that
  // variant's images. Finally the pricing of the bound variant is copied onto itself.
  private fun onVariantClicked(variants: Variants?) {
        requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart)
            .setTag(R.string.tag_clicked_variants, variants)
        if (imagePagerAdapter != null) {
            requireView().findViewById<ViewPager>(R.id.viewpager_single_product).currentItem = 0
            val imagesSize = variants?.images?.size
            updatePageIndicator(imagesSize)
            imagePagerAdapter?.updateImages(variants?.images)
        }
        copyVariantPricing(fragmentProductBinding.variants)
    }

    // Handles a selection in the gift card style list. It binds the variant and refreshes the gift
    // card request. It moves the pager to the page whose image matches the variant's image_id and
    // swaps in the variant's images. It then marks the selection in the adapter and updates the
    // add button, the wish list and the pricing.
    private fun onVariantChanged(variants: Variants?) {
        fragmentProductBinding.variants = variants
        updateGiftCard(variants)
        // A null image_id becomes the text "null" here, which matches no image.
        val page = findImageIndex(variants?.image_id.toString())
        page?.let {
            if (imagePagerAdapter != null) {
                requireView().findViewById<ViewPager>(R.id.viewpager_single_product).currentItem = page
                val imagesSize = variants?.images?.size
                updatePageIndicator(imagesSize)
                imagePagerAdapter?.updateImages(variants?.images)
            }
        }
        // The selection is passed as the variant id's text, for example "123".
        giftCardVariantsAdapter?.setSelectedId(variants?.id.toString())
        giftCardVariantsAdapter?.notifyDataSetChanged()
        bindVariants(variants)
        updateAddToCartVisibility(variants)
        updateWishList(fragmentProductBinding.variants, product)
        copyVariantPricing(variants)
    }

    // Each product posted to productData is bound on the swatch path, using the current handle.
    private fun onProductChanged(product: Product?) {
        bindSwatchesProduct(product, handle)
    }

    // Scrolls, with animation, to the product image whose id matches. A null or empty id does
    // nothing. Values reach it from updateImage through the view model's selectedImage.
    private fun scrollToSelectedImage(imageId: String?) {
        if (!imageId.isNullOrEmpty()) {
            val page = findImageIndex(imageId)
            page?.let {
                requireView().findViewById<ViewPager>(R.id.viewpager_single_product)
                    .setCurrentItem(page, true)
            }
        }
    }

    // Selects the variant, refreshes the wish list request, and updates the button from the
    // selected variant.
    private fun onVariantSelected(variant: Variants?) {
        selectVariant2(variant)
        updateWishList(selectedVariant, product)
        // The button is refreshed only when a variant is selected.
        selectedVariant?.let { updateWishListButton(it) }
    }

    // Loads the customer's addresses; onActivityCreated passes the stored user id.
    private fun getCustomerAddress(cartId: String) {
        GetCustomerAddressHttpHandler(this, cartId, requireActivity()).start()
    }

    // Posts the viewed product and variant. The third argument receives the handle in
    // sendProductAnalytics.
    private fun postRecentlyViewedProduct(productId: String?, variantId: String?, userId: String?) {
        PostRecentlyViewedProductHandler(this, productId, variantId, userId, requireActivity()).start()
    }

    // The main path for a shade choice. It records the variant as selected and bound, updates the
    // swatch cart request and the view tags, resets the pager to the first page with the variant's
    // images, marks the variant in variantsAdapter and redraws the list. It then updates the add
    // button and the pricing.
    private fun selectVariant2(variant: Variants?) {
        selectedVariant = variant
        fragmentProductBinding.variants = variant
        selectVariant(variant)
        // The variant is tagged onto both views so their clicks can read it.
        requireView().findViewById<TextView>(R.id.textview_all_shades)
            .setTag(R.string.tag_clicked_variants, variant)
        requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart)
            .setTag(R.string.tag_clicked_variants, variant)
        if (imagePagerAdapter != null) {
            requireView().findViewById<ViewPager>(R.id.viewpager_single_product).currentItem = 0
            val imagesSize = variant?.images?.size
            updatePageIndicator(imagesSize)
            imagePagerAdapter?.updateImages(variant?.images)
        }
        // The adapter is marked by the id's text, and the whole list is redrawn so the old mark
        // clears.
        variantsAdapter?.setSelectedVariantId(variant?.id.toString())
        requireView().findViewById<RecyclerView>(R.id.recyclerview_variants).adapter?.notifyDataSetChanged()
        bindVariants(variant)
        updateAddToCartVisibility(variant)
        copyVariantPricing(variant)
    }

    // A null entry does nothing. Otherwise the entry is removed through its handler.
    private fun removeWishList(
        wishListItem: WishList?,
        view: View?
    ) {
        if (wishListItem != null) {
            RemoveWishListHandler(
                this,
                wishListItem,
                requireActivity()
            ).start()
        }
    }

    // Position of the image equal to Image(src) in the product's images. indexOf gives -1 when
    // nothing matches, and the result is null without a product or images.
    private fun findImageIndex(src: String): Int? {
        return product?.images?.indexOf(Image(src))
    }

    // Only sets the binding variable that the layout and most methods read as the current variant.
    fun bindVariants(variant: Variants?) {
        fragmentProductBinding.variants = variant
    }

    /**
     * This function binds the images in thumbnail at toolbar layout. Currently we are binding the images to ImageView statically.
     */
    fun loadImageThumbnails(imageList: List<String>) {

        // More than four images fill the header and three thumbnails, and the badge counts the
        // images after the first three: 7 images give "+ 4". Lists of exactly four, and empty
        // lists, take the last branch.
        if(imageList.size > 4) {

            // Header Image
            activity?.also { activity ->
                Glide.with(activity).load(imageList[0])
                    .placeholder(R.drawable.ic_placeholder).centerCrop().into(fragmentProductBinding.toolbarBinding.headerImage)
            }

            // Second thumbnail image
            activity?.also { activity ->
                Glide.with(activity).load(imageList[1])
                    .placeholder(R.drawable.ic_placeholder).centerCrop()
                    .into(fragmentProductBinding.toolbarBinding.secondThumbnail)
            }

            // Third thumbnail image
            activity?.also { activity ->
                Glide.with(activity).load(imageList[2])
                    .placeholder(R.drawable.ic_placeholder).centerCrop()
                    .into(fragmentProductBinding.toolbarBinding.thirdThumbnail)
            }

            // Fourth thumbnail image
            activity?.also { activity ->
                Glide.with(activity).load(imageList[3])
                    .placeholder(R.drawable.ic_placeholder).centerCrop()
                    .into(fragmentProductBinding.toolbarBinding.fourthThumbnail)
            }

            // Count of the images beyond the first three
            var remainingCount = (imageList.size) - 3

            // Set total remaining images count
            fragmentProductBinding.toolbarBinding?.remainingCount?.text =
                "+ $remainingCount"

        }

        // Check the images available in product is 3 then show respective UI in toolbar.
        else  if(imageList.size == 3){

            // Header Image
            activity?.also { activity ->
                Glide.with(activity).load(imageList[0])
                    .placeholder(R.drawable.ic_placeholder).centerCrop().into(fragmentProductBinding.toolbarBinding.headerImage)
            }

            // Second thumbnail image
            activity?.also { activity ->
                Glide.with(activity).load(imageList[1])
                    .placeholder(R.drawable.ic_placeholder).centerCrop()
                    .into(fragmentProductBinding.toolbarBinding.secondThumbnail)
            }

            // Third thumbnail image
            activity?.also { activity ->
                Glide.with(activity).load(imageList[2])
                    .placeholder(R.drawable.ic_placeholder).centerCrop()
                    .into(fragmentProductBinding.toolbarBinding.thirdThumbnail)
            }

            // GONE the thumbnails that have no image and the remaining count.
            fragmentProductBinding.toolbarBinding?.fourthThumbnail?.visibility = View.GONE
            fragmentProductBinding.toolbarBinding?.fifthThumbnail?.visibility = View.GONE
            fragmentProductBinding.toolbarBinding?.remainingCount?.visibility = View.GONE
        }

        // Check the images available in product is 2 then show respective UI in toolbar.
        else  if(imageList.size == 2){

            // Header Image
            activity?.also { activity ->
                Glide.with(activity).load(imageList[0])
                    .placeholder(R.drawable.ic_placeholder).centerCrop().into(fragmentProductBinding.toolbarBinding.headerImage)
            }

            // Second thumbnail image
            activity?.also { activity ->
                Glide.with(activity).load(imageList[1])
                    .placeholder(R.drawable.ic_placeholder).centerCrop().into(fragmentProductBinding.toolbarBinding.secondThumbnail)
            }
            // GONE the thumbnails that have no image and the remaining count.
            fragmentProductBinding.toolbarBinding?.thirdThumbnail?.visibility = View.GONE
            fragmentProductBinding.toolbarBinding?.fourthThumbnail?.visibility = View.GONE
            fragmentProductBinding.toolbarBinding?.fifthThumbnail?.visibility = View.GONE
            fragmentProductBinding.toolbarBinding?.remainingCount?.visibility = View.GONE
        }

        // Check the images available in product is 1 then show respective UI in toolbar.
        else  if(imageList.size == 1){

            // Header image
            activity?.also { activity ->
                Glide.with(activity).load(imageList[0])
                    .placeholder(R.drawable.ic_placeholder).centerCrop().into(fragmentProductBinding.toolbarBinding.headerImage)
            }
            fragmentProductBinding.toolbarBinding?.secondThumbnail?.visibility = View.GONE
            fragmentProductBinding.toolbarBinding?.thirdThumbnail?.visibility = View.GONE
            fragmentProductBinding.toolbarBinding?.fourthThumbnail?.visibility = View.GONE
            fragmentProductBinding.toolbarBinding?.fifthThumbnail?.visibility = View.GONE
            fragmentProductBinding.toolbarBinding?.remainingCount?.visibility = View.GONE
        }

        // GONE the whole thumbnail group
        else {
            fragmentProductBinding.toolbarBinding?.thumbnailGroup?.visibility = View.GONE
        }
    }

    fun parsePrice(price: String?): Double? {
        return if(price?.trim()?.isNotEmpty() == true) {
            price.toDouble()
        } else {
            null
        }

    }

    // Covers three cases, each shown for 3500: no offer text shows the server message with "View
    // Cart"; an applied offer shows the offer text with "View Cart"; an offer that is not applied
    // shows the offer text with "Shop More".
    fun showAddToCartSnackbar(response: ProductAddToCartResponse?) {
        val contentView = activity?.findViewById<View>(android.R.id.content) as ViewGroup

        // No Offers
        if (response?.offerText.isNullOrBlank()) {
            CustomSnackbar.make(contentView, 3500).also {
                it.setText(response?.message.toString())
                it.setAction("View Cart", activity as AppCompatActivity, Constants.Activity.productScreenActivity)
                it.show()
            }
        }

        // If offer applied then Go to Cartscreen.
        else if (response?.isOfferApplied == true) {
            CustomSnackbar.make(contentView, 3500).also {
                it.setText(response?.offerText.toString())
                it.setAction("View Cart", activity as AppCompatActivity, Constants.Activity.productScreenActivity)
                it.show()
            }

        // Show Offers
        } else {

            // Offer not applied
            CustomSnackbar.make(contentView, 3500).also {
                it.setText(response?.offerText.toString())
                it.setAction("Shop More", activity as AppCompatActivity, Constants.Activity.productScreenActivity)
                it.show()
            }
        }
    }

    // A null request does nothing. Otherwise the request and the tapped recently viewed product go
    // to the handler.
    private fun recentSingleProductAddToCart(
        addToCartRequest: SingleProduct?,
        similarOrRecentlyViewedProduct: RecentlyViewedProduct?
    ) {
        addToCartRequest?.also {
            RecentSingleProductAddToCartHandler(
                this,
                it,
                similarOrRecentlyViewedProduct,
                activity
            ).start()
        }
    }

    // Shows the HTML description sections. The adapter, layout and spacing are created only once,
    // so later calls only switch visibility and keep the first bodies. A null or empty list hides
    // the section.
    private fun showHtmlBodies(htmlBodies: ArrayList<HtmlBody>?) {
        if(!htmlBodies.isNullOrEmpty()) {
            // The guard also stops the TopSpacingDecoration from being added twice.
            if (requireView().findViewById<RecyclerView>(R.id.recycler_view_html).adapter == null) {
                requireView().findViewById<RecyclerView>(R.id.recycler_view_html).adapter =
                    HtmlBodyAdapter(htmlBodies, requireContext(), fragmentProductBinding.product?.title, fragmentProductBinding.product?.product_type)
                requireView().findViewById<RecyclerView>(R.id.recycler_view_html).layoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                requireView().findViewById<RecyclerView>(R.id.recycler_view_html).addItemDecoration(
                    TopSpacingDecoration()
                )
            }
            requireView().findViewById<RecyclerView>(R.id.recycler_view_html).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(R.id.recycler_view_html).visibility = View.GONE
        }
    }

    // The adapter is created for the first variant that has offers, and only then are the header
    // views shown. Each call gives the adapter the current variant. "Show more" appears when there
    // is more than one offer. A variant without offers hides the whole section.
    private fun showOffers(variants: Variants?) {
        if(variants?.offers != null) {
            requireView().findViewById<RecyclerView>(R.id.recycler_view_offers).visibility = View.VISIBLE
            // The headers are made visible only when the adapter is first created.
            if (expandController == null) {
                requireView().findViewById<ConstraintLayout>(R.id.layout_offers).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtview_offers).visibility = View.VISIBLE
                expandController = OffersAdapter(this)
            }
            expandController?.setVariants(variants)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_offers).adapter = expandController
            // One offer keeps the toggle hidden, unless an earlier call already showed it.
            if((variants?.offers?.size ?: 0) > 1) {
                requireView().findViewById<TextView>(R.id.txtview_show_more).visibility = View.VISIBLE
            }
        } else {
            // The existing adapter, if any, still receives the variant before the section is
            // hidden.
            expandController?.setVariants(variants)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_offers).adapter = expandController
            requireView().findViewById<ConstraintLayout>(R.id.layout_offers).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtview_offers).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recycler_view_offers).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtview_show_more).visibility = View.GONE
        }
    }

    // Fills the toolbar rating summary. reviewStats[0] to [4] go to the bars and counts numbered 1
    // to 5, so the list must hold at least five entries. The average is shown with one decimal,
    // for example 4.0 as "4.0".
    fun updateReviewStats(totalReviews: Int, averageRating: Double, reviewStats: List<ReviewStat>) {
        fragmentProductBinding.toolbarBinding?.textReviewCount?.text = totalReviews.toString() + " Reviews"
        fragmentProductBinding.toolbarBinding?.textAverageRating?.text = String.format("%.1f", averageRating)

        // Index 0 feeds the bar and count named star 1, and so on up to index 4.
        val i1star = reviewStats[0].count
        val i2star = reviewStats[1].count
        val i3star = reviewStats[2].count
        val i4star = reviewStats[3].count
        val i5star = reviewStats[4].count

        val maxInt: Int

        // Finds the largest of the five counts. Ties take the first match.
        if (i1star >= i2star && i1star >= i3star &&
            i1star >= i4star && i1star >= i5star
        ) {
            maxInt = i1star
        } else if (i2star >= i1star && i2star >= i3star &&
            i2star >= i4star && i2star >= i5star
        ) {
            maxInt = i2star
        } else if (i3star >= i1star && i3star >= i2star &&
            i3star >= i4star && i3star >= i5star
        ) {
            maxInt = i3star
        } else if (i4star >= i1star && i4star >= i2star &&
            i4star >= i3star && i4star >= i5star
        ) {
            maxInt = i4star
        } else if (i5star >= i1star && i5star >= i2star &&
            i5star >= i3star && i5star >= i4star
        ) {
            maxInt = i5star
        } else {
            maxInt = 0
        }

        // All bars share one rounded-up scale. For example, a top count of 320 gives 500 and 2400
        // gives 5000. A top count of 0 gives 0, and one above 50000 is used as the scale itself.
        val upperLimit = if (maxInt in 1..500) {
            500
        } else if (maxInt in 501..1000) {
            1000
        } else if (maxInt in 1001..5000) {
            5000
        } else if (maxInt in 5001..10000) {
            10000
        } else if (maxInt in 10001..20000) {
            20000
        } else if (maxInt in 20001..50000) {
            50000
        } else {
            maxInt
        }

        // All bars share one maximum, so their lengths can be compared. With a scale of 500,
        // counts of 320 and 40 fill about 64% and 8%.
        fragmentProductBinding.toolbarBinding?.progressStar1?.max = upperLimit
        fragmentProductBinding.toolbarBinding?.progressStar2?.max = upperLimit
        fragmentProductBinding.toolbarBinding?.progressStar3?.max = upperLimit
        fragmentProductBinding.toolbarBinding?.progressStar4?.max = upperLimit
        fragmentProductBinding.toolbarBinding?.progressStar5?.max = upperLimit

        fragmentProductBinding.toolbarBinding?.progressStar1?.progress = i1star
        fragmentProductBinding.toolbarBinding?.progressStar2?.progress = i2star
        fragmentProductBinding.toolbarBinding?.progressStar3?.progress = i3star
        fragmentProductBinding.toolbarBinding?.progressStar4?.progress = i4star
        fragmentProductBinding.toolbarBinding?.progressStar5?.progress = i5star

        fragmentProductBinding.toolbarBinding?.textStar1Count?.text = i1star.toString()
        fragmentProductBinding.toolbarBinding?.textStar2Count?.text = i2star.toString()
        fragmentProductBinding.toolbarBinding?.textStar3Count?.text = i3star.toString()
        fragmentProductBinding.toolbarBinding?.textStar4Count?.text = i4star.toString()
        fragmentProductBinding.toolbarBinding?.textStar5Count?.text = i5star.toString()
    }

    // Sets a new horizontal list and adapter on each call. The adapter gets the current variant
    // and product titles, and this fragment for clicks.
    fun showRecentlyViewed(resbody: List<RecentlyViewedProduct>) {
        requireView().findViewById<RecyclerView>(R.id.recyclerview_recently_viewed_products)
            .layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)

        requireView().findViewById<RecyclerView>(R.id.recyclerview_recently_viewed_products).adapter =
            RecentlyViewedAdapter(
                requireActivity() as ProductScreenActivity,
                resbody,
                this
                , fragmentProductBinding.variants?.title,
                fragmentProductBinding.product?.title
            )
    }

    // Same as showRecentlyViewed, for the similar products list.
    fun showSimilarProducts(resbody: ArrayList<SimilarProduct>) {
        requireView().findViewById<RecyclerView>(R.id.recyclerview_similar_products).layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)

        requireView().findViewById<RecyclerView>(R.id.recyclerview_similar_products).adapter =
            SimilarProductAdapter(
                requireActivity() as ProductScreenActivity,
                resbody,
                this
                , fragmentProductBinding.variants?.title,
                fragmentProductBinding.product?.title
            )
    }

    // A positive price is put on the binding, and its whole-number part is shown on the cart
    // badge, so 499.9 shows "499". Zero, a negative price or null hides the badge. The
    // write-review click later parses this text back as an Int.
    fun showPrice(price: Double?) {
        if (price != null && price > 0) {
            fragmentProductBinding.price = price
            bagQuantityView?.text = price.toInt().toString()
            bagQuantityView?.visibility = View.VISIBLE
        } else {
            bagQuantityView?.visibility = View.GONE
        }
    }

    // Add-to-cart entry point used by the adapters. A non-null variant must have inventory above
    // maxCartQuantity, otherwise an out-of-stock message is shown and the add stops. A null
    // variant skips this check. The add then depends on productType: a single product is built and
    // sent, a swatch product needs a request from an earlier selection, and a gift card needs a
    // valid form.
    override fun onVariantSelected(
        productType: Int?,
        product: Product?,
        variants: Variants?
    ) {
        // A selected variant must have more stock than the cart already holds
        if (variants != null) {
            if (variants.inventory_quantity != null && variants.inventory_quantity?.toInt()!! > maxCartQuantity) {
                // Only when cartId is set is it stored through SessionPrefs.saveCollectionId.
                cartId?.let { SessionPrefs.saveCollectionId(requireContext(), it) }
            } else {
                Snackbar.make(
                    requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart),
                    resources.getString(R.string.title_out_of_stock_cart_screen),
                    Snackbar.LENGTH_LONG
                ).show()
                return
            }
        }
        // setProductInfo must run first, because it builds or refreshes the singleProduct that is
        // sent.
        if (productType == ProductType.singleProductType) {
            setProductInfo(product)
            addSingleProductToCart(singleProduct)
        } else if (productType == ProductType.swatchesProductType) {
            // The request exists only after a variant was selected through selectVariant.
            if (productWithSwatches != null) {
                addProductWithSwatchesToCart(productWithSwatches as ProductWithSwatches)
            } else {
                Snackbar.make(
                    requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart),
                    resources.getString(R.string.title_pick_a_variant),
                    Snackbar.LENGTH_LONG
                ).show()
            }
        } else if (productType == ProductType.giftCardType) {
            // If validator is null or validate() is false, nothing is added and no message is shown.
            if (validator?.validate() == true) {
                // The recipient details are refreshed just before sending, so the latest form
                // input goes with the request.
                if (giftCardProduct != null) {
                    updateGiftCardDetails()
                    addProductWithGiftCard(giftCardProduct as ProductWithGiftCard)
                } else {
                    Snackbar.make(
                        requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart),
                        resources.getString(R.string.title_pick_a_variant),
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    // Opens the terms sheet with the text held in the clicked view's tag_tnc tag.
    fun showTermsDialog(v: View) {
        val termsAndConditionsSheet = TermsAndConditionsSheet()
        val bundle = Bundle()
        bundle.putString(
            Constants.Bundle.terms_Conditions,
            v.getTag(R.string.tag_tnc) as String?
        )
        termsAndConditionsSheet.arguments = bundle

        termsAndConditionsSheet.show(
            requireFragmentManager(),
            TermsAndConditionsSheet::class.java.name
        )
    }

    // Fetches the customer's wish list through its handler; onCreate and onCreateView both call it
    // when a user object is stored.
    fun callWishlist() {
        val httpHandler = CallWishlistHandler(this, requireActivity())
        httpHandler.start()
    }

    // Setup runs in order: action bar, arguments, pager height, request and query parameters,
    // binding and click wiring, then the loads. It finishes with the observers that tie the view
    // model and local live data to the bind methods.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as ProductScreenActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
        (activity as ProductScreenActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        (activity as ProductScreenActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as ProductScreenActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
        // The handle is required for the handle-based load and for the similar products path;
        // without it the id from the arguments is used instead.
        handle = arguments?.getString(Constants.Bundle.handle)
        val productId = arguments?.getString(Constants.Bundle.product_Id)
        // getLong returns 0 when the key is missing, so the cart id is only null without
        // arguments.
        cartId = arguments?.getLong(Constants.collection_ID)
        val id = arguments?.getString("id")
        selectedVariantId = arguments?.getLong(Constants.Bundle.variant_ID)
        // The pager takes 1/2.5 of the screen height; for example, 2000 pixels give an 800-pixel
        // pager.
        val presetValue: Double? = context?.resources?.displayMetrics?.heightPixels?.div(2.5);
        val layoutParams = (requireView().findViewById<ViewPager>(R.id.viewpager_single_product)
            .layoutParams)
        layoutParams.height = presetValue!!.toInt()

        pageName = arguments?.getString(Constants.source_Screen_Name)
        collectionName = arguments?.getString(Constants.collection_Name)
        // Only present values go in, so the product request carries a handle, an id, or both.
        handle?.let { requestParams.put("handle", it) }
        id?.let { requestParams.put("id", it) }
        // A blank token does not add customerId.
        if (SessionManager.getSessionToken()?.trim()?.isNotEmpty() == true) {
            requestParams.put(
                "customerId",
                SessionManager.getSessionToken().toString()
            )
        }
        // The view model is bound before setClickListeners and the loads, so layout expressions
        // can read it from the start.
        fragmentProductBinding.viewModel = productScreenViewModel
        setClickListeners()
        val customerId =
            SessionPrefs.getUserId(requireContext())
        customerId?.let { getCustomerAddress(it) }
        // The product load is the first request; its result is bound through the bind methods.
        initProductWithHandle(requestParams, handle)
        initCartQuantity(CartQuantity())
        // Similar products are fetched by handle when there is one, otherwise by the id from the
        // arguments.
        handle?.let { getSimilarProducts(it) }
            ?: getSimilarProductsById(id)

        val sessionToken =
            (SessionManager.getSessionToken())
        val deviceId =
            (SessionManager.readAndroidId(activity as Context))

        Log.d("customer_id", sessionToken.toString())
        Log.d("device_id", deviceId.toString())
        Log.d("handle", handle.toString())

        // Without a handle, toString puts the text "null" into the query.
        queryParams.put("handle",handle.toString())
        if(id!=null){
            queryParams.put("product_id",id.toString())
        }
        if((sessionToken!=null)){
            queryParams.put("customer_id",(sessionToken.toString()))
        }

        // Asks for the first page of 20 ratings.
        queryParams.put("limit","20")
        queryParams.put("page","1")
        getRatingCounts(queryParams)

        // Starts the update check with the activity.
        UpdateChecker.checkForUpdates(requireActivity() as AppCompatActivity)

        // The observers use viewLifecycleOwner, so they stop when the view is destroyed.
        productData.observe(viewLifecycleOwner) { product ->

            this@ProductFragment.onProductChanged(product)
        }

        productScreenViewModel.selectedImage.observe(this.viewLifecycleOwner) {
            this@ProductFragment.scrollToSelectedImage(it)
        }

        variantsData.observe(viewLifecycleOwner) {
            this@ProductFragment.onVariantChanged(it)
        }

        productScreenViewModel.swatchError.observe(viewLifecycleOwner) {
            this@ProductFragment.showSwatchError(this@ProductFragment, it)
        }

        productScreenViewModel.priceError.observe(viewLifecycleOwner) {
            this@ProductFragment.showPriceError(this@ProductFragment, it)
        }
    }

    // When one of the review screens returns OK, the content is hidden and the product is loaded
    // again with the saved parameters, so the new review appears.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == AppCompatActivity.RESULT_OK) {
            when (requestCode) {
                Constants.RequestCode.review ->
                    if (resultCode == AppCompatActivity.RESULT_OK) {
                        // The content stays hidden until the reload binds the product again.
                        requireView().findViewById<CoordinatorLayout>(R.id.layout_content).visibility =
                            View.GONE
                        initProductWithHandle(requestParams, handle)
                    }
            }
        }
    }

  // Dispatches clicks by view id. Most cases read what they need from tags that the bind methods
  // and adapters put on the clicked view.
  override fun onClick(view: View?) {
    when (view?.id) {

      // Logs that the cart was opened, then goes to the home screen with the cart shown.
      R.id.tv_buynow_pdp ->{
        AnalyticsTracker.logCartOpened(activity as Context)
        Navigator.openHomeWithAddToCart(activity as ProductScreenActivity, Constants.Activity.productScreenActivity)
      }

      // Opens the photo slider at optionNames[0], with the whole list. The toolbar title is used
      // as the title, or "Product" when there is none.
      R.id.review_image_view_1 ->{
        val chooseProductName = optionNames.get(0)
        val otherImages = optionNames
        val bundle = Bundle()
        if (requireView().findViewById<Toolbar>(R.id.toolbar).title != null) {
          bundle.putString(Constants.Bundle.title, requireView().findViewById<Toolbar>(R.id.toolbar).title.toString())
        } else {
          bundle.putString(Constants.Bundle.title, "Product")
        }
        bundle.putString(Constants.Bundle.selectedImageReview, chooseProductName)
        bundle.putStringArrayList(Constants.Bundle.allImageReview, otherImages)
        val activity: AppCompatActivity = activity as AppCompatActivity
        val intent = Intent(activity, AllPhotoSliderActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
      }
      // Same as the first image case, starting at optionNames[1].
      R.id.image_view_2 ->{
        val chooseProductName = optionNames.get(1)
        val otherImages = optionNames
        val bundle = Bundle()
        if (requireView().findViewById<Toolbar>(R.id.toolbar).title != null) {
          bundle.putString(Constants.Bundle.title, requireView().findViewById<Toolbar>(R.id.toolbar).title.toString())
        } else {
          bundle.putString(Constants.Bundle.title, "Product")
        }
        bundle.putString(Constants.Bundle.selectedImageReview, chooseProductName)
        bundle.putStringArrayList(Constants.Bundle.allImageReview, otherImages)
        val activity: AppCompatActivity = activity as AppCompatActivity
        val intent = Intent(activity, AllPhotoSliderActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
      }
      // Same as the first image case, starting at optionNames[2].
      R.id.image_view_3 ->{
        val chooseProductName = optionNames.get(2)
        val otherImages = optionNames
        val bundle = Bundle()
        if (requireView().findViewById<Toolbar>(R.id.toolbar).title != null) {
          bundle.putString(Constants.Bundle.title, requireView().findViewById<Toolbar>(R.id.toolbar).title.toString())
        } else {
          bundle.putString(Constants.Bundle.title, "Product")
        }
        bundle.putString(Constants.Bundle.selectedImageReview, chooseProductName)
        bundle.putStringArrayList(Constants.Bundle.allImageReview, otherImages)
        val activity: AppCompatActivity = activity as AppCompatActivity
        val intent = Intent(activity, AllPhotoSliderActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
      }
      // Opens the photo slider with the tapped customer image and the full list, both read from
      // the view's tags.
      R.id.other_customer_image_product ->{
        val selectedImageReview = view.getTag(R.string.tag_other_customer_review) as ImageWithReview?
        val otherImages =
          view.getTag(R.string.tag_all_other_customer_review) as ArrayList<ImageWithReview>?
        val bundle = Bundle()
        if (requireView().findViewById<Toolbar>(R.id.toolbar).title != null) {
          bundle.putString(
            Constants.Bundle.title,
            requireView().findViewById<Toolbar>(R.id.toolbar).title.toString()
          )
        } else {
          bundle.putString(Constants.Bundle.title, "Product")
        }
        bundle.putParcelable(Constants.Bundle.selectedImageReview, selectedImageReview)
        bundle.putParcelableArrayList(Constants.Bundle.allImageReview, otherImages)
        Navigator.openPhotoSlider(requireActivity() as AppCompatActivity, bundle)
      }
      // Opens all photos with the product id, type and title. The review request code brings the
      // result back to onActivityResult.
      R.id.textview_image_more_count ->{
        val bundle = Bundle()
        // The product_Id key is filled from the loaded product's id, and only when it is set.
        productScreenResponse?.resbody?.id?.let {
          bundle.putLong(Constants.Bundle.product_Id, it.toLong())
        }
        if (productScreenResponse != null) {
          if (productScreenResponse!!.resbody != null) {
            if (productScreenResponse!!.resbody!!.sugar_type != null) {
              bundle.putInt(
                Constants.Bundle.sugarType,
                productScreenResponse!!.resbody!!.sugar_type!!.toInt()
              )
            }
          }
        }
        bundle.putString(
          Constants.Bundle.title,
          productScreenResponse?.resbody?.title
        )
        Navigator.openAllPhotos(this, bundle, Constants.RequestCode.review)
      }
      // Opens all reviews with the review request and variant from the view's tags, the loaded
      // product, the share link and the badge quantity. A missing variant tag or non-numeric badge
      // text throws, the catch below prints it, and nothing opens.
      R.id.write_review_text ->{
        try {
          val bundle = Bundle()
          val review = view.getTag(R.string.tag_review) as ReviewRequest?
          val variants = view.getTag(R.string.tag_variant) as Variants
          bundle.putParcelable(Constants.Bundle.review, review)
          bundle.putParcelable(Constants.Bundle.product, productScreenResponse?.resbody)
          bundle.putParcelable(Constants.Bundle.variant, variants)
          bundle.putString(Constants.Bundle.SHARE_NAV_URL, shareNavUrl)
          bundle.putString(Constants.Bundle.title, productScreenResponse?.resbody?.title)
          bundle.putString(
            Constants.Bundle.imageSrc,
            productScreenResponse?.resbody?.image?.src
          )
          if (productScreenResponse != null) {
            if (productScreenResponse!!.resbody != null) {
              if (productScreenResponse!!.resbody!!.id != null) {
                bundle.putLong(
                  Constants.Bundle.product_Id,
                  productScreenResponse!!.resbody!!.id!!.toLong()
                )
              }
            }
          }
          if (productScreenResponse != null) {
            if (productScreenResponse!!.resbody != null) {
              if (productScreenResponse!!.resbody!!.sugar_type != null) {
                bundle.putInt(
                  Constants.Bundle.sugarType,
                  productScreenResponse!!.resbody!!.sugar_type!!.toInt()
                )
              }
            }
          }
          // The badge text is added only when it is non-empty; showPrice writes it as a whole
          // number.
          if (bagQuantityView?.text?.toString()?.length?:0 > 0)
            bundle.putInt(Constants.Bundle.bag_Quantity, bagQuantityView?.text.toString().toInt())
          Navigator.openAllReviews(this, bundle, Constants.RequestCode.review)
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
      // A signed-in user goes to the review check handler with the clicked view. A guest sees the
      // login prompt.
      R.id.textview_write_review ->{
        SessionManager.notifySessionState(activity as AppCompatActivity,
          object : SessionCallback {
            override fun onSessionTokenReady(sessionToken: String?) {
              ReviewCheckHttpHandler(this@ProductFragment, view).start()
            }

            override fun onDeviceIdReady(deviceId: String?) {
              AlertDialogFragment.show(activity as AppCompatActivity, resources.getString(R.string.title_login_for_review))
              AlertDialogFragment.showOk(NavigateToProductScreenListener(this@ProductFragment))
              AlertDialogFragment.showCancel(DismissSheetClickListener())
            }
          })
      }
      // Adds a build-your-own box. Every option must have a kit, the bound variant must be in
      // stock, and then a ProductWithKit is sent with the first variant id and the kits in option
      // order. For example, three options with one kit missing show "pick a variant" instead.
      R.id.button_add_to_bag ->{
        // The safe cast gives null for any other adapter, and then the click does nothing.
        val chooseProductAdapter = requireView().findViewById<RecyclerView>(R.id.recyclerview_chooseProduct).adapter as? ChooseProductAdapter
        val options = chooseProductAdapter?.getOptions()
        if (options != null) {
          // Options without a chosen kit product are still waiting for a pick
          val pendingOptionTitles = options.filter { it.product_options_kit == null }.map { it.title }.toList()
          if (pendingOptionTitles.size == 0) {
            val boundProduct = fragmentProductBinding.product
            if (hasStock(fragmentProductBinding.variants)) {
              // The kits keep the option order, so position n of the list is the kit for option n.
              val optionKits = options.map { it.product_options_kit }.toMutableList() as ArrayList<ProductOptionsKit?>
              val productWithKit = ProductWithKit(
                boundProduct?.id,
                boundProduct?.variants?.get(0)?.id,
                null,
                null,
                optionKits,
                cartId
              )
              // The cart id is saved before the request is sent.
              cartId?.let { SessionPrefs.saveCartId(requireContext(), it) }
              initWebServiceCallProductWithSelection(productWithKit)
            } else {
              val button = requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart)
              Snackbar.make(button, resources.getString(R.string.title_out_of_stock_build_your_own_box), Snackbar.LENGTH_LONG)
                .apply { show() }
            }
          } else {
            val button = requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart)
            Snackbar.make(button, resources.getString(R.string.title_pick_a_variant), Snackbar.LENGTH_LONG)
              .apply { show() }
          }
        }
      }
      // A variant was picked inside an option. The variant and index go onto the option list as
      // tags so ProductImageAdapter.onChanged can find the option to replace. The swatch adapter
      // is marked and redrawn.
      R.id.constraintlayout_swatch_selection_combo_box ->{
        val variants = view.getTag(R.string.tag_clicked_variants) as? Variants
        val variantAdapter = view.tag as VariantSwatchAdapter?
        variantAdapter?.setSelectedVariantId(variants?.id.toString())
        requireView().findViewById<RecyclerView>(R.id.recyclerview_chooseProduct)
          .setTag(R.string.tag_clicked_variants, variants)
        // The index is a safe cast, so a missing tag stores null and onChanged replaces nothing.
        val index = view.getTag(R.string.tag_index) as? Int
        requireView().findViewById<RecyclerView>(R.id.recyclerview_chooseProduct)
          .setTag(R.string.tag_clicked_variants, variants)
        requireView().findViewById<RecyclerView>(R.id.recyclerview_chooseProduct)
          .setTag(R.string.tag_index, index)
        // notifyDataSetChanged also fires any data observers registered on this adapter.
        variantAdapter?.notifyDataSetChanged()
        onVariantClicked(variants)
      }

      // The snackbar action goes to the home screen with the cart shown.
      R.id.snackbar_action ->{
          Navigator.openHomeWithAddToCart(activity as ProductScreenActivity, Constants.Activity.productScreenActivity)
      }

      // Shade tile: the view's tag must hold a Variants. The steps run in order: select it,
      // refresh offers and the wish list, scroll the pager to its image, set the add button, and
      // record its handle.
      R.id.constraintlayout_swatch_variants ->{
           val variant = view.getTag(R.string.tag_variant) as Variants
           onVariantSelected(variant)
           startShowingVariantOptions(variant, product)
           updateImage(variant)
           updateAddToCartVisibility(variant)
           setSelectedShade(variant.handle)
      }
      // Gift card tile: the same steps as the shade tile, except the variant goes through
      // onVariantChanged and the product's handle is kept.
      R.id.constraintlayout_gift_card_variants ->{
           val variant = view.getTag(R.string.tag_gift_variant) as Variants
           onVariantChanged(variant)
           startShowingVariantOptions(variant, product)
           updateImage(variant)
           updateAddToCartVisibility(variant)
           setSelectedShade(product?.handle)
      }
      // A signed-in user toggles the entry by the selected variant's flag. A null flag does
      // nothing. A guest gets the login prompt.
      R.id.button_wish_list ->{
        SessionManager.notifySessionState(activity as AppCompatActivity,
          object : SessionCallback {
            override fun onSessionTokenReady(sessionToken: String?) {
              // The flag comes from updateWishListButton, which sets it on selectedVariant.
              val wishlisted = selectedVariant?.isWishlisted
              if (wishlisted == true) {
                removeWishList(buildWishList(), view)
              } else if (wishlisted == false) {
                addToWishList(buildWishList(), view)
              }
            }

            override fun onDeviceIdReady(deviceId: String?) {
              AlertDialogFragment.show(activity as AppCompatActivity, resources.getString(R.string.title_login_for_wishlist))
              AlertDialogFragment.showOk(ProductFragmentClickListener(this@ProductFragment))
              AlertDialogFragment.showCancel(ProductFragmentDismissListener())
            }
          })
      }

      // Moves focus to the "view all" text.
      R.id.layout_rate ->{
        requireView().findViewById<TextView>(R.id.txtview_view_all).requestFocusFromTouch()
      }

      // The action follows the button's current text compared with string resources: add to cart,
      // select shade, select value or choose products. Any other text does nothing.
      R.id.button_similar_product_add_to_cart ->{
        val buttonView = view as AppCompatTextView?
        val buttonTitle = buttonView?.text.toString()
        if (buttonTitle == buttonView?.resources?.getString(R.string.title_add_to_cart_collection)) {
          val similarProductSelectingToBag = view.getTag(R.string.tag_similar_product_add_to_cart) as? SimilarProduct
          val mapPosition = requireView().findViewById<AppCompatTextView>(R.id.button_similar_product_add_to_cart).getTag(R.string.position_similar) as? Int

          // The request carries the tapped product's ids and this screen's cartId.
          val pendingProduct = SingleProduct(similarProductSelectingToBag?.product_id,similarProductSelectingToBag?.variant_id,null,null,cartId)

          WebEngageTracker.trackSimilarProductClick(
            activity as AppCompatActivity,
            fragmentProductBinding.product?.title,
            fragmentProductBinding.variants?.title,
            mapPosition,
            similarProductSelectingToBag?.title,
            similarProductSelectingToBag?.variant_title
          )
          AnalyticsEvents.trackShippingEvent(
            activity as AppCompatActivity,
            fragmentProductBinding.product?.title,
            fragmentProductBinding.variants?.title,
            mapPosition,
            similarProductSelectingToBag?.title,
            similarProductSelectingToBag?.variant_title
          )

          similarSingleProductAddToCart(pendingProduct, similarProductSelectingToBag)
        } else if (buttonTitle == buttonView?.resources?.getString(R.string.title_select_shade_collection)) {
          // This and the next two branches open the tapped product's screen for a result. They
          // differ only in the tracked event name.
          val similarProduct = view.getTag(R.string.tag_similar_product_add_to_cart) as? SimilarProduct
          AnalyticsEvents.trackGenericEvent(
            activity as AppCompatActivity,
            "select_shade",
            "product_collection_screen",
            "collection_card_button_tapped"
          )
          // The toolbar title is passed on as the collection name.
          val mapOfString = Bundle()
          mapOfString.putString(
            Constants.collection_Name,
            requireView().findViewById<Toolbar>(R.id.toolbar).title as String?
          )
          mapOfString.putString(Constants.source_Screen_Name, "product screen")
          mapOfString.putString("id", similarProduct?.product_id.toString())
          Navigator.openProductShareUrlForResult(
            activity as AppCompatActivity,
            similarProduct?.handle,
            Constants.RequestCode.collectionActivity,
            mapOfString
          )
        } else if (buttonTitle == buttonView?.resources?.getString(R.string.title_select_value_collection)) {
          val similarProduct = view.getTag(R.string.tag_similar_product_add_to_cart) as? SimilarProduct
          AnalyticsEvents.trackGenericEvent(
            activity as AppCompatActivity,
            "select_value",
            "product_collection_screen",
            "collection_card_button_tapped"
          )
          val mapOfString = Bundle()
          mapOfString.putString(
            Constants.collection_Name,
            requireView().findViewById<Toolbar>(R.id.toolbar).title as String?
          )
          mapOfString.putString(Constants.source_Screen_Name, "product screen")
          mapOfString.putString("id", similarProduct?.product_id.toString())
          Navigator.openProductShareUrlForResult(
            activity as AppCompatActivity,
            similarProduct?.handle,
            Constants.RequestCode.collectionActivity,
            mapOfString
          )
        } else if (buttonTitle == buttonView?.resources?.getString(R.string.title_choose_product_collection)) {
          val similarProduct = view.getTag(R.string.tag_similar_product_add_to_cart) as? SimilarProduct
          AnalyticsEvents.trackGenericEvent(
            activity as AppCompatActivity,
            "choose_products",
            "product_collection_screen",
            "collection_card_button_tapped"
          )
          val mapOfString = Bundle()
          mapOfString.putString(
            Constants.collection_Name,
            requireView().findViewById<Toolbar>(R.id.toolbar).title as String?
          )
          mapOfString.putString(Constants.source_Screen_Name, "product screen")
          mapOfString.putString("id", similarProduct?.product_id.toString())
          Navigator.openProductShareUrlForResult(
            activity as AppCompatActivity,
            similarProduct?.handle,
            Constants.RequestCode.collectionActivity,
            mapOfString
          )
        }
      }
      // The delivery check needs exactly six characters. Otherwise the error string is rendered in
      // the message WebView and shown; for example, "56001" has five characters and fails.
      R.id.button_submit ->{
        AnalyticsEvents.trackDeliveryEstimateCheck(requireActivity(),"product_detail_screen")
        // Only the length is checked here, not the characters themselves.
        if (requireView().findViewById<TextInputEditText>(R.id.editext_pincode).text != null && requireView().findViewById<TextInputEditText>(R.id.editext_pincode).text!!.length == 6) {
          val pincode =  requireView().findViewById<TextInputEditText>(R.id.editext_pincode).text?.toString()
          initWebserviceCallPincode(pincode)
        } else {
          // JavaScript is enabled before the error HTML is loaded.
          requireView().findViewById<WebView>(R.id.textview_pincode_message).settings.javaScriptEnabled = true;
          requireView().findViewById<WebView>(R.id.textview_pincode_message).loadDataWithBaseURL(null, requireView().findViewById<TextInputLayout>(R.id.textinput_pincode).resources.getString(R.string.title_pincode_should_valid_error_pdp), null, "charset=UTF-8", null)

          requireView().findViewById<WebView>(R.id.textview_pincode_message).visibility = View.VISIBLE
        }
      }
      // The toggle reads "more" when the offers are currently expanded and "less" otherwise. Both
      // cases are tracked, and then the state flips.
      R.id.layout_show_more ->{
        if (expandController?.isExpanded() == true){
        requireView().findViewById<TextView>(R.id.txtview_show_more).text = requireView().findViewById<TextView>(R.id.txtview_show_more).resources.getString(R.string.more)
          WebEngageTracker.trackOffersToggled(context,resources.getString(R.string.title_available_offers),fragmentProductBinding.product?.title,fragmentProductBinding.product?.product_type)
          AnalyticsEvents.trackBannerTapped(activity as ProductScreenActivity,resources.getString(R.string.title_available_offers),fragmentProductBinding.product?.title,fragmentProductBinding.product?.product_type)
        }else{
        requireView().findViewById<TextView>(R.id.txtview_show_more).text = requireView().findViewById<TextView>(R.id.txtview_show_more).resources.getString(R.string.less)
          WebEngageTracker.trackOffersToggled(context,resources.getString(R.string.title_available_offers),fragmentProductBinding.product?.title,fragmentProductBinding.product?.product_type)
          AnalyticsEvents.trackBannerTapped(activity as ProductScreenActivity,resources.getString(R.string.title_available_offers),fragmentProductBinding.product?.title,fragmentProductBinding.product?.product_type)
        }
        // The toggle runs after the text is set, so the text describes the state after this click.
        expandController?.toggleExpanded()
      }
      // Same four-way dispatch as the similar product button, for a recently viewed product.
      R.id.button_recently_viewed_add_to_cart ->{
        val buttonView = view as AppCompatTextView?
        val buttonTitle = buttonView?.text.toString()
        if (buttonTitle == buttonView?.resources?.getString(R.string.title_add_to_cart_collection)) {
          val recentProduct = view.getTag(R.string.tag_recently_viewed_add_to_cart) as? RecentlyViewedProduct
          val mapPosition = requireView().findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).getTag(R.string.position_recently) as? Int
          // The request carries the tapped product's ids and this screen's cartId.
          val pendingProduct = SingleProduct(recentProduct?.product_id,recentProduct?.variant_id,null,null,cartId)

          WebEngageTracker.trackRecentProductClick(
            activity as AppCompatActivity,
            fragmentProductBinding.product?.title,
            fragmentProductBinding.variants?.title,
            mapPosition,
            recentProduct?.title,
            recentProduct?.variant_title
          )
          AnalyticsEvents.trackCategoryEvent(
            activity as AppCompatActivity,
            fragmentProductBinding.product?.title,
            fragmentProductBinding.variants?.title,
            mapPosition,
            recentProduct?.title,
            recentProduct?.variant_title
          )
          recentSingleProductAddToCart(pendingProduct, recentProduct)
        } else if (buttonTitle == buttonView?.resources?.getString(R.string.title_select_shade_collection)) {
          // This and the next two branches open the tapped product's screen for a result, each
          // with its own tracked event name.
          val recentProduct = view.getTag(R.string.tag_recently_viewed_add_to_cart) as? RecentlyViewedProduct
          AnalyticsEvents.trackGenericEvent(
            activity as AppCompatActivity,
            "select_shade",
            "product_collection_screen",
            "collection_card_button_tapped"
          )
          val mapOfString = Bundle()
          mapOfString.putString(
            Constants.collection_Name,
            requireView().findViewById<Toolbar>(R.id.toolbar).title as String?
          )
          mapOfString.putString(Constants.source_Screen_Name, "product screen")
          mapOfString.putString("id", recentProduct?.product_id.toString())
          Navigator.openProductShareUrlForResult(
            activity as AppCompatActivity,
            recentProduct?.handle,
            Constants.RequestCode.collectionActivity,
            mapOfString
          )
        } else if (buttonTitle == buttonView?.resources?.getString(R.string.title_select_value_collection)) {
          val recentProduct = view.getTag(R.string.tag_recently_viewed_add_to_cart) as? RecentlyViewedProduct
          AnalyticsEvents.trackGenericEvent(
            activity as AppCompatActivity,
            "select_value",
            "product_collection_screen",
            "collection_card_button_tapped"
          )
          val mapOfString = Bundle()
          mapOfString.putString(
            Constants.collection_Name,
            requireView().findViewById<Toolbar>(R.id.toolbar).title as String?
          )
          mapOfString.putString(Constants.source_Screen_Name, "product screen")
          mapOfString.putString("id", recentProduct?.product_id.toString())
          Navigator.openProductShareUrlForResult(
            activity as AppCompatActivity,
            recentProduct?.handle,
            Constants.RequestCode.collectionActivity,
            mapOfString
          )
        } else if (buttonTitle == buttonView?.resources?.getString(R.string.title_choose_product_collection)) {
          val recentProduct = view.getTag(R.string.tag_recently_viewed_add_to_cart) as? RecentlyViewedProduct
          AnalyticsEvents.trackGenericEvent(
            activity as AppCompatActivity,
            "choose_products",
            "product_collection_screen",
            "collection_card_button_tapped"
          )
          val mapOfString = Bundle()
          mapOfString.putString(
            Constants.collection_Name,
            requireView().findViewById<Toolbar>(R.id.toolbar).title as String?
          )
          mapOfString.putString(Constants.source_Screen_Name, "product screen")
          mapOfString.putString("id", recentProduct?.product_id.toString())
          Navigator.openProductShareUrlForResult(
            activity as AppCompatActivity,
            recentProduct?.handle,
            Constants.RequestCode.collectionActivity,
            mapOfString
          )
        }
      }
    }
  }

    // Turns on the options menu and starts the update check. The check's config callback,
    // onConfigFetched, sets maxCartQuantity.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The fragment is the listener, so it receives onConfigFetched or onFailure.
        UpdateChecker.newBuilder(requireActivity())
            .setOnUpdateNeededListener(this).buildAndFetch()

        // The wish list is fetched only when a user object is stored.
        if (SessionPrefs.getUserObject(requireContext()) != null) {
            callWishlist()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The same check runs here, so a signed-in user triggers a fetch from onCreate and another
        // from here.
        if (SessionPrefs.getUserObject(requireContext()) != null) {
            callWishlist()
        }

        // The binding is inflated here, and its root coordinator layout becomes the fragment's
        // view.
        fragmentProductBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_product, container, false)
        return fragmentProductBinding.rootCoordinatorLayout
    }

    // The player is released when the fragment is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        fragmentProductBinding.toolbarBinding.youtubePlayer?.release()
    }

    // Inflates the menu and keeps the cart badge view that showPrice writes to. The cart action
    // view's clicks go to onClick.
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_product_screen, menu)
        val addToCart = MenuItemCompat.getActionView(menu.findItem(R.id.navigation_add_to_cart))
        // bagQuantityView stays null until this runs.
        bagQuantityView = addToCart.findViewById<View>(R.id.bagQuantity) as TextView
        addToCart.setOnClickListener(this)
    }

    // Home closes the activity. The wish list item opens the wish list for a signed-in user and
    // shows the login prompt to a guest. Share builds the link, opens the share flow and tracks
    // it.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                activity?.finish()
                return true
            }

            // Returns true before the super call, so the item counts as handled.
            R.id.navigation_wishList -> {
                SessionManager
                    .notifySessionState(activity as AppCompatActivity,
                        object : SessionCallback {
                            override fun onDeviceIdReady(deviceId: String?) {
                                AlertDialogFragment.show(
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
            // The share case has no return, so it continues to the super call below.
            R.id.navigation_share -> {
                shareNavUrl =
                    "https://shop.example/products/" + handle
                // The link is a fixed prefix plus the current handle, and it is kept in
                // shareNavUrl for the review screen.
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
        // Share and any other item reach the default handling.
        return super.onOptionsItemSelected(item)
    }

    // A non-blank config value replaces maxCartQuantity through asLong. Checks made before this
    // keep the old threshold, and the ProductOptionsAdapter already created keeps the value it was
    // given.
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val quantity = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        if (quantity.asString() != null && quantity.asString().trim().length > 0
        ) {
            maxCartQuantity =
                quantity.asLong()
        }
    }
    // When the fetch fails, maxCartQuantity stays 0.
    override fun onFailure() {

    }

    fun showRatings(reviews: RatingResponse?){
    }

    private fun doNothing() {
    }

    private fun ignoreValue(value: String) {
    }

    // A signed-in user (a stored user object) gets a NotifyProduct request with the product, email
    // and variant title. It is sent through the view model, the server's message is shown, and a
    // success is tracked. Otherwise the login prompt leads to the OTP screen.
    override fun onNotifyMeClicked(reviews: Int?, product: Product?, variant: Variants?) {
        val userObject = SessionPrefs.getUserObject(requireActivity() as AppCompatActivity)
        if (userObject != null
        ) {
            // The email comes from the stored user object.
            var notifyProduct: NotifyProduct = NotifyProduct(
                product?.title, product?.handle, product?.id,
                userObject.email, variant?.title
            )
            // The request runs inside a SugarHttpHandler, and the response is observed on the
            // activity's lifecycle.
            val handler: SugarHttpHandler = object : SugarHttpHandler(requireActivity()) {
                protected override fun execute() {

                    val notifyMe: LiveData<NotifyProductResponse>? =
                        productScreenViewModel.notifyWhenInStock(notifyProduct)
                    // The observer is tied to the activity, so it stays active past this
                    // fragment's view.
                    notifyMe?.observe(
                        requireActivity(),
                        object :
                            SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(
                                (activity as AppCompatActivity?)!!, this
                            ) {
                            override fun responseIsOkWithSuccessFromSugarServer(option: NotifyProductResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer()
                                Snackbar.make(
                                    button_notify_me,
                                    option?.message.toString(),
                                    Snackbar.LENGTH_LONG
                                ).show()
                                // Only the success branch sends the notify-me events.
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

                            // A failure from the server shows its message, and no event is
                            // tracked.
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
            // Guest path: the prompt asks the user to log in before requesting a notification.
            AlertDialogFragment.show(
                (activity as AppCompatActivity?)!!,
                resources.getString(R.string.title_login_for_notify_me)
            )
            // OK opens the OTP screen with "my accounts" as the source, then closes the dialog.
            AlertDialogFragment.showOk(object : AlertDialogFragment.ClickListener {
                override fun onClick(v: View?) {
                    val bundle = Bundle()
                    bundle.putString(Constants.source_Screen_Name, "my accounts")
                    Navigator.startOtpWithRequestCode(
                        (activity as AppCompatActivity?)!!, null, bundle
                    )
                    AlertDialogFragment.dismiss()
                }
            })
            // Cancel closes the dialog.
            AlertDialogFragment.showCancel(CloseDialogListener())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Data observer tied to one option row's view. When its adapter changes, it reads the variant
    // and index that the swatch click stored as tags on the option list. It then swaps the option
    // at that index for the row's option with a kit built from the variant.
    inner class ProductImageAdapter(private val itemView: View) :
        RecyclerView.AdapterDataObserver() {

        // Replaces the option at the stored index with one carrying the clicked variant's kit.
        override fun onChanged() {
            super.onChanged()

            // The same list view is looked up twice. Here the lookup is a safe cast, and below it
            // is not.
            val imageRecyclerView =
                this@ProductFragment.view?.findViewById<View>(R.id.recyclerview_chooseProduct) as RecyclerView?
            val recyclerViewVariants =
                imageRecyclerView?.getTag(R.string.tag_clicked_variants) as? Variants
            // The kit takes the variant's first image, or null when there are no images.
            val selectedSKU =
                ProductOptionsKit(
                    recyclerViewVariants?.title,
                    recyclerViewVariants?.product_id,
                    recyclerViewVariants?.id,
                    if (recyclerViewVariants?.images != null && (recyclerViewVariants.images?.size ?: 0) > 0) {
                        recyclerViewVariants.images?.get(0)
                    } else {
                        null
                    },
                    recyclerViewVariants?.parent_title,
                    recyclerViewVariants?.inventory_quantity
                )
            val itemViewTag = itemView.getTag(R.string.tag_sugar_options) as? SugarOptions
            val imageRecycler =
                this@ProductFragment.view?.findViewById<View>(R.id.recyclerview_chooseProduct) as RecyclerView
            val productOptionsAdapter = imageRecycler.adapter as ProductOptionsAdapter?
            var index: Int? = null
            // The index comes from the constraintlayout_swatch_selection_combo_box click, which
            // sets it.
            val tag = imageRecycler.getTag(R.string.tag_index)
            if (tag is Int) {
                index = tag
            }
            println("Index : $productOptionsAdapter")
            // Without an index, nothing is replaced and the adapter is not redrawn.
            if (index != null) {
                productOptionsAdapter?.getOptions()?.removeAt(index)
                itemViewTag?.product_options_kit = selectedSKU
                itemViewTag?.let {
                    productOptionsAdapter?.getOptions()?.add(index, it)
                }
                productOptionsAdapter?.notifyDataSetChanged()
            }
        }
    }

}
