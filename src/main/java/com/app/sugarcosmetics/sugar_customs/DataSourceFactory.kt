/*
 * Builds a fresh DataSource on every create() call, all sharing one PaginationCallback, and keeps
 * the most recent instance in dataSource so callers can reach it.
 */
package com.app.sugarcosmetics.sugar_customs

import androidx.paging.DataSource.Factory

class DataSourceFactory<Key, Value>(
    private val paginationCallback: PaginationCallback<Key, Value>?
) : Factory<Key, Value>() {
    var dataSource: DataSource<Key, Value>? = null

    override fun create(): DataSource<Key, Value> {
        dataSource = DataSource(paginationCallback)
        return dataSource as DataSource<Key, Value>
    }
}
