/*
 * Shows a product's offers as tappable lines, each ending in a bold, underlined suffix read from
 * string resources. The fragment supplies data through setVariants and switches between two offers
 * and all offers through toggleExpanded, and both calls rebind every row. Each bound row carries
 * its offer's terms as a view tag and sends taps through onClick to the fragment's
 * showTermsDialog.
 */
package com.app.sugarcosmetics.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment
import java.util.regex.Pattern

class OffersAdapter(private val fragment: ProductFragment) : RecyclerView.Adapter<OfferViewHolder>(), View.OnClickListener {
    private var variants: Variants? = null
    /**
     * False at creation, so a new adapter starts collapsed; getItemCount reads it through
     * isExpanded.
     */
    private var expanded: Boolean = false

    fun toggleExpanded() {
        if (!isExpanded()) {
            expanded = true
        } else {
            expanded = false
        }
        notifyDataSetChanged()
    }

    fun isExpanded() = expanded

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        return OfferViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_item, parent, false))
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val offerText = variants?.offers?.get(position)?.productOfferText
        val offerSuffix = holder.itemView.context.getString(R.string.know_more)
        val textToDisplay = "$offerText $offerSuffix"
        val spannable = SpannableString(textToDisplay)
        val pattern = Pattern.compile(offerSuffix)
        val matcher = pattern.matcher(textToDisplay)
        var start = 0
        var end = 0

        // The loop keeps the last match, so if the offer text itself contains the suffix, only the
        // appended copy is styled; with no match, start and end stay 0 and both spans cover
        // nothing.
        while (matcher.find()) {
            start = matcher.start()
            end = matcher.end()
        }

        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.textView.setText(spannable, TextView.BufferType.SPANNABLE)
        val tncText = variants?.offers?.get(position)?.tnc
        // The terms ride on the view under the tag_tnc key because onClick only receives the view
        // and passes it straight to the fragment.
        holder.textView.setTag(R.string.tag_tnc, tncText)
        holder.textView.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.product_text_view) {
            fragment.showTermsDialog(view)
        }
    }

    fun setVariants(variants: Variants?) {
        this.variants = variants
        notifyDataSetChanged()
    }

    // While collapsed, at most two offers are shown
    override fun getItemCount(): Int {
        // Example: 5 offers give 2 collapsed and 5 expanded, 1 offer gives 1 either way, and a
        // null variant or offer list gives 0.
        val size = variants?.offers?.size
        if (size != null) {
            if (size > 0) {
                if (isExpanded()) {
                    return size
                } else if (size > 1) {
                    return 2
                } else {
                    return size
                }
            }
            return 0
        }
        return 0
    }
}
