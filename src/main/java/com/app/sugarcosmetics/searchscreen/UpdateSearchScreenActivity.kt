/*
 * Runs a product search screen. On open it focuses the search field with the keyboard shown, sets
 * up the two-column results grid and listeners, builds a default query, and starts handlers for
 * the cart count and the history, trending, hot picks and wishlist sections. Typing, pressing
 * done, or tapping a history or trending chip puts fresh query text into SearchViewModel: it
 * either starts a paged search and observes it, or invalidates the running one. Two LiveData
 * streams drive the UI: the paged list fills ResultsAdapter and the empty state, and the
 * SearchResponse status switches the progress bar and filter bar and fires analytics. The shared
 * query object is rebuilt or changed in place by sort, filter and search text before the view
 * model reads it, while clicks from cards, rows and dialogs all arrive through one onClick switch
 * that reads view tags.
 */
package com.app.sugarcosmetics.searchscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ablanco.zoomy.DoubleTapListener
import com.ablanco.zoomy.LongPressListener
import com.ablanco.zoomy.TapListener
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.collections.GridItemDecoration
import com.app.sugarcosmetics.collections.SortBottomSheet
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.controller.SessionCallback
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.search.Query
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.entity.search.SearchResponse
import com.app.sugarcosmetics.entity.search.TextFacetFilters
import com.app.sugarcosmetics.entity.search.Variants
import com.app.sugarcosmetics.entity.sort.SortType
import com.app.sugarcosmetics.entity.updatesearch.HotPicks
import com.app.sugarcosmetics.entity.updatesearch.TrendingSearches
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.firebase.FirebaseEventLogger
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.homescreen.view.decoration.HorizontalItemDecoration
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.orderscreen.LastItemOffsetDecoration
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.utils.SimpleTextWatcher
import com.app.sugarcosmetics.wishlist.WishListViewModel
import com.google.android.material.chip.Chip
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import androidx.paging.PagedList

import kotlinx.android.synthetic.main.activity_update_search_screen.*

