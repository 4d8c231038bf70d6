/*
 * Handles the confirm click of a DeleteItemsDialog in the cart by redrawing the variants list and
 * then closing the dialog.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.DeleteItemsDialog
import com.app.sugarcosmetics.homescreen.view.adapter.CartFragmentAdapter

class CartVariantsClickListener(private val fragment: CartFragment) : DeleteItemsDialog.ClickCallback {
    /**
     * requireView() throws if the fragment has no view by the time of the click, and the adapter
     * cast only holds for a CartFragmentAdapter.
     */
    override fun onClick(view: View?) {
        (fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_variants).adapter as CartFragmentAdapter).notifyDataSetChanged()
        DeleteItemsDialog.dismissDialog()


    }

}
