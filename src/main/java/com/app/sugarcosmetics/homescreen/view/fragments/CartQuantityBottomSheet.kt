/*
 * Shows a bottom sheet listing quantities from 1 to the count passed in arguments, and reports the
 * user's choice through listener objects. After onCreateView inflates the view, onActivityCreated
 * sizes the sheet, fills a horizontal list and hands this sheet to the adapter. A tap on a
 * quantity arrives in onClick, which marks the choice in the adapter and stores it as a tag on the
 * Done button. Done passes that tag to the done listener, and the toolbar close item calls the
 * close listener.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.adapter.QuantityAdapter
import com.app.sugarcosmetics.homescreen.view.itemdecoration.TopBottomSpacingDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.bottom_sheet_dialog_fragment_cart_quantity.*
import kotlinx.android.synthetic.main.bottom_sheet_dialog_fragment_cart_quantity.view.*

class CartQuantityBottomSheet : BottomSheetDialogFragment(), View.OnClickListener, Toolbar.OnMenuItemClickListener {

    private var quantityAdapter: QuantityAdapter? = null
    private var quantities: ArrayList<Int>? = null
    // Kept from onCreateView because onActivityCreated needs its parent to reach the sheet's
    // behavior, and its layout_content to resize.
    private var contentView: View? = null
    private var cartFragment: CartFragment? = null
    // Both listeners are null until set, and calls go through ?. so a click with no listener set
    // does nothing.
    private var doneListener: QuantityClickListener? = null
    private var closeListener: QuantityClickListener? = null

    fun setCloseListener(clickListener: QuantityClickListener) {
        closeListener = clickListener
    }

    fun setDoneListener(clickListener: QuantityClickListener) {
        doneListener = clickListener
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        toolbar.title = "Cart Quantity"
        toolbar.inflateMenu(R.menu.menu_close)
        toolbar.setOnMenuItemClickListener(this)

        // The behavior is looked up on the parent of the inflated view, which is the container the
        // dialog places it in.
        val bottomSheetBehavior = BottomSheetBehavior.from<View>(contentView?.parent as View)
        val screenHeight = context?.resources?.displayMetrics?.heightPixels  //Screen height
        if (screenHeight != null) {
            // This is two thirds of the screen: for a 1920 px screen, 1920 - 640 = 1280 px. It is
            // used as both the content height and the peek height, so the collapsed sheet shows
            // all of the content.
            val heightWithoutStatusBar = screenHeight - screenHeight / 3

            contentView?.layout_content?.layoutParams?.height = heightWithoutStatusBar
            bottomSheetBehavior.setPeekHeight(heightWithoutStatusBar)
        } else {
            contentView?.layout_content?.layoutParams?.height = resources.getDimensionPixelSize(R.dimen.three_sixty_dp)
            bottomSheetBehavior.setPeekHeight(resources.getDimensionPixelSize(R.dimen.three_sixty_dp))
        }
        // The height was changed on the existing layout params, which only takes effect on the
        // next layout pass.
        contentView?.requestLayout()

        recycler_view_quantity?.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        quantities = ArrayList()
        // A count of 3 gives [1, 2, 3]; missing arguments or a count of 0 leave the list empty.
        for (i in 0 until (arguments?.getInt(Constants.Bundle.quantity, 0) ?: 0)) {
            quantities?.add(i + 1)
        }

        quantityAdapter = QuantityAdapter(activity as HomeScreenActivity, quantities)
        // Gives the adapter a reference to this sheet, whose onClick handles the item taps.
        quantityAdapter?.setCartQuantityDialog(this)
        recycler_view_quantity?.adapter = quantityAdapter
        recycler_view_quantity?.addItemDecoration(TopBottomSpacingDecoration())

        button_done.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_quantity -> { //Adapter item
                // The tag must hold a String; it is copied onto the Done button so Done can report
                // it later.
                val selectedQuantity = view.getTag(R.string.tag_quantity) as String
                quantityAdapter?.setSelectedQuantity(selectedQuantity)
                quantityAdapter?.notifyDataSetChanged()

                button_done.setTag(R.string.tag_quantity, selectedQuantity)
            }
            R.id.button_done -> { // Done button
                // The tag is null until a quantity has been tapped, so onDone can receive null.
                val selectedQuantity = view.getTag(R.string.tag_quantity) as String?
                doneListener?.onDone(selectedQuantity)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater.inflate(R.layout.bottom_sheet_dialog_fragment_cart_quantity, container, false)

        return contentView
    }

    // create returns a new instance each time. The fragment and listeners are held by that instance,
    // so a later set replaces an earlier one on the same sheet only.
    companion object {
        fun create(cartFragment: CartFragment): CartQuantityBottomSheet {
            val instance = CartQuantityBottomSheet()
            instance.cartFragment = cartFragment
            return instance
        }
    }

    // Both methods default to doing nothing, so one class serves the done and close roles and a
    // caller overrides only what it needs.
    abstract class QuantityClickListener {
        open fun onClose() {}
        open fun onDone(selectedQuantity: String?) {}
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.navigation_close -> {
                closeListener?.onClose()
            }
        }
        // Returns true for every item, so the click counts as handled even when it is not the
        // close item.
        return true
    }
}
