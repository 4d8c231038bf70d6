package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.s0
import androidx.recyclerview.widget.RecyclerView
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.ProductScreenBinding
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.offerclick.ProductClickHandler
import com.app.sugarcosmetics.ui.ProductSelectionListener
import com.app.sugarcosmetics.adapter.OffersAdapter
import com.app.sugarcosmetics.adapter.VariantsAdapter
import com.app.sugarcosmetics.network.util.ModelConverter
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import kotlin.u.E

/**
 * Shows one product. Taps on the views registered in setClickListeners come back to this fragment
 * through View.OnClickListener.
 */
class ProductFragment : Fragment(),
    View.OnClickListener,
    ProductSelectionListener,
    OnUpdateNeededListener {
    private lateinit var fragmentProductBinding: ProductScreenBinding
    private var validator: Validator? = null
    private var wishList: WishList? = null
    private var customerId: Long? = null
    private var optionNames: ArrayList<String>? = null
    private var product: Product? = null
    private var selectedVariant: Variants? = null
    private var cartId: Long? = null
    private var statusHandler: VariantsAdapter? = null
    private var expandController: OffersAdapter? = null
    private var recentlyViewedProducts: ArrayList<RecentlyViewedProduct>? = null
    private var collectionName: String? = null
    private var pageName = ""
    private var productData = s0<Product>()

    private fun setupYouTubePlayer(videoId: String?) {
        // A null or empty id hides both the video container and the player view, so no player
        // listener is attached.
        if (videoId != null && videoId.isNotEmpty()) {
            lifecycle.a(fragmentProductBinding.toolbarBinding.youtubePlayer)
            fragmentProductBinding.toolbarBinding.youtubePlayer?.addYouTubePlayerListener(object :
                com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer) {
                    // The fragment must still be attached when the player calls back. Otherwise
                    // the activity cast throws.
                    WebEngageTracker.trackVideoPlayed(activity as Context,
                        pageName,
                        collectionName)
                    AnalyticsEvents.trackProductShare(activity as Context,
                        pageName,
                        collectionName)

                    youTubePlayer.cueVideo(videoId.toString(), 0f)
                    youTubePlayer.pause()
                }
            })
        } else {
            // requireView() throws IllegalStateException unless the fragment's view exists. Every
            // method here that looks up views depends on that.
            requireView().findViewById<ConstraintLayout>(R.id.layout_you_tube).visibility =
                View.GONE
            requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view).visibility =
                View.GONE
        }
    }

    private fun updateAddToCartButton(selectedVariant: Variants?) {
        val salePrice = selectedVariant?.price
        val mrp = selectedVariant?.compare_at_price?.takeIf { it.trim().isNotEmpty() }?.toDouble()

        // The button stays visible if either price is positive. For example, price 0.0 with
        // compare_at_price "499" still shows it. It hides only when both are null or 0.
        if ((salePrice != null && salePrice > 0.0) || (mrp != null && mrp > 0.0)) {
            requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart).visibility =
                View.GONE
        }
    }

    private fun initCartQuantity(cartQuantity: CartQuantity?) {
        initCartQuantityHttpHandler(this,
            cartQuantity,
            activity).start()
    }

    private fun updateChooseProductAddToCart(selectedVariant: Variants?) {
        val salePrice = selectedVariant?.price
        val mrp = selectedVariant?.compare_at_price?.takeIf { it.trim().isNotEmpty() }?.toDouble()

        // Uses the same rule as updateAddToCartButton, applied to the choose-product button.
        // Change both together so the two buttons agree.
        if ((salePrice != null && salePrice > 0.0) || (mrp != null && mrp > 0.0)) {
            requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart).visibility =
                View.GONE
        }
    }

    private fun bindProduct(product: Product?, sourceScreen: String) {
        validator = Validator(fragmentProductBinding)
        this.product = product
        // The tracking calls below read the product back through the binding, so it has to be set
        // here, before them.
        fragmentProductBinding.product = product
        setToolbarTitle(product?.title)
        showProductDetails(product)
        requireView().findViewById<ConstraintLayout>(R.id.layout_variants).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recyclerview_variants).visibility =
            View.VISIBLE
        requireView().findViewById<View>(R.id.constraintlayout_recipient).visibility = View.VISIBLE
        setupVariants(product?.variants)
        showHtmlBodies(product?.html_body_v2)
        clearState()
        setupYouTubePlayer(product?.youtube_id)
        updateWishList(fragmentProductBinding.variants, product)
        updateWishListButton(fragmentProductBinding.variants)
        // The trackers get only these two literal labels, so keep the spelling unchanged.
        var inStock = if (hasStock(fragmentProductBinding.variants)) "in stock" else "oos"
        var productTypeName = ProductType.getProductTypeName(fragmentProductBinding.product?.sugar_type)
        val avgReview = fragmentProductBinding.product?.rating?.average
        val reviewCount = fragmentProductBinding.product?.rating?.count
        // Amount saved on the first variant: compare-at price minus selling price
        var savedAmount = fragmentProductBinding.product?.variants?.get(0)?.price?.toDouble()
            ?.let { fragmentProductBinding.product?.variants?.get(0)?.compare_at_price?.toDouble()?.minus(it) }

        // The cast needs an attached AppCompatActivity, because a null activity makes it throw.
        // Both tracking calls take the same argument list in the same order, so edit them
        // together.
        WebEngageTracker.trackProductView(activity as AppCompatActivity,
            pageName,
            fragmentProductBinding.product?.title,
            fragmentProductBinding.variants?.title,
            fragmentProductBinding.product?.id,
            fragmentProductBinding.product?.product_type,
            fragmentProductBinding.product?.variants?.get(0)?.compare_at_price?.toDouble(),
            fragmentProductBinding.product?.variants?.get(0)?.price,
            savedAmount,
            inStock,
            productTypeName,
            fragmentProductBinding.product?.variants?.size,
            collectionName,
            fragmentProductBinding.product?.image?.src,
            sourceScreen,
            avgReview?.toDouble(),
            reviewCount,
            fragmentProductBinding.product?.images,
            fragmentProductBinding.product?.tags)

        AnalyticsEvents.trackOrderCompleted(activity as AppCompatActivity,
            pageName,
            fragmentProductBinding.product?.title,
            fragmentProductBinding.variants?.title,
            fragmentProductBinding.product?.id,
            fragmentProductBinding.product?.product_type,
            fragmentProductBinding.product?.variants?.get(0)?.compare_at_price?.toDouble(),
            fragmentProductBinding.product?.variants?.get(0)?.price,
            savedAmount,
            inStock,
            productTypeName,
            fragmentProductBinding.product?.variants?.size,
            collectionName,
            fragmentProductBinding.product?.image?.src,sourceScreen,
            avgReview?.toDouble(),
            reviewCount,
            fragmentProductBinding.product?.images,
            fragmentProductBinding.product?.tags)
    }


    private fun setClickListeners() {

        requireView().findViewById<TextView>(R.id.txtview_show_more).setOnClickListener(this)
        fragmentProductBinding.sessionViewModel = this
        fragmentProductBinding.forgetPasswordViewModel = ProductClickHandler()
        fragmentProductBinding.toolbarBinding.titleText.setOnClickListener(this)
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


    private fun processSelectedVariants(
        items: String?,
        variants: ArrayList<Variants>
    ) {
        // A comma-separated value is split into separate tags
        when {
            // Splitting does not trim, so "red, blue" yields "red" and " blue". A trailing comma
            // adds an empty entry.
            items?.contains(",") == true -> {
                val list = ArrayList(items.split(","))
                showProductTags(ModelConverter
                    .toTagLabels(list)?.E() as? ArrayList<String>, variants)
            }
            // A value with no comma becomes a one-item list. A null value shows no tags at all.
            items != null -> {
                val list = ArrayList<String>()
                list.add(items)
                // The as? cast gives null instead of throwing when the converted result is not an
                // ArrayList.
                showProductTags(ModelConverter
                    .toTagLabels(list)?.E() as? ArrayList<String>, variants)
            }
        }
    }


}
