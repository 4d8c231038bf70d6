/*
 * Shows a full-style dialog that lists the option kits of a Product passed in its arguments under
 * Constants.Bundle.product, with a toolbar close action. onCreate sets the theme, onCreateView
 * inflates the layout, and onActivityCreated then applies the window animation, adds the close
 * menu, wires the toolbar listener and builds the list. ProductOptionsAdapter binds each
 * ProductOptionsKit to a data-binding layout through its productOptions variable, and a missing
 * Product or a missing kit list gives an empty list.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.binding.ProductOptionsBinding
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.homescreen.view.decoration.SpacingDecoration

class ProductWithSelectionDialogFragment : DialogFragment(), Toolbar.OnMenuItemClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is created, for the theme to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.DialogFragmentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.bottom_sheet_dialog_fragment_product_with_selection,
            container,
            false
        )
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog exists by this point. If dialog, window or attributes is null, the ?. chain
        // skips the animation.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        // The close menu is inflated before setupToolbar registers the listener that handles
        // navigation_close.
        requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_close_white)
        setupToolbar()
        // If the arguments or the product are missing, a null Product reaches setupProductList,
        // and the adapter then shows no rows.
        setupProductList(arguments?.getParcelable<Product>(Constants.Bundle.product))
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.navigation_close -> {
                dismiss()
            }
        }
        // Returning true marks every menu click as consumed, not only the close action.
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(this)
    }

    private fun setupProductList(productWithSelection: Product?) {
        requireView().findViewById<RecyclerView>(R.id.recycler_view_product_wtih_selection).apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            addItemDecoration(SpacingDecoration())
            // product_options_kit may be null, and the adapter handles that case through
            // getItemCount.
            adapter = ProductOptionsAdapter(productWithSelection?.product_options_kit)
        }
    }

    inner class ProductViewHolder(val binding: ProductOptionsBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class ProductOptionsAdapter(private val productWithSelection: ArrayList<ProductOptionsKit>?) :
        RecyclerView.Adapter<ProductViewHolder>() {
        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            // Positions stay below getItemCount, so get(position) stays in range. When the list is
            // null the count is 0, so this is never called.
            holder.binding.productOptions = productWithSelection?.get(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            return ProductViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), R.layout.adapter_product_with_selection, parent, false
                )
            )
        }

        override fun getItemCount() = productWithSelection?.size ?: 0

    }

    companion object {
        /**
         * Every call to getInstance returns this single object, which is created once when the
         * companion is initialized.
         */
        private val instance = ProductWithSelectionDialogFragment()
        fun getInstance() = instance
    }
}
