/*
 * Shows a dialog listing gift products, passed as a parcelable list in arguments, and lets the
 * user pick at most one to apply or skip the offer. onActivityCreated logs the popup, sets the
 * window animation and builds the list with this dialog as the adapter's click listener. Row and
 * radio taps go through updateProductSelection, which keeps the chosen Product as a tag on the
 * Apply button and its id in the adapter. Apply reads that tag, logs the choice and passes the
 * product to the apply listener, or shows a toast when nothing is picked. The toolbar skip item
 * calls the skip listener.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.adapter.GwpBottomSheetAdapter
import com.app.sugarcosmetics.homescreen.view.decoration.GwpItemDecoration
import kotlinx.android.synthetic.main.bottom_sheet_dialog_fragment_gwp.*

class GwpBottomSheet : DialogFragment(), View.OnClickListener, Toolbar.OnMenuItemClickListener {

    private var productAdapter: GwpBottomSheetAdapter? = null
    private var cartFragment: CartFragment? = null
    // Null until set; calls use ?. so a click with no listener set does nothing.
    private var applyListener: GwpClickListener? = null
    private var skipListener: GwpClickListener? = null

    // Showing this sheet while it is already added would throw IllegalStateException.
    override fun show(manager: FragmentManager, tag: String?) {
        if (!this.isAdded) {
            super.show(manager, tag)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        AnalyticsTracker.logGwpPopup(activity as AppCompatActivity)

        val dialog = dialog
        val window = dialog?.window
        val layoutParams = window?.attributes

        // Set on the dialog window's attributes, so the window shows and hides with this animation
        // style.
        layoutParams?.windowAnimations = R.style.DialogAnimation

        toolbar.inflateMenu(R.menu.menu_skip)

        // Null when no list was passed; the adapter and the preselection receive it as is.
        val availableSchemes = arguments?.getParcelableArrayList<Product>(Constants.Bundle.GWP_Product)

        setupProductList(availableSchemes)

        setClickListeners()
    }

    private fun preselectSingleProduct(availableSchemes: ArrayList<Product>?, productAdapter: GwpBottomSheetAdapter?) {
        // With exactly one product, that product is selected up front so Apply works without a
        // tap. With none or several, nothing is selected and Apply shows a toast until the user
        // picks.
        if (productAdapter != null && availableSchemes != null && availableSchemes.size == 1) {
            val availableScheme = availableSchemes[0]
            productAdapter.setSelectedProductId(availableScheme.id)

            productAdapter.notifyDataSetChanged()

            button_gwp_apply_bottom_sheet
                .setTag(R.string.tag_clicked_gwp_bottom_sheet_product_for_apply_button, availableScheme)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.bottom_sheet_dialog_fragment_gwp, container, false)

        return contentView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called in onCreate so the theme is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_checkbox -> {
                // The radio button has already toggled its own checked state by this point, so its
                // state is read as is.
                updateProductSelection(view as AppCompatRadioButton)
            }
            R.id.layout_item -> { // Adapter item
                val radioButton = (view as ConstraintLayout).findViewById<AppCompatRadioButton>(R.id.checkbox_product)

                // A tap on the row does not toggle the radio, so it is flipped here before the
                // same update runs.
                radioButton.isChecked = !radioButton.isChecked
                updateProductSelection(radioButton)
            }
            R.id.button_gwp_apply_bottom_sheet -> { // Apply button
                val item = view.getTag(R.string.tag_clicked_gwp_bottom_sheet_product_for_apply_button)
                // Anything other than a Product, including null after a deselection, means no
                // choice was made.
                if (item is Product) {
                    AnalyticsTracker.logGwpSelected(activity as AppCompatActivity)
                    applyListener?.onApply(item)
                } else {
                    CustomToast(activity as AppCompatActivity).showMessage(
                        resources.getString(R.string.title_select_gwp)
                    )
                }
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.navigation_skip -> {
                skipListener?.onSkip()
            }
        }
        // Returns true for every item, marking the click as handled.
        return true
    }

    private fun updateProductSelection(radioButton: AppCompatRadioButton) {
        val radioChecked = radioButton.isChecked

        if (radioChecked) {
            // The radio's tag must hold a Product, or the cast throws.
            val item = radioButton.getTag(R.string.tag_clicked_gwp_bottom_sheet_product) as Product

            button_gwp_apply_bottom_sheet
                .setTag(R.string.tag_clicked_gwp_bottom_sheet_product_for_apply_button, item)

            // The adapter gets the id and is rebound so the rows redraw with the new selection.
            productAdapter?.setSelectedProductId(item.id)
            productAdapter?.notifyDataSetChanged()
        } else {
            val item = radioButton.getTag(R.string.tag_clicked_gwp_bottom_sheet_product) as Product

            // Clearing the tag makes a later Apply show the toast instead of applying.
            button_gwp_apply_bottom_sheet
                .setTag(R.string.tag_clicked_gwp_bottom_sheet_product_for_apply_button, null)
            productAdapter?.setSelectedProductId(null)
            productAdapter?.notifyDataSetChanged()
        }
    }

    private fun setupProductList(availableSchemes: ArrayList<Product>?) {
        recycler_view_gwp_bottom_sheet.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        productAdapter = GwpBottomSheetAdapter(activity as HomeScreenActivity, availableSchemes)
        // Row taps come back to onClick through this listener.
        productAdapter?.setClickListener(this)

        // Set adapter
        recycler_view_gwp_bottom_sheet.adapter = productAdapter

        // Runs after the adapter is set, since it notifies the adapter and tags the Apply button.
        preselectSingleProduct(availableSchemes, productAdapter)

        recycler_view_gwp_bottom_sheet.addItemDecoration(GwpItemDecoration())
    }

    private fun setClickListeners() {
        button_gwp_apply_bottom_sheet.setOnClickListener(this)
        // Only the Apply button and the toolbar are wired here; row clicks are wired through the
        // adapter in setupProductList.
        toolbar.setOnMenuItemClickListener(this)
    }

    fun setSkipListener(clickListener: GwpClickListener) {
        skipListener = clickListener
    }

    fun setApplyListener(clickListener: GwpClickListener) {
        applyListener = clickListener
    }

    // create returns a new instance holding the given fragment. Its listeners belong to that
    // instance, so a later set replaces an earlier one.
    companion object {
        fun create(cartFragment: CartFragment): GwpBottomSheet {
            val sheet = GwpBottomSheet()
            sheet.cartFragment = cartFragment
            return sheet
        }
    }

    // Both callbacks default to no-ops, so a caller overrides only the one it needs.
    abstract class GwpClickListener {
        open fun onSkip() {}
        open fun onApply(product: Product) {}
    }
}
