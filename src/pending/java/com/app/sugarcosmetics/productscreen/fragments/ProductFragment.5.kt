package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.ProductScreenBinding
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.ui.ProductSelectionListener
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.rd.PageIndicatorView

class ProductFragment : Fragment(), View.OnClickListener, ProductSelectionListener, OnUpdateNeededListener {

    private lateinit var fragmentProductBinding: ProductScreenBinding

    private var pageName: String = ""
    private var product: Product? = null
    private var selectedVariant: Variants? = null
    private var productWithSwatches: ProductWithSwatches? = null
    private var giftCardOptions: ProductOptionsGiftCard? = null
    private var cartId: Long? = null
    private var singleProduct: SingleProduct? = null
    private var collectionName: String? = null

    private fun trackProductView(paramProdcut: Product?, screenName: String?) {

        fragmentProductBinding.product = paramProdcut
        // Only the first variant is bound. A non-null variants list must hold at least one entry,
        // since get(0) throws on an empty list. Later steps read this variant back from the
        // binding.
        fragmentProductBinding.variants = paramProdcut?.variants?.get(0)
        setToolbarTitle(paramProdcut?.title)
        bindProductDetails(paramProdcut)
        bindVariants(fragmentProductBinding.variants)
        showMessage(paramProdcut?.body_html)
        setupYouTubePlayer(paramProdcut?.youtube_id)
        setProductInfo(paramProdcut)
        fragmentProductBinding.viewModel?.singleProduct?.value = singleProduct
        updateAddToCartButton2(fragmentProductBinding.variants)
        showOffers(fragmentProductBinding.variants)
        showHtmlBodies(paramProdcut?.html_body_v2)
        clearState()
        setSelectedShade(fragmentProductBinding.product?.handle)
        updateWishList(fragmentProductBinding.variants, paramProdcut)
        updateWishListButton(fragmentProductBinding.variants)


        // These two strings are the stock labels passed to both trackers.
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


        val mrp = fragmentProductBinding.product?.variants?.get(0)?.compare_at_price?.toDouble()
        val price = fragmentProductBinding.product?.variants?.get(0)?.price

        var discountedAmount: Double? = null

        // A discount is computed only when both prices exist; otherwise null is passed to the
        // trackers. For example, mrp 799.0 and price 599 give 200.0.
        if (price != null && mrp != null) {
            discountedAmount = mrp - price
        }

        val count = fragmentProductBinding.product?.sugar_options?.size

        val image = fragmentProductBinding.product?.image?.src


        // This cast throws if the fragment is detached or its host is not an AppCompatActivity.
        WebEngageTracker.trackProductView(activity as AppCompatActivity,
                                          pageName,
                                          fragmentProductBinding.product?.title, fragmentProductBinding.variants?.title, fragmentProductBinding.product?.id,
                                          fragmentProductBinding.product?.product_type, mrp, price, discountedAmount,
                                          stockStatus, productTypeNameResId, count,
                                          collectionName, image, screenName,
                                          averageRating, totalRatingCount,
                                          fragmentProductBinding.product?.images, fragmentProductBinding.product?.tags)

        // This call takes the same arguments in the same order as the call above, so both must
        // change together.
        AnalyticsEvents.trackOrderCompleted(activity as AppCompatActivity,
                                            pageName,
                                            fragmentProductBinding.product?.title, fragmentProductBinding.variants?.title, fragmentProductBinding.product?.id,
                                            fragmentProductBinding.product?.product_type, mrp, price, discountedAmount,
                                            stockStatus, productTypeNameResId, count,
                                            collectionName, image, screenName,
                                            averageRating, totalRatingCount,
                                            fragmentProductBinding.product?.images, fragmentProductBinding.product?.tags)

    }

    private fun setSelection2(variant: Variants?, product: Product?) {
        this.product = product
        this.selectedVariant = variant
    }

    private fun setToolbarTitle(title: String?) {

        // requireView throws before the view exists, so this must run only after the fragment's
        // view has been created.
        val collapsingToolbarLayout: CollapsingToolbarLayout = requireView().findViewById(R.id.toolbar_layout)
        // The collapsing layout's own title is turned off, so the title set on the toolbar below
        // is the one used.
        collapsingToolbarLayout.isTitleEnabled = false

        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)

        toolbar.title = title

    }

    private fun updatePageIndicator(count: Int?) {
        if (count != null) {
            // Counts of 1 or 2 are shown as they are. Zero, negative or larger counts all show 3
            // dots, so 5 images give 3. A null count leaves the indicator unchanged.
            if (count > 0 && count < 3) {
                view?.findViewById<PageIndicatorView>(R.id.indicator_single_product)?.count = count
            } else {
                view?.findViewById<PageIndicatorView>(R.id.indicator_single_product)?.count = 3
            }
        }
    }

    private fun setupVariantsRecycler() {
        // The variant list scrolls horizontally.
        requireView().findViewById<RecyclerView>(R.id.recyclerview_variants).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
    }

    private fun updateGiftCardDetails() {
        // The options object is created once and reused by later calls. Name and email are
        // overwritten on each call, and become null when there is no viewModel.
        val option = giftCardOptions ?: ProductOptionsGiftCard().also {
            giftCardOptions = it
        }
        option.name = fragmentProductBinding.viewModel?.name?.value
        option.email = fragmentProductBinding.viewModel?.email?.value
    }

    private fun addProductWithGiftCard(productWithGiftCard: ProductWithGiftCard) {
        val sugarHttpHandler = AddProductWithGiftCardHandler(
            this,
            productWithGiftCard,
            activity
        )
        sugarHttpHandler.start()
    }

    private fun initWebServiceCallProductWithSelection(productWithKit: ProductWithKit?) {
        val sugarHttpHandler = InitWebServiceCallProductWithSelectionHandler(
            this,
            productWithKit
        )
        sugarHttpHandler.start()
    }

    private fun selectVariant(selectedVariant: Variants?) {
        // The first selection only builds the request, with product id, variant id and cartId.
        // Only later selections update variant_id on that same object and publish it to
        // swatchProduct.
        if (productWithSwatches == null) {
            productWithSwatches = ProductWithSwatches(product?.id, selectedVariant?.id, null, null, cartId)
        } else {
            productWithSwatches?.variant_id = selectedVariant?.id
            fragmentProductBinding.viewModel?.swatchProduct?.value = productWithSwatches
        }
        // Both views are tagged with the same variant under one key.
        fragmentProductBinding.toolbarBinding.headerImage.setTag(R.string.tag_variant, selectedVariant)
        fragmentProductBinding.toolbarBinding.variantView.setTag(R.string.tag_variant, selectedVariant)
        updateReviewRequest(product?.id)
    }

    private fun initWebserviceCallPincode(pincode: String?) {
        val sugarHttpHandler = InitWebserviceCallPincodeHandler(this, pincode, activity)
        sugarHttpHandler.start()
    }

}
