/*
 * Abstract base for collection screens that extends SugarActivity and declares itself a click
 * listener, LiveData observer, lifecycle owner, zoom tap, long-press and double-tap listener,
 * update-needed listener and checked-change listener, so one activity can be passed to all of
 * these APIs. None of those callbacks is implemented here; concrete subclasses supply whatever
 * SugarActivity does not.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.wishlist.WishListViewModel

abstract class CollectionBaseActivity : SugarActivity(), View.OnClickListener,
        Observer<Any?>, LifecycleOwner, com.ablanco.zoomy.TapListener, com.ablanco.zoomy.LongPressListener, com.ablanco.zoomy.DoubleTapListener, OnUpdateNeededListener,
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
