/*
 * Binds account menu rows from a list of CustomerDetails, inflating one layout per row. Each bind
 * sets the icon and title and stores both in view tags. It shows the forward arrow on every row
 * except the logout row. Clicks go to MyAccountFragment, which is the listener for every row and
 * can read those tags to tell rows apart.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CustomerDetails
import com.app.sugarcosmetics.homescreen.view.fragments.MyAccountFragment
import com.app.sugarcosmetics.homescreen.view.holder.CustomerDetailViewHolder

import java.util.ArrayList

import org.jetbrains.anko.imageResource

class CustomerDetailAdapter(
    private val accountFragment: MyAccountFragment,
    private val customerDetails: ArrayList<CustomerDetails>
) : RecyclerView.Adapter<CustomerDetailViewHolder>() {

    override fun onBindViewHolder(holderSectionOne: CustomerDetailViewHolder, i: Int) {
        val details = customerDetails[i]
        if (details != null) {
            // Details Image
            val imageUrl = details.ic_image
            if (imageUrl != null) {

                val imageView =
                    holderSectionOne.itemView.findViewById<ImageView>(R.id.image_view_customer_detail)
                // ic_image is handed to imageResource, so it is read as a drawable resource id.
                imageView.imageResource = imageUrl
            }
            holderSectionOne.itemView.setTag(R.string.tag_detail_image, imageUrl)
            // Title
            val text = details.detail_title
            if (text != null) {
                val textView = holderSectionOne.itemView.findViewById<TextView>(
                    R.id.textview_customer_deatil
                )
                textView.text = text
                holderSectionOne.itemView.setTag(R.string.tag_detail_title, text)
            }
            // Logout
            if ("logout".equals(text, ignoreCase = true)) {
                holderSectionOne.itemView.findViewById<ImageView>(R.id.image_view_orders_next).visibility =
                    View.GONE
            } else {
                holderSectionOne.itemView.findViewById<ImageView>(R.id.image_view_orders_next).visibility =
                    View.VISIBLE
            }
            // Click Listener
            holderSectionOne.itemView.setOnClickListener(accountFragment)
        }
    }

    /**
     * The view type argument is not used, so every row gets the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): CustomerDetailViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_customer_detail, parent, false)
        return CustomerDetailViewHolder(view)
    }


    override fun getItemCount(): Int {
        return customerDetails.size
    }
}
