package com.app.sugarcosmetics.homescreen.view.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.Customer
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.urlredirect.Url
import com.app.sugarcosmetics.homescreen.view.adapter.SectionAdapter
import com.app.sugarcosmetics.homesections.HomeSectionViewModel
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.redirect.RedirectViewModel
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarSwipeRefreshLayout
import com.velsalin.fireworklibrary.baya.Baya
import kotlinx.coroutines.launch
import java.net.URL

/**
 * The home tab: the paged home sections (banners, carousels, product grids, video feed) from
 * appconfig/homepageV2 in one list, with pull to refresh. Every item of every section hands its
 * clicks here; the item's tags say what it is. Products open their page or go straight to the
 * bag, out-of-stock products register for a restock alert, and banners open their link, resolving
 * plain links through the server's redirect lookup first.
 */
class HomeFragment_V2 : Fragment(), View.OnClickListener {

    var customerViewModel: HomeSectionViewModel? = null
    lateinit var productScreenViewModel: ProductScreenViewModel
    lateinit var urlRedirectViewModel: RedirectViewModel

    /**
     * True once the home response arrived with success; the home pager then keeps this page
     * instead of rebuilding it.
     */
    var refreshing = false

    // Filled from the redirect lookup before routing a banner link.
    var productTypeId: Int? = null
    var sourceTag: String? = null

    private var sectionAdapter: SectionAdapter? = null
    private val outOfStockThreshold = 0L

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        customerViewModel = ViewModelProviders.of(this).get(HomeSectionViewModel::class.java)
        productScreenViewModel = ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
        urlRedirectViewModel = ViewModelProviders.of(this).get(RedirectViewModel::class.java)

