/*
 * Serves a paged product collection to the UI and passes bulk add-to-cart and notify-me requests
 * on to their request objects. loadCollections builds a LivePagedList from a DataSourceFactory
 * made with CollectionDataSourceCallback. That callback's loadInitial and loadAfter send the
 * stored CollectionInput through CollectionRequest and post each status change to
 * responseLiveData. refreshCollections swaps the input and invalidates the data source, so it does
 * nothing until loadCollections has built a factory.
 */
package com.app.sugarcosmetics.collections

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.SingleBulkBuyProduct
import com.app.sugarcosmetics.entity.collection.CollectionInput
import com.app.sugarcosmetics.entity.collection.CollectionResponse
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.sugar_customs.DataSourceFactory
import com.app.sugarcosmetics.sugar_customs.PaginationCallback
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import androidx.paging.PagedList.Config.Builder
import androidx.paging.PagedList
import androidx.paging.DataSource.InvalidatedCallback
import androidx.paging.PageKeyedDataSource.LoadCallback
import androidx.paging.PageKeyedDataSource.LoadInitialCallback
import androidx.paging.PageKeyedDataSource.LoadInitialParams
import androidx.paging.PageKeyedDataSource.LoadParams

class CollectionViewModel : ViewModel() {

    /**
     * Null until loadCollections gets a non-null input; each such call replaces it with a new
     * LiveData, so observers of the old one receive nothing more.
     */
    var pagedList: LiveData<PagedList<Result>>? = null
        private set
    private var dataSourceFactory: DataSourceFactory<Int, Result>? = null
    var paginationCallback: CollectionDataSourceCallback? = null
        private set

    /**
     * Shared with the callback: a load first posts a LOADING response, then, once a request was
     * sent, the server's response or null.
     */
    var responseLiveData: MutableLiveData<CollectionResponse?> = MutableLiveData()
        private set

    private val bulkBuyRepository: BulkAddToCartRequest by lazy {
        BulkAddToCartRequest()
    }

    fun requestBulkBuy(bulkBuyProductList: ArrayList<SingleBulkBuyProduct>): LiveData<SugarResponse> {
        return bulkBuyRepository.request(bulkBuyProductList)
    }

    private val notifyRepository: NotifyProductRepository by lazy { NotifyProductRepository() }

    fun loadCollections(input: CollectionInput?) {
        input?.let {
            // The input is stored before the pager is built, because loadInitial sends nothing
            // while the callback's input is null.
            paginationCallback = CollectionDataSourceCallback(responseLiveData)
            paginationCallback?.postValue(it)
            dataSourceFactory = DataSourceFactory(paginationCallback!!)
            val configBuilder = Builder()
            // Pages of 20 with a first load of 20; the next page is fetched when 5 loaded items
            // remain, and unloaded rows get no null placeholders.
            configBuilder.setPageSize(20)
            configBuilder.setInitialLoadSizeHint(20)
            configBuilder.setPrefetchDistance(5)
            configBuilder.setEnablePlaceholders(false)
            val config = configBuilder.build()
            pagedList = androidx.paging.LivePagedListBuilder(dataSourceFactory!!, config).build()
        }
    }

    fun refreshCollections(input: CollectionInput?) {
        if (input != null) {
            // The listener re-posts input on the same paginationCallback the factory was built
            // with, so loads after the invalidation send the new input; it must be registered
            // before invalidate() to be called.
            dataSourceFactory?.dataSource?.addInvalidatedCallback(object : InvalidatedCallback {
                override fun onInvalidated() {
                    paginationCallback?.postValue(input)
                }
            })
            dataSourceFactory?.dataSource?.invalidate()
        }

    }

    fun notifyProduct(notifyProduct: NotifyProduct): LiveData<NotifyProductResponse> {
        return notifyRepository.request(notifyProduct)
    }

    /**
     * The input object is changed in place by every load (count, skip), and repository and
     * response are replaced on each call.
     */
    class CollectionDataSourceCallback(private val responseLiveData: MutableLiveData<CollectionResponse?>?) :
        PaginationCallback<Int, Result>() {

        private val pageSize = 20

        /**
         * Left empty, so paging only moves forward from the first page.
         */
        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Result>) {}

        /**
         * params.key is written to input.skip. The next key is params.key plus the rows received, so
         * 20 with 20 rows gives 40. count stays at whatever loadInitial set on the same input.
         */
        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Result>) {
            // The LOADING response is posted before the blocking request so the UI can show
            // progress while it runs.
            repository = CollectionRequest()
            response = CollectionResponse()
            setLoadingStatus(response)
            if (input != null) {
                input?.skip = params.key
                val serverResponse = input?.let { repository?.requestWithOutReactive(it) }
                updateStatus(serverResponse)
                val result = serverResponse?.resbody?.result ?: return
                callback.onResult(result, params.key + result.size)
            }
        }

        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Result>) {
            repository = CollectionRequest()
            response = CollectionResponse()
            setLoadingStatus(response)
            if (input != null) {
                input?.count = pageSize
                // skip is never changed in this class, so the first request always starts at 0 and
                // the next key is the row count, e.g. 20 rows give 20, which loadAfter writes to
                // skip. With a null response or result, onResult is not called.
                input?.skip = skip
                val serverResponse = input?.let { repository?.requestWithOutReactive(it) }
                val result = serverResponse?.resbody?.result
                updateStatus(serverResponse)
                result?.let { callback.onResult(it, null, skip + it.size) }
            }
        }

        private var response: CollectionResponse? = null
        private var repository: CollectionRequest? = null
        private var input: CollectionInput? = null
        private var skip = 0

        /**
         * Anything other than a CollectionInput fails the cast with ClassCastException.
         */
        override fun <Input> postValue(data: Input) {
            input = data as CollectionInput
        }

        private fun setLoadingStatus(response: CollectionResponse?) {
            response?.statusForUI = Constants.Status.LOADING
            // postValue can be called from the paging background thread these loads run on.
            responseLiveData?.postValue(response)
        }

        /**
         * Only SUCCESS and FAILED change statusForUI; any other statusId leaves it as it came (a
         * failed request's response already has FAILED). The response is posted either way, even
         * when it is null.
         */
        private fun updateStatus(response: CollectionResponse?) {
            response?.let {
                val statusId = response.statusId
                if (statusId != null && statusId == Constants.ResponseStatus.SUCCESS) {
                    response.statusForUI = Constants.Status.SUCCESS
                } else if (statusId != null && statusId == Constants.ResponseStatus.FAILED) {
                    response.statusForUI = Constants.Status.FAILED
                }
            }
            responseLiveData?.postValue(response)
        }
    }
}
