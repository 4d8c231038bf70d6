package com.app.sugarcosmetics.homescreen.view.adapter

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody

class WishListDiffCallback internal constructor(): DiffUtil.ItemCallback<GetWishListResponseBody>() {
    override fun areContentsTheSame(oldItem: GetWishListResponseBody, newItem: GetWishListResponseBody): Boolean {
        // Relies on the body's equals; whatever it compares decides which rows DiffUtil rebinds.
        return oldItem == newItem
    }

    // Items are the same when their first variants share an id
    override fun areItemsTheSame(oldItem: GetWishListResponseBody, newItem: GetWishListResponseBody): Boolean {
        // Two items whose variants are both null or empty count as the same item.
        return oldItem.variants?.getOrNull(0)?.id == newItem.variants?.getOrNull(0)?.id
    }
}
