package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import br.com.ilhasoft.support.validation.b
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.ProductScreenBinding
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.entity.review.ReviewStat
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.ui.ProductSelectionListener
import com.app.sugarcosmetics.adapter.GiftCardVariantsAdapter
import com.app.sugarcosmetics.adapter.RecentlyViewedAdapter
import com.app.sugarcosmetics.adapter.SimilarProductAdapter
import com.google.android.material.snackbar.Snackbar

class ProductFragment :
    Fragment(),
    View.OnClickListener,
    ProductSelectionListener,
    OnUpdateNeededListener {

    private var cartId: Long? = null
    private var collectionName: String? = null
    private var handle: String? = null
    private var selectedVariantId: Long? = null
    private lateinit var fragmentProductBinding: ProductScreenBinding

    private var imageAdapter: GiftCardVariantsAdapter? = null
    private var singleProduct: SingleProduct? = null
    private var productWithSwatches: ProductWithSwatches? = null
    private var giftCardProduct: ProductWithGiftCard? = null
    private var giftCardOptions: ProductOptionsGiftCard? = null
    private var selectedIndex: Int = 0
    private var bagQuantityView: TextView? = null
    private var maxCartQuantity: Long = 0

    val productScreenViewModel by lazy {
        ViewModelProviders.of(this)[ProductScreenViewModel::class.java]
    }


    private var validator: b? = null
    private var requestParams: HashMap<String, String> = HashMap()
    private var queryParams: HashMap<String, String> = HashMap()
    private var pageName: String? = ""
    private var productData = MutableLiveData<Product>()
    private var variantsData = MutableLiveData<Variants>()


    fun updateReviewStats(totalReviews: Int, averageRating: Double, reviewStats: List<ReviewStat>) {
        fragmentProductBinding.toolbarBinding?.textReviewCount?.text = totalReviews.toString() + " Reviews"
        // Shows one decimal place, e.g. 4.26 becomes "4.3". String.format uses the default locale,
        // so the separator may be a comma.
        fragmentProductBinding.toolbarBinding?.textAverageRating?.text = String.format("%.1f", averageRating)

        // Stats are read by position: index 0 is 1 star through index 4 for 5 stars. Fewer than
        // five entries throws IndexOutOfBoundsException.
        val i1star = reviewStats[0].count
        val i2star = reviewStats[1].count
        val i3star = reviewStats[2].count
        val i4star = reviewStats[3].count
        val i5star = reviewStats[4].count

        val maxInt: Int

        // maxInt is the largest of the five counts. On a tie the lowest star wins, but the value
        // is the same either way.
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
        // gives 5000. Any value outside these ranges, such as 0 or 50000 and above, gives 0.
        val upperLimit = if (maxInt in 1..499) {
            500
        } else if (maxInt in 501..999) {
            1000
        } else if (maxInt in 1001..4999) {
            5000
        } else if (maxInt in 5001..9999) {
            10000
        } else if (maxInt in 10001..19999) {
            20000
        } else if (maxInt in 20001..49999) {
            50000
        } else {
            0
        }

        // Every bar gets the same max, so bar lengths compare across stars rather than each
        // filling its own track.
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

    fun showRecentlyViewed(resbody: List<RecentlyViewedProduct>) {
        // Recently viewed items scroll horizontally. The adapter also gets the current variant and
        // product titles.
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

    fun showPrice(price: Double?) {
        // A null, zero or negative price hides the bag view and leaves the binding's price
        // unchanged.
        if (price != null && price > 0) {
            fragmentProductBinding.price = price
            // The price is truncated to a whole number for the bag view. For example, 499.99 shows
            // "499".
            bagQuantityView?.text = price.toInt().toString()
            bagQuantityView?.visibility = View.VISIBLE
        } else {
            bagQuantityView?.visibility = View.GONE
        }
    }

    override fun onVariantSelected(
        productType: Int?,
        product: Product?,
        variants: Variants?
    ) {
        // A selected variant must have more stock than the cart already holds
        if (variants != null) {
            // A null inventory counts as out of stock. Equal counts are also blocked, since the
            // check is strictly greater. For example, stock 5 against maxCartQuantity 0 passes. On
            // failure the method returns, so nothing is added to the cart.
            if (variants.inventory_quantity != null && variants.inventory_quantity?.toInt()!! > maxCartQuantity) {
                // The collection id is saved only when cartId is non-null.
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
        // singleProduct is refreshed from the passed product before it is added.
        if (productType == ProductType.singleProductType) {
            setProductInfo(product)
            addSingleProductToCart(singleProduct)
        } else if (productType == ProductType.swatchesProductType) {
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
            // If validator is null or e() is false, nothing is added and no message is shown.
            if (validator?.e() == true) {
                if (giftCardProduct != null) {
                    // Details are updated before the add, so the product sent carries the current
                    // entries.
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

    fun showTermsDialog(v: View) {
        val termsAndConditionsSheet = TermsAndConditionsSheet()
        val bundle = Bundle()
        // The tag may be absent; a null string is then passed to the sheet.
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

    fun callWishlist() {
        val httpHandler = CallWishlistHandler(this, activity)
        httpHandler.start()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as ProductScreenActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
        (activity as ProductScreenActivity).supportActionBar?.u(false)
        (activity as ProductScreenActivity).supportActionBar?.s(true)
        (activity as ProductScreenActivity).supportActionBar?.t(true)
        handle = arguments?.getString(Constants.Bundle.handle)
        val productId = arguments?.getString(Constants.Bundle.product_Id)
        // Bundle.getLong returns 0 for a missing key. So cartId and selectedVariantId are null
        // only when arguments itself is null.
        cartId = arguments?.getLong(Constants.collection_ID)
        val id = arguments?.getString("id")
        selectedVariantId = arguments?.getLong(Constants.Bundle.variant_ID)
        // The pager is 40% of screen height. For example, 1920 px / 2.5 gives 768 px.
        val presetValue: Double? = context?.resources?.displayMetrics?.heightPixels?.div(2.5);
        val layoutParams = (requireView().findViewById<ViewPager>(R.id.viewpager_single_product)
            .layoutParams)
        // Throws if context was null when presetValue was computed.
        layoutParams.height = presetValue!!.toInt()

        pageName = arguments?.getString(Constants.source_Screen_Name)
        collectionName = arguments?.getString(Constants.collection_Name)
        handle?.let { requestParams.put("handle", it) }
        id?.let { requestParams.put("id", it) }
        // customerId is sent only for a non-blank session token.
        if (SessionManager.getSessionToken()?.trim()?.isNotEmpty() == true) {
            requestParams.put(
                "customerId",
                SessionManager.getSessionToken().toString()
            )
        }
        fragmentProductBinding.viewModel = productScreenViewModel
        setClickListeners()
        val customerId =
            SessionPrefs.getUserId(requireContext())
        customerId?.let { getCustomerAddress(it) }
        // Runs before cart quantity and the product load, using the params built above.
        loadProductWithHandle(requestParams, handle)
        fetchCartQuantity(CartQuantity())
        // handle takes priority. The id lookup runs only when handle is null.
        handle?.let { loadProductByHandle(it) }
            ?: loadProductById(id)


        val customerId2 =
            (SessionManager.getSessionToken())
        val deviceId =
            (SessionManager.readAndroidId(activity as Context))

        Log.d("customer_id", customerId2.toString())
        Log.d("device_id", deviceId.toString())
        Log.d("handle", handle.toString())

        // handle is added unconditionally; product_id and customer_id are added only when present.
        queryParams.put("handle",handle.toString())
        if(id!=null){
            queryParams.put("product_id",id.toString())
        }
        if((customerId2!=null)){
            queryParams.put("customer_id",(customerId2.toString()))
        }


        // Reviews load the first page, 20 at a time.
        queryParams.put("limit","20")
        queryParams.put("page","1")
        loadReviews(queryParams)


        UpdateChecker.checkForUpdates(requireActivity() as AppCompatActivity)


        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed rather
        // than when the fragment is.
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
            this@ProductFragment.showSwatchError(it)
        }

        productScreenViewModel.priceError.observe(viewLifecycleOwner) {
            this@ProductFragment.showPriceError(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled. Cancelled or failed returns leave the screen as it
        // is.
        if (resultCode == AppCompatActivity.RESULT_OK) {
            when (requestCode) {
                Constants.RequestCode.review ->
                    if (resultCode == AppCompatActivity.RESULT_OK) {
                        // After a review is submitted, content is hidden and the product is
                        // reloaded with the same requestParams and handle used at creation.
                        requireView().findViewById<CoordinatorLayout>(R.id.layout_content).visibility =
                            View.GONE
                        loadProductWithHandle(requestParams, handle)
                    }
            }
        }
    }

}
