/*
 * Loads CustomerCare data as LiveData by delegating to a CustomerCareRequest that is created on
 * first use and kept for later calls.
 */
package com.app.sugarcosmetics.homesections

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.CustomerCare
import com.app.sugarcosmetics.request.CustomerCareRequest

class CustomerCareViewModel : ViewModel() {
    private val repository by lazy { CustomerCareRequest() }
    fun loadCustomerCare(): LiveData<CustomerCare> = repository.request()
}
