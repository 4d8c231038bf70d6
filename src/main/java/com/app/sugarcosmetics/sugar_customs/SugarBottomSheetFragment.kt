/*
 * Bottom sheet that shows terms and conditions HTML, passed in the arguments under
 * Constants.Bundle.terms_Conditions, in a WebView with JavaScript enabled. onCreateView inflates
 * the layout and keeps it in contentView; onActivityCreated then sets up the toolbar close menu,
 * sizes the scroll area and the peek height, and loads the HTML. Choosing the close menu item
 * dismisses the sheet.
 */
package com.app.sugarcosmetics.sugar_customs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SugarBottomSheetFragment : BottomSheetDialogFragment(), Toolbar.OnMenuItemClickListener {

    var contentView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        contentView = inflater.inflate(R.layout.bottom_sheet_dialog_fragment, container, false)
        return contentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view!!.findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_close_rounded)

        view!!.findViewById<Toolbar>(R.id.toolbar).title = "Terms & Conditions"
        view!!.findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(this)

        // The sheet's parent container is only present once the inflated view has been attached,
        // which is why the sizing happens here; the cast throws if contentView or its parent is
        // null.
        val parent = contentView?.parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from<View>(parent)
        if (context?.resources?.displayMetrics?.heightPixels != null) {

            val height = (context?.resources?.displayMetrics?.heightPixels)
            // Two thirds of the screen height
            val maxHeight =
                height!!.minus((height!!.div(3)))

            // Example: a 2400 px tall screen gives 2400 - 800 = 1600 px for both the scroll view
            // and the peek height; integer division rounds the third down, so 2000 px gives 2000 -
            // 666 = 1334.
            contentView?.findViewById<NestedScrollView>(R.id.nv)?.layoutParams?.height = maxHeight


            bottomSheetBehavior.setPeekHeight(maxHeight)
        } else {
            // Used when no context or display metrics are available, with a fixed dimension
            // resource for both heights.
            contentView?.findViewById<NestedScrollView>(R.id.nv)?.layoutParams?.height =
                resources.getDimensionPixelSize(R.dimen.three_sixty_dp)
            bottomSheetBehavior.setPeekHeight(resources.getDimensionPixelSize(R.dimen.three_sixty_dp))
        }


        val value = arguments?.getString(Constants.Bundle.terms_Conditions)
        contentView?.findViewById<WebView>(R.id.textview_tnc_bottomsheet)?.getSettings()
            ?.setJavaScriptEnabled(true)
        if (value != null) {
            // A null MIME type makes the WebView treat the string as text/html, and a null base
            // URL loads it as about:blank; without the argument the WebView stays empty.
            contentView?.findViewById<WebView>(R.id.textview_tnc_bottomsheet)?.loadDataWithBaseURL(
                null,
                value,
                null,
                "charset=UTF-8",
                null
            )
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every menu click is reported as handled by returning true, including clicks on items other
     * than close.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.navigation_close -> {
                dismiss()
            }

        }
        return true
    }

}
