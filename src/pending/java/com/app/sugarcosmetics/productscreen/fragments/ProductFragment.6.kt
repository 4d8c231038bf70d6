package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.ProductScreenBinding
import com.app.sugarcosmetics.controller.SessionCallback
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.ui.ProductSelectionListener
import com.app.sugarcosmetics.adapter.GiftCardVariantsAdapter
import com.app.sugarcosmetics.adapter.ProductImagePagerAdapter
import com.app.sugarcosmetics.adapter.VariantsAdapter
import com.google.android.material.snackbar.Snackbar

class ProductFragment : Fragment(), View.OnClickListener, ProductSelectionListener,
    OnUpdateNeededListener {

    private var maxCartQuantity = 0L
    private var selectedIndex: Int = 0

    private var selectedVariant: Variants? = null

    private lateinit var fragmentProductBinding: ProductScreenBinding

    private var variantsAdapter: VariantsAdapter? = null

    private var giftCardVariantsAdapter: GiftCardVariantsAdapter? = null

    private var imagePagerAdapter: ProductImagePagerAdapter? = null

    private var giftCardOptions: ProductOptionsGiftCard? = null

    private var pageName: String = ""

    private val productScreenViewModel by viewModels<ProductScreenViewModel>()

    private var product: Product? = null

    private var productScreenResponse: ProductScreenResponse? = null

    private var giftCardProduct: ProductWithGiftCard? = null

    private var singleProduct: SingleProduct? = null

    private var customerId: Long? = null

    private var cartId: Long? = null

    private var wishList: WishList? = null

    private var handle: String? = null

    private var reviewRequest: ReviewRequest? = null

    private fun addSingleProductToCart(singleProduct: SingleProduct?) {
        singleProduct?.apply {
            // Nothing is started when there is no product to add.
            AddSingleProductHandler(this@ProductFragment, this, activity).start()
        }
    }

    private fun showPriceError(fragment: ProductFragment, string: String) {
        // The snackbar is anchored on the add-to-cart button, so the fragment's view must already
        // exist.
        Snackbar.make(fragment.requireView().findViewById<View>(R.id.button_add_to_cart), string, Snackbar.LENGTH_LONG)
            .show()
    }

    // Shows the wish list button and its state once the session state is known.
    private fun updateWishListButton(variants: Variants?) {
        activity?.let {
            val listener = object : SessionCallback {
                override fun onSessionTokenReady(sessionToken: String) {
                    requireView().findViewById<AppCompatImageView>(R.id.button_wish_list)
                        .setOnClickListener(this@ProductFragment)
                    // A null isWishlisted means the variant carries no flag, so the state is
                    // rebuilt from the stored wish list. Only the first entry whose id equals the
                    // selected product_id is considered.
                    if (variants?.isWishlisted == null) {
                        val wishListItem = getWishListItems()?.firstOrNull() {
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
                            // This branch is reached when no entry matched, or when the entry's
                            // variants list is null or non-empty. get(0) never runs on an empty
                            // list, and only the entry's first variant is compared.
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

                // With only a device id, the button is shown and clickable but its icon is left as
                // it was.
                override fun onDeviceIdReady(deviceId: String) {
                    requireView().findViewById<AppCompatImageView>(R.id.button_wish_list).visibility =
                        View.VISIBLE
                    requireView().findViewById<AppCompatImageView>(R.id.button_wish_list)
                        .setOnClickListener(this@ProductFragment)
                }
            }
            // One of the two callbacks is chosen according to whether a session token or only a
            // device id is available.
            SessionManager.notifySessionState(it, listener)
        }
    }

    private fun showSwatchError(fragment: ProductFragment, string: String) {
        Snackbar.make(fragment.requireView().findViewById<View>(R.id.button_add_to_cart), string, Snackbar.LENGTH_LONG)
            .show()
    }

    private fun addProductWithSwatchesToCart(productWithSwatches: ProductWithSwatches?) {
        // The handler is started even when productWithSwatches is null.
        ProductWithSwatchesHandler(
            this@ProductFragment,
            productWithSwatches,
            activity
        ).start()
    }

    private fun addToWishList(product: WishList, view: View) {
        AddToWishListHandler(this@ProductFragment, product, activity).start()
    }

    private fun updateGiftCard(variants: Variants?) {
        if (giftCardProduct == null) {
            giftCardProduct = ProductWithGiftCard(product?.id, variants?.id, null, null, null)
        } else {
            // A variant change on an existing gift card resets the quantity to 1, while a new
            // instance starts with a null quantity.
            giftCardProduct?.apply {
                this.variant_id = variants?.id
                this.quantity = 1
            }
        }

        updateGiftCardDetails()
        // giftCardOptions is attached only after updateGiftCardDetails() has run.
        giftCardProduct?.product_options_giftcard = giftCardOptions
        // Nothing is published when the binding has no view model.
        fragmentProductBinding.viewModel?.giftCardProduct?.value = giftCardProduct
        // Both views carry the current variant under tag_variant.
        fragmentProductBinding.toolbarBinding.headerImage.setTag(R.string.tag_variant, variants)
        fragmentProductBinding.toolbarBinding.variantLabelView.setTag(R.string.tag_variant, variants)
        updateReviewRequest(product?.id)
    }

    private fun updateWishList(variant: Variants?, product: Product?) {
        if (wishList == null) {
            wishList = WishList(product?.id, variant?.id)
        } else {
            wishList?.apply {
                this.product_id = product?.id
                this.variant_id = variant?.id
            }
        }

        setSelection2(variant, product)
    }

    private fun showProductContent() {
        requireView().findViewById<ConstraintLayout>(R.id.layout_viewpager).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.layout_product_content).visibility = View.VISIBLE
    }

    private fun setProductInfo(product: Product?) {
        if (product != null) {
            if (singleProduct == null) {
                // The first variant is the default choice. The variants list must be null or
                // non-empty, because get(0) throws on an empty list.
                singleProduct = SingleProduct(product.id,
                    product.variants?.get(0)?.id,
                    null,
                    null,
                    cartId)
            } else {
                // A reused instance keeps its quantity and cart id; only the product and variant
                // ids change.
                singleProduct?.product_id = product.id
                singleProduct?.variant_id = product.variants?.get(0)?.id
            }
            fragmentProductBinding.toolbarBinding.headerImage.setTag(R.string.tag_variant, product.variants?.get(0))
            fragmentProductBinding.toolbarBinding.variantLabelView.setTag(R.string.tag_variant, product.variants?.get(0))
            updateReviewRequest(product.id)
        }
    }

    private fun setSelectedShade(handle: String?) {
        this.handle = handle
    }

    private fun hasStock(variant: Variants?): Boolean {
        // A variant counts as in stock only when its inventory is strictly above maxCartQuantity,
        // so a null variant or a null quantity gives false. With the default of 0, an inventory of
        // 3 is in stock and an inventory of 0 is not.
        return variant != null && variant.inventory_quantity?.let { it.toInt() > maxCartQuantity } == true
    }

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
            // A reused request keeps all its other fields; only product_id changes.
            reviewRequest?.apply { this.product_id = productId }
        }
        // Both views carry the same request under the same key, so either one can read it.
        fragmentProductBinding.toolbarBinding.headerImage.setTag(R.string.tag_review, reviewRequest)
        fragmentProductBinding.toolbarBinding.variantLabelView.setTag(R.string.tag_review, reviewRequest)
    }

  private fun onVariantClicked(variants: Variants?) {
        requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart)
            .setTag(R.string.tag_clicked_variants, variants)
        if (imagePagerAdapter != null) {
            // The pager goes back to the first page before the images change, so its position
            // stays valid for a shorter image list.
            requireView().findViewById<ViewPager>(R.id.viewpager_single_product).currentItem = 0
            val imagesSize = variants?.images?.size
            updatePageIndicator(imagesSize)
            imagePagerAdapter?.updateImages(variants?.images)
        }
        copyVariantPricing(fragmentProductBinding.variants)
    }

    private fun onVariantChanged(variants: Variants?) {
        fragmentProductBinding.variants = variants
        updateGiftCard(variants)
        // A null image_id turns into the string "null" here. When no page is found, the pager
        // keeps its position and its images are not replaced.
        val page = findImageIndex(variants?.image_id.toString())
        page?.let {
            if (imagePagerAdapter != null) {
                // The page index is looked up and applied before updateImages swaps the adapter's
                // images.
                requireView().findViewById<ViewPager>(R.id.viewpager_single_product).currentItem = page
                val imagesSize = variants?.images?.size
                updatePageIndicator(imagesSize)
                imagePagerAdapter?.updateImages(variants?.images)
            }
        }
        giftCardVariantsAdapter?.selectedId = variants?.id.toString()
        giftCardVariantsAdapter?.notifyDataSetChanged()
        bindVariants(variants)
        updateAddToCartButton2(variants)
        // This reads the variant that was stored in the binding at the top of this method.
        updateWishList(fragmentProductBinding.variants, product)
        copyVariantPricing(variants)
    }

    private fun onProductChanged(product: Product?) {
        // Passes the handle last stored by setSelectedShade, which is null if none was set.
        bindProduct3(product, handle)
    }

    private fun scrollToSelectedImage(imageId: String?) {
        // A null or empty id leaves the pager where it is, and otherwise the scroll is animated.
        if (!imageId.isNullOrEmpty()) {
            val page = findImageIndex(imageId)
            page?.let {
                requireView().findViewById<ViewPager>(R.id.viewpager_single_product)
                    .setCurrentItem(page, true)
            }
        }
    }

    private fun onVariantSelected(variant: Variants?) {
        selectVariant2(variant)
        // This must follow selectVariant2, which sets selectedVariant, because the wish list entry
        // is built from that field.
        updateWishList(selectedVariant, product)
        // The button is refreshed only when a variant is selected.
        selectedVariant?.let { updateWishListButton(it) }
    }

    private fun getCustomerAddress(cartId: String) {
        CustomerAddressHandler(this, cartId, requireActivity()).start()
    }

    private fun postRecentlyViewedProduct(productId: String?, variantId: String?, userId: String?) {
        PostRecentlyViewedProductHandler(this, productId, variantId, userId, requireActivity()).start()
    }

    private fun selectVariant2(variant: Variants?) {
        // selectedVariant is set first because the steps below and the wish list code read it.
        selectedVariant = variant
        fragmentProductBinding.variants = variant
        selectVariant(variant)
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
        // The adapter matches on the id's string form, and a null id becomes "null".
        variantsAdapter?.selectedVariantId = variant?.id.toString()
        // A full rebind redraws both the old and the new selected item.
        requireView().findViewById<RecyclerView>(R.id.recyclerview_variants).adapter?.notifyDataSetChanged()
        bindVariants(variant)
        updateAddToCartButton2(variant)
        copyVariantPricing(variant)
    }
}
