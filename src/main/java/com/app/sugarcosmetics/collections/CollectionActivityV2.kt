/*
 * Shows one collection as a paged two-column grid and acts on taps within it. onCreate turns the
 * opening link into a handle inside collectionInput, asks CollectionViewModel to load it, and
 * registers the activity as the observer of both the response LiveData and the paged list, so
 * every update arrives in onChanged and is routed by type. Sort and filter choices are written
 * into collectionInput, and refreshCollections sends that same object again. Card, heart, tile and
 * bulk-add taps all go through onClick, which dispatches on view id and view tags and starts the
 * matching handler with this activity. The companion helpers take the activity as an argument and
 * act on its adapter and badge.
 */
package com.app.sugarcosmetics.collections

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionCallback
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.SingleBulkBuyProduct
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.collection.CollectionInput
import com.app.sugarcosmetics.entity.collection.CollectionResponse
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.entity.collection.SelectedTextFacets
import com.app.sugarcosmetics.entity.collection.TextFacets
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.sort.SortType
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.wishlist.WishListViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * A collection's product listing (collections/getCollectionv2, paged): a two-column grid of
 * product cards and static tiles, with sort, filters, wishlist hearts, add to cart / notify me on
 * each card, and bulk add of the checked cards when bulk buy is on. The collection comes from the
 * link that opened the screen (its last path segment is the handle).
 */
class CollectionActivityV2 : CollectionBaseActivity() {

    lateinit var collectionViewModel: CollectionViewModel
    // The base class already has a getProductScreenViewModel() of its own.
    @get:JvmName("getCollectionProductScreenViewModel")
    lateinit var productScreenViewModel: ProductScreenViewModel
    lateinit var wishListViewModel: WishListViewModel

    /**
     * The request behind every load; applySortType and applyFilters change it in place, and
     * onActivityResult or applyFilters resend it through refreshCollections.
     */
    var collectionInput: CollectionInput? = null
    /**
     * The stored response whose body supplies the collection title for analytics and the facets
     * the filter screen offers.
     */
    var collectionResponse: CollectionResponse? = null
    var collectionAdapter: CollectionAdapter? = null
    /**
     * Kept as text and read back with toLongOrNull, so a missing or non-numeric id sends no
     * collection id with cart adds or product opens.
     */
    var collectionId: String? = null
    /**
     * Passed to the sort sheet as its current choice.
     */
    var sortType: SortType? = null
    /**
     * Holds at most one entry per product and variant pair, each with quantity 1, because
     * onCheckedChanged removes a matching entry before it adds one.
     */
    val bulkBuyProducts = ArrayList<SingleBulkBuyProduct>()

