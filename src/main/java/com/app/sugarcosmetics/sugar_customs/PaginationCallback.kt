/*
 * Defines the contract that DataSource delegates to: subclasses implement the three page loads and
 * must deliver each page through the callback they are given. postValue has its own type parameter
 * chosen per call, so one subclass can publish values of any type.
 */
package com.app.sugarcosmetics.sugar_customs

import androidx.paging.PageKeyedDataSource.LoadCallback
import androidx.paging.PageKeyedDataSource.LoadInitialCallback
import androidx.paging.PageKeyedDataSource.LoadInitialParams
import androidx.paging.PageKeyedDataSource.LoadParams

/**
 * Receives the page loads that [DataSource] delegates to it.
 */
abstract class PaginationCallback<Key, Value> {

    abstract fun loadAfter(
        params: LoadParams<Key>,
        callback: LoadCallback<Key, Value>
    )

    abstract fun loadBefore(
        params: LoadParams<Key>,
        callback: LoadCallback<Key, Value>
    )

    abstract fun loadInitial(
        params: LoadInitialParams<Key>,
        callback: LoadInitialCallback<Key, Value>
    )


    abstract fun <Input> postValue(value: Input)

}
