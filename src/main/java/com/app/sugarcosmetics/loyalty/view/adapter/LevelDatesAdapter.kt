/*
 * Shows a list of Level_dates rows whose layout depends on position: the first row, then
 * alternating right and left rows, with an end variant for the last row. getItemViewType returns
 * the position itself, so onCreateViewHolder picks a layout and holder class from the position.
 * onBindViewHolder then branches on the holder class to fill the level text and a reformatted
 * date.
 */
package com.app.sugarcosmetics.loyalty.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.loyality.Level_dates
import com.app.sugarcosmetics.loyalty.view.holder.BasicItemHolder
import com.app.sugarcosmetics.loyalty.view.holder.EntryItemHolder
import com.app.sugarcosmetics.loyalty.view.holder.PlainItemHolder
import com.app.sugarcosmetics.loyalty.view.holder.SimpleItemHolder
import com.app.sugarcosmetics.viewholder2.ReviewViewHolder11
import com.app.sugarcosmetics.viewholder2.ReviewViewHolder6

import java.text.SimpleDateFormat

class LevelDatesAdapter(private val levelDates: ArrayList<Level_dates>?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list yields zero rows, so no holders are created or bound.
        return levelDates?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        // viewType equals the position here, so this is false only for the last index; with a null
        // list every row counts as not last. Example: with four entries, only viewType 3 gets an
        // end layout.
        val notLastItem: Boolean = levelDates == null || levelDates.size - 1 != viewType

        // Position 0 takes the first layout, or its end variant when the list has a single entry.
        if (viewType == 0) {


            viewHolder = if (notLastItem) {

                val view =
                        LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_first, parent, false)
                EntryItemHolder(view)

            } else {

                val view =
                        LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_first_end, parent, false)
                BasicItemHolder(view)
            }


        } else if (viewType % 2 == 0 && viewType != 0) {


            // Even positions after 0 use the left layouts.
            viewHolder = if (notLastItem) {

                val view =
                        LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_left, parent, false)

                ReviewViewHolder6(view)

            } else {

                val view =
                        LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_left_end, parent, false)
                PlainItemHolder(view)
            }


        } else {


            // Odd positions use the right layouts; with four entries, positions 1 and 3 land here,
            // and 3 gets the end variant.
            viewHolder = if (notLastItem) {

                val view =
                        LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_right, parent, false)

                ReviewViewHolder11(view)


            } else {

                val view =
                        LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_right_end, parent, false)
                SimpleItemHolder(view)
            }


        }

        return viewHolder
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position and the layout chosen in onCreateViewHolder always matches the row
        // being bound.
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Each branch sets the level text, then parses level_date as year-month-day and rewrites
        // it as day-of-week abbreviation, two-digit day, month abbreviation and four-digit year in
        // the default locale. The branches differ only in which text view IDs they write.
        val level_dates = levelDates?.get(position)
        if (holder is EntryItemHolder) {

            holder.itemView.findViewById<TextView>(R.id.textview_level).text = level_dates?.level
            val str = level_dates?.level_date
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            // A level_date not in year-month-day form makes parse throw ParseException, which is
            // not caught here.
            val destDate = formatter.parse(str)
            val destFormatter = SimpleDateFormat("E dd MMM yyyy")
            val destStr = destFormatter.format(destDate)

            holder.itemView.findViewById<TextView>(R.id.textview_level_date).text = destStr

        } else if (holder is BasicItemHolder) {

            holder.itemView.findViewById<TextView>(R.id.textview_level).text = level_dates?.level
            val str = level_dates?.level_date
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val destDate = formatter.parse(str)
            val destFormatter = SimpleDateFormat("E dd MMM yyyy")
            val destStr = destFormatter.format(destDate)

            holder.itemView.findViewById<TextView>(R.id.textview_level_date).text = destStr
        } else if (holder is ReviewViewHolder6) {

            holder.itemView.findViewById<TextView>(R.id.textview_level_left).text = level_dates?.level
            val str = level_dates?.level_date
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val destDate = formatter.parse(str)
            val destFormatter = SimpleDateFormat("E dd MMM yyyy")
            val destStr = destFormatter.format(destDate)

            holder.itemView.findViewById<TextView>(R.id.textview_level_date_left).text = destStr
        } else if (holder is PlainItemHolder) {

            holder.itemView.findViewById<TextView>(R.id.textview_level_left).text = level_dates?.level
            val str = level_dates?.level_date
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val destDate = formatter.parse(str)
            val destFormatter = SimpleDateFormat("E dd MMM yyyy")
            val destStr = destFormatter.format(destDate)

            holder.itemView.findViewById<TextView>(R.id.textview_level_date_left).text = destStr
        } else if (holder is ReviewViewHolder11) {

            // Odd-position holders write the _right view IDs; SimpleItemHolder below does the same
            // for the last odd row.
            holder.itemView.findViewById<TextView>(R.id.textview_level_right).text = level_dates?.level
            val str = level_dates?.level_date
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val destDate = formatter.parse(str)
            val destFormatter = SimpleDateFormat("E dd MMM yyyy")
            val destStr = destFormatter.format(destDate)

            holder.itemView.findViewById<TextView>(R.id.textview_level_date_right).text = destStr
        } else if (holder is SimpleItemHolder) {

            holder.itemView.findViewById<TextView>(R.id.textview_level_right).text = level_dates?.level
            val str = level_dates?.level_date
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val destDate = formatter.parse(str)
            val destFormatter = SimpleDateFormat("E dd MMM yyyy")
            val destStr = destFormatter.format(destDate)

            holder.itemView.findViewById<TextView>(R.id.textview_level_date_right).text = destStr
        }
    }
}
