/*
 * Shows terms-and-conditions text from its arguments in a bottom sheet that has a toolbar close
 * item. onCreateView inflates and keeps the content view. onActivityCreated runs afterwards and
 * sets up the toolbar, sizes the scroll area and the peek height, and fills in the text.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TermsAndConditionsSheet : BottomSheetDialogFragment(), Toolbar.OnMenuItemClickListener {
    /**
     * Set in onCreateView and read in onActivityCreated to reach the scroll view and the sheet
     * container.
     */
    private var contentView: View? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_close_rounded)
        requireView().findViewById<Toolbar>(R.id.toolbar).title = "Terms & Conditions"
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(this)
        // The content view's parent is the sheet container whose behavior sets the peek height;
        // the cast throws if contentView is still null.
        val mBottomSheetBehavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(contentView?.parent as View)
        val displayMetrics = context?.resources?.displayMetrics
        if (displayMetrics != null) {
            val height = displayMetrics.heightPixels
            // Two thirds of the screen height using integer division, e.g. 1920 - 640 = 1280
            // pixels, used for both the scroll view and the peek height.
            val maxHeight = height - height / 3
            contentView?.findViewById<NestedScrollView>(R.id.nv)?.layoutParams?.height = maxHeight
            mBottomSheetBehavior.setPeekHeight(maxHeight)
        } else {
            // Without display metrics, a fixed dimension sizes both the scroll view and the peek
            // height.
            contentView?.findViewById<NestedScrollView>(R.id.nv)?.layoutParams?.height = resources.getDimensionPixelSize(R.dimen.three_sixty_dp)
            mBottomSheetBehavior.setPeekHeight(resources.getDimensionPixelSize(R.dimen.three_sixty_dp))
        }
        val text = arguments?.getString( Constants.Bundle.terms_Conditions)
        requireView().findViewById<TextView>(R.id.txt_view).text = text
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater.inflate(R.layout.bottom_sheet_dialog_fragment_product_tnc, container, false)
        return contentView
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Returns true for every item, so each click counts as handled even when it is not the
        // close item.
        when (item?.itemId) {
            R.id.navigation_close -> {
                dismiss()
            }
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
