/*
 * Passes order-detail fetches to a repository that is built lazily on first use.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.lifecycle.ViewModel

class OrderDetailViewModel : ViewModel() {

    private val repository by lazy { OrderDetailRepository() }

    fun fetchOrderDetail(orderId: Long) = repository.fetchOrderDetail(orderId)
}
