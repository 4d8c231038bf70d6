/*
 * Holds one WishListDiffCallback, created once with the companion object, and returns that same
 * instance on every getDiffCallback call.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody

abstract class WishListDiffCallbackHolder {
    companion object {
        private val diffCallback : DiffUtil.ItemCallback<GetWishListResponseBody> = WishListDiffCallback()

        @JvmStatic
        fun getDiffCallback(): DiffUtil.ItemCallback<GetWishListResponseBody> = diffCallback
    }


}
