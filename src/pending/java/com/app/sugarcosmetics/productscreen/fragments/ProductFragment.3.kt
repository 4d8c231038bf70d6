package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.ProductScreenBinding
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.ui.ProductSelectionListener
import com.app.sugarcosmetics.adapter.TagsAdapter
import com.app.sugarcosmetics.decoration.TopLineDecoration

class ProductFragment : Fragment(),
    View.OnClickListener,
    ProductSelectionListener,
    OnUpdateNeededListener {

    private lateinit var fragmentProductBinding: ProductScreenBinding
    private var product: Product? = null
    private var pageName: String = ""
    private var collectionName: String? = null
    private var selectedIndex = 0


    private fun initProductWithHandle(map: Map<String?, String?>, sku: String) {
        ProductWithHandleHandler(this, map, sku).start()
    }

    private fun similarSingleProductAddToCart(singleProduct: SingleProduct?, similarProduct: SimilarProduct?) {
        // Nothing starts without a single product. The similar product may still be null.
        if (singleProduct == null) return
        SimilarSingleProductAddToCartHandler(
            this,
            singleProduct,
            similarProduct,
            activity
        ).start()
    }

    /**
     * Binds the screen from the first variant only. A non-null but empty variants list makes
     * get(0) throw. Must run once the view exists, because requireView() throws before that.
     */
    private fun bindProduct2(product: Product?, ab: String?) {
        this.product = product
        fragmentProductBinding.product = product
        setToolbarTitle(product?.title)
        bindProductDetails(product)
        bindVariants(product?.variants?.get(0))
        fragmentProductBinding.toolbarBinding?.headerImage?.setTag(
            R.string.tag_variant,
            product?.variants?.get(0)
        )
        fragmentProductBinding.toolbarBinding?.variantText?.setTag(
            R.string.tag_variant,
            product?.variants?.get(0)
        )
        updateReviewRequest(product?.id)
        bindSugarOptions(product?.sugar_options)
        updateChooseProductButton(product?.variants?.get(0))
        requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart)
            .setOnClickListener(this)
        showOffers(product?.variants?.get(0))
        showHtmlBodies(product?.html_body_v2)
        clearState()
        setupYouTubePlayer(product?.youtube_id)
        setSelectedShade(product?.handle)
        updateWishList(fragmentProductBinding.variants, product)
        updateWishListButton(fragmentProductBinding.variants)
        // Trackers receive the literal "in stock" or "oos", not a boolean.
        val inStock = if (hasStock(fragmentProductBinding.variants)) "in stock" else "oos"
        val productType = ProductType.getProductTypeName(fragmentProductBinding.product?.sugar_type)

        var rating: Double? = null
        // Rating stays null when no average is present, rather than defaulting to zero.
        if (fragmentProductBinding.product?.rating?.average != null) rating = fragmentProductBinding.product?.rating?.average
        val ratingCount = fragmentProductBinding.product?.rating?.count

        var discount: Double? = null
        // Discount is the absolute gap between compare-at price and price, not a percentage:
        // compare-at 599 and price 499 give 100.0. It stays null unless both prices are present.
        if (fragmentProductBinding.product?.variants?.get(0)?.price != null && fragmentProductBinding.product?.variants?.get(0)?.compare_at_price != null) {
            discount =
                (fragmentProductBinding.product?.variants?.get(0)?.compare_at_price!!
                    .toDouble() - fragmentProductBinding.product?.variants?.get(0)?.price!!)
        }
        // Both tracking calls cast activity to AppCompatActivity, so they throw if the fragment is
        // detached or hosted elsewhere.
        WebEngageTracker.trackProductView(
            activity as AppCompatActivity,
            pageName,
            fragmentProductBinding.product?.title,
            fragmentProductBinding.variants?.title,
            fragmentProductBinding.product?.id,
            fragmentProductBinding.product?.product_type,
            fragmentProductBinding.product?.variants?.get(0)?.compare_at_price?.toDouble(),
            fragmentProductBinding.product?.variants?.get(0)?.price,
            discount,
            inStock,
            productType,
            fragmentProductBinding.product?.sugar_options?.size,
            collectionName,
            fragmentProductBinding.product?.image?.src,
            ab,
            rating,
            ratingCount?.toInt(),
            fragmentProductBinding.product?.images,
            fragmentProductBinding.product?.tags,
        )
        // Takes the same positional arguments as the product-view call above. Keep both lists in
        // the same order when adding fields.
        AnalyticsEvents.trackOrderCompleted(
            activity as AppCompatActivity,
            pageName,
            fragmentProductBinding.product?.title,
            fragmentProductBinding.variants?.title,
            fragmentProductBinding.product?.id,
            fragmentProductBinding.product?.product_type,
            fragmentProductBinding.product?.variants?.get(0)?.compare_at_price?.toDouble(),
            fragmentProductBinding.product?.variants?.get(0)?.price,
            discount,
            inStock,
            productType,
            fragmentProductBinding.product?.sugar_options?.size,
            collectionName,
            fragmentProductBinding.product?.image?.src,
            ab,
            rating,
            ratingCount?.toInt(),
            fragmentProductBinding.product?.images,
            fragmentProductBinding.product?.tags
        )
    }

    private fun showProductTags(tags: ArrayList<String?>?, variants: ArrayList<Variants>?) {
        // With null tags the recycler is left untouched, including its visibility.
        if (tags != null) {
            // the first variant running out of stock adds the sold out tag
            val inventory = variants?.get(0)?.inventory_quantity
            // Only an inventory of exactly zero adds the tag. A null quantity or null variants add
            // nothing. The tag is appended to the caller's own list.
            if (inventory?.toInt() == 0) {
                tags.add(Constants.TagsForUi.SOLD_OUT)
            }
            val tagsAdapter = TagsAdapter(tags)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_tags).adapter =
                tagsAdapter
            requireView().findViewById<RecyclerView>(R.id.recycler_view_tags)
                .addItemDecoration(TopLineDecoration())
            requireView().findViewById<RecyclerView>(R.id.recycler_view_tags).visibility =
                View.VISIBLE
        }
    }
}
