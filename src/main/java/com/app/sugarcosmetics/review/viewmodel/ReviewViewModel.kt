/*
 * A ViewModel that forwards review and rating requests to their services and builds a paged list
 * of approved reviews. loadReviews wraps the query in an ApprovedReviewCallback, hands that same
 * instance to a DataSourceFactory and builds pagedList with 20-row pages. The callback fetches
 * each page by a direct request, posting a LOADING placeholder and then the result to
 * approvedReviews for the first page or to reviewResult for later pages. refreshReviews only works
 * after loadReviews, because it invalidates the factory's current source and then resets the
 * callback to page 1.
 */
package com.app.sugarcosmetics.review.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource.LoadCallback
import androidx.paging.PageKeyedDataSource.LoadInitialCallback
import androidx.paging.PageKeyedDataSource.LoadInitialParams
import androidx.paging.PageKeyedDataSource.LoadParams
import androidx.paging.PagedList

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.orders.CustRatingResponse
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingResponse
import com.app.sugarcosmetics.entity.review.ApprovedReviewResponse
import com.app.sugarcosmetics.entity.review.RatingResponse
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.review.ReviewResponse
import com.app.sugarcosmetics.entity.review.Rows
import com.app.sugarcosmetics.entity.review.UpdateReviewRequest
import com.app.sugarcosmetics.review.ApprovedReviewRequest
import com.app.sugarcosmetics.review.CustRatingRequest
import com.app.sugarcosmetics.review.CustomerOrderRatingUpdate
import com.app.sugarcosmetics.review.RatingRequest
import com.app.sugarcosmetics.review.SubmitReviewRequest
import com.app.sugarcosmetics.sugar_customs.DataSourceFactory
import com.app.sugarcosmetics.sugar_customs.PaginationCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

import java.util.ArrayList
import java.util.HashMap

class ReviewViewModel: ViewModel() {

    /**
     * Receives the LOADING placeholder and then the result of the first page.
     */
    var approvedReviews = MutableLiveData<ApprovedReviewResponse>()
        private set
    /**
     * Receives the LOADING placeholder and then the result of each page after the first.
     */
    var reviewResult = MutableLiveData<ApprovedReviewResponse>()
        private set
    /**
     * Stays null until loadReviews is called with non-null params.
     */
    var pagedList: LiveData<PagedList<Rows>>? = null
        private set
    /**
     * Kept so refreshReviews can reset its page number and re-post the query.
     */
    var dataSource: ApprovedReviewCallback? =null
        private set

    /**
     * Each lazy service is created on first use and reused afterwards.
     */
    private val reviewService by lazy { SubmitReviewRequest() }
    private val ratingService by lazy { RatingRequest()  }
    private val updateReviewService by lazy{ CustomerOrderRatingUpdate()}
    private val custRatingService by lazy{ CustRatingRequest() }

    fun fetchCustRating(request: CustomerOrderRatingRequest) : SugarNetworkLiveData<CustRatingResponse> {
        return custRatingService.request(request)
    }

    fun fetchRatings(request: Map<String, String>) : LiveData<RatingResponse> {
        return ratingService.request(request)
    }

    /**
     * With null params nothing changes, so pagedList keeps its previous value, or null.
     */
    fun loadReviews(params: Map<String, String>?) {
        if (params != null) {
            // The params are stored before the factory is built, so the first loadInitial already
            // has the query.
            dataSource =
                ApprovedReviewCallback(
                    approvedReviews,
                    reviewResult
                ).apply { postValue(params) }
            dataSourceFactory = DataSourceFactory<Int, Rows>(dataSource!!)
            // Prefetch distance 5 asks for the next page once the list is within 5 rows of its
            // end; 20 matches pageSize in ApprovedReviewCallback.
            val options = PagedList.Config.Builder()
                .setPageSize(20)
                .setInitialLoadSizeHint(20)
                .setPrefetchDistance(5)
                .setEnablePlaceholders(false)
                .build()
            pagedList = LivePagedListBuilder(dataSourceFactory!!, options).build()
        }
    }

    fun refreshReviews(params: Map<String, String>?) {

        if (params != null) {

            // The listener is added before invalidate() so it runs on this invalidation: the page
            // goes back to 1, otherwise the next loadInitial would ask for page 2.
            dataSourceFactory?.dataSource?.addInvalidatedCallback(object : DataSource.InvalidatedCallback {
                override fun onInvalidated() {
                    dataSource?.setPageNumber(1)
                    dataSource?.postValue(params)
                }

            })

            dataSourceFactory?.dataSource?.invalidate()
        }
    }
    /**
     * Null until loadReviews runs, so refreshReviews is a no-op before then.
     */
    private var dataSourceFactory: DataSourceFactory<Int, Rows>? = null

    fun submitReview(review:ReviewRequest): SugarNetworkLiveData<ReviewResponse> {
        return reviewService.request(review)
    }