        val adapter = SectionAdapter(requireActivity() as AppCompatActivity, this)
        sectionAdapter = adapter
        view.findViewById<RecyclerView>(R.id.recycler_view_home_sections).apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }
        view.findViewById<SugarSwipeRefreshLayout>(R.id.swipe_home).setOnRefreshListener {
            loadHomeSections()
        }

        HomeLoadHttpHandler(this, requireActivity()).start()
        loadHomeSections()
        openLaunchLink()
        joinVideoCart()
    }

    /**
     * The home feed's video sheet adds to this bag (the sheet's unit is the variant) and opens the
     * bag on the home screen's cart tab.
     */
    private fun joinVideoCart() {
        Baya.cartInterface = object : Baya.CartInterface {
            override fun addToCart(activity: Activity, productId: String?, unitId: String?, quantity: Int) {
                val item = SingleProduct(productId?.toLongOrNull(), unitId?.toLongOrNull(), quantity)
                lifecycleScope.launch { updateCart(item, sourceTag) }
            }

            override fun openCart(activity: Activity) {
                Navigator.openHomeTab2Result(activity as AppCompatActivity)
            }
        }
    }

    /**
     * Builds a new paged list of sections from offset 0; the home handler follows its progress.
     */
    private fun loadHomeSections() {
        customerViewModel?.pagedSections?.removeObservers(viewLifecycleOwner)
        customerViewModel?.loadHomeSections(Customer())
        customerViewModel?.pagedSections?.observe(viewLifecycleOwner) { sections ->
            sectionAdapter?.submitList(sections)
        }
    }

    /**
     * A link the app was opened with (push, web link) reaches the home screen as its data; it is
     * opened once, then cleared so a rebuilt home page does not open it again.
     */
    private fun openLaunchLink() {
        val activity = requireActivity() as AppCompatActivity
        val uri = activity.intent?.data ?: return
        activity.intent.data = null
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "home screen")
        Navigator.openDeepLink(activity, uri.toString(), bundle)
    }

    fun setRefreshing4(value: Boolean) {
        refreshing = value
    }

    fun getStockLabelFor(variant: Variants?): String {
        val quantity = variant?.inventory_quantity
        return if (quantity != null && quantity > outOfStockThreshold) "in stock" else "oos"
    }

    fun parseQuantity(value: String?): Double? {
        return value?.toDoubleOrNull()
    }

    fun showAddToCartMessage(response: ProductAddToCartResponse?) {
        CustomToast(requireActivity() as AppCompatActivity).showMessage(response?.message.toString())
    }

    /**
     * Adds the item in the background; the bag count follows from the response.
     */
    fun addSingleProductToCartWithUnit(item: SingleProduct, stId: String?) {
        sourceTag = stId
        AddToCartNonBlockingHandler(this, item, activity).start()
    }

    /**
     * Opens what a redirect lookup found:
     * 1 for collection
     * 2 for product
     * on the host of the given url. Any other type opens nothing.
     */
    fun routeCollectionOrProduct(type: Int?, url: Url, handle: String?) {
        val link = url.url ?: return
        val host = URL(link).authority.split("/")[0]
        when (type) {
            1 -> openLink("https://$host/collections/$handle")
            2 -> openLink("https://$host/products/$handle")
        }
    }

    private fun openLink(link: String?) {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "home screen")
        Navigator.openDeepLink(requireActivity() as AppCompatActivity, link, bundle)
    }

    private fun openProduct(handle: String?) {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "home screen")
        Navigator.openProductByShareUrl(requireActivity() as AppCompatActivity, handle, bundle)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_add_to_cart_with_plus_button,
            R.id.button_add_to_cart_with_plus_button_layout_seven -> {
                val content = view.getTag(R.string.tag_adapter_layout_three) as? ContentData
                onProductButtonClicked(
                    view.getTag(R.string.tag_product_type) as? String,
                    content?.product_json,
                    view.getTag(R.string.tag_handle) as? String
                )
            }
            R.id.button -> {
                // The collection card's button says what it does: add to cart, notify me, or
                // pick a shade, value or product on the product page.
                val product = view.getTag(R.string.tag_collection) as? Product
                val productType = when ((view as? TextView)?.text?.toString()) {
                    resources.getString(R.string.title_add_to_cart_collection) -> Constants.Tags.SINGLE_PRODUCT
                    resources.getString(R.string.title_notify_me) -> Constants.Tags.NOTIFY_ME
                    else -> null
                }
                onProductButtonClicked(productType, product, product?.handle)
            }
            else -> view?.let { onItemClicked(it) }
        }
    }

    /**
     * A card with a product handle opens that product; any other item opens its link.
     */
    private fun onItemClicked(view: View) {
        val handle = view.getTag(R.string.tag_handle) as? String
        if (handle != null) {
            openProduct(handle)
            return
        }
        val content = contentOf(view) ?: return
        val productHandle = content.product_json?.handle
        val link = content.redirectionUrl
        if (link == null) {
            if (productHandle != null) openProduct(productHandle)
            return
        }
        // Links naming neither a collection nor a product are resolved by the server first.
        if (!link.contains("collections") && !link.contains("product")) {
            RedirectUrlHandler(this, Url(link), activity).start()
        } else {
            openLink(link)
        }
    }

    private fun contentOf(view: View): ContentData? {
        val key = when (view.getTag(R.string.tag_layout_type) as? Int) {
            1 -> R.string.tag_adapter_layout_one
            2 -> R.string.tag_adapter_layout_two
            3 -> R.string.tag_adapter_layout_three
            4 -> R.string.tag_adapter_layout_four
            5 -> R.string.tag_adapter_layout_five
            6 -> R.string.tag_adapter_layout_six
            7 -> R.string.tag_adapter_layout_seven
            8 -> R.string.tag_adapter_layout_eight
            9 -> R.string.tag_adapter_layout_nine
            10 -> R.string.tag_adapter_layout_ten
            12 -> R.string.tag_adapter_layout_twelve
            14 -> R.string.tag_adapter_layout_fourteen
            else -> return null
        }
        return (view.getTag(key) ?: view.getTag(R.string.tag_adapter_layout_seven_like_google_play)) as? ContentData
    }

    /**
     * The button's product type decides: a single product goes straight to the bag, an
     * out-of-stock one registers for a restock alert, and any other (shades, kits, gift cards)
     * opens the product page to pick a variant.
     */
    private fun onProductButtonClicked(productType: String?, product: Product?, handle: String?) {
        when (productType) {
            Constants.Tags.SINGLE_PRODUCT -> {
                if (product == null) return
                val variant = product.variants?.getOrNull(0)
                val singleProduct = SingleProduct(product.id, variant?.id, 1, product.sugar_type)
                AddToCartBagHttpHandler(this, singleProduct, product, activity).start()
            }
            Constants.Tags.NOTIFY_ME -> {
                val buyer = SessionPrefs.getUserObject(requireContext())
                if (buyer != null) {
                    val notifyProduct = NotifyProduct(
                        product?.title,
                        product?.handle,
                        product?.id,
                        buyer.email,
                        product?.variants?.getOrNull(0)?.title
                    )
                    NotifyProductHandlerA(this, notifyProduct, requireActivity()).start()
                } else {
                    AlertDialogFragment.show(
                        requireActivity() as AppCompatActivity,
                        resources.getString(R.string.title_login_for_notify_me)
                    )
                    AlertDialogFragment.showOk(object : AlertDialogFragment.ClickListener {
                        override fun onClick(view: View?) {
                            val bundle = Bundle()
                            bundle.putString(Constants.source_Screen_Name, "home screen")
                            Navigator.startOtpWithRequestCode(requireActivity() as AppCompatActivity, null, bundle)
                            AlertDialogFragment.dismiss()
                        }
                    })
                    AlertDialogFragment.showCancel(object : AlertDialogFragment.ClickListener {
                        override fun onClick(view: View?) {
                            AlertDialogFragment.dismiss()
                        }
                    })
                }
            }
            else -> openProduct(handle ?: product?.handle)
        }
    }
}