    /**
     * Null until the menu is inflated; the count is kept in bagQuantity so a value that arrives
     * earlier can be shown once the badge exists.
     */
    private var bagQuantityView: TextView? = null
    private var bagQuantity: Double? = null
    /**
     * The last selection returned by the filter screen, sent back to it so it opens with the same
     * choices.
     */
    private var selectedTextFacets: SelectedTextFacets? = null
    private var includeOutOfStock = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection_listing)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        collectionViewModel = ViewModelProviders.of(this).get(CollectionViewModel::class.java)
        productScreenViewModel = ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
        wishListViewModel = ViewModelProviders.of(this).get(WishListViewModel::class.java)

        // The share-URL extra wins over the intent data; a path ending in "/lipsticks" gives the
        // handle "lipsticks", and with neither present the handle is null.
        val link = intent.getStringExtra(Constants.PRODUCT_SHARE_URL) ?: intent.data?.toString()
        val handle = link?.let { Uri.parse(it).lastPathSegment }
        // An explicit "title" extra wins over the handle; a successful response later replaces
        // either with the collection's own title.
        findViewById<Toolbar>(R.id.toolbar).title = intent.getStringExtra("title") ?: handle
        collectionInput = CollectionInput(handle = handle)

        val adapter = CollectionAdapter(this)
        collectionAdapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view_collections).apply {
            // Two columns, vertical scrolling, not reversed.
            layoutManager = GridLayoutManager(this@CollectionActivityV2, 2, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }
        // The activity itself is the listener, and onClick tells these buttons apart by id.
        findViewById<View>(R.id.button_sort).setOnClickListener(this)
        findViewById<View>(R.id.button_filter).setOnClickListener(this)
        findViewById<View>(R.id.button_bulk_add).setOnClickListener(this)

        // The response LiveData is observed before the load starts so the loading state reaches
        // showResponseState.
        collectionViewModel.responseLiveData.observe(this, this)
        collectionViewModel.loadCollections(collectionInput)
        // The paged list is read only after loadCollections; the safe call means a null list at
        // this point leaves the grid unobserved.
        collectionViewModel.pagedList?.observe(this, this)

        // This activity is the update listener, and onConfigFetched receives the remote config
        // that carries the bulk-buy flag.
        UpdateChecker.newBuilder(this)
            .setOnUpdateNeededListener(this)
            .buildAndFetch()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so the badge picks up bag changes made elsewhere.
        setCartQuantity(this, CartQuantity())
    }

    /**
     * Receives both the paged products and the page responses.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        // Any other value type is ignored.
        when (value) {
            is PagedList<*> -> collectionAdapter?.submitList(value as PagedList<Result>)
            is CollectionResponse -> showResponseState(value)
        }
    }

    private fun showResponseState(response: CollectionResponse) {
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        // Loading only shows the spinner; every other status hides it, and a status other than
        // success changes nothing more.
        if (response.statusForUI == Constants.Status.LOADING) {
            progressBar.visibility = View.VISIBLE
            return
        }
        progressBar.visibility = View.GONE
        if (response.statusForUI != Constants.Status.SUCCESS) return
        // Keeps the first page's body: the collection title and the filters on offer.
        if (collectionResponse?.resbody == null || response.resbody?.textFacets != null) {
            collectionResponse = response
        }
        // The title and id are taken from every successful response, whether or not it was stored.
        response.resbody?.collection?.title?.let { findViewById<Toolbar>(R.id.toolbar).title = it }
        response.resbody?.collection?.id?.let { collectionId = it.toString() }
    }

    fun applySortType(type: SortType?) {
        // The type is kept as a tag on the sort button and its key goes into the request, e.g.
        // "-discounted_price" for Price: High to Low; nothing is reloaded here.
        findViewById<Button>(R.id.button_sort).setTag(R.string.tag_selected_sort, type)
        collectionInput?.sort = type?.key
    }

    fun updateCartBadge(count: Double?) {
        bagQuantity = count
        // The count is truncated: 2.0 shows "2"; null, 0.0 or 0.5 become 0 and hide the badge.
        val quantity = count?.toInt() ?: 0
        bagQuantityView?.apply {
            text = quantity.toString()
            visibility = if (quantity > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * The heart was cleared on the server: the card shows it empty again.
     */
    fun removeCollectionItem(result: Result?) {
        val adapter = collectionAdapter ?: return
        // Matches by id within the loaded pages only; an item that is not loaded, or no adapter,
        // leaves the grid untouched.
        val item = adapter.currentList?.find { it.id == result?.id } ?: return
        item.isWishlisted = false
        // Redraws every card, not just the one that changed.
        adapter.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_collection_screen, menu)
        val cartItem = menu.findItem(R.id.navigation_add_to_cart)
        // With a custom action view the item's click does not reach onOptionsItemSelected, so the
        // view gets its own listener.
        cartItem.setActionView(R.layout.layout_menu_cart_action)
        val cartView = cartItem.actionView
        bagQuantityView = cartView.findViewById(R.id.bagQuantity)
        cartView.setOnClickListener {
            Navigator.openHomeWithAddToCart(this, Constants.Activity.collectionActivity)
        }
        // Shows a count that came in before the menu existed.
        updateCartBadge(bagQuantity)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_sort -> openSort()
            R.id.button_filter -> openFilters()
            R.id.button_bulk_add -> {
                // With no checked cards the button does nothing.
                if (bulkBuyProducts.isNotEmpty()) ProductActionHttpHandler(this).start()
            }
            // The card's action button, whose text decides the action in onCardButtonClicked.
            R.id.button -> onCardButtonClicked(view as Button)
            R.id.image_view_wish_list -> onWishListClicked(view)
            else -> {
                // A static tile's link tag is checked first, so a view carrying both a link and a
                // product opens the link.
                val tileLink = view?.getTag(R.string.tag_adapter_static_page) as? String
                if (tileLink != null) {
                    openLink(tileLink)
                    return
                }
                // Any other view without a product tag is ignored.
                val result = view?.getTag(R.string.tag_collection) as? Result ?: return
                openProduct(result.product_json)
            }
        }
    }

    // Taps, long presses and double taps on a zoomable card image behave like a click.
    override fun onTap(view: View?) {
        onClick(view)
    }

    override fun onLongPress(view: View?) {
        onClick(view)
    }

    override fun onDoubleTap(view: View?) {
        onClick(view)
    }

    /**
     * A checked card joins the bulk add, an unchecked one leaves it; the bulk add button shows
     * while any card is checked.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // A view without a Result tag, or a result without a product, changes no state.
        val result = buttonView?.getTag(R.string.tag_bulk_buy) as? Result ?: return
        val product = result.product_json ?: return
        // Only the first variant is used; a product without variants is added with a null variant
        // id.
        val variant = product.variants?.getOrNull(0)
        result.isSelected = isChecked
        // Removing before adding keeps one entry per pair: checking the same card twice leaves one
        // entry, and unchecking drops it.
        bulkBuyProducts.removeAll { it.product_id == product.id && it.variant_id == variant?.id }
        if (isChecked) {
            bulkBuyProducts.add(SingleBulkBuyProduct(product.id, variant?.id, 1))
        }
        findViewById<Button>(R.id.button_bulk_add).apply {
            // The label is the add-to-cart title followed by the count, e.g. three checked cards
            // give "(3)".
            text = resources.getString(R.string.title_add_to_cart) + " (${bulkBuyProducts.size})"
            visibility = if (bulkBuyProducts.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun onConfigFetched(remoteConfig: FirebaseRemoteConfig) {
        // A blank value leaves the adapter's flag as it was; any other value is passed on
        // unchanged and the whole grid is redrawn.
        val bulkBuy = remoteConfig.getString(KEY_BULK_BUY)
        if (bulkBuy.isNotBlank()) {
            collectionAdapter?.setBulkBuyFlag(bulkBuy)
            collectionAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * A failed fetch leaves the adapter's bulk-buy flag as it was.
     */
    override fun onFailure() {
    }

    /**
     * The card's button text says what it does: add to cart, notify me, or choose a shade, value
     * or product on the product page.
     */
    private fun onCardButtonClicked(button: Button) {
        val result = button.getTag(R.string.tag_collection) as? Result
        val product = result?.product_json ?: return
        val variant = product.variants?.getOrNull(0)
        // The button text must equal one of these two strings exactly; any other text opens the
        // product page.
        when (button.text.toString()) {
            resources.getString(R.string.title_add_to_cart_collection) -> {
                val singleProduct = SingleProduct(
                    product.id, variant?.id, 1, product.sugar_type, collectionId?.toLongOrNull()
                )
                SingleProductCartHandler(this, singleProduct, result, product).start()
            }
            resources.getString(R.string.title_notify_me) -> {
                // Notify me needs the signed-in customer's email; without a stored user the login
                // prompt is shown instead.
                val buyer = SessionPrefs.getUserObject(this)
                if (buyer != null) {
                    val notifyProduct = NotifyProduct(
                        product.title, product.handle, product.id, buyer.email, variant?.title
                    )
                    NotifyMeHttpHandler(this, notifyProduct, product).start()
                } else {
                    showLoginPrompt(R.string.title_login_for_notify_me)
                }
            }
            else -> openProduct(product)
        }
    }

    private fun onWishListClicked(view: View) {
        val result = view.getTag(R.string.tag_collection) as? Result
        // The product tag is required; the Result tag may be missing, and then the heart counts as
        // empty.
        val product = view.getTag(R.string.tag_wish_list) as? Product ?: return
        val wishList = WishList(product.id, product.variants?.getOrNull(0)?.id)
        // SessionManager answers with one of two callbacks: a device id alone means no sign-in, so
        // a prompt is shown; a token means signed in.
        SessionManager.notifySessionState(this, object : SessionCallback {
            override fun onDeviceIdReady(deviceId: String?) {
                showLoginPrompt(R.string.title_login_for_wishlist)
            }

            override fun onSessionTokenReady(token: String?) {
                // The card's current state picks the call: a filled heart is removed, anything
                // else is added.
                if (result?.isWishlisted == true) {
                    RemoveWishListHttpHandler(this@CollectionActivityV2, wishList, view).start()
                } else {
                    WishListHandler(this@CollectionActivityV2, wishList, view).start()
                }
            }
        })
    }

    private fun showLoginPrompt(message: Int) {
        AlertDialogFragment.show(this, resources.getString(message))
        // OK is handled by CollectionScreenClickListener and Cancel by DismissClickListener.
        AlertDialogFragment.showOk(CollectionScreenClickListener(this))
        AlertDialogFragment.showCancel(DismissClickListener())
    }

    private fun openProduct(product: Product?) {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "collection screen")
        // The title comes from the stored response and is null until one arrives; the id is added
        // only when it is numeric.
        bundle.putString(Constants.collection_Name, collectionResponse?.resbody?.collection?.title)
        collectionId?.toLongOrNull()?.let { bundle.putLong(Constants.collection_ID, it) }
        // Opens the product with its first variant preselected, or a null variant id when it has
        // none.
        Navigator.openProductWithVariant(this, product?.handle, product?.variants?.getOrNull(0)?.id, bundle)
    }

    private fun openLink(link: String) {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "collection screen")
        Navigator.openDeepLink(this, link, bundle)
    }

    private fun openSort() {
        // Keys sort by field, and a leading "-" marks descending order, as the two price entries
        // show.
        val sortTypes = ArrayList<SortType>()
        sortTypes.add(SortType("Relevance", "relevance"))
        sortTypes.add(SortType("Price: High to Low", "-discounted_price"))
        sortTypes.add(SortType("Price: Low to High", "discounted_price"))
        sortTypes.add(SortType("Highest Rated", "rating"))
        // The current sortType is preselected in the sheet.
        val sheet = SortBottomSheet.create(sortTypes, sortType)
        sheet.show(supportFragmentManager, SortBottomSheet::class.java.name)
        sheet.setDoneListener(SortSelectionListener(sheet, this))
        sheet.setClearListener(DefaultSortListener(sheet, this))
    }

    private fun openFilters() {
        val bundle = Bundle()
        // Sends the collection id, the offered facets, the previous selection and the out-of-stock
        // flag so the filter screen opens with the current state.
        bundle.putString(Constants.Bundle.collectionResponse, collectionId)
        bundle.putParcelable(Constants.Bundle.textFacets, collectionResponse?.resbody?.textFacets)
        bundle.putParcelable(Constants.Bundle.selectedTextFacets, selectedTextFacets)
        bundle.putBoolean(Constants.Bundle.INCLUDE_OUT_OF_STOCK, includeOutOfStock)
        Navigator.openFiltersForResult(this, bundle, Constants.RequestCode.filterRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result is ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            Constants.RequestCode.filterRequestCode -> applyFilters(data?.extras)
            // Back from login: the hearts and the bag follow the signed-in customer.
            Constants.RequestCode.collectionActivity -> collectionViewModel.refreshCollections(collectionInput)
        }
    }

    private fun applyFilters(extras: Bundle?) {
        // A result without extras leaves filters and button text as they were.
        extras ?: return
        val productTypes = extras.getStringArrayList(Constants.Bundle.productTypeList)
        val features = extras.getStringArrayList(Constants.Bundle.featureList)
        val finishes = extras.getStringArrayList(Constants.Bundle.finishList)
        val formulations = extras.getStringArrayList(Constants.Bundle.formulationList)
        val shades = extras.getStringArrayList(Constants.Bundle.productShadeList)
        val concerns = extras.getStringArrayList(Constants.Bundle.productConcernList)
        val availability = extras.getStringArrayList(Constants.Bundle.availabilityList)
        // A missing key reads as false.
        includeOutOfStock = extras.getBoolean(Constants.Bundle.INCLUDE_OUT_OF_STOCK)
        // Stored even when every list is empty or null, so the next filter screen opens with the
        // same choices.
        selectedTextFacets = SelectedTextFacets(
            product_type = productTypes,
            feature = features,
            finish = finishes,
            availability = availability,
            product_formulation = formulations,
            product_shade = shades,
            product_concern = concerns
        )
        // Counts every selected value across all seven lists: two shades and one finish give 3 and
        // the label "Filters (3)"; zero gives "Filter".
        val selectedCount = listOf(productTypes, features, finishes, formulations, shades, concerns, availability)
            .sumOf { it?.size ?: 0 }
        findViewById<Button>(R.id.button_filter).text =
            if (selectedCount > 0) "Filters ($selectedCount)" else "Filter"
        // With nothing selected the request carries no filters at all, rather than empty lists.
        collectionInput?.filters = if (selectedCount > 0) TextFacets(
            product_type = productTypes,
            feature = features,
            finish = finishes,
            availability = availability,
            product_formulation = formulations,
            product_shade = shades,
            product_concern = concerns
        ) else null
        // Jumps to the top before the reload so the new first page is shown from its start.
        findViewById<RecyclerView>(R.id.recycler_view_collections).scrollToPosition(0)
        collectionViewModel.refreshCollections(collectionInput)
    }

    companion object {
        /**
         * Remote config key read in onConfigFetched.
         */
        private const val KEY_BULK_BUY = "is_bulk_buy_enable"

        /**
         * The key analytics use for a variant: its id.
         */
        fun getVariantKey(activity: CollectionActivityV2, variant: Variants?): String? {
            // Null when the variant or its id is null.
            return variant?.id?.toString()
        }

        fun updateCartCount(activity: CollectionActivityV2, count: Double?) {
            activity.updateCartBadge(count)
        }

        /**
         * Asks the server for the bag count; the answer updates the badge.
         */
        fun setCartQuantity(activity: CollectionActivityV2, cartQuantity: CartQuantity) {
            // Runs on every onResume, and its answer is shown through updateCartCount.
            CartQuantityHttpHandler(activity, cartQuantity).start()
        }

        /**
         * Redraws the card of an item that was just added to the bag.
         */
        fun updateCollectionItem(activity: CollectionActivityV2, result: Result?) {
            val adapter = activity.collectionAdapter ?: return
            // A result whose id is not in the loaded pages gives -1, and nothing is redrawn;
            // otherwise only that one card is.
            val index = adapter.currentList?.indexOfFirst { it.id == result?.id } ?: -1
            if (index >= 0) adapter.notifyItemChanged(index)
        }

        fun parseComparePrice(activity: CollectionActivityV2, compareAtPrice: String?): Double? {
            // " 499.00 " gives 499.0; null, blank or non-numeric text gives null.
            return compareAtPrice?.trim()?.toDoubleOrNull()
        }

        /**
         * The sugar type a product's tags name ("sugar_type_1" gives 1), or null without one.
         */
        fun formatTags(activity: CollectionActivityV2, tags: String?): Int? {
            // Only the first tag that starts with the prefix counts: "new, sugar_type_2" gives 2,
            // and "sugar_type_x" gives null even if a later tag would parse.
            return tags?.split(",")
                ?.map { it.trim() }
                ?.firstOrNull { it.startsWith("sugar_type_") }
                ?.removePrefix("sugar_type_")
                ?.toIntOrNull()
        }
    }
}
