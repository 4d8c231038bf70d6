/*
 * Shows a list of strings in a grid, one per cell, through a private BaseAdapter that the view
 * installs on itself when it is built. Assigning data passes the same list to the adapter and
 * redraws the grid. getView reuses recycled cells through a holder kept in the view tag, so each
 * cell looks up its TextView only once.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView
import com.velsalin.fireworklibrary.R

class EmojiGridView(context: Context, attributeSet: AttributeSet?) :
    GridView(context, attributeSet) {

    private var gridViewAdapter: GridViewAdapter? = null

    /**
     * Setting null empties the grid, because the adapter then reports a count of 0.
     */
    var data:ArrayList<String>? = null
        set(value) {
            field = value
            gridViewAdapter?.setList(value)
        }

    init {
        // Property initialisers run before this block, so data is still null here and items appear
        // only after the setter is called.
        gridViewAdapter = GridViewAdapter(context, data)
        adapter = gridViewAdapter
    }

    private class GridViewAdapter(private val context: Context,
                                  private var list:ArrayList<String>?) : BaseAdapter() {

        override fun getCount(): Int {
            return list?.size ?: 0
        }

        override fun getItem(position: Int): Any? {
            return list?.get(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        fun setList(list: ArrayList<String>?) {
            this.list = list
            notifyDataSetChanged()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder: MyHolder
            val view:View

            // A new cell is inflated and its holder stored in the tag; a recycled cell already
            // carries one, so the cast below relies on every cell having come from this branch.
            if (convertView == null) {
                holder = MyHolder()

                view = LayoutInflater.from(context).inflate(R.layout.fw_emoji_grid_item, null)

                holder.textView = view.findViewById(R.id.tv_emoji)

                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as MyHolder
            }

            holder.textView.text = list?.get(position)

            return view
        }

        inner class MyHolder {
            lateinit var textView: TextView
        }
    }
}
