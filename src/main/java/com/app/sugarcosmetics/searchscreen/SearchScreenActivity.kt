/*
 * Runs a product search screen. Typing three or more characters rebuilds the shared `query` with
 * buildDefaultQuery. The first search goes to SearchViewModel.initSearch and observers are then
 * attached; a later search calls invalidateSearch. The observers push paged results into the
 * adapter, store the latest SearchResponse and set the progress bar, filter bar and empty state
 * from its statusForUI. Sort, filter and text changes all edit the one `query` object, and a
 * filter result from onActivityResult re-runs the search. Clicks route by view id and button label
 * to cart, product, wishlist and notify-me actions, and the companion lets helper classes reach
 * the private steps.
 */
package com.app.sugarcosmetics.searchscreen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.ablanco.zoomy.DoubleTapListener
import com.ablanco.zoomy.LongPressListener
import com.ablanco.zoomy.TapListener
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.collections.SortBottomSheet
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.controller.SessionCallback
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.collection.TextFacets
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.search.Query
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.entity.search.SearchResponse
import com.app.sugarcosmetics.entity.search.TextFacetFilters
import com.app.sugarcosmetics.entity.search.Variants
import com.app.sugarcosmetics.entity.sort.SortType
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.firebase.FirebaseEventLogger
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.UpdateCheckBuilder
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.utils.TextWatcherAdapter
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.wishlist.WishListViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.paging.PagedList

class SearchScreenActivity : SugarActivity(), View.OnClickListener , LifecycleOwner , Observer<Any?> , View.OnTouchListener , TapListener, LongPressListener, DoubleTapListener , OnUpdateNeededListener {

    /**
     * Latest response, stored by the response observer; the filter button reads its textFacets, so
     * the filter screen cannot open until a response has arrived.
     */
    private var searchResponse: SearchResponse? = null
    private var searchView: SearchView? = null
    /**
     * Paged results reach it through submitList; while it is null the safe call skips that step.
     */
    var adapter: SearchAdapter? = null
        private set
    /**
     * The single query that sort, filter and search text all change; buildDefaultQuery both
     * assigns and returns it.
     */
    var query: Query? = null
    /**
     * Set from the filter screen's result and sent back to that screen when it next opens, so the
     * choice carries over between visits.
     */
    private var includeOutOfStock : Boolean = false
    /**
     * Stock threshold from remote config; it stays 0 until a fetch gives a non-blank value, so
     * until then a variant is in stock only when its quantity is above 0.
     */
    var outOfStockQuantity: Long = 0
        private set

    /**
     * Resolved lazily and scoped to this activity; the first access happens in afterTextChanged.
     */
    val searchViewModel by lazy {
        ViewModelProviders.of(this).get(SearchViewModel::class.java)
    }