class UpdateSearchScreenActivity : SugarActivity(), androidx.lifecycle.LifecycleOwner, Observer<Any?>, View.OnTouchListener,
    TapListener, LongPressListener, DoubleTapListener, View.OnClickListener, OnUpdateNeededListener {

    // The view models are created on first access and scoped to this activity by
    // ViewModelProviders, so they outlive configuration changes. searchViewModel owns the paged
    // search and the SearchResponse LiveData that observeSearchResults attaches to.
    val searchViewModel by lazy {
        ViewModelProviders.of(this).get(SearchViewModel::class.java)
    }

    val productScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }
    val wishListViewModel by lazy {
        ViewModelProviders.of(this).get(WishListViewModel::class.java)
    }
    private var searchView: SearchView? = null
    // Installed once by setupRecyclerView and only replaced inside the activity; the paged-results
    // observer feeds it through submitList.
    var searchAdapter : ResultsAdapter?=null
        private set
    private var hotPicksAdapter : HotPicksAdapter?=null
    // Latest response from the search observer. The filter button reads its text facets and its
    // active facet filters, and does nothing while this is null or has no facets.
    var searchResponse : SearchResponse?=null
    // The query the next search or refresh uses. Each new search text replaces it with a fresh
    // default. Sort and filter changes modify it in place before invalidateSearch, so they keep
    // the current text.
    var query: Query? = null
    // Filter-screen choice, restored from the filter result and passed back when the filter screen
    // is opened again. The String local of the same name in the response observer is a separate
    // value.
    private var includeOutOfStock : Boolean = false
    // Stock threshold from remote config: a variant is in stock only when its inventory is
    // strictly greater. With 0, inventory 1 is in stock; with 2, inventory 2 is out and 3 is in.
    var outOfStockQuantity : Long = 0
        private set
    // Both lists are cleared in onActivityResult before fetchInitialData loads the sections again.
    var historyList : MutableList<String>?=null
    var trendingSearches : MutableList<TrendingSearches>?=null
    private var wishListAdapter : WishListAdapter?=null
    var sortType: SortType? = null
    // Set to "search" only by user-started searches (done key, chips, companion setter). The
    // success branch resets it, so one delayed search-done event goes out per search, and a filter
    // refresh, which does not set it, logs none.
    private var searchSource=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_search_screen)
        // Remote config result is delivered to onConfigFetched
        val check=UpdateChecker.newBuilder(this)
        // The listener is this activity; a fetched config arrives in onConfigFetched and sets
        // outOfStockQuantity, so the threshold stays 0 until that happens.
        check.setOnUpdateNeededListener(this)
        check.buildAndFetch()


        // Focus plus a forced soft keyboard let the user type at once; onPause, finish and the
        // touch listeners hide it again.
        editext_search.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)//open key board automatially
        setupRecyclerView()
        setupListeners()
        // buildDefaultQuery already stores the new Query in the field; assigning its return value
        // keeps that same object.
        query = buildDefaultQuery()
        // Starts CartQuantityHttpHandler with a new, empty CartQuantity.
        loadCartQuantity(CartQuantity())
        fetchInitialData()

    }



    // Label for one variant, decided by isInStock; a null variant gives "oos".
    private fun stockStatus(variants: Variants?) = if (isInStock(variants)) "in stock" else "oos"

    // Finds the first item in the adapter's current paged list with the same id, clears its
    // wishlist flag, then redraws the whole grid. A null argument or an id that is not loaded
    // changes nothing but still redraws. The cast relies on setupRecyclerView having installed a
    // ResultsAdapter.
    private fun clearWishlistFlag(results: Results?) {
        val resultList = (recycler_view_search.adapter as ResultsAdapter).currentList?.firstOrNull {
            it.id == results?.id
        }
        resultList?.isWishlisted = false
        (recycler_view_search.adapter as ResultsAdapter).notifyDataSetChanged()
    }

    // The badge shows only for a positive quantity, truncated to a whole number: 2.7 shows "2". A
    // null, zero or negative quantity hides it.
    private fun showQuantity(quantity: Double?) {
        if (quantity != null && quantity != 0.0 && quantity > 0) {
            textview_quantity?.text = quantity.toInt().toString()
            textview_quantity?.visibility = View.VISIBLE
        } else {
            textview_quantity?.visibility = View.GONE
        }
    }

    private fun setQueryText(text: String) {
        query?.query = text
    }

    private fun addSingleProductToCart(product: SingleProduct?, results: Results?) {
        product?.let { AddSingleProductToCartHandler(this, product, results!!).start() }
    }

    private fun addToWishList(wishList: WishList?, results: Results?) {
        AddToWishListHandler(this, wishList!!, results!!).start()
    }

    private fun parseQuantity(quantity: String?): Double? {
        if (quantity != null && quantity.trim().length > 0) {
            return quantity.toDouble()
        }
        return null
    }

    // The tag text is checked against the four constants in a fixed order, and the first substring
    // hit wins. A string containing both the single-product and swatches tags maps to
    // singleProductType; null or no match gives null.
    private fun mapProductType(type: String?): Int? {
        if (type != null) {
            if (type.contains(Constants.Tags.SINGLE_PRODUCT))
                return ProductType.singleProductType
            if (type.contains(Constants.Tags.PRODUCT_WITH_SWATCHES))
                return ProductType.swatchesProductType
            if (type.contains(Constants.Tags.PRODUCT_WITH_SELECTION))
                return ProductType.selectionProductType
            if (type.contains(Constants.Tags.GIFT_CARD))
                return ProductType.giftCardType
        }
        return null
    }

    // Runs at start-up and again after the wishlist screen returns OK, which refills the history,
    // trending, hot picks and wishlist sections.
    private fun fetchInitialData() {
        ApiCallHttpHandler(this).start()
    }


    private fun loadCartQuantity(quantity: CartQuantity) {
        CartQuantityHttpHandler(this, quantity).start()
    }

    private fun deleteHistory() {
        DeleteHistoryHttpHandler(this).start()
    }

    // Adds one Chip per trending entry to the frequently searched container, with 5dp padding
    // converted to pixels for the device. Chips are appended, not replaced, so the container must
    // be emptied before a refill, as onActivityResult does. A null body throws at the forEach.
    private fun showFrequentlySearched(title: String, body: MutableList<TrendingSearches>?) {
        textview_frequently_searched.text = resources.getString(R.string.title_frequently_search)
        textview_frequently_searched.visibility = View.VISIBLE
        body!!.forEach { tagName ->
            val chip = Chip(this)
            val pd =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics)
                    .toInt()
            chip.setPadding(pd, pd, pd, pd)
            chip.text = tagName.product_text
            chip.setTextColor(resources.getColor(R.color.black))
            chip.chipBackgroundColor = resources.getColorStateList(R.color.white)
            recycler_view_frequently_searched.addView(chip)
            chip.setOnClickListener {
                // Any exception in the chip handler is swallowed. A null product_text throws at
                // setSelection, so the tracking and the search that follow do not run.
                try {
                    scrollView.visibility=View.GONE
                    recycler_view_search.visibility=View.VISIBLE
                    println("Url : " + tagName.link)
                    // setText also fires the text watcher, so text of three or more characters
                    // additionally reaches SearchQueryCallback.
                    editext_search.setText(tagName.product_text)
                    editext_search.setSelection(tagName.product_text!!.length)
                    WebEngageTracker.trackTrendingSearch(this, "search screen", tagName.product_text, tagName.link)
                    AnalyticsEvents.trackTrendingSearchEvent(this, "search screen", tagName.product_text, tagName.link)
                    // On the first search the view model is started and the observers are
                    // attached. Later searches only invalidate the existing paged search with the
                    // new query, so observeSearchResults is not called again and the observers are
                    // not attached twice.
                    if (!searchViewModel.isSearching()) {
                        searchSource = "search"
                        // Rebuilding from the default drops the previous sort and facet filters,
                        // so every new search text starts at relevance with no facet filters, and
                        // the sort button is re-tagged with Relevance.
                        query = null;
                        query= buildDefaultQuery()
                        setQueryText(tagName.product_text.toString())
                        searchViewModel.initSearch(query)
                        observeSearchResults()
                    } else {
                        query = null;
                        query= buildDefaultQuery()
                        setQueryText(tagName.product_text.toString())
                        searchViewModel.invalidateSearch(query)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    // The card carries its Results in the tag_result tag. A null view or a missing tag passes a
    // null handle to Navigator. The bundle marks the search screen as the source.
    private fun click(view: View?) {
        val resultItem = view?.getTag(R.string.tag_result) as Results?
        val handle = resultItem?.handle
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "search screen")
        Navigator.openProductByShareUrl(this, handle, bundle)
    }

    private fun showHotPicks(hotPicks: ArrayList<HotPicks>?) {
        textview_hot_picks.text = resources.getString(R.string.title_hot_picks)
        textview_hot_picks.visibility = View.VISIBLE
        // The adapter is created only once. Later calls refresh the title and visibility and keep
        // the first list.
        if(hotPicksAdapter!=null) {
            recycler_view_hot_picks.visibility = View.VISIBLE
            content_hot_picks.visibility = View.VISIBLE
            return
        }

        hotPicksAdapter = HotPicksAdapter(this, hotPicks)
        recycler_view_hot_picks.adapter = hotPicksAdapter
        // The decoration is given the list size so it can pick out the last item; a null list
        // passes a null size.
        recycler_view_hot_picks.addItemDecoration(LastItemOffsetDecoration(hotPicks?.size))

        recycler_view_hot_picks.visibility = View.VISIBLE
        content_hot_picks.visibility = View.VISIBLE
    }

    // This activity is the click listener for sort, filter, back, clear, cart and wishlist, so all
    // of them land in onClick. The touch listener on the grid only hides the keyboard.
    private fun setupListeners() {
        button_sort.setOnClickListener(this)
        button_filter.setOnClickListener(this)
        recycler_view_search.setOnTouchListener(this)
        image_view_update_back_button.setOnClickListener(this)
        image_view_update_close.setOnClickListener(this)
        // Returning false leaves the touch unconsumed, so the scroll view still scrolls after the
        // keyboard is hidden.
        scrollView.setOnTouchListener { view, _ ->
            val imm = getSystemService(Context.
                INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            false
        }
        // On the done key SessionManager chooses a branch. With a session token, this listener
        // itself only calls callPostSearchApi with the text. With only a device id, it switches to
        // the grid and starts or refreshes the search directly.
        editext_search.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                SessionManager.notifySessionState(this, object : SessionCallback {
                    override fun onSessionTokenReady(token: String?) {
                        callPostSearchApi(editext_search.text.toString())
                    }

                    override fun onDeviceIdReady(deviceId: String?) {
                        scrollView.visibility=View.GONE
                        recycler_view_search.visibility=View.VISIBLE
                        if (!searchViewModel.isSearching()) {
                            searchSource = "search"
                            query = null;
                            query= buildDefaultQuery()
                            setQueryText(editext_search.text.toString())
                            searchViewModel.initSearch(query)
                            observeSearchResults()
                        } else {
                            query = null;
                            query= buildDefaultQuery()
                            setQueryText(editext_search.text.toString())
                            searchViewModel.invalidateSearch(query)

                        }
                    }

                })

            }
            // False tells the editor the action was not consumed, so the default done handling
            // still runs.
            false
        }
        editext_search.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                val text = s.toString()
                // Every change shows the clear button, even when the text has just been emptied;
                // onClick hides it again right after clearing.
                image_view_update_close.visibility = View.VISIBLE
                // Only text of at least three characters goes to SearchQueryCallback: "li" is
                // ignored, while "lip" and every longer edit are sent.
                if (text.length >= 3)
                    SessionManager.notifySessionState(this@UpdateSearchScreenActivity, SearchQueryCallback(this@UpdateSearchScreenActivity,text))
            }
        })
        content_add_to_cart.setOnClickListener(this)
        image_view_wishlist.setOnClickListener(this)

    }

    // Attaches two lifecycle-bound observers, so each call adds another pair. The search paths
    // call this only when the view model is not already searching.
    private fun observeSearchResults() {
        searchViewModel.getPagedResults()?.observe(this, object : Observer<PagedList<Results>?> {
            override fun onChanged(results: PagedList<Results>?) {
                // Present the result regardless
                searchAdapter?.submitList(results)

                // A null list is treated like an empty one: the empty state shows and the filter
                // bar slides down by its own height and is hidden.
                val resultsIsEmpty = results?.isEmpty()

                when (resultsIsEmpty) {
                    null, true -> {
                        // Clients should show empty state view here

                        layout_empty_state.visibility = View.VISIBLE
                        layout_filter.animate().translationY(layout_filter.height.toFloat())
                        layout_filter.visibility = View.GONE

                    }
                    false -> {
                        // Clear empty state if you're using one
                        layout_empty_state.visibility = View.GONE
                    }
                }

            }
        })
        searchViewModel.getSearchResponse().observe(this, object : Observer<SearchResponse?> {

            override fun onChanged(body: SearchResponse?) {
                searchResponse = body

                // The statuses handled below: null hides the spinner, LOADING shows it and hides
                // the filter bar, SUCCESS and FAILED log the search, and any other status is
                // ignored.
                intent.extras?.getString(Constants.source_Screen_Name)


                when (body?.statusForUI) {
                    null -> {
                        progressBar.visibility = View.GONE
                    }
                    Constants.Status.LOADING -> {
                        progressBar.visibility = View.VISIBLE
                        layout_filter.animate().translationY(layout_filter.height.toFloat())
                        layout_filter.visibility = View.GONE
                    }

                    Constants.Status.SUCCESS -> {
                        if(searchSource == "search")
                        {
                            searchSource=""
                            // The search-done events are posted three seconds later on the main
                            // looper, reading this response's query and result count at that time.
                            Handler(Looper.getMainLooper()).postDelayed({

                                val resultsOutOfStock = body?.results?.filter {
                                    // A result with anything other than exactly one variant counts
                                    // as quantity 0. A single-variant result with a null
                                    // inventory_quantity also counts as 0.
                                    val quantity = if(it.variants?.size == 1) {it.variants?.get(0)?.inventory_quantity ?: 0}else{
                                        0}
                                    // With threshold 0, a single-variant item with inventory 0 or
                                    // a null quantity matches, inventory 5 does not, and an item
                                    // with two variants always matches.
                                    !(quantity > outOfStockQuantity)
                                } as ArrayList<Results>?

                                var includeOutOfStock: String? = null
                                // This local String shadows the Boolean field. It becomes "Yes" in
                                // the token branch or "No" in the device-id branch, and the
                                // trackers get whatever value is set when they run, or null if
                                // neither branch has run.
                                SessionManager.notifySessionState(this@UpdateSearchScreenActivity,
                                    object : SessionCallback {
                                        override fun onSessionTokenReady(token: String?) {
                                            includeOutOfStock = "Yes"
                                        }

                                        override fun onDeviceIdReady(deviceId: String?) {
                                            includeOutOfStock = "No"
                                        }

                                    })
                                WebEngageTracker.trackSearchDone(
                                    this@UpdateSearchScreenActivity,
                                    body?.query,
                                    body?.results?.size, "search Bar",
                                    includeOutOfStock,
                                )
                                AnalyticsEvents.trackProductEvent(this@UpdateSearchScreenActivity,body?.query, body?.results?.size, "search Bar", includeOutOfStock)

                            },3000
                            )
                        }

                        // On success the filter bar is shown and slides back to its resting
                        // position.
                        progressBar.visibility = View.GONE
                        layout_filter.visibility = View.VISIBLE
                        layout_filter.animate().translationY(0f)

                        // query?.query.toString() sends the text "null" when the query or its text
                        // is null.
                        AnalyticsTracker.logSearch(this@UpdateSearchScreenActivity, query?.query.toString(), true)
                        FirebaseEventLogger.logSearch(this@UpdateSearchScreenActivity,
                            query?.query.toString())


                    }
                    // On failure the search is logged as unsuccessful and the spinner hidden; the
                    // filter bar keeps whatever state LOADING left it in.
                    Constants.Status.FAILED -> {
                        AnalyticsTracker.logSearch(this@UpdateSearchScreenActivity, query?.query.toString(), false)
                        FirebaseEventLogger.logSearch(this@UpdateSearchScreenActivity,
                            query?.query.toString())
                        progressBar.visibility = View.GONE
                    }
                    else -> {}
                }
            }


        })
    }

    private fun callPostSearchApi(query: String) {
        PostSearchHttpHandler(this, query).start()
    }

    // Replaces the field with a new Query and fills it in place before returning it. It requests
    // every field, facets on product type, feature and finish, searches eight fields, and keeps
    // only active, searchable products. It sorts by relevance and asks for 20 results from offset
    // 0. Because the field is overwritten first, any earlier sort, facet filters or filter string
    // are lost.
    private fun buildDefaultQuery(): Query? {
        query = Query()

        val fields = ArrayList<String>()
        fields.add("*")
        query?.fields=fields

        val textFacets = ArrayList<String>()
        textFacets.add("product_type")
        textFacets.add("feature")
        textFacets.add("finish")
        query?.textFacets=textFacets

        val searchFields = ArrayList<String>()
        searchFields.add("title")
        searchFields.add("product_type")
        searchFields.add("tags")
        searchFields.add("color")
        searchFields.add("vendor")
        searchFields.add("variants.sku")
        searchFields.add("feature")
        searchFields.add("finish")
        query?.searchFields=searchFields

        query?.filter="isActive = 1 AND isSearchable = 1"



        // The sort list is emptied first, then applySortType replaces it with the single
        // "relevance" key and tags the sort button with that choice.
        query?.sort = ArrayList()
        val sortType = SortType("Relevance", "relevance")
        applySortType(sortType)
        query?.skip = 0
        query?.count=20
        query?.collection="YOUR_SEARCH_COLLECTION_ID"
        query?.facetCount=99
        query?.groupCount = -1
        query?.typoTolerance = 1
        // Only the finish list is set, to empty; the other facet lists keep TextFacetFilters' own
        // defaults.
        val textFacetFilters= TextFacetFilters()
        textFacetFilters.finish = ArrayList()
        query?.textFacetFilters = textFacetFilters
        return query
    }

    private fun setupRecyclerView() {

        // Two columns, vertical, not reversed; GridItemDecoration adds the spacing.
        searchAdapter = ResultsAdapter(this)
        recycler_view_search.adapter = searchAdapter
        recycler_view_search.layoutManager = GridLayoutManager(this,2, GridLayoutManager.VERTICAL,false)
        recycler_view_search.addItemDecoration(GridItemDecoration())
    }


    // Underlines the whole "clear history" label and wires it to DeleteHistoryHttpHandler, then
    // appends one Chip per past search, built like the trending chips. A null body throws at the
    // forEach.
    private fun showHistory(title: String, body: MutableList<String>?) {
        textview_history.text = resources.getString(R.string.title_history)
        val mySpannableString = SpannableString(resources.getString(R.string.clear_history))
        val myUnderlineSpan = UnderlineSpan()
        mySpannableString.setSpan(myUnderlineSpan, 0,mySpannableString.length, 0)
        textview_clear_history.text=mySpannableString
        textview_clear_history.setOnClickListener {
            deleteHistory()
        }
        body!!.forEach { tagName ->
            val chip = Chip(this)
            val pd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt()
            chip.setPadding(pd, pd, pd, pd)
            chip.text = tagName
            chip.setTextColor(resources.getColor(R.color.black))
            chip.chipBackgroundColor = resources.getColorStateList(R.color.white)
            recycler_view_history.addView(chip)
            // Same flow as a trending chip: show the grid, put the text in the field with the
            // cursor at the end, then start or refresh the search with a fresh default query.
            chip.setOnClickListener {
                scrollView.visibility=View.GONE
                recycler_view_search.visibility=View.VISIBLE
                editext_search.setText(tagName)
                editext_search.setSelection(tagName.length)
                AnalyticsTracker.logSearchHistory(this)
                if (!searchViewModel.isSearching()) {
                    searchSource = "search"
                    query = null;
                    query= buildDefaultQuery()
                    setQueryText(tagName)
                    searchViewModel.initSearch(query)
                    observeSearchResults()
                } else {
                    query = null;
                    query= buildDefaultQuery()
                    setQueryText(tagName)
                    searchViewModel.invalidateSearch(query)

                }
            }
        }

    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.image_view_update_close -> {
                // setText("") fires the text watcher, which makes the clear button visible, so
                // hiding it must come after this call.
                editext_search.setText("")
                image_view_update_close.visibility = View.GONE
            }
            // The row's tags carry the wishlist item and its position. The product opens on the
            // first variant's id: null variants pass a null id, and an empty list throws at
            // get(0).
            R.id.root_wishlisted -> {
                val wishlistItem = view.getTag(R.string.tag_wish_list_item) as GetWishListResponseBody?
                val position =  view.getTag(R.string.tag_wish_list_item_position) as Int?
                AnalyticsTracker.logSearchWishlisted(this)
                WebEngageTracker.trackSearchWishlisted(this, "search screen", wishlistItem?.title,wishlistItem?.handle)
                AnalyticsEvents.trackWishlistEvent(this, "search screen", wishlistItem?.title,wishlistItem?.handle)

                val handle = wishlistItem?.handle
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "search screen")
                val variantId = (wishlistItem?.variants?.get(0))?.id
                Navigator.openProductWithVariant(this, handle, variantId, bundle)
            }
            R.id.main_for_line_items -> {
                // These are non-null casts, so a view without both tags throws here. The deep-link
                // open is wrapped, and its exceptions are ignored.
                val hotPicks = view.getTag(R.string.tag_hot_picks) as HotPicks
                val positionHotPicks =  view.getTag(R.string.tag_hot_picks_position) as Int
                AnalyticsTracker.logSearchHotpicks(this)

                WebEngageTracker.trackSearchHotpicks(this, "search screen", hotPicks?.product_text,hotPicks.link)
                AnalyticsEvents.trackPaymentEvent(this, "search screen", hotPicks?.product_text,hotPicks.link)


                try {
                    Navigator.openDeepLink(this, hotPicks.link, null)
                } catch (e: Exception) {
                }
            }
            // Both paths open the home screen's cart, passing a different activity constant for
            // the cart icon and for the snackbar action.
            R.id.content_add_to_cart -> {
                AnalyticsEvents.trackScreenEvent(this, "search_screen", "cart_navigation")
                Navigator.openHomeWithAddToCart(this, Constants.Activity.searchScreenActivity)
            }
            R.id.snackbar_action ->{
                Navigator.openHomeWithAddToCart(this,Constants.Activity.updateSearchScreenActivity)
            }
            R.id.image_view_update_back_button -> {
                finish()
            }
            R.id.button_filter -> {
                // Only a response with text facets opens the filter screen; before the first
                // successful search, a tap does nothing.
                if(searchResponse?.textFacets == null)
                    return
                val bundle = Bundle()
                var productType :ArrayList<String>?= null
                // Each facet group becomes its list of labels, or null when the response lacks
                // that group. Facets labelled "Kajal" and "Lipstick" give productType ["Kajal",
                // "Lipstick"].
                if(searchResponse?.textFacets !=null) {
                     productType =
                        if (searchResponse?.textFacets?.product_type != null)
                            searchResponse?.textFacets?.product_type?.map { it.label } as ArrayList<String>
                        else null

                }

                var feature :ArrayList<String>?= null
                if(searchResponse?.textFacets!=null) {
                    feature = if (searchResponse?.textFacets?.feature != null)
                        searchResponse?.textFacets?.feature?.map { it.label } as ArrayList<String>
                    else null
                }

                var finish :ArrayList<String>?= null
                if(searchResponse?.textFacets!=null) {
                     finish =
                        if (searchResponse?.textFacets?.finish != null)
                            searchResponse?.textFacets?.finish?.map { it.label } as ArrayList<String>
                        else null
                }


                // A fixed availability option is always offered alongside the facet groups from
                // the response.
                val includeOutOfStockOption = arrayListOf("Include Out Of Stock")

                val textFacets=
                    com.app.sugarcosmetics.entity.collection.TextFacets(
                        productType,
                        feature,
                        finish,
                        includeOutOfStockOption)


                bundle.putParcelable(
                    Constants.Bundle.textFacets,
                    textFacets)
                // The current out-of-stock choice and the response's active facet filters go
                // along, so the filter screen can show what is already applied. The result comes
                // back to onActivityResult under filterRequestCode.
                bundle.putBoolean(Constants.Bundle.INCLUDE_OUT_OF_STOCK, includeOutOfStock)
                bundle.putParcelable(Constants.Bundle.selectedTextFacets,searchResponse?.textFacetFilters)
                Navigator.openFiltersForResult(this, bundle, Constants.RequestCode.filterRequestCode)
            }
            R.id.button_sort -> {
                // The current choice is read back from the tag applySortType stored, so the sheet
                // can mark it. Each option pairs a label with the key that applySortType puts into
                // query.sort.
                val sortType = button_sort.getTag(R.string.tag_selected_sort) as SortType?
                val sortTypeList = ArrayList<SortType>()
                sortTypeList.add(SortType("Relevance","relevance"))
                sortTypeList.add(SortType("Price: High to Low","-discounted_price"))
                sortTypeList.add(SortType("Price: Low to High","discounted_price"))
                sortTypeList.add(SortType("Highest Rated","rating"))
                sortTypeList.add(SortType("Newest First","product-new"))

                val bottomSheetFragment =
                    SortBottomSheet.create(sortTypeList, sortType)
                bottomSheetFragment.show(
                    supportFragmentManager,
                    SortBottomSheet::class.java.name
                )
                // The listeners are set after show; "done" goes to SortTypeSelectionListener and
                // "clear" to RelevanceSortListener, and both get the sheet and this activity.
                bottomSheetFragment.setDoneListener(SortTypeSelectionListener(bottomSheetFragment,this))

                bottomSheetFragment.setClearListener(
                    RelevanceSortListener(
                        bottomSheetFragment,this
                    )
                )

            }
            R.id.image_view_wishlist -> {
                // Signed-in users open the wishlist for a result with updateSearchRequestCode,
                // which onActivityResult uses to rebuild the sections; guests get a login prompt
                // instead.
                SessionManager.notifySessionState(this, object : SessionCallback {
                    override fun onSessionTokenReady(token: String?) {
                        val bundle = Bundle()
                        bundle.putString(Constants.source_Screen_Name, "search screen")
                        Navigator.openWishListForResultWithBundle(this@UpdateSearchScreenActivity,
                            Constants.RequestCode.updateSearchRequestCode, bundle)
                    }

                    override fun onDeviceIdReady(deviceId: String?) {
                        val message = resources.getString(R.string.title_login_for_wishlist)
                        AlertDialogFragment.show(this@UpdateSearchScreenActivity, message)
                        AlertDialogFragment.showOk(TopNavigationClickListener(this@UpdateSearchScreenActivity))
                        AlertDialogFragment.showCancel(DismissClickListener())
                    }

                })
            }
            // wishlist toggle on a search result
            2131362745 -> {
                SessionManager.notifySessionState(this, object : SessionCallback {
                    override fun onSessionTokenReady(token: String?) {
                        // Toggles on the first variant: isWishlisted true removes the item, false
                        // adds it, and null does nothing. An empty variant list throws at get(0).
                        val result = view.getTag(R.string.tag_wish_list) as Results?
                        val variant = result?.variants?.get(0)
                        val wishList = WishList(result?.id, variant?.id)
                        val wishlisted = result?.isWishlisted
                        if (wishlisted == true) {
                            removeWishListItem(wishList, view)
                        } else if (wishlisted == false) {
                            addToWishList(wishList, result)
                        }
                    }

                    override fun onDeviceIdReady(deviceId: String?) {
                        val message = resources.getString(R.string.title_login_for_wishlist)
                        AlertDialogFragment.show(this@UpdateSearchScreenActivity, message)
                        AlertDialogFragment.showOk(SearchScreenClickListenerTwo(this@UpdateSearchScreenActivity))
                        AlertDialogFragment.showCancel(DismissClickListenerThree())
                    }

                })
            }
            // search result item
            2131363329 -> {
                click(view)
            }
            // The action is chosen by comparing the button's visible text with string resources,
            // so changing those strings changes what a tap does. Shade, value, choose and shop-now
            // texts all just open the product page.
            R.id.button -> {
                val button = view as Button?

                val showHomeText=
                    (button?.text.toString() == button?.resources?.getString(R.string.title_add_to_cart_collection))

                if (showHomeText) {

                    val product = button?.getTag(R.string.tag_result) as? Results
                    // Direct add-to-cart happens only for a product with exactly one variant; with
                    // more variants the tap does nothing.
                    if (product?.variants?.size == 1) {
                        addSingleProductToCart(SingleProduct(product.id,product.variants!![0].id,null,null),product)
                    }
                } else {
                    val showSelectVariantButton = button?.text.toString() == button?.resources?.getString(R.string.title_select_shade_collection)
                    if (showSelectVariantButton) {
                        click(button)
                    } else {
                        val showSelectValueButton = button?.text.toString() == button?.resources?.getString(R.string.title_select_value_collection)
                        if (showSelectValueButton) {
                            click(button)
                        } else {
                            val showChooseFinishButton = button?.text.toString() == button?.resources?.getString(R.string.title_choose_product_collection)
                            if (showChooseFinishButton) {
                                click(button)
                            } else {
                                val showShopNowButton = button?.text.toString() == button?.resources?.getString(R.string.title_shop_now_collection)
                                if (showShopNowButton) {
                                    click(button)
                                } else {
                                    val showNotifyMe = button?.text.toString() == button?.resources?.getString(R.string.title_notify_me)
                                    if (showNotifyMe) {
                                        // Signed-in users send a NotifyProduct with the product's
                                        // title, handle and id and the stored user's email; guests
                                        // get the notify-me login dialog.
                                        SessionManager.notifySessionState(this,object : SessionCallback {
                                            override fun onSessionTokenReady(token: String?) {
                                                val user = SessionPrefs.getUserObject(this@UpdateSearchScreenActivity)
                                                val product = button?.getTag(R.string.tag_result) as? Results
                                                val notifyProduct = NotifyProduct(product?.title, product?.handle, product?.id, user?.email, null)
                                                NotifyProductHttpHandler(this@UpdateSearchScreenActivity, notifyProduct,product).start()
                                            }

                                            override fun onDeviceIdReady(deviceId: String?) {
                                                showNotifyMeDialog()
                                            }

                                        })
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // The tag is always set, even to null. The query's sort is replaced with this one key only
    // when the key is present, so a null sort or key leaves the query's sort as it was, and a null
    // query only gets the tag.
    private fun applySortType(sortType: SortType?)
    {
        button_sort.setTag(R.string.tag_selected_sort,sortType)
        sortType?.key?.let {sort->
            query?.sort = ArrayList()
            query?.sort?.add(sort)
        }
    }
    // Unlike hot picks, the horizontal adapter is created once but every call submits the new
    // list, so the row always shows the latest wishlist.
    private fun showWishlistedItems(wishListResponseBody: ArrayList<GetWishListResponseBody>?)
    {
        textview_wishlisted_item.text=resources.getString(R.string.title_wishlisted_item)
        textview_wishlisted_item.visibility=View.VISIBLE
        if(recycler_view_wishlisted_item.adapter == null) {
            wishListAdapter = WishListAdapter(this)
            recycler_view_wishlisted_item.adapter = wishListAdapter
            recycler_view_wishlisted_item.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            recycler_view_wishlisted_item.addItemDecoration(HorizontalItemDecoration())
        }
        wishListAdapter?.submitList(wishListResponseBody)
       recycler_view_wishlisted_item.visibility=View.VISIBLE
       content_wishlisted_item.visibility=View.VISIBLE
    }
    // The tap, double-tap and long-press gestures all open the product page through click.
    override fun onLongPress(view: View?) {
        click(view)
    }

    // Hides the keyboard and returns false, so the grid still receives the touch and scrolls.
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v?.windowToken, 0)
        return false
    }

    override fun onTap(view: View?) {
        click(view)
    }

    override fun onDoubleTap(view: View?) {
        click(view)
    }

    // The guest prompt for notify-me: OK goes to SearchScreenClickListener and cancel to
    // DismissClickListenerTwo.
    private fun showNotifyMeDialog()
    {
        AlertDialogFragment.show(this,  resources.getString(R.string.title_login_for_notify_me))
        AlertDialogFragment.showOk(SearchScreenClickListener(this))
        AlertDialogFragment.showCancel(DismissClickListenerTwo())
    }

    // The keyboard is hidden before super.onPause, while the search field still has its window
    // token.
    override fun  onPause() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editext_search?.windowToken, 0)
        super.onPause()
    }

    override fun  finish() {
        searchAdapter?.currentList?.size
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editext_search?.windowToken, 0)
        super.finish()
    }
    // Only RESULT_OK is acted on. A wishlist return hides every section, clears the lists and
    // chips, and refetches; a filter return is applied to the query.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.RequestCode.updateSearchRequestCode) {
                content_search_history.visibility=View.GONE
                recycler_view_history.visibility=View.GONE
                historyList?.clear()

                content_frequently_searched.visibility=View.GONE
                recycler_view_frequently_searched.visibility=View.GONE

                content_hot_picks.visibility=View.GONE
                recycler_view_hot_picks.visibility=View.GONE


                content_wishlisted_item.visibility=View.GONE
                recycler_view_wishlisted_item.visibility=View.GONE
                // Removes the old chips before fetchInitialData adds the history and frequently
                // searched lists again.
                recycler_view_history.removeAllViews()
                recycler_view_frequently_searched.removeAllViews()
                trendingSearches?.clear()
                fetchInitialData()
            }
            if (requestCode == Constants.RequestCode.filterRequestCode) {
                handleFilterResult(requestCode, data)
            }
        }


    }
    // A blank config value keeps the current threshold. A value of "3" sets it to 3, so a variant
    // then needs at least 4 in inventory to count as in stock.
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val remoteVal = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        if(remoteVal.asString()  == null)
            return

        val configValueString = remoteVal.asString()
        if (configValueString.trim().length > 0) {

            outOfStockQuantity = remoteVal.asLong()
        }
    }

    // A failed fetch leaves outOfStockQuantity as it was.
    override fun onFailure() {

    }



    // Null variants count as out of stock. A null inventory_quantity throws at !!. With threshold
    // 3, inventory 4 gives true and 3 gives false.
    private fun isInStock(variants: Variants?): Boolean {
        return if(variants!=null) variants?.inventory_quantity!!.toInt() > outOfStockQuantity else false
    }

    // A null body is ignored; the view goes to the handler along with the item.
    private fun removeWishListItem(body: WishList?, view : View) {
        if (body != null) {
            RemoveWishListHandler(this, body, view).start()
        }
    }

    override fun onChanged(o: Any?) {
    }

    // Counts every selected label for the button text: two product types and one finish show
    // "Filters (3)", and nothing selected shows "Filter". Then, when a query exists, it applies
    // the filters, scrolls to the top and refreshes the search.
    private fun handleFilterResult(requestCode: Int?, data: Intent?) {
        if (requestCode == Constants.RequestCode.filterRequestCode && data != null) {
            val extras = data.extras
            if (extras != null) {
                val productTypeList = extras.getStringArrayList(Constants.Bundle.productTypeList)
                val featureList = extras.getStringArrayList(Constants.Bundle.featureList)
                val finishList = extras.getStringArrayList(Constants.Bundle.finishList)
                val availabilityList = extras.getStringArrayList(Constants.Bundle.availabilityList)
                val selectedFilters = ArrayList<String>()
                if (productTypeList != null) {
                    selectedFilters.addAll(productTypeList)
                }
                if (featureList != null) {
                    selectedFilters.addAll(featureList)
                }
                if (finishList != null) {
                    selectedFilters.addAll(finishList)
                }
                if (availabilityList != null && availabilityList.size > 0) {
                    selectedFilters.addAll(availabilityList)
                }
                if (selectedFilters.size > 0) {
                    textview_filter.text = "Filters (${selectedFilters.size})"
                } else {
                    textview_filter.text = "Filter"
                }
                // A missing key reads as false.
                includeOutOfStock = extras.getBoolean(Constants.Bundle.INCLUDE_OUT_OF_STOCK)
                if (query != null) {
                    // The three lists replace the query's facet filters as a whole; a null list
                    // comes through as null.
                    query?.textFacetFilters = TextFacetFilters(productTypeList, featureList, finishList)
                    if (availabilityList != null && availabilityList.size > 0) {
                        // A non-empty availability list replaces the whole filter string with its
                        // first entry, so the default active-and-searchable filter from
                        // buildDefaultQuery is no longer part of the query.
                        query?.filter = availabilityList[0]
                    }
                    recycler_view_search.scrollToPosition(0)
                    searchViewModel.invalidateSearch(query)
                }
            }
        }
    }

    /**
     * The screen's helpers (observers, handlers, listeners) reach its private steps through these.
     */
    companion object {
        fun applySortTypeFor(activity: UpdateSearchScreenActivity, sortType: SortType?) =
            activity.applySortType(sortType)

        fun callPostSearch(activity: UpdateSearchScreenActivity, query: String) =
            activity.callPostSearchApi(query)

        fun clearWishlistFlagFor(activity: UpdateSearchScreenActivity, results: Results?) =
            activity.clearWishlistFlag(results)

        /**
         * A fresh default query, also kept as the screen's query.
         */
        fun createQuery(activity: UpdateSearchScreenActivity): Query? = activity.buildDefaultQuery()

        fun fetchInitialDataFor(activity: UpdateSearchScreenActivity) = activity.fetchInitialData()

        fun getSearchView(activity: UpdateSearchScreenActivity): SearchView? = activity.searchView

        fun loadCartQuantityFor(activity: UpdateSearchScreenActivity, quantity: CartQuantity) =
            activity.loadCartQuantity(quantity)

        fun mapProductTypeFor(activity: UpdateSearchScreenActivity, tags: String?): Int? =
            activity.mapProductType(tags)

        fun observeSearchResultsFor(activity: UpdateSearchScreenActivity) = activity.observeSearchResults()

        fun parseQuantityFor(activity: UpdateSearchScreenActivity, quantity: String?): Double? =
            activity.parseQuantity(quantity)

        fun setQueryTextFor(activity: UpdateSearchScreenActivity, text: String) = activity.setQueryText(text)

        /**
         * Setting "search" here makes the next successful response send the delayed search-done
         * events once.
         */
        fun setSearchSourceFor(activity: UpdateSearchScreenActivity, source: String) {
            activity.searchSource = source
        }

        /**
         * Chips are appended to whatever the container already holds.
         */
        fun showFrequentlySearchedFor(
            activity: UpdateSearchScreenActivity,
            title: String,
            body: MutableList<TrendingSearches>?
        ) = activity.showFrequentlySearched(title, body)

        fun showHistoryFor(activity: UpdateSearchScreenActivity, title: String, body: MutableList<String>?) =
            activity.showHistory(title, body)

        /**
         * Only the list from the first call is kept; later calls just show the section again.
         */
        fun showHotPicksFor(activity: UpdateSearchScreenActivity, hotPicks: ArrayList<HotPicks>?) =
            activity.showHotPicks(hotPicks)

        fun showQuantityFor(activity: UpdateSearchScreenActivity, quantity: Double?) = activity.showQuantity(quantity)

        fun showWishlistedItemsFor(
            activity: UpdateSearchScreenActivity,
            items: ArrayList<GetWishListResponseBody>?
        ) = activity.showWishlistedItems(items)

        /**
         * Returns "in stock" or "oos" using the current remote-config threshold.
         */
        fun stockStatusFor(activity: UpdateSearchScreenActivity, variants: Variants?): String =
            activity.stockStatus(variants)
    }
}
