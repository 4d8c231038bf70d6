/*
 * Supplies category data through two independent request objects, one yielding CategoryResponse
 * and the other CategoryV2Response. Neither method takes arguments. Each request object is created
 * lazily on the first call of its method and reused for later loads.
 */
package com.app.sugarcosmetics.homesections

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.category.CategoryResponse
import com.app.sugarcosmetics.entity.category.CategoryV2Response
import com.app.sugarcosmetics.request.AppConfigCategoryRequest
import com.app.sugarcosmetics.request.CategoryV2Request

/**
 * ViewModel for categories
 */
class CategoryViewModel : ViewModel() {
    
    private val categoryRepository by lazy { AppConfigCategoryRequest() }
    private val categoryV2Repository by lazy { CategoryV2Request() }
    
    fun loadCategories(): LiveData<CategoryResponse> {
        return categoryRepository.request()
    }
    
    fun loadCategoriesV2(): LiveData<CategoryV2Response> {
        return categoryV2Repository.request()
    }
}
