/*
 * Keeps one WishListDiffCallback and returns that same instance on every getDiffCallback call, and
 * WishListAdapter hands it to ListAdapter for diffing.
 */
package com.app.sugarcosmetics.wishlist

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody

object WishListDiffCallbackHolder {
    private val DIFF_CALLBACK: DiffUtil.ItemCallback<GetWishListResponseBody> =
        WishListDiffCallback()

    fun getDiffCallback(): DiffUtil.ItemCallback<GetWishListResponseBody> {
        return DIFF_CALLBACK
    }
}
