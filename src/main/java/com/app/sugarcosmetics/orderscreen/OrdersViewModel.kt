/*
 * Drives a paged list of orders and reports the status of each load through responseLiveData.
 * initPagedList stores the query map in an OrdersPaginationCallback, wraps that callback in a
 * DataSourceFactory, and builds a LivePagedListBuilder over it. The paging data source then calls
 * loadInitial and loadAfter, which add offset and limit to the stored map and call OrdersRequest.
 * Each load first posts a LOADING response, then posts the result with SUCCESS or FAILED.
 * refreshWithInput swaps in new parameters and invalidates the current source.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.orders.OrdersResponse
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.sugar_customs.DataSourceFactory
import com.app.sugarcosmetics.sugar_customs.PaginationCallback

class OrdersViewModel: ViewModel() {
    /**
     * pagedList stays null until initPagedList runs with a non-null map, so observers must wait
     * for that call.
     */
    var pagedList: LiveData<androidx.paging.PagedList<Resbody>>? = null
        private set
    var paginationCallback: OrdersPaginationCallback? = null
        private set
    private var dataSourceFactory: DataSourceFactory<Int, Resbody>? = null
    val responseLiveData = MutableLiveData<OrdersResponse>()

    /**
     * A null map leaves every field unchanged and builds nothing.
     */
    fun initPagedList(map:HashMap<String,String>?){
        map?.let {
            // The parameters are stored before the factory is built, so the first load already has
            // its query.
            paginationCallback=OrdersPaginationCallback(responseLiveData)
            paginationCallback?.postValue(map)
            dataSourceFactory=DataSourceFactory(paginationCallback!!)
            val builder= androidx.paging.PagedList.Config.Builder()
            // Pages hold 20 orders, matching the limit of "20" sent with each request; the next
            // page is requested once 5 unseen items remain, and placeholders are off because no
            // total is known.
            builder.setPageSize(20)
            builder.setPrefetchDistance(5)
            builder.setInitialLoadSizeHint(20)
            builder.setEnablePlaceholders(false)
            val config = builder.build()
            val factory=dataSourceFactory!!
            pagedList = androidx.paging.LivePagedListBuilder(factory, config).build()
        }
    }
    /**
     * The listener is registered before invalidate, so the new input is stored when the
     * invalidation arrives. It is attached to the factory's current data source, and nothing
     * happens if initPagedList has not run.
     */
    fun refreshWithInput(input: HashMap<String,String>){
        dataSourceFactory?.dataSource?.addInvalidatedCallback(object : androidx.paging.DataSource.InvalidatedCallback {
            override fun onInvalidated() {
                paginationCallback?.postValue(input)
            }
        })
        dataSourceFactory?.dataSource?.invalidate()
    }

    class OrdersPaginationCallback (private val liveData: MutableLiveData<OrdersResponse>?):
        PaginationCallback<Int, Resbody>(){
        /**
         * The same map is mutated with offset and limit on each load, so those keys stay in it
         * between pages.
         */
        private var requestParams: HashMap<String, String>? = null
        /**
         * Never changes, so each initial load starts at offset 0.
         */
        private var offset: Int = 0
        private var ordersRequest:OrdersRequest?=null
        private var response: OrdersResponse? = null
        /**
         * A fresh, empty OrdersResponse marked LOADING is posted before each request, so the UI
         * can show progress.
         */
        private fun showLoadingStatus(response: OrdersResponse?) {
            response?.statusForUI = Constants.Status.LOADING
            liveData?.postValue(response)
        }

        /**
         * A statusId that is neither SUCCESS nor FAILED counts as FAILED; a null response is
         * posted as null.
         */
        private fun publishResult(response: OrdersResponse?) {
            if (response != null) {
                when (response.statusId) {
                    Constants.ResponseStatus.SUCCESS ->  response.statusForUI = Constants.Status.SUCCESS
                    Constants.ResponseStatus.FAILED -> response.statusForUI = Constants.Status.FAILED
                    else -> response.statusForUI = Constants.Status.FAILED
                }
            }
            liveData?.postValue(response)
        }

        // Stores the query parameters used by the following page loads
        override fun <Input> postValue(inputParams: Input) {
            // Input must be a HashMap<String, String>; any other type makes this cast throw
            // ClassCastException.
            requestParams = inputParams as HashMap<String, String>
        }

        /**
         * Left empty, so pages are never loaded before the first one.
         */
        override fun loadBefore(params: androidx.paging.PageKeyedDataSource.LoadParams<Int>, callback: androidx.paging.PageKeyedDataSource.LoadCallback<Int, Resbody>) {
        }

        /**
         * The page key is the offset to fetch next, and the new key adds the number of items
         * received: key 20 with 20 orders gives 40. If there is no body, no result is returned and
         * no next key is set.
         */
        override fun loadAfter(params: androidx.paging.PageKeyedDataSource.LoadParams<Int>, callback: androidx.paging.PageKeyedDataSource.LoadCallback<Int, Resbody>) {
            var list:List<Resbody>?=null
            ordersRequest = OrdersRequest()
            response=OrdersResponse()
            showLoadingStatus(response)
            // Without stored parameters, no request is made and no result is given to the
            // callback.
            requestParams?.let {
                it["offset"] = params.key.toString()
                it["limit"] = "20"
                var   response=ordersRequest?.requestWithOutReactive(requestParams!!)
                publishResult(response)
                list =response?.resbody
               list?.let {
                    callback.onResult(it, params.key + it.size)
                }
            }         }

        /**
         * Loads from offset 0 with no previous key; the next key equals the number of items
         * received, so 20 orders give 20.
         */
        override fun loadInitial(params: androidx.paging.PageKeyedDataSource.LoadInitialParams<Int>, callback: androidx.paging.PageKeyedDataSource.LoadInitialCallback<Int, Resbody>) {
            ordersRequest = OrdersRequest()
            response = OrdersResponse()
            showLoadingStatus(response)
            requestParams?.let {
                it["offset"] = offset.toString()
                it["limit"] = "20"

                val response=ordersRequest?.requestWithOutReactive(requestParams!!)
                val list=response?.resbody
                publishResult(response)
                list?.let {
                    callback.onResult(
                        it,
                        null,
                        0 + it.size
                    )
                }
            }
        }
 }
}