    fun updateReview(review: UpdateReviewRequest) : SugarNetworkLiveData<CustomerOrderRatingResponse> {
        return updateReviewService.request(review)
    }


    /**
     * Page-keyed source of approved reviews; the first page is reported to
     * [approvedLiveData], the following pages to [reviewLiveData].
     */
    class ApprovedReviewCallback(
        private var approvedLiveData: MutableLiveData<ApprovedReviewResponse>?,
        private val reviewLiveData: MutableLiveData<ApprovedReviewResponse>?
    ) : PaginationCallback<Int, Rows>() {
        /**
         * The caller's map itself, which loadInitial and loadAfter change by writing limit and
         * page into it.
         */
        private var params: HashMap<String, String>? = null
        private var reviewService : ApprovedReviewRequest? = null
        private val pageSize = 20
        /**
         * The next page for loadInitial: 1 at first, 2 after the first load, and set back to 1 by
         * refreshReviews.
         */
        private var pageNumber = 1
        private var lastResponse : ApprovedReviewResponse? = null



        fun setPageNumber(page: Int) {
            pageNumber = page
        }

        /**
         * Left empty because loadInitial passes null as the previous key, so no earlier page is
         * requested.
         */
        override fun loadBefore(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, Rows>
        ) {

        }

        override fun loadAfter(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, Rows>
        ) {
            println("Params : ${params.key}")
            // A new request object and a LOADING placeholder are created on every load.
            reviewService = ApprovedReviewRequest()
            lastResponse = ApprovedReviewResponse()
            postLoadingReview(lastResponse)
            if (this.params != null) {
                // Only page is overwritten here; limit stays at the 20 written by loadInitial into
                // the same map.
                this.params?.put("page", params.key.toString())
                val response : ApprovedReviewResponse? = this.params?.let {
                    // The call returns the response directly, so this load waits for it before
                    // going on.
                    reviewService?.requestWithOutReactive(it)
                }
                postReviewResult(response)
                val result : ArrayList<Rows>? = response?.resbody?.rows
                if (result != null) {
                    // The next key is one past this page, e.g. key 2 yields next key 3; null rows
                    // deliver no page.
                    callback.onResult(result, params.key + 1)
                }
            }
        }

        override fun loadInitial(
            params: LoadInitialParams<Int>,
            callback: LoadInitialCallback<Int, Rows>
        ) {
            reviewService = ApprovedReviewRequest()
            lastResponse = ApprovedReviewResponse()
            postLoading(lastResponse)

            if (this.params != null) {
                // Example: on the first load the map gets limit 20 and page 1, and the next key
                // passed on is 2.
                this.params?.put("limit", pageSize.toString())
                this.params?.put("page", pageNumber.toString())
                var response : ApprovedReviewResponse? = null
                var result : ArrayList<Rows>? = null
                response = this.params?.let {
                    reviewService?.requestWithOutReactive(it)
                }
                result = response?.resbody?.rows
                postApprovedResult(response)
                if (result != null) {
                    // The prefix increment stores 2 in pageNumber and passes 2 as the key that
                    // loadAfter will get.
                    callback.onResult(result, null, ++pageNumber)
                }
            }
        }

        override fun <Input> postValue(input: Input) {
            // The input is cast to HashMap and later written to, so callers pass a mutable
            // HashMap.
            params = input as HashMap<String, String>
        }

        private fun postLoading(
            response: ApprovedReviewResponse?
        ) {
            // postValue lets this run from a background load; observers may only see the last of
            // several quick posts.
            if (response != null) {
                response.statusForUI = Constants.Status.LOADING
            }
            approvedLiveData?.postValue(response)
        }

        private fun postLoadingReview(response: ApprovedReviewResponse?)
        {
            if (response != null) {
                response.statusForUI = Constants.Status.LOADING
            }
            reviewLiveData?.postValue(response)
        }

        private fun postApprovedResult(response: ApprovedReviewResponse?) {
            // Only SUCCESS and FAILED set statusForUI; other statusIds leave it as is, and a null
            // response is still posted.
            if(response != null){
                when (response ?.statusId){
                    Constants.ResponseStatus.SUCCESS -> {
                        response.statusForUI = Constants.Status.SUCCESS
                    }
                    Constants.ResponseStatus.FAILED ->{
                        response.statusForUI = Constants.Status.FAILED
                    }
                }
            }
            approvedLiveData?.postValue(response)
        }


        private fun postReviewResult(response: ApprovedReviewResponse?) {
            if(response != null){
                when (response ?.statusId){
                    Constants.ResponseStatus.SUCCESS -> {
                        response.statusForUI = Constants.Status.SUCCESS
                    }
                    Constants.ResponseStatus.FAILED ->{
                        response.statusForUI = Constants.Status.FAILED
                    }
                }
            }
            reviewLiveData?.postValue(response)
        }
    }

}
