package com.app.sugarcosmetics.sugar_customs

import f.d.a0
import f.d.u
import f.d.w
import f.d.y
import f.d.z

/**
 * Data source that hands every page load to its [PaginationCallback], if one is set.
 */
class DataSource<Key, Value>(
    private val paginationCallback: PaginationCallback<Key, Value>?
) : a0<Key, Value>() {

    /**
     * With no callback set, every load is ignored and the passed callback is never invoked, so
     * nothing is delivered.
     */
    override fun loadAfter(params: z<Key>, callback: u<Key, Value>) {
        paginationCallback?.loadAfter(params, callback)
    }

    override fun loadBefore(params: z<Key>, callback: u<Key, Value>) {
        paginationCallback?.loadBefore(params, callback)
    }

    override fun loadInitial(params: y<Key>, callback: w<Key, Value>) {
        paginationCallback?.loadInitial(params, callback)
    }
}
