/*
 * Adapts the Paging library's page-keyed loading to a pluggable PaginationCallback by forwarding
 * each of the three load requests with its params and callback unchanged. When the callback is
 * null every load is dropped, so the paging callback is never invoked and the list receives no
 * pages.
 */
package com.app.sugarcosmetics.sugar_customs

import androidx.paging.PageKeyedDataSource
import androidx.paging.PageKeyedDataSource.LoadCallback
import androidx.paging.PageKeyedDataSource.LoadInitialCallback
import androidx.paging.PageKeyedDataSource.LoadInitialParams
import androidx.paging.PageKeyedDataSource.LoadParams

/**
 * Data source that hands every page load to its [PaginationCallback], if one is set.
 */
class DataSource<Key, Value>(
    private val paginationCallback: PaginationCallback<Key, Value>?
) : PageKeyedDataSource<Key, Value>() {

    override fun loadAfter(params: LoadParams<Key>, callback: LoadCallback<Key, Value>) {
        paginationCallback?.loadAfter(params, callback)
    }

    override fun loadBefore(params: LoadParams<Key>, callback: LoadCallback<Key, Value>) {
        paginationCallback?.loadBefore(params, callback)
    }

    override fun loadInitial(params: LoadInitialParams<Key>, callback: LoadInitialCallback<Key, Value>) {
        paginationCallback?.loadInitial(params, callback)
    }
}
