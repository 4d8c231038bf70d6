package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RemoveWishListHandler(private val fragment: ProductFragment, private val wishList: WishList, activity: FragmentActivity) : SugarHttpHandler(activity) {
    override fun execute() {
        // The fragment is the lifecycle owner, so the observer is removed when the fragment is
        // destroyed. A null LiveData means nothing is observed.
        fragment.wishListViewModel.removeFromWishList(wishList)?.observe(fragment, RemoveWishListObserver(this, fragment, fragment.activity as FragmentActivity))
    }

}
