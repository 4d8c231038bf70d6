/*
 * Builds a paged stream of home-screen sections for one customer and reports each request's status
 * through homeResponse. loadHomeSections gives the customer to a HomeSectionDataSource, wraps it
 * in a factory and builds a LiveData of PagedList from it. The data source uses an offset as the
 * page key and writes it onto the shared customer before each request. It posts a loading state
 * and then a result state to homeResponse around every request. addToCart and notifyMe pass their
 * arguments straight to repositories that are created on first use.
 */
package com.app.sugarcosmetics.homesections

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.collections.NotifyProductRepository
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Customer
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.homeV2.Section
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.network.product.SingleProductCartLoader
import com.app.sugarcosmetics.request.CustomerHomeRequest
import com.app.sugarcosmetics.sugar_customs.DataSourceFactory
import com.app.sugarcosmetics.sugar_customs.PaginationCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import androidx.paging.PagedList.Config.Builder
import androidx.paging.PagedList
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource.LoadCallback
import androidx.paging.PageKeyedDataSource.LoadInitialCallback
import androidx.paging.PageKeyedDataSource.LoadInitialParams
import androidx.paging.PageKeyedDataSource.LoadParams
import java.util.ArrayList

class HomeSectionViewModel : ViewModel() {

    /**
     * Each repository is built only when its method is first called.
     */
    private val notifyRepositoryProvider = lazy { NotifyProductRepository() }
    private val addToCartRepositoryProvider = lazy { SingleProductCartLoader() }

    private val notifyRepository get() = notifyRepositoryProvider.value
    private val addToCartRepository get() = addToCartRepositoryProvider.value

    var pagedSections: LiveData<PagedList<Section>>? = null
        private set
    /**
     * Gets every state the data source posts: before each page arrives, a fresh
     * HomeMainResponseBodyV2 is posted in the loading state.
     */
    val homeResponse = SugarNetworkLiveData<HomeMainResponseBodyV2>()
    private var dataSourceFactory: DataSourceFactory<Int, Section>? = null
    private var dataSource: HomeSectionDataSource? = null

    fun addToCart(singleProduct: SingleProduct): LiveData<ProductAddToCartResponse> {
        return addToCartRepository.request(singleProduct)
    }

    /**
     * If resultLiveData is null, loads still run but no state is posted.
     */
    class HomeSectionDataSource(private val resultLiveData: MutableLiveData<HomeMainResponseBodyV2>?) :
        PaginationCallback<Int, Section>() {

        private var customer: Customer? = null
        private var offset = 0

        private var repository: CustomerHomeRequest? = null
        private var lastResponse: HomeMainResponseBodyV2? = null

        /**
         * Must run before any load, because loads do nothing while customer is null. The cast is
         * unchecked, so a value that is not a Customer throws ClassCastException.
         */
        override fun <Input> postValue(value: Input) {
            customer = value as Customer
        }

        /**
         * Paging only moves forward, and the initial page gives null as its previous key.
         */
        override fun loadBefore(
            params: LoadParams<Int>, callback: LoadCallback<Int, Section>
        ) {
            // no op
        }

        override fun loadAfter(
            params: LoadParams<Int>, callback: LoadCallback<Int, Section>
        ) {
            repository = CustomerHomeRequest()
            lastResponse = HomeMainResponseBodyV2()
            setLoadingState(lastResponse)
            customer?.let {
                // The key is an offset into the section list, written onto the shared customer so
                // the request reads it. For example, key 20 with 20 sections returned gives a next
                // key of 40.
                it.offset = params.key.toString()
                val response = repository?.requestWithOutReactive(customer!!)
                var sections: ArrayList<Section>? = null
                setResultState(response)
                response?.resbody?.let { resbody ->
                    sections = resbody.sections
                }
                // When the response or its resbody is null, the callback is not called and no page
                // is delivered.
                sections?.let { sections ->
                    val previousKey: Int = params.key
                    val nextKey: Int = previousKey + sections.size
                    callback.onResult(sections, nextKey)
                }
            }
        }

        override fun loadInitial(
            params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Section>
        ) {
            repository = CustomerHomeRequest()
            lastResponse = HomeMainResponseBodyV2()
            setLoadingState(lastResponse)
            customer?.let {
                // offset is never changed, so the first page always starts at 0. The limit of 20
                // matches the page size and stays on the customer for later loads.
                it.offset = offset.toString()
                customer?.limit = "20"
                val response = repository?.requestWithOutReactive(customer!!)
                val sections = response?.resbody?.sections
                setResultState(response)
                sections?.let {
                    // The next key is the number of sections returned, so 20 sections make the
                    // next load start at offset 20.
                    callback.onResult(sections, null, sections.size + 0)
                }
            }
        }

        private fun setLoadingState(v: HomeMainResponseBodyV2?) {
            v?.let { it.statusId = Constants.ResponseStatus.LOADING }
            v?.let { it.statusForUI = Constants.Status.LOADING }
            resultLiveData?.postValue(v)
        }

        /**
         * A SUCCESS status shows as SUCCESS in the UI, and any other status shows as FAILED. A
         * null response is still posted, as null.
         */
        private fun setResultState(v: HomeMainResponseBodyV2?) {
            v?.let {
                when (v.statusId) {
                    Constants.ResponseStatus.SUCCESS -> {
                        v.statusForUI = Constants.Status.SUCCESS
                    }
                    Constants.ResponseStatus.FAILED -> {
                        v.statusForUI = Constants.Status.FAILED
                    }
                    else -> {
                        v.statusForUI = Constants.Status.FAILED
                    }
                }
            }
            resultLiveData?.postValue(v)
        }
    }


    fun loadHomeSections(customer: Customer?) {
        customer?.let {
            // Each call replaces the data source, the factory and pagedSections, so observers must
            // subscribe to the new pagedSections. A null customer leaves all of them unchanged.
            dataSource = HomeSectionDataSource(homeResponse)
            dataSource?.postValue<Customer?>(customer)
            dataSourceFactory = DataSourceFactory(dataSource!!)
            val config =
                Builder().apply {
                    setPageSize(20)
                    setInitialLoadSizeHint(20)
                    // The next page is requested once the list is within 5 items of its loaded
                    // end.
                    setPrefetchDistance(5)
                    setEnablePlaceholders(false)
                }.build()
            pagedSections = LivePagedListBuilder(dataSourceFactory!!, config).build()
        }
    }

    fun notifyMe(notifyProduct: NotifyProduct): LiveData<NotifyProductResponse> {
        return notifyRepository.request(notifyProduct)
    }
}
