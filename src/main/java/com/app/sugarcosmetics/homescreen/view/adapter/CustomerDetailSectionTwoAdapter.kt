/*
 * Binds a second group of account rows from CustomerDetails, inflating a section-two layout for
 * each. Each bind applies the icon as a resource id and the title text, and records both in view
 * tags. It then makes MyAccountFragment the click listener, so the fragment can identify the
 * tapped row from those tags. Unlike the first-section adapter, it does not change any arrow
 * visibility.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CustomerDetails
import com.app.sugarcosmetics.homescreen.view.fragments.MyAccountFragment
import com.app.sugarcosmetics.homescreen.view.holder.CustomerDetailSectionTwoViewHolder

import java.util.ArrayList

import org.jetbrains.anko.imageResource

class CustomerDetailSectionTwoAdapter(
    private val accountFragment: MyAccountFragment,
    private val customerDetails: ArrayList<CustomerDetails>
) : RecyclerView.Adapter<CustomerDetailSectionTwoViewHolder>() {

    override fun onBindViewHolder(holderSectionTwo: CustomerDetailSectionTwoViewHolder, i: Int) {
        val details = customerDetails[i]
        if (details != null) {
            // Details Image
            val imageUrl = details.ic_image
            if (imageUrl != null) {

                val imageView =
                    holderSectionTwo.itemView.findViewById<ImageView>(R.id.image_view_customer_detail)
                // ic_image goes through imageResource, so it is treated as a drawable resource id.
                imageView.imageResource = imageUrl
            }
            holderSectionTwo.itemView.setTag(R.string.tag_detail_image, imageUrl)
            // Title
            val text = details.detail_title
            if (text != null) {
                val textView = holderSectionTwo.itemView.findViewById<TextView>(
                    R.id.textview_customer_deatil
                )
                textView.text = text
                holderSectionTwo.itemView.setTag(R.string.tag_detail_title, text)
            }
            // Click Listener
            holderSectionTwo.itemView.setOnClickListener(accountFragment)
        }
    }

    /**
     * The view type argument is not used, so all rows share one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): CustomerDetailSectionTwoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_customer_detail_section_two, parent, false)
        return CustomerDetailSectionTwoViewHolder(view)
    }


    override fun getItemCount(): Int {
        return customerDetails.size
    }
}
