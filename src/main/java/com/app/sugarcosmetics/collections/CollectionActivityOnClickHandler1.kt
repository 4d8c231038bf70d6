/*
 * A SugarHttpHandler that holds a CollectionBaseActivity and, when executed, asks it for its list
 * adapter.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CollectionActivityOnClickHandler1: SugarHttpHandler() {
    /**
     * Assign this before execute runs, because reading an unassigned lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: CollectionBaseActivity

    override fun execute() {
        activity.getListAdapter()
        throw NullPointerException()
    }

}
