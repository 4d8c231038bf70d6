/*
 * Keeps a reference to a row's tags text view, looked up once when the holder is created rather
 * than on each bind.
 */
package com.app.sugarcosmetics.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

class TagsViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var tagsView: AppCompatTextView

    init {
        tagsView = itemView.findViewById(R.id.txt_view_tags)
    }
}
