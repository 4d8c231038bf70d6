package com.app.sugarcosmetics.wishlist

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody

/**
 * DiffUtil calls areContentsTheSame only for pairs that areItemsTheSame has already matched.
 */
class WishListDiffCallback internal constructor() :
    DiffUtil.ItemCallback<GetWishListResponseBody>() {
    override fun areItemsTheSame(
        oldItem: GetWishListResponseBody,
        newItem: GetWishListResponseBody
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: GetWishListResponseBody,
        newItem: GetWishListResponseBody
    ): Boolean {
        // Rows count as unchanged when their first variant ids match, including both being absent
        // (a null or empty variants list).
        return oldItem.variants?.getOrNull(0)?.id == newItem.variants?.getOrNull(0)?.id
    }
}
