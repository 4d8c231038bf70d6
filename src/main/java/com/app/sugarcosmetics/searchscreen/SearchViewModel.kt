/*
 * Holds the search screen's network actions and its paged search results. Delete, post, update and
 * notify-me calls are forwarded to lazily created request objects. initSearch builds a
 * SearchPaginationCallback holding the current Query, wraps it in a DataSourceFactory and a
 * LivePagedListBuilder, and invalidateSearch swaps the query and forces a reload. Each page load
 * posts a LOADING and then a SUCCESS SearchResponse into the shared searchResponseLiveData.
 */
package com.app.sugarcosmetics.searchscreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import com.app.sugarcosmetics.collections.NotifyProductRepository
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.search.Query
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.entity.search.SearchResponse
import com.app.sugarcosmetics.entity.updatesearch.DeleteSearchResponse
import com.app.sugarcosmetics.entity.updatesearch.PostSearchRequest
import com.app.sugarcosmetics.entity.updatesearch.PostSearchResponse
import com.app.sugarcosmetics.entity.updatesearch.UpdateSearchResponse
import com.app.sugarcosmetics.sugar_customs.DataSourceFactory
import com.app.sugarcosmetics.sugar_customs.PaginationCallback
import com.app.sugarcosmetics.sugar_customs.SugarRequest

class SearchViewModel : ViewModel() {
    /**
     * Shared with SearchPaginationCallback, which posts a placeholder and then the real response
     * for every page load.
     */
    private val searchResponseLiveData = MutableLiveData<SearchResponse>()

    fun getSearchResponse(): MutableLiveData<SearchResponse> {
        return searchResponseLiveData
    }

    /**
     * Each repository is created on first use and reused for the life of the view model.
     */
    private val notifyProductRepo: NotifyProductRepository by lazy { NotifyProductRepository() }

    private fun getNotifyProductRepository(): NotifyProductRepository {
        return notifyProductRepo
    }

    private val postSearchRepo: SearchRequest by lazy { SearchRequest() }

    private fun getPostSearchRepository(): SearchRequest {
        return postSearchRepo
    }

    private val updateSearchRepo: UpdateSearchRepository by lazy { UpdateSearchRepository() }

    private fun getUpdateSearchRepository(): UpdateSearchRepository {
        return updateSearchRepo
    }

    private val deleteSearchRepo: DeleteSearchRequestHandler by lazy { DeleteSearchRequestHandler() }

    private fun getDeleteSearchRepository(): DeleteSearchRequestHandler {
        return deleteSearchRepo
    }

    /**
     * Delete and update both send an empty SugarRequest.
     */
    fun deleteSearch(): LiveData<DeleteSearchResponse> {
        return getDeleteSearchRepository().request(SugarRequest())
    }

    fun postSearch(request: PostSearchRequest): LiveData<PostSearchResponse> {
        return getPostSearchRepository().request(request)
    }

    fun updateSearch(): LiveData<UpdateSearchResponse> {
        return getUpdateSearchRepository().request(SugarRequest())
    }

    fun notifyProduct(notifyProduct: NotifyProduct): LiveData<NotifyProductResponse> {
        return getNotifyProductRepository().request(notifyProduct)
    }

    private var pagedResults: LiveData<PagedList<Results>>? = null
    private var dataSourceFactory: DataSourceFactory<Int, Results>? = null
    private var callback: SearchPaginationCallback? = null

    /**
     * True once initSearch has built the callback; nothing in this class clears it.
     */
    fun isSearching(): Boolean {
        return callback != null
    }

    fun initSearch(query: Query?) {
        try {
            // A null query or an already started search leaves the existing pipeline untouched, so
            // repeated calls do not rebuild it.
            if (query == null || callback != null) return
            callback = SearchPaginationCallback(searchResponseLiveData)
            // The query is set before the factory exists because loadInitial reads it to build the
            // first request.
            callback!!.postValue(query)
            dataSourceFactory = DataSourceFactory(callback!!)
            // Pages of 20, matching pageSize in the callback; the next page is fetched within 5
            // items of the end, with no placeholders.
            val config = PagedList.Config.Builder()
                    .setInitialLoadSizeHint(20)
                    .setPageSize(20)
                    .setPrefetchDistance(5)
                    .setEnablePlaceholders(false)
                    .build()
            pagedResults = LivePagedListBuilder(dataSourceFactory!!, config).build()
        } catch (e: Exception) {
            // Errors are only logged, so pagedResults can stay null.
            e.printStackTrace()
        }
    }

    fun getPagedResults(): LiveData<PagedList<Results>>? {
        return pagedResults
    }

    fun invalidateSearch(query: Query?) {
        // Does nothing for a null query or before initSearch, since the factory and its data
        // source are then null.
        if (query == null) return
        // Hand the new query to the paging callback once the current data source is invalidated
        dataSourceFactory?.dataSource?.addInvalidatedCallback(object : DataSource.InvalidatedCallback {
            override fun onInvalidated() {
                callback?.postValue(query)
            }
        })
        // The listener is attached first so this invalidation triggers it and the rebuilt data
        // source loads with the new query.
        dataSourceFactory?.dataSource?.invalidate()
    }

    /**
     * Page-keyed loader whose key is the skip offset into the results; each page comes from a
     * blocking call whose response is returned directly.
     */
    class SearchPaginationCallback(private val liveData: MutableLiveData<SearchResponse>?) : PaginationCallback<Int, Results>() {
        private val pageSize = 20
        /**
         * Never reassigned, so the first page always starts at skip 0.
         */
        private var offset = 0
        private var query: Query? = null
        private var searchRepository: SearchRemoteDataSource? = null
        private var lastResponse: SearchResponse? = null

        /**
         * postValue lets these run from the paging fetch thread; a null response is posted as null
         * with no status.
         */
        private fun postLoading(response: SearchResponse?) {
            if (response != null) {
                response.statusForUI = Constants.Status.LOADING
            }
            liveData?.postValue(response)
        }

        private fun postSuccess(response: SearchResponse?) {
            if (response != null) {
                response.statusForUI = Constants.Status.SUCCESS
            }
            liveData?.postValue(response)
        }

        override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, Results>) {
            try {
                searchRepository = SearchRemoteDataSource()
                lastResponse = SearchResponse()
                postLoading(lastResponse)
                query?.let {
                    // Mutates the shared Query, so the count of 20 set here stays in effect for
                    // loadAfter.
                    it.count = pageSize
                    it.skip = offset
                    val response = searchRepository?.requestWithOutReactive(query!!)
                    postSuccess(response)
                    // Next key is the number of items received, so 20 results give key 20; if
                    // results is null, onResult is never called.
                    response?.results?.let { itRes ->
                        callback.onResult(itRes, null, offset + itRes.size)

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun loadBefore(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Results>) {
            //NO OP
        }

        override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Results>) {
            searchRepository = SearchRemoteDataSource()
            lastResponse = SearchResponse()
            postLoading(lastResponse)
            query?.let {
                // skip takes the key from the previous page, while count keeps the value set in
                // loadInitial.
                it.skip = params.key
                val response = searchRepository?.requestWithOutReactive(it)
                postSuccess(response)
                // Key 20 with 20 results gives next key 40; unlike loadInitial, exceptions here
                // are not caught.
                response?.results?.let { itRes ->
                    callback.onResult(itRes, params.key + itRes.size)

                }
            }
        }

        /**
         * Stores the query for the next load; any input that is not a non-null Query throws on the
         * cast.
         */
        override fun <Input : Any?> postValue(input: Input) {
            query = input as Query
        }
    }

}
