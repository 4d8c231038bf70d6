package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.snackbar.CustomSnackbar
import com.app.sugarcosmetics.binding.ProductScreenBinding
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Image
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.HtmlBody
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.ui.ProductSelectionListener
import com.app.sugarcosmetics.adapter.HtmlBodyAdapter
import com.app.sugarcosmetics.adapter.OffersAdapter
import com.app.sugarcosmetics.decoration.TopSpacingDecoration
import com.app.sugarcosmetics.review.viewmodel.ReviewViewModel
import com.app.sugarcosmetics.wishlist.WishListViewModel
import com.bumptech.glide.Glide

class ProductFragment : Fragment(), View.OnClickListener, ProductSelectionListener,
    OnUpdateNeededListener{

    private lateinit var fragmentProductBinding: ProductScreenBinding
    private var product: Product? = null
    var recentlyViewedProducts: ArrayList<RecentlyViewedProduct> = ArrayList()
    var similarProducts: ArrayList<SimilarProduct> = ArrayList()
    private var expandController: OffersAdapter? = null
    var wishListItems: ArrayList<GetWishListResponseBody>? = null
    var wishList: WishList? = null
        private set
    var reviewRequest: ReviewRequest? = null
        private set

    /**
     * The view model is created on first access and scoped to this fragment, so it lives as long
     * as the fragment's ViewModelStore.
     */
    val productViewModel: ReviewViewModel by lazy {
        ViewModelProvider(this).get(ReviewViewModel::class.java)
    }

    val wishListViewModel: WishListViewModel by lazy {
        ViewModelProvider(this).get(WishListViewModel::class.java)
    }

    private fun removeWishList(
        wishListItem: WishList?,
        view: View?
    ) {
        // A null item is ignored and no handler is started.
        if (wishListItem != null) {
            RemoveWishListHandler(
                this,
                wishListItem,
                activity
            ).start()
        }
    }

    /**
     * Matching relies on Image equality for the src wrapper. The result is -1 when no image
     * matches, and null when there is no product or image list.
     */
    private fun findImageIndex(src: String): Int? {
        return product?.images?.indexOf(Image(src))
    }

    private fun bindVariants(variant: Variants?) {
        fragmentProductBinding.variants = variant
    }

    /**
     * This function binds the images in thumbnail at toolbar layout. Currently we are binding the images to ImageView statically.
     */
    fun loadImageThumbnails(imageList: List<String>) {

        // With more than four images, the first four fill the header and three thumbnails, and the
        // label counts every image after the first three. For example, 7 images show "+ 4".
        if(imageList.size > 4) {

            // Header Image
            activity?.also { activity ->
                Glide.with(activity).load(imageList[0])
                    .c0(R.drawable.ic_placeholder).e().into(fragmentProductBinding.toolbarBinding?.headerImage)
            }

            // Second thumbnail image
            activity?.also { activity ->
                Glide.with(activity).load(imageList[1])
                    .c0(R.drawable.ic_placeholder).e()
                    .into(fragmentProductBinding.toolbarBinding?.secondThumbnail)
            }

            // Third thumbnail image
            activity?.also { activity ->
                Glide.with(activity).load(imageList[2])
                    .c0(R.drawable.ic_placeholder).e()
                    .into(fragmentProductBinding.toolbarBinding?.thirdThumbnail)
            }

            // Fourth thumbnail image
            activity?.also { activity ->
                Glide.with(activity).load(imageList[3])
                    .c0(R.drawable.ic_placeholder).e()
                    .into(fragmentProductBinding.toolbarBinding?.fourthThumbnail)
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
                    .c0(R.drawable.ic_placeholder).e().into(fragmentProductBinding.toolbarBinding?.headerImage)
            }

            // Second thumbnail image
            activity?.also { activity ->
                Glide.with(activity).load(imageList[1])
                    .c0(R.drawable.ic_placeholder).e()
                    .into(fragmentProductBinding.toolbarBinding?.secondThumbnail)
            }

            // Third thumbnail image
            activity?.also { activity ->
                Glide.with(activity).load(imageList[2])
                    .c0(R.drawable.ic_placeholder).e()
                    .into(fragmentProductBinding.toolbarBinding?.thirdThumbnail)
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
                    .c0(R.drawable.ic_placeholder).e().into(fragmentProductBinding.toolbarBinding?.headerImage)
            }

            // Second thumbnail image
            activity?.also { activity ->
                Glide.with(activity).load(imageList[1])
                    .c0(R.drawable.ic_placeholder).e().into(fragmentProductBinding.toolbarBinding?.secondThumbnail)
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
                    .c0(R.drawable.ic_placeholder).e().into(fragmentProductBinding.toolbarBinding?.headerImage)
            }
            fragmentProductBinding.toolbarBinding?.secondThumbnail?.visibility = View.GONE
            fragmentProductBinding.toolbarBinding?.thirdThumbnail?.visibility = View.GONE
            fragmentProductBinding.toolbarBinding?.fourthThumbnail?.visibility = View.GONE
            fragmentProductBinding.toolbarBinding?.fifthThumbnail?.visibility = View.GONE
            fragmentProductBinding.toolbarBinding?.remainingCount?.visibility = View.GONE
        }

        // GONE the whole thumbnail group
        else {
            // An empty list lands here. The whole thumbnail group is hidden in one step instead of
            // hiding each view.
            fragmentProductBinding.toolbarBinding?.thumbnailGroup?.visibility = View.GONE
        }
    }

    private fun parsePrice(price: String?): Double? {
        return if(price?.trim()?.isNotEmpty() == true) {
            price.toDouble()
        } else {
            null
        }

    }

    fun showAddToCartSnackbar(response: ProductAddToCartResponse?) {
        // This needs an attached activity, because a null lookup makes the non-null ViewGroup cast
        // throw.
        val contentView = activity?.findViewById<View>(android.R.id.content) as ViewGroup

        // No Offers
        if (response?.offerText.isNullOrBlank()) {
            // The branches are tested in order. Blank offer text shows the server message;
            // otherwise the offer text is shown, and isOfferApplied decides between "View Cart"
            // and "Shop More".
            CustomSnackbar.factory.create(contentView, 3500).also {
                // Kotlin's toString on a null message gives the text "null".
                it.Text2 = response?.message.toString()
                it.setAction("View Cart", activity as AppCompatActivity, Constants.Activity.productScreenActivity)
                it.show()
            }
        }

        // If offer applied then Go to Cartscreen.
        else if (response?.isOfferApplied == true) {
            // Reached only when the offer text is non-blank and isOfferApplied is true.
            CustomSnackbar.factory.create(contentView, 3500).also {
                it.Text2 = response?.offerText.toString()
                it.setAction("View Cart", activity as AppCompatActivity, Constants.Activity.productScreenActivity)
                it.show()
            }

        // Show Offers
        } else {

            // Offer not applied
            CustomSnackbar.factory.create(contentView, 3500).also {
                // The offer text is non-blank but the offer is not applied, so the action invites
                // more shopping instead of opening the cart.
                it.Text2 = response?.offerText.toString()
                it.setAction("Shop More", activity as AppCompatActivity, Constants.Activity.productScreenActivity)
                it.show()
            }
        }
    }

    private fun recentSingleProductAddToCart(
        addToCartRequest: SingleProduct?,
        similarOrRecentlyViewedProduct: RecentlyViewedProduct?
    ) {
        // A null request does nothing; otherwise the handler gets the request and the product it
        // came from.
        addToCartRequest?.also {
            RecentSingleProductAddToCartHandler(
                this,
                it,
                similarOrRecentlyViewedProduct,
                activity
            ).start()
        }
    }

    private fun showHtmlBodies(htmlBodies: ArrayList<HtmlBody>?) {
        if(!htmlBodies.isNullOrEmpty()) {
            // The adapter, layout manager and decoration are attached only on the first non-empty
            // call. This null check keeps repeat calls from stacking another TopSpacingDecoration,
            // and later calls keep the first adapter and its list.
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

    private fun showOffers(variants: Variants?) {
        if(variants?.offers != null) {
            requireView().findViewById<RecyclerView>(R.id.recycler_view_offers).visibility = View.VISIBLE
            // The offers adapter is built once and reused. The offers header and title are made
            // visible only when the adapter is created.
            if (expandController == null) {
                requireView().findViewById<ConstraintLayout>(R.id.layout_offers).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtview_offers).visibility = View.VISIBLE
                expandController = OffersAdapter(this)
            }
            expandController?.setVariants(variants)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_offers).adapter = expandController
            // "Show more" appears only with two or more offers; a null list counts as zero.
            if((variants?.offers?.size ?: 0) > 1) {
                requireView().findViewById<TextView>(R.id.txtview_show_more).visibility = View.VISIBLE
            }
        } else {
            // An existing adapter still receives the variants before every offers view is hidden.
            // A null controller skips that call and sets a null adapter.
            expandController?.setVariants(variants)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_offers).adapter = expandController
            requireView().findViewById<ConstraintLayout>(R.id.layout_offers).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtview_offers).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recycler_view_offers).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtview_show_more).visibility = View.GONE
        }
    }
}
