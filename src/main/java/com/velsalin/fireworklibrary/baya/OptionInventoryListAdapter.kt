/*
 * Lists the values of one product option as selectable rows and marks the row that matches the
 * currently selected product unit. The adapter observes the view model's selected unit. Each
 * change rebuilds the value list from the selected product's options map, using the option at the
 * view model's checking index, then moves the highlight and scrolls to the matching row. Each row
 * shows its value and an inventory label whose visibility depends on variant availability. Tapping
 * a row sends this adapter's attribute and the row's text back to the view model.
 */
package com.velsalin.fireworklibrary.baya

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.data.ProductUnit

class OptionInventoryListAdapter(
    private val fragment: Fragment,
    private val attribute: String?,
    private val viewModel: ProductListFragmentViewModel):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var optionUnits = ArrayList<String>()
    private var selectedProductUnit: ProductUnit? = null
    /**
     * Index into optionUnits of the row drawn as selected; onBindViewHolder compares each position
     * against it.
     */
    private var selectedItemPos = 0
    /**
     * Null until onAttachedToRecyclerView runs, so scrolling is skipped before the adapter is
     * attached.
     */
    private var recyclerView: RecyclerView? = null

    init {
        // The observer is bound to the fragment's lifecycle, so updates arrive only while it is
        // active.
        viewModel.selectedProductUnit.observe(fragment) {
            onSelectedUnitChanged(it)
        }
    }

    // Rebuilds the values of the option being checked for inventory, then selects the unit's value.
    private fun onSelectedUnitChanged(selectedUnit: ProductUnit?) {
        model().selectedProduct.value?.let { product ->
            val optionKey = product.options?.get(model().checkingInventoryIndex)
            optionUnits.clear()
            // Rows are added only when the options map holds a non-empty collection for the key;
            // otherwise the list stays cleared and getItemCount returns 0.
            if ( (product.optionsMap.containsKey(optionKey))
                &&(product.optionsMap[optionKey]?.isNotEmpty() == true)
                && (product.optionsMap[optionKey]?.size?:0) > 0) {
                for (i in 0 until (product.optionsMap[optionKey]?.size?:0)) {
                    optionUnits.add(product.optionsMap[optionKey]!!.elementAt(i))
                }
            }
        }

        selectedProductUnit = selectedUnit
        // This is the unit's value for this adapter's attribute; for values S, M, L with M
        // selected, selectedItemPos becomes 1.
        val selected = currentAttribute()?.let { selectedUnit?.optionMap?.get(it) }
        optionUnits.forEachIndexed {
                index, optionItem -> if (optionItem == selected) {
                selectedItemPos = index
                recyclerView?.scrollToPosition(selectedItemPos)
                notifyDataSetChanged()
                // Returning here skips the second notify below.
                return
            }
        }
        notifyDataSetChanged()
    }

    private fun onUnitClick(holder: RecyclerView.ViewHolder, view: View) {
        val tag = view.tag
        // onBindViewHolder tags every row with its index string; views without a string tag are
        // ignored.
        if (tag !is String) {
            return
        }
        try {
            // A null attribute is sent as an empty string, and the row's displayed text is the
            // value. Cast or selection exceptions are only logged.
            model().selectProductUnit(currentAttribute()?:"", (holder as ProductViewHolder).valueView().text.toString())
        } catch (e: Exception) {
            Log.v("ProductLog", e.toString())
        }
    }

    class ProductViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val unitValueView: TextView = v.findViewById(R.id.unit_value)
        private val unitInvetoryView: TextView = v.findViewById(R.id.unit_inventory)

        fun inventoryView() = unitInvetoryView
        fun valueView() = unitValueView
    }

    fun currentAttribute() = attribute
    fun model() = viewModel
    override fun getItemCount() = optionUnits.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") index: Int) {
        if (holder !is ProductViewHolder) {
            return
        }
        holder.itemView.tag = "$index"
        holder.itemView.isSelected = index == selectedItemPos
        val optionUnit = optionUnits[index]
        holder.valueView().text = optionUnit

        // The label is hidden when the value is non-empty and that variant is available. INVISIBLE
        // keeps the label's space in the row layout.
        holder.inventoryView().visibility =
            if (optionUnit.isNotEmpty() && viewModel.isVariantAvailable(optionUnit)) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

        holder.itemView.setOnClickListener {
            onUnitClick(holder, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.fw_product_option_with_inventory_list_item, parent, false)
        return ProductViewHolder(v)
    }

}
