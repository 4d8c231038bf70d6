package com.app.sugarcosmetics.orderscreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.i1
import androidx.lifecycle.s0

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.orders.OrdersResponse
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.sugar_customs.DataSourceFactory
import com.app.sugarcosmetics.sugar_customs.PaginationCallback

class OrdersViewModel: i1() {
    var pagedList: LiveData<f.d.k0<Resbody>>? = null
        private set
    var paginationCallback: OrdersPaginationCallback? = null
        private set
    private var dataSourceFactory: DataSourceFactory<Int, Resbody>? = null
    val responseLiveData = s0<OrdersResponse>()

    /**
     * A null map does nothing and leaves pagedList null. The params are stored before the factory
     * is built from the callback.
     */
    fun initPagedList(map:HashMap<String,String>?){
        map?.let {
            paginationCallback=OrdersPaginationCallback(responseLiveData)
            paginationCallback?.postValue(map)
            dataSourceFactory=DataSourceFactory(paginationCallback!!)
            val builder= f.d.i0()
            builder.d(20)
            builder.e(5)
            builder.c(20)
            builder.b(false)
            val config = builder.a()
            val factory=dataSourceFactory!!
            pagedList = f.d.t(factory, config).a()
        }
    }
    /**
     * No effect before initPagedList has run. The listener is added before invalidate() so the new
     * input is stored for the reload.
     */
    fun refreshWithInput(input: HashMap<String,String>){
        dataSourceFactory?.dataSource?.addInvalidatedCallback(object : f.d.n {
            override fun a() {
                paginationCallback?.postValue(input)
            }
        })
        dataSourceFactory?.dataSource?.invalidate()
    }

    class OrdersPaginationCallback (private val liveData: s0<OrdersResponse>?):
        PaginationCallback<Int, Resbody>(){
        private var requestParams: HashMap<String, String>? = null
        private var offset: Int = 0
        private var ordersRequest:OrdersRequest?=null
        private var response: OrdersResponse? = null
        private fun showLoadingStatus(response: OrdersResponse?) {
            response?.statusForUI = Constants.Status.LOADING
            liveData?.postValue(response)
        }

        /**
         * Any statusId other than SUCCESS shows as FAILED; a null response is still posted.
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
            // The map is kept by reference, so the offset and limit written on each load also land
            // in the caller's map. A non-HashMap input throws ClassCastException.
            requestParams = inputParams as HashMap<String, String>
        }

        override fun loadBefore(params: f.d.z<Int>, callback: f.d.u<Int, Resbody>) {
        }

        override fun loadAfter(params: f.d.z<Int>, callback: f.d.u<Int, Resbody>) {
            var list:List<Resbody>?=null
            ordersRequest = OrdersRequest()
            response=OrdersResponse()
            showLoadingStatus(response)
            // Without stored params no request is made and the callback is not called.
            requestParams?.let {
                it["offset"] = params.a.toString()
                it["limit"] = "20"
                var   response=ordersRequest?.requestWithOutReactive(requestParams!!)
                publishResult(response)
                list =response?.resbody
               list?.let {
                    // Next key is the sent offset plus the rows received: offset 20 with 20 rows
                    // gives 40.
                    callback.a(it, params.a + it.size)
                }
            }         }

        override fun loadInitial(params: f.d.y<Int>, callback: f.d.w<Int, Resbody>) {
            ordersRequest = OrdersRequest()
            response = OrdersResponse()
            showLoadingStatus(response)
            requestParams?.let {
                // offset is never changed, so the first page starts at 0 and its next key is the
                // row count, for example 20.
                it["offset"] = offset.toString()
                it["limit"] = "20"

                val response=ordersRequest?.requestWithOutReactive(requestParams!!)
                val list=response?.resbody
                publishResult(response)
                list?.let {
                    callback.a(
                        it,
                        null,
                        0 + it.size
                    )
                }
            }
        }
 }
}
