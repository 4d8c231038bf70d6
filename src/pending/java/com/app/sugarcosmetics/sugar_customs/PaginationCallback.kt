package com.app.sugarcosmetics.sugar_customs

import f.d.u
import f.d.w
import f.d.y
import f.d.z

/**
 * Receives the page loads that [DataSource] delegates to it.
 */
abstract class PaginationCallback<Key, Value> {

    abstract fun loadAfter(
        params: z<Key>,
        callback: u<Key, Value>
    )

    abstract fun loadBefore(
        params: z<Key>,
        callback: u<Key, Value>
    )

    abstract fun loadInitial(
        params: y<Key>,
        callback: w<Key, Value>
    )


    /**
     * DataSource never calls this; each implementation decides where a value of any Input type
     * goes.
     */
    abstract fun <Input> postValue(value: Input)

}
