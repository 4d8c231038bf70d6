/*
 * Shows each help entry's Type in a row. The row carries the Help object as a tag and sends taps
 * to the listener passed in, so that listener can read the tag to learn which entry was chosen.
 * Diffing goes through HelpDiffCallback.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.Help
import com.app.sugarcosmetics.homescreen.view.holder.HelpViewHolder

class HelpAdapter(private val clickListener: View.OnClickListener) :
    ListAdapter<Help, HelpViewHolder>(HelpDiffCallback()) {
    override fun onBindViewHolder(holder: HelpViewHolder, position: Int) {
        val help = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.textview_help).text = help.Type
        // The tag is set on every bind, so a recycled row always points at its current entry.
        holder.itemView.setTag(R.string.tag_help, help)
        holder.itemView.setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_help, parent, false)
        return HelpViewHolder(view)
    }
}
