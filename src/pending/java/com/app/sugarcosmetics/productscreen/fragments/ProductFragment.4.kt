package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.ProductScreenBinding
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.ui.ProductSelectionListener

class ProductFragment : Fragment(), View.OnClickListener, ProductSelectionListener,
    OnUpdateNeededListener {

    private lateinit var fragmentProductBinding: ProductScreenBinding
    private var product: Product? = null

    private var selectedSize: String? = ""
    private var pendingTitle: String? = ""

    private var selectedVariantId:Long? = null

    private var maxCartQuantity: Long = 0L


    private var collectionName: String? = null

    private var pageName: String = ""


    private fun bindProduct(product: Product?, ctaLabel: String?) {

        this.product = product
        fragmentProductBinding.product = product
        setToolbarTitle(product?.title)
        showProductDetails(product)

        requireView().findViewById<ConstraintLayout>(R.id.layout_variants).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recyclerview_variants).visibility =
            View.VISIBLE
        // Move the selection to the preselected variant if the product has it
        if (selectedVariantId != null && selectedVariantId != 0L) {
            val selectedVariant =
                product?.variants?.find { it.id == selectedVariantId }
            // The current selection is cleared only when the wanted id exists, so an unknown id
            // keeps the existing selection.
            if (selectedVariant != null) {
                // Clears only the first selected variant found, so at most one variant should be
                // flagged as selected.
                val currentSelected = product?.variants?.find { it.isSelected == true }
                currentSelected?.isSelected = false
                val selected = product?.variants?.find { it.id == selectedVariantId }
                selected?.isSelected = true
            }
        }
        // Runs after the selection flags change, so the variant list is drawn with the new
        // selection.
        showVariants(product?.variants)

        // With 12 variants this reads "View all\n12\nshades".
        requireView().findViewById<TextView>(R.id.textview_all_shades).text =
            "View all\n" + product?.variants?.size + "\nshades"
        requireView().findViewById<TextView>(R.id.textview_all_shades).visibility = View.VISIBLE
        showHtmlBodies(product?.html_body_v2)


        clearState()
        setupYouTubePlayer(product?.youtube_id)

        updateWishList(fragmentProductBinding.variants, product)

        updateWishListButton(fragmentProductBinding.variants)

        // Reads the bound variant, not the product passed in, so the bound variant must be set
        // before this point.
        val availability: String = stockLabel(fragmentProductBinding.variants)
        val structure = ProductType.getProductTypeName(fragmentProductBinding.product?.sugar_type)
        // From here on, product refers to the bound product, which shadows the parameter.
        val product = fragmentProductBinding.product
        val productId = product?.id
        val productName = product?.title
        val rating = product?.rating?.average
        // Absolute difference, not a percentage, taken from the first variant only. For example,
        // compare_at_price 599 and price 449 give 150.0. The variants list must not be empty here.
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
        // The compare price is sent as a Double, but the price is passed through unconverted.
        val productComparePrice = product?.variants?.get(0)?.compare_at_price?.toDouble()
        val productPrice = product?.variants?.get(0)?.price
        val totalBenefits = fragmentProductBinding.product?.sugar_options?.size

        // Requires the fragment to be attached to an AppCompatActivity, or the cast fails.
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
            ctaLabel,
            rating,
            reviewCount,
            fragmentProductBinding.product?.images, fragmentProductBinding.product?.tags,
        )

        // Receives the same arguments as the call above, so changes to one should be made to both.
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
            ctaLabel,
            rating,
            reviewCount,
            fragmentProductBinding.product?.images, fragmentProductBinding.product?.tags,
        )

    }

    private fun stockLabel(variants: Variants?): String {
        // These two strings are the only availability values sent to tracking.
        return if (hasStock(variants)) "in stock" else "oos"
    }

    private fun updateAddToCartVisibility(variants: Variants?) {

        if (variants != null) {
            val inventoryQuantity = variants.inventory_quantity?.toInt()
            // The comparison is strict, so inventory equal to maxCartQuantity shows notify-me. For
            // example, 3 in stock with a max of 3 counts as unavailable. With the default max of
            // 0, any positive inventory shows add-to-cart.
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



    private fun updateChooseProductButton(variants: Variants?) {

        if (variants != null) {
            val inventoryQuantity = variants.inventory_quantity?.toInt()
            // Uses the same stock rule as updateAddToCartVisibility, applied to the choose-product
            // button.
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
            requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart).background =
                resources.getDrawable(R.drawable.drawable_rounded_corner_out_of_stock_vone)
            requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart).isEnabled =
                false
        }


    }

    /**
     * Copies only the two price fields onto the bound variant and does nothing if no variant is
     * bound.
     */
    private fun copyVariantPricing(variants: Variants?) {
        fragmentProductBinding.variants?.price = variants?.price
        fragmentProductBinding.variants?.compare_at_price = variants?.compare_at_price
    }
}
