package com.app.sugarcosmetics.collections

import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.f0
import androidx.lifecycle.t0
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.wishlist.WishListViewModel

/**
 * Clicks, checked-state changes and update-needed callbacks all reach subclasses through this one
 * type. As written, the three accessors below always throw NullPointerException.
 */
abstract class CollectionBaseActivity : SugarActivity(), View.OnClickListener,
        f0<Any?>, t0, com.ablanco.zoomy.TapListener, com.ablanco.zoomy.LongPressListener, com.ablanco.zoomy.DoubleTapListener, OnUpdateNeededListener,
        CompoundButton.OnCheckedChangeListener {


    fun getListAdapter(): CollectionViewModel {
        throw NullPointerException()
    }

    fun getProductScreenViewModel(): ProductScreenViewModel {
        throw NullPointerException()

    }

    fun getWishlistManager(): WishListViewModel {
        throw NullPointerException()

    }

}
