package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.s0
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import br.com.ilhasoft.support.validation.b
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.viewmodel.AddedAddressViewModel
import com.app.sugarcosmetics.databinding.FragmentProductBinding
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
import com.app.sugarcosmetics.productscreen.viewmodel.ChooseProductScreenViewModel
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

class ProductFragment : Fragment(), View.OnClickListener, ProductSelectionListener,
    OnUpdateNeededListener {
    /**
     * This stays 0 until it is assigned, and it is handed to ProductOptionsAdapter as it stands
     * when the options are bound.
     */
    private var maxCartQuantity: Long = 0;
    private var product: Product? = null
    private lateinit var fragmentProductBinding: FragmentProductBinding
    private var handle: String? = null
    private var collectionName: String? = null
    private var productScreenResponse: ProductScreenResponse? = null
    private var customerId: Long? = null
    private var cartId: Long? = null
    private var selectedVariantId: Long? = null
    private var imageAdapter: GiftCardVariantsAdapter? = null
    private var wishListItems: ArrayList<GetWishListResponseBody>? = null
    private var productWithSwatches: ProductWithSwatches? = null
    private var singleProduct: SingleProduct? = null
    private var productOptionsGiftCard: ProductOptionsGiftCard? = null
    private var giftCardProduct: ProductWithGiftCard? = null
    private var statusHandler: VariantsAdapter? = null
    private var selectedVariant: Variants? = null
    private var selectedSize: String = ""
    private var selectedIndex: Int = 0
    private var reviewRequest: ReviewRequest? = null
    private var wishList: WishList? = null
    private var shareNavUrl: String? = null
    private var validator: b? = null
    private var cartViewModel: ProductImagePagerAdapter? = null
    private var expandController: OffersAdapter? = null
    private var pageName: String = ""
    private var bagQuantityView: TextView? = null
    private var pendingTitle: String = ""

    private var productData = s0<Product>()
    private var variantsData = s0<Variants>()

    /**
     * Each view model is fetched on first use and scoped to this fragment, so repeated reads
     * return the same instance.
     */
    private val productScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }
    private val addressViewModel by lazy {
        ViewModelProviders.of(this).get(AddedAddressViewModel::class.java)
    }
    private val chooseProductViewModel by lazy {
        ViewModelProviders.of(this).get(ChooseProductScreenViewModel::class.java)
    }

    private val wishListViewModel by lazy {
        ViewModelProviders.of(this).get(WishListViewModel::class.java)
    }
    private val reviewViewModel by lazy {
        ViewModelProviders.of(this).get(ReviewViewModel::class.java)
    }

    private var requestParams = HashMap<String, String>()
    private var queryParams = HashMap<String, String>()
    private var similarProducts = ArrayList<SimilarProduct>()
    private var recentlyViewedProducts = ArrayList<RecentlyViewedProduct>()
    private var optionNames = ArrayList<String>()

    private fun getSimilarProducts(id: String?){
        SimilarProductsHttpHandler(id, this, requireActivity()).start()
    }

    private fun getSimilarProductsById(id: String?){
        SimilarProductsByIdHttpHandler(
            id,
            this,
            requireActivity()
        ).start()
    }

    private fun getRatingCounts(map: Map<String, String>) {
        RatingCountsHttpHandler(this, map).start()
    }

    private fun getRecentlyViewedProducts(productId: String?) {
        RecentlyViewedProductsHttpHandler(productId, this, requireActivity()).start()
    }

    private fun bindProductImages(product: Product?) {
        val imageItems = ArrayList<String>()
        // Only the first variant marked selected gives images. With no selected variant, or one
        // without images, the pager gets an empty list.
        product?.variants?.firstOrNull { it.isSelected == true }
            ?.let { variant -> variant.images?.let { imageItems.addAll(it) } }

        // Each call builds a fresh adapter and replaces the one on the pager, so images from an
        // earlier variant are dropped.
        cartViewModel = ProductImagePagerAdapter(activity as AppCompatActivity?, imageItems)
        view?.findViewById<ViewPager>(R.id.viewpager_single_product)?.adapter =
            cartViewModel
        val imageSize = imageItems.size
        // One or two images get one dot each. Zero images or three and more get three dots, so 5
        // images show 3 dots.
        if (imageSize > 0 && imageSize < 3) {
            updatePageIndicator(imageSize)
        } else {
            updatePageIndicator(3)
        }
        view?.findViewById<ViewPager>(R.id.viewpager_single_product)?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i1: Int, f1: Float, i2: Int) {

            }

            override fun onPageScrollStateChanged(i1: Int) {

            }

            override fun onPageSelected(i1: Int) {
                // The count is read from the pager when a page is selected, so it follows
                // whichever adapter is set on the pager at that moment.
                println(
                    "Position : " + requireView().findViewById<ViewPager>(
                        R.id.viewpager_single_product
                    ).adapter?.count
                )

                // The cast needs the fragment to be attached. A null activity makes it throw, and
                // requireView below throws once the view is gone.
                AnalyticsTracker.logImageSwiped(activity as Context)
                val totalImages = requireView().findViewById<ViewPager>(R.id.viewpager_single_product
                ).adapter?.count
                totalImages?.let {
                    // Up to two images map one to one onto the dots; more images share three dots
                    if (totalImages in 1..2) {
                        requireView().findViewById<PageIndicatorView>(R.id.indicator_single_product)
                            .setSelection(i1)
                    } else{
                        when (i1) {
                            0 -> {
                                requireView().findViewById<PageIndicatorView>(R.id.indicator_single_product)
                                    .setSelection(0)
                            }
                            // This branch is reached only with zero or at least three images. So
                            // page 0 and the last page are different pages, and neither matches
                            // the other's case.
                            totalImages - 1 -> {
                                requireView().findViewById<PageIndicatorView>(R.id.indicator_single_product)
                                    .setSelection(2)
                            }
                            else -> {
                                if (i1 in 1 until totalImages - 1) {
                                    requireView().findViewById<PageIndicatorView>(R.id.indicator_single_product)
                                        .setSelection(1)
                                }
                            }
                        }

                    }
                }

            }
        })
    }

    private fun bindVariantsRecycler(variants: ArrayList<Variants>?) {
        setupVariantsRecycler()
        // The host activity must be a ProductScreenActivity, or this cast throws.
        statusHandler = VariantsAdapter(activity as ProductScreenActivity, variants, this, selectedVariantId)
        val selectedVar  = variants?.firstOrNull { it.isSelected == true }
        requireView().findViewById<RecyclerView>(R.id.recyclerview_variants).adapter = statusHandler
        // indexOf gives -1 when no variant is marked selected, so the scroll is skipped then.
        val index = variants?.indexOf(selectedVar)
        if(index != null && index >= 0) {
            requireView().findViewById<RecyclerView>(R.id.recyclerview_variants).layoutManager?.scrollToPosition(index)
        }
        // The selected variant goes on even when it is null, that is, when no variant is marked
        // selected.
        selectVariant2(selectedVar)
        showOffers(selectedVar)
        setSelectedShade(selectedVar?.handle)
    }

    private fun bindVariantsAsSwatches(forSwatches: ArrayList<Variants>?) {
        setupVariantsRecycler()
        imageAdapter = GiftCardVariantsAdapter(activity as ProductScreenActivity, forSwatches, this)
        requireView().findViewById<RecyclerView>(R.id.recyclerview_variants).adapter = imageAdapter
        val selectedVar  = forSwatches?.firstOrNull { it.isSelected == true }
        onVariantChanged(selectedVar)
        showOffers(selectedVar)
        // Unlike the non-swatch path, the shade is keyed on the product handle, not the selected
        // variant's handle.
        setSelectedShade(product?.handle)
    }

    private fun bindVariantOptions(options: Any?) {
        // A null options value stays null. A value of another type makes the cast throw a
        // ClassCastException.
        @Suppress("UNCHECKED_CAST") val variants = options as ArrayList<SugarOptions>?
        if (variants != null) {
            for (j in variants.indices) {
                val option: SugarOptions? = variants[j]
                val singleVariantProductsList = option?.products
                // A kit is built only for options holding exactly one product. Options with zero
                // or several products keep whatever product_options_kit they already had.
                if (singleVariantProductsList?.size == 1) {
                    val eachProduct = singleVariantProductsList[0]
                    // The kit uses the product's first image, or null when its image list is empty
                    // or missing.
                    val image = eachProduct?.images?.let { if (it.size > 0) it[0] else null }
                    val productKit = ProductOptionsKit(
                        eachProduct?.title,
                        eachProduct?.product_id,
                        eachProduct?.id,
                        image,
                        eachProduct?.parent_title,
                        eachProduct?.inventory_quantity,
                    )
                    // This writes into the same list the adapter below receives, so the adapter
                    // sees the new kits.
                    variants[j].product_options_kit = productKit
                }
            }
        }
        // This check gives the same result as checking variants, because a null options value
        // casts to null.
        if (options != null) {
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

    private fun bindRatings(it: Product?) {
        // The placeholder is hidden only when at least one review image exists. Otherwise it stays
        // as the layout left it.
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
                fragmentProductBinding.ratingsLayout.recyclerReviewImages.addItemDecoration(RightSpacingDecoration())
                fragmentProductBinding.ratingsLayout.reviewImagesPlaceholder.visibility = View.GONE

            }
        }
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
                // An empty review list hides the whole reviews container. It does not show an
                // empty list.
                if (reviews.size > 0) {
                    fragmentProductBinding.ratingsLayout.recyclerReviews.addItemDecoration(BottomSpacingDecoration())
                    fragmentProductBinding.ratingsLayout.recyclerReviews.visibility = View.VISIBLE
                    fragmentProductBinding.ratingsLayout.allReviewsView.visibility = View.VISIBLE
                } else {
                    fragmentProductBinding.ratingsLayout.reviewsContainer.visibility = View.GONE
                }
            }
        } ?: run {
            // A product with no rating, or a rating without reviews, also hides the reviews
            // container.
            fragmentProductBinding.ratingsLayout.reviewsContainer.visibility = View.GONE
        }
    }
}