    val productScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }

    val wishListViewModel by lazy {
        ViewModelProviders.of(this).get(WishListViewModel::class.java)
    }

    /**
     * Set to "search" when a new search starts and cleared on the first SUCCESS, so the delayed
     * step in the response observer runs once per new search and not on later page loads.
     */
    private var pendingAction: String = ""

    /**
     * The update check is started first so onConfigFetched can set outOfStockQuantity early.
     * setContentView must come before setupListeners and buildDefaultQuery, because both call
     * findViewById; applySort tags the sort button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val builder: UpdateCheckBuilder = UpdateChecker.newBuilder(this)
        builder.setOnUpdateNeededListener(this)
        builder.buildAndFetch()
        setContentView(R.layout.activity_search_screen)
        readIntentExtras()
        initViews()
        setupListeners()
        query = buildDefaultQuery()
        initCartQuantity(CartQuantity())
    }

    private fun readIntentExtras() {
        intent?.let {
            intent.extras?.let {
                val bundle = it
                val key: String? = bundle.getString(Constants.search_Text)
            }
        }
    }

    private fun parseQuantity(value: String?): Double? {
        return if (value != null && value.trim().isNotEmpty())
            value.toDouble()
        else
            null
    }

    /**
     * Checks substrings in a fixed order and the first match wins: a tag containing both the
     * single-product and swatches markers gives singleProductType. A null tag or no match gives
     * null.
     */
    private fun productTypeFromTag(tag: String?): Int? {
        if (tag != null) {
            if (tag.contains(Constants.Tags.SINGLE_PRODUCT)) {
                return ProductType.singleProductType
            } else if (tag.contains(Constants.Tags.PRODUCT_WITH_SWATCHES)) {
                return ProductType.swatchesProductType
            } else if (tag.contains(Constants.Tags.PRODUCT_WITH_SELECTION)) {
                return ProductType.selectionProductType
            } else if (tag.contains(Constants.Tags.GIFT_CARD)) {
                return ProductType.giftCardType
            }
        }
        return null
    }

    /**
     * Wraps the given CartQuantity in a CartQuantityHandler bound to this activity and starts it.
     * onCreate passes an empty CartQuantity, and helpers can call it again through the companion.
     */
    private fun initCartQuantity(cartQuantity: CartQuantity) {
        val initCartQuantityHandler = CartQuantityHandler(this, cartQuantity)
        initCartQuantityHandler.start()
    }

    private fun initViews() {
    }

    /**
     * The activity is the click listener for sort, filter, back, close, cart and wishlist, and
     * onClick tells them apart by id. Touching the result list hides the keyboard through onTouch.
     */
    private fun setupListeners() {
        findViewById<LinearLayout>(R.id.button_sort).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.button_filter).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.recycler_view_search).setOnTouchListener(this)
        findViewById<ImageView>(R.id.image_view_back_button).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.image_view_close).setOnClickListener(this)

        (findViewById<EditText>(R.id.editext_search)).addTextChangedListener(object : TextWatcherAdapter() {

            // Input shorter than three characters does nothing and leaves the last results on
            // screen: "li" is ignored and "lip" searches. isSearching picks between starting a
            // search with observers and invalidating the running one.
            override fun afterTextChanged(searchedString: Editable?) {
                if (searchedString.toString().length >= 3) {
                    if (!searchViewModel.isSearching()) {
                        pendingAction = "search"
                        query = null
                        // A fresh query drops earlier sort and filter choices. The sort goes back
                        // to relevance, and so does the sort button's tag.
                        query = buildDefaultQuery()
                        // Must follow buildDefaultQuery because it writes the text into the query
                        // that call just created.
                        setSearchTextField(searchedString.toString())

                        searchViewModel.initSearch(query)

                        observeSearchResults()

                    } else {
                        query = null
                        query = buildDefaultQuery()
                        setSearchTextField(searchedString.toString())
                        searchViewModel.invalidateSearch(query)
                    }
                }
            }
        })

        findViewById<ConstraintLayout>(R.id.content_add_to_cart).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.image_view_wishlist).setOnClickListener(this)
    }

    /**
     * Attaches two observers to the view model: one for the paged result list and one for the
     * overall response status.
     */
    private fun observeSearchResults() {
        searchViewModel.getPagedResults()?.observe(this, object : Observer<PagedList<Results>?> {
            override fun onChanged(results: PagedList<Results>?) {
                adapter?.submitList(results)

                // A null list is handled like an empty one: the empty state shows, and the filter
                // bar slides down by its own height and is hidden.
                when (results?.isEmpty()) {
                    null -> {
                        findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.layout_filter).animate()
                            .translationY(findViewById<LinearLayout>(R.id.layout_filter).height.toFloat())
                        findViewById<LinearLayout>(R.id.layout_filter).visibility = View.GONE
                    }

                    true -> {
                        findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.layout_filter).animate()
                            .translationY(findViewById<LinearLayout>(R.id.layout_filter).height.toFloat())
                        findViewById<LinearLayout>(R.id.layout_filter).visibility = View.GONE
                    }

                    else -> {
                        // Any non-empty page hides the empty state; the filter bar comes back only
                        // through the SUCCESS branch below.
                        findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.GONE
                    }
                }
            }
        })

        // Every response is stored first, so the filter button always works from the most recent
        // facets.
        searchViewModel.getSearchResponse()?.observe(this, object : Observer<SearchResponse?> {
            override fun onChanged(searchResponse: SearchResponse?) {
                setSearchResponse(searchResponse)
                val sourceScreen = intent.extras?.getString(Constants.source_Screen_Name)

                // A response without a status only hides the progress bar.
                if (searchResponse?.statusForUI != null) {
                    when (searchResponse.statusForUI!!) {
                        Constants.Status.SUCCESS -> {
                            // pendingAction is cleared before the post, so later SUCCESS updates
                            // for the same search skip the delayed block.
                            if (pendingAction == "search") {
                                pendingAction = ""
                                Handler(Looper.getMainLooper()).postDelayed({
                                    // results whose single variant is at or below the out-of-stock quantity
                                    val outOfStockResults = searchResponse.results?.filterTo(ArrayList()) { result ->
                                        val quantity: Long = if (result.variants?.size == 1) {
                                            result.variants?.get(0)?.inventory_quantity!!
                                        } else {
                                            0
                                        }
                                        quantity <= outOfStockQuantity
                                    }
                                }, 3000)
                            }
                            // On success the progress bar hides, and the filter bar shows and
                            // slides back to its resting position at 0.
                            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.layout_filter).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.layout_filter).animate().translationY(
                                0.toFloat()
                            )
                            // Both trackers get the query text. When query or its text is null,
                            // Kotlin's toString on null logs the string "null". The true flag
                            // marks a successful search.
                            AnalyticsTracker.logSearch(this@SearchScreenActivity, query?.query.toString(), true)
                            FirebaseEventLogger.logSearch(this@SearchScreenActivity, query?.query.toString())
                        }

                        // A failure is logged with the false flag and hides the progress bar; the
                        // filter bar is left as it was.
                        Constants.Status.FAILED -> {
                            AnalyticsTracker.logSearch(this@SearchScreenActivity, query?.query.toString(), false)
                            FirebaseEventLogger.logSearch(this@SearchScreenActivity, query?.query.toString())
                            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        }

                        // While loading, the filter bar slides down by its own height and is
                        // hidden, so facets from an older response cannot be opened mid-search.
                        Constants.Status.LOADING -> {
                            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.layout_filter).animate().translationY(findViewById<LinearLayout>(R.id.layout_filter).height.toFloat())
                            findViewById<LinearLayout>(R.id.layout_filter).visibility = View.GONE
                        }
                    }
                } else {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                }
            }
        })
    }

    /**
     * Looks through the adapter's current list for the first item with the same id as the argument
     * and sets its isWishlisted to false. Every row is then redrawn; when nothing matches, only
     * the redraw happens.
     */
    private fun clearWishlisted(results: Results?) {
        var adapter: SearchAdapter =
            findViewById<RecyclerView>(R.id.recycler_view_search).adapter as SearchAdapter
        var result: Results? = null
        adapter.currentList?.toCollection(ArrayList<Results>())?.let {
            collection ->
            for (res in collection) {
                if (res.id == results?.id) {
                    result = res
                    break
                }
            }
        }
        result?.isWishlisted = false
        adapter.notifyDataSetChanged()
    }

    /**
     * Positive quantities are shown cut down to a whole number, so 2.7 shows "2". Null, zero or
     * negative values hide the badge.
     */
    private fun showQuantity(quantity: Double?) {
        if (quantity != null && quantity > 0) {
            findViewById<TextView>(R.id.textview_quantity)?.setText(quantity.toInt().toString())
            findViewById<TextView>(R.id.textview_quantity)?.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.textview_quantity)?.visibility = View.GONE
        }
    }

    /**
     * Returns all fields and facets on product_type, feature and finish, and matches text against
     * eight fields. It keeps only active, searchable items, sorts by relevance and starts at
     * offset 0 with pages of 20.
     */
    private fun buildDefaultQuery(): Query? {
        // Assigned to the field before applySort runs, because applySort writes into `query` and
        // would otherwise change the previous query.
        query = Query()
        val fields: ArrayList<String> = ArrayList()
        fields.add("*")
        query?.fields = fields
        val textFacets: ArrayList<String> = ArrayList()
        textFacets.add("product_type")
        textFacets.add("feature")
        textFacets.add("finish")
        query?.textFacets = textFacets
        val searchFields: ArrayList<String> = ArrayList()
        searchFields.add("title")
        searchFields.add("product_type")
        searchFields.add("tags")
        searchFields.add("color")
        searchFields.add("vendor")
        searchFields.add("variants.sku")
        searchFields.add("feature")
        searchFields.add("finish")
        query?.searchFields = searchFields
        query?.filter = "isActive = 1 AND isSearchable = 1"
        // Cleared first, so a SortType with a null key still leaves an empty list rather than an
        // old sort; applySort then sets ["relevance"].
        query?.sort = ArrayList()
        this.applySort(SortType("Relevance", "relevance"))
        query?.skip = 0
        query?.count = 20
        query?.collection = "YOUR_SEARCH_COLLECTION_ID"
        query?.facetCount = 99
        query?.groupCount = -1
        query?.typoTolerance = 1

        val textFacetFiltersObj = TextFacetFilters()
        // An empty finish list stands for no finish filter on a fresh search.
        textFacetFiltersObj.finish = ArrayList()

        query?.textFacetFilters = textFacetFiltersObj

        return query
    }

    /**
     * Stores the choice on the sort button's tag so the sort sheet preselects it next time. A
     * non-null key replaces the sort list, so "-discounted_price" gives ["-discounted_price"]. A
     * null key changes only the tag, and nothing here re-runs the search.
     */
    private fun applySort(selectedSort: SortType?) {
        findViewById<LinearLayout>(R.id.button_sort).setTag(R.string.tag_selected_sort, selectedSort)
        val sortKey = selectedSort?.key
        if (sortKey != null) {
            query?.sort = ArrayList()
            query?.sort?.add(sortKey)
        }
    }

    /**
     * A variant is in stock only when its quantity is strictly above the threshold: with a
     * threshold of 2, quantity 3 is in stock and 2 is not. Null variants count as out of stock.
     */
    private fun isInStock(variants: Variants?): Boolean {
        if (variants != null) {
            return variants.inventory_quantity!! > outOfStockQuantity
        }
        return false
    }

    /**
     * Maps the stock check to "in stock" or "oos"; null variants give "oos".
     */
    private fun getStockStatus(variants: Variants?): String {
        return if (isInStock(variants)) {
            "in stock"
        } else {
            "oos"
        }
    }

    /**
     * Only the filter request code is handled, and missing extras do nothing. The three facet
     * lists from the filter screen replace the query's text facet filters. The first availability
     * entry, if there is one, replaces the base filter string; an empty list keeps the previous
     * filter. The search text and sort stay as they were.
     */
    private fun applyFilterResult(requestCode: Int?, data: Intent?) {
        when (requestCode) {
            Constants.RequestCode.filterRequestCode -> {
                data?.extras?.let { bundle ->
                    val productTypeList: ArrayList<String>? = bundle.getStringArrayList(Constants.Bundle.productTypeList)
                    val featureList: ArrayList<String>? = bundle.getStringArrayList(Constants.Bundle.featureList)
                    val finishList: ArrayList<String>? = bundle.getStringArrayList(Constants.Bundle.finishList)
                    val filterList: ArrayList<String>? = bundle.getStringArrayList(Constants.Bundle.availabilityList)
                    includeOutOfStock = bundle.getBoolean(Constants.Bundle.INCLUDE_OUT_OF_STOCK)
                    query?.let {
                        query ->
                        query.textFacetFilters = TextFacetFilters(productTypeList, featureList, finishList)
                        if (filterList != null && filterList.size > 0) {
                            query.filter = filterList[0]
                        }
                        // The list scrolls back to the top before the search re-runs, so the new
                        // first page is what shows.
                        findViewById<RecyclerView>(R.id.recycler_view_search).scrollToPosition(0)
                        searchViewModel.invalidateSearch(query)
                    }
                }
            }
        }
    }

    /**
     * Starts a WishListHandler for the item; the result is passed along with the wishlist entry.
     */
    private fun addToWishList(wishList: WishList?, result: Results?) {
        val wishListHandler = WishListHandler(this, wishList!!, result)
        wishListHandler.start()
    }

    /**
     * A null wishList starts nothing. The tapped view goes to the handler along with the entry.
     */
    private fun removeWishList(wishList: WishList?, buttonWishlist: View?) {
        val removeWishListHandler = wishList?.let { wishList -> RemoveWishListHttpHandler(this, wishList, buttonWishlist!!) }
        removeWishListHandler?.start()
    }

    fun setSearchResponse(searchResponse: SearchResponse?) {
        this.searchResponse = searchResponse
    }

    /**
     * Writes into whatever query is current; if query is null, nothing is stored.
     */
    private fun setSearchTextField(text: String?) {
        query?.query = text
    }

    /**
     * A null SingleProduct starts no handler.
     */
    private fun addSingleProductToCart(singleProduct: SingleProduct?, result: Results?) {
        singleProduct?.let {
            val addToCartHandler = SingleProductCartHandler(this, singleProduct, result)
            addToCartHandler.start()
        }
    }

    /**
     * Hides the keyboard on any touch of the list. Returning false lets the list still scroll and
     * handle the touch itself.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v?.windowToken, 0)
        return false
    }

    override fun onChanged(t: Any?) {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_sort -> {
                // The current sort comes from the button's tag, which applySort keeps up to date,
                // so the sheet opens with it selected.
                val selectedSort = findViewById<LinearLayout>(R.id.button_sort).getTag(R.string.tag_selected_sort) as SortType?

                val sortItems: ArrayList<SortType> = ArrayList()
                sortItems.add(SortType("Relevance", "relevance"))
                // Each label is paired with the key sent in the query; the key with a leading
                // minus backs "high to low".
                sortItems.add(SortType("Price - high to low", "-discounted_price"))
                sortItems.add(SortType("Price - low to high", "discounted_price"))

                val sortBottomSheet = SortBottomSheet.create(sortItems, selectedSort)
                sortBottomSheet.show(supportFragmentManager, SortBottomSheet::class.java.name)
                sortBottomSheet.setDoneListener(SortSelectionListener(sortBottomSheet, this@SearchScreenActivity))
            }

            R.id.button_filter -> {
                // Each facet's entries are reduced to their labels. A facet that is null stays
                // null, and with no stored response the filter screen does not open.
                val textFacets = searchResponse?.textFacets
                textFacets?.let {
                    val bundle = Bundle()

                    val productTypes: ArrayList<String>? = if (it.product_type != null) {
                        it.product_type?.map { productType -> productType.label } as ArrayList<String>
                    } else {
                        null
                    }

                    val featureList: ArrayList<String>? = if (it.feature != null) {
                        it.feature?.map { feature -> feature.label } as ArrayList<String>
                    } else {
                        null
                    }

                    val finishList: ArrayList<String>? = if (it.finish != null) {
                        it.finish?.map { finish -> finish.label } as ArrayList<String>
                    } else {
                        null
                    }

                    val oos = ArrayList<String>()
                    oos.add("Include Out Of Stock")

                    val textFacets = TextFacets(productTypes, featureList, finishList, oos)
                    bundle.putParcelable(Constants.Bundle.textFacets, textFacets)
                    // The current out-of-stock choice is passed in so the filter screen shows it.
                    // The result comes back through onActivityResult with filterRequestCode.
                    bundle.putBoolean(Constants.Bundle.INCLUDE_OUT_OF_STOCK, includeOutOfStock)

                    Navigator.openFiltersForResult(
                        this@SearchScreenActivity,
                        bundle,
                        Constants.RequestCode.filterRequestCode
                    )
                }
            }

            R.id.image_view_wishlist -> {
                // With a session token the wishlist screen opens, tagged with this screen as its
                // source. With only a device id, a login prompt is shown instead.
                SessionManager.notifySessionState(
                    this,
                    object : SessionCallback {
                        override fun onSessionTokenReady(sessionToken: String?) {
                            val bundle = Bundle()
                            bundle.putString(Constants.source_Screen_Name, "search screen")
                            Navigator.openWishList(this@SearchScreenActivity, bundle)
                        }

                        override fun onDeviceIdReady(deviceId: String?) {
                            val alertDialogFragment = AlertDialogFragment.Companion
                            alertDialogFragment.show(
                                this@SearchScreenActivity,
                                resources.getString(R.string.title_login_for_wishlist)
                            )
                            alertDialogFragment.showOk(SearchScreenBackListener(this@SearchScreenActivity))
                            alertDialogFragment.showCancel(
                                NoopClickListener()
                            )
                        }
                    }
                )
            }

            // The cart event is logged before navigating home with the cart shown, naming this
            // activity as the caller.
            R.id.content_add_to_cart -> {
                AnalyticsEvents.trackScreenEvent(this, "search_screen", "cart_navigation")
                Navigator.openHomeWithAddToCart(this, Constants.Activity.searchScreenActivity)
            }

            R.id.image_view_back_button -> {
                finish()
            }

            R.id.image_view_close -> {
                val search = findViewById<EditText>(R.id.editext_search)
                // Emptying the text gives a length under three in afterTextChanged, so no search
                // runs and the current results stay.
                search.setText("")
            }

            R.id.button -> {
                val button: Button? = v as Button
                // The action is picked by comparing the button's label with string resources, so
                // it follows whatever label the row was given. "Add to cart" adds directly only
                // when there is exactly one variant.
                if (button?.text.toString() == button?.resources?.getString(R.string.title_add_to_cart_collection)) {
                    val tag: Any? = button?.getTag(R.string.tag_result)
                    val result: Results? = tag as? Results
                    if (result?.variants != null && result.variants!!.size == 1) {
                        val variants = result.variants!![0]
                        val singleProduct = SingleProduct(result.id, variants?.id, null, null)
                        addSingleProductToCart(singleProduct, result)
                    }
                } else if (button?.text.toString() == button?.resources?.getString(R.string.title_select_shade_collection) ||
                    button?.text.toString() == button?.resources?.getString(R.string.title_select_value_collection) ||
                    button?.text.toString() == button?.resources?.getString(R.string.title_choose_product_collection) ||
                    button?.text.toString() == button?.resources?.getString(R.string.title_shop_now_collection)) {
                    // Shade, value, choose-product and shop-now labels all open the product page
                    // through click.
                    click(button)
                } else if (button?.text.toString() == button?.resources?.getString(R.string.title_notify_me)) {
                    // Notify-me needs a session: with a token, a NotifyProduct is built from the
                    // item's title, handle and id plus the stored user's email. With only a device
                    // id, a login prompt is shown.
                    SessionManager.notifySessionState(this@SearchScreenActivity, object :
                        SessionCallback {
                        override fun onSessionTokenReady(sessionToken: String?) {
                            val userObject = SessionPrefs.getUserObject(this@SearchScreenActivity)
                            val result: Results? = button?.getTag(R.string.tag_result) as? Results
                            val notifyProduct = NotifyProduct(result?.title, result?.handle, result?.id, userObject?.email, null)
                            val handler = NotifyProductHandler(this@SearchScreenActivity, notifyProduct, result)
                            handler.start()
                        }

                        override fun onDeviceIdReady(deviceId: String?) {
                            val alertDialogFragment = AlertDialogFragment.Companion
                            alertDialogFragment.show(this@SearchScreenActivity, resources.getString(R.string.title_login_for_notify_me))
                            alertDialogFragment.showOk(SearchScreenClickListener2(this@SearchScreenActivity))
                            alertDialogFragment.showCancel(
                                FallbackClickListener()
                            )
                        }
                    })
                }
            }

            // product item
            2131363329 -> {
                click(v)
            }

            // The item comes from the tag_wish_list tag and its first variant sets the entry.
            // isWishlisted true removes it, false adds it, and null does nothing.
            R.id.button_remove_wishlist -> {
                SessionManager.notifySessionState(this, object : SessionCallback {
                    override fun onSessionTokenReady(sessionToken: String?) {
                        val result: Results? = v?.getTag(R.string.tag_wish_list) as Results?
                        val variants = result?.variants?.get(0)
                        val variantId = variants?.id
                        val wishList = WishList(result?.id, variantId)
                        if (result?.isWishlisted == true) {
                            removeWishList(wishList, v)
                        } else if (result?.isWishlisted == false) {
                            addToWishList(wishList, result)
                        }
                    }

                    override fun onDeviceIdReady(deviceId: String?) {
                        val alertDialogFragment = AlertDialogFragment.Companion
                        alertDialogFragment.show(this@SearchScreenActivity, resources.getString(R.string.title_login_for_wishlist))
                        alertDialogFragment.showOk(TopNavClickListener(this@SearchScreenActivity))
                        alertDialogFragment.showCancel(
                            DefaultClickListener()
                        )
                    }
                })
            }
        }
    }

    /**
     * Opens the product page by the item's handle, tagging this screen as the source; a view
     * without a tag passes a null handle.
     */
    private fun click(v: View?) {
        val result = v?.getTag(R.string.tag_result) as Results?
        val productUrl = result?.handle
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "search screen")
        Navigator.openProductByShareUrl(this, productUrl, bundle)
    }

    /**
     * Long press, double tap and single tap on an item all open its product page in the same way.
     */
    override fun onLongPress(v: View?) {
        click(v)
    }

    override fun onDoubleTap(v: View?) {
        click(v)
    }

    override fun onTap(v: View?) {
        click(v)
    }

    /**
     * Hides the keyboard and always sets RESULT_OK, so the calling screen sees OK however this
     * screen is left.
     */
    override fun finish() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.editext_search)?.windowToken, 0)
        val resultCode = Activity.RESULT_OK
        setResult(resultCode)
        super.finish()
    }

    /**
     * Only RESULT_OK results are passed on, so cancelling the filter screen keeps the current
     * filters.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            applyFilterResult(requestCode, data)
        }
    }

    /**
     * The keyboard is hidden before the pause so it does not stay open over the next screen.
     */
    override fun onPause() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.editext_search)?.windowToken, 0)
        super.onPause()
    }

    /**
     * A failed fetch changes nothing, so outOfStockQuantity keeps its current value, 0 unless an
     * earlier fetch set it.
     */
    override fun onFailure() {
    }

    /**
     * A blank config value keeps the current threshold. Otherwise it is read as a long, so "2"
     * makes quantities of 2 or less count as out of stock.
     */
    override fun onConfigFetched(remoteConfig: FirebaseRemoteConfig) {
        val quantity = remoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        if (quantity.asString() != null) {
            val outOfStockString = quantity.asString()
            if (outOfStockString.trim().isNotEmpty()) {
                outOfStockQuantity = quantity.asLong()
            }
        }
        println("Out Of Stock Quantity : $outOfStockQuantity")
    }

    /**
     * The screen's helpers (observers, listeners) reach its private steps through these.
     */
    companion object {
        /**
         * Each function forwards to the private method of the activity it is given; helpers such
         * as the sort listener use applySort this way.
         */
        fun applySort(activity: SearchScreenActivity, sortType: SortType?) = activity.applySort(sortType)

        fun getSearchView(activity: SearchScreenActivity): SearchView? = activity.searchView

        fun initCartQuantity(activity: SearchScreenActivity, cartQuantity: CartQuantity) =
            activity.initCartQuantity(cartQuantity)

        fun parseQuantity(activity: SearchScreenActivity, value: String?): Double? = activity.parseQuantity(value)

        fun productTypeFromTag(activity: SearchScreenActivity, tag: String?): Int? = activity.productTypeFromTag(tag)

        fun showQuantity(activity: SearchScreenActivity, quantity: Double?) = activity.showQuantity(quantity)

        /**
         * Uses the given activity's remote-config threshold, so the answer can change once the
         * config fetch completes.
         */
        fun stockStatus(activity: SearchScreenActivity, variants: Variants?): String = activity.getStockStatus(variants)

        /**
         * A result taken off the wishlist shows an empty heart again.
         */
        fun updateSearchResults(activity: SearchScreenActivity, results: Results?) = activity.clearWishlisted(results)
    }
}
