package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RemoveWishListHandler(private val fragment: ProductFragment, private val wishList: WishList, activity: FragmentActivity) : SugarHttpHandler(activity) {
    override fun execute() {
        // The activity is the lifecycle owner, so the observer outlives the fragment's view. A
        // null LiveData means nothing is observed.
        fragment.wishListViewModel.removeFromWishList(wishList)?.observe((fragment.activity as AppCompatActivity), RemoveWishListObserver(this, fragment, fragment.activity as FragmentActivity))
    }

}
