/*
 * View model for the order screens that hands cancel, status and cancel-reason calls to their
 * repositories and returns each result as live data. It adds no caching, so each call goes
 * straight through to its repository.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.orders.CancelReasonsResponse
import com.app.sugarcosmetics.entity.orders.OrderCancelRequest
import com.app.sugarcosmetics.entity.orders.OrderStatusRequest
import com.app.sugarcosmetics.entity.orders.OrderStatusResponse
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class OrderViewModel : ViewModel() {
    /**
     * Each repository is created lazily on first use and then reused for the life of the view
     * model.
     */
    private val cancelReasonsRepository: CancelReasonsRepository by lazy {
        CancelReasonsRepository()
    }
    private val orderStatusRepository: OrderStatusRepository by lazy {
        OrderStatusRepository()
    }
    private val orderCancelRepository: OrderCancelRepository by lazy {
        OrderCancelRepository()
    }

    fun cancelOrder(orderCancelRequest: OrderCancelRequest): LiveData<SugarResponse> {
        return orderCancelRepository.request(orderCancelRequest)
    }

    /**
     * Each call returns a new live data for a new request, so observers must attach to the object
     * returned by that call.
     */
    fun getOrderStatus(orderStatusRequest: OrderStatusRequest): LiveData<OrderStatusResponse> {
        return orderStatusRepository.request(orderStatusRequest)
    }

    fun getCancelReasons(): LiveData<CancelReasonsResponse> {
        return cancelReasonsRepository.request()
    }
}
