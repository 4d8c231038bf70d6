/*
 * A SugarHttpHandler that holds a CollectionBaseActivity and, when executed, asks it for its
 * wishlist manager.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CollectionActivityAddToWishListHandler: SugarHttpHandler(){
    /**
     * Assign this before execute runs, because reading an unassigned lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var  activity: CollectionBaseActivity

    override fun execute() {
        activity.getWishlistManager()
        throw NullPointerException()
    }

}
