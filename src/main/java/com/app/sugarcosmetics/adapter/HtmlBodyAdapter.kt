/*
 * Renders a list of sections, each with a title and an HTML body parsed into styled text inside an
 * ExpandableTextView. A toggle label under the body switches the text between expanded and
 * collapsed and changes its own wording. The companion's toggleExpand performs the switch and
 * reports it to the WebEngage and analytics trackers. Those reports carry the section title plus
 * the page name and origin given to the adapter. Binding sets the label to the "more" text each
 * time.
 */
package com.app.sugarcosmetics.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import at.blogc.android.views.ExpandableTextView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.product.HtmlBody
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.viewholder.EmptyViewHolder

import androidx.core.text.HtmlCompat

import java.util.ArrayList

class HtmlBodyAdapter(private val htmlBodies: ArrayList<HtmlBody>, private var context: Context, private val pageName: String?, private val origin: String?) : RecyclerView.Adapter<EmptyViewHolder>() {

    override fun onBindViewHolder(holder: EmptyViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.textview_title).text = htmlBodies[position].title
        // Items without a message show only the title; their description is cleared and the
        // toggle is detached.
        htmlBodies[position].msg?.let {
            // Legacy mode adds blank lines between block elements such as paragraphs.
            val murfMarkdown = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
            val textViewDescription: ExpandableTextView =
                holder.itemView.findViewById(R.id.expandable_text)
            val buttonToggle: TextView =
                holder.itemView.findViewById(R.id.expand_collapse)
            // toggleExpand works out the next label from isExpanded, not from the current label
            // text.
            buttonToggle.text = holder.itemView.resources.getString(R.string.more)
            textViewDescription.text = murfMarkdown
            textViewDescription.setInterpolator(OvershootInterpolator())
            // The lambda captures this adapter and the bound position, so the tracked title is the
            // one at the position the row had when it was bound.
            buttonToggle.setOnClickListener { toggleExpand(buttonToggle, textViewDescription, holder, this, position, it) }
        } ?: run {
            // Holders are recycled, so without this a row with no message would show an earlier
            // row's body, and its toggle would still act for that earlier row.
            holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).text = ""
            holder.itemView.findViewById<TextView>(R.id.expand_collapse).setOnClickListener(null)
        }

    }

    companion object {
        private fun toggleExpand(buttonToggle: TextView, textViewDescription: ExpandableTextView, holder: EmptyViewHolder,  adptr:HtmlBodyAdapter, position:Int, view: View) {
            // The label is picked before toggle() is called below; swapping these two steps would
            // change which text is shown.
            buttonToggle.text = if (textViewDescription.isExpanded) {
                holder.itemView.resources.getString(R.string.more)
            } else {
                holder.itemView.resources.getString(R.string.less)            }
            // This expand or collapse animation uses the OvershootInterpolator set during binding.
            textViewDescription.toggle()
            // Tracking matches the literal label text, so these strings must equal the more and
            // less resource values, or no event is logged. Only the "- less" branch, shown once
            // expanded, also logs a read-more event.
            if(buttonToggle.text == "+ more"){
                WebEngageTracker.trackDescriptionToggled(adptr.context,
                    adptr.htmlBodies[position].title,
                    adptr.pageName, adptr.origin)
                AnalyticsEvents.trackBannerTapped(
                    adptr.context, adptr.htmlBodies[position].title,
                    adptr.pageName, adptr.origin)
            }
            else if(buttonToggle.text=="- less"){
                AnalyticsTracker.logReadMore(adptr.context)
                WebEngageTracker.trackDescriptionToggled(
                    adptr.context,
                    adptr.htmlBodies[position].title,
                    adptr.pageName, adptr.origin)
                AnalyticsEvents.trackBannerTapped(
                    adptr.context, adptr.htmlBodies[position].title,
                    adptr.pageName, adptr.origin)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmptyViewHolder {
        return EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_html_body, parent, false))
    }

    override fun getItemCount(): Int {
        return htmlBodies.size
    }
}
