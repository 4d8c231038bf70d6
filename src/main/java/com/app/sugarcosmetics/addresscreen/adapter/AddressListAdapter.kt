/*
 * Renders each Address in the submitted list as an adapter_added_address row. Name, address lines,
 * city, state, pin code and phone go into TextViews, and most fields are hidden when null or
 * blank. Row identity and change detection come from AddressDiffCallback. The delete and edit
 * buttons carry the bound Address as a tag, and they and the row itself all report clicks to the
 * activity.
 */
package com.app.sugarcosmetics.addresscreen.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.AddedAddreessActivity
import com.app.sugarcosmetics.addresscreen.viewholder.AddressViewHolder
import com.app.sugarcosmetics.entity.address.Address

/**
 * The activity is used only as the click listener for rows and buttons, so it has to implement
 * View.OnClickListener.
 */
class AddressListAdapter(private val addedAddreessActivity: AddedAddreessActivity) : ListAdapter<Address, AddressViewHolder>(
    AddressDiffCallback()
) {

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val address = getItem(position)
        val firstName = address?.first_name
        // Holders are recycled, so the name is cleared first or it would keep the previous row's
        // text. The first name gets a trailing tab before the last name is appended: first X and
        // last Y show as "X\tY", last only as "Y", and first only as "X\t".
        holder.itemView.findViewById<TextView>(R.id.textview_name).text = ""
        if (firstName != null && !TextUtils.isEmpty(firstName.trim())) {
            holder.itemView.findViewById<TextView>(R.id.textview_name).text = address?.first_name + '\t'
            if (holder.itemView.findViewById<TextView>(R.id.textview_name).visibility == View.GONE)
                holder.itemView.findViewById<TextView>(R.id.textview_name).visibility = View.VISIBLE
        }
        val lastName = address?.last_name
        if (lastName != null && !TextUtils.isEmpty(lastName.trim())) {
            holder.itemView.findViewById<TextView>(R.id.textview_name).append(lastName)
            if (holder.itemView.findViewById<TextView>(R.id.textview_name).visibility == View.GONE)
                holder.itemView.findViewById<TextView>(R.id.textview_name).visibility = View.VISIBLE
        }
        // The view is hidden only when both names are null; two blank names leave its visibility
        // as an earlier bind left it.
        if (firstName == null && lastName == null)
            holder.itemView.findViewById<TextView>(R.id.textview_name).visibility = View.GONE

        //address line 1
        val address1 = address?.address1
        // Line two is appended to line one after a space in the same TextView, so "A" and "B" show
        // as "A B", and line two alone shows as " B". This view is made VISIBLE here but never
        // hidden.
        holder.itemView.findViewById<TextView>(R.id.textview_address_line_one).text = ""
        if (address1 != null && !TextUtils.isEmpty(address1.trim())) {
            holder.itemView.findViewById<TextView>(R.id.textview_address_line_one).text = address1
            holder.itemView.findViewById<TextView>(R.id.textview_address_line_one).visibility = View.VISIBLE
        }
        //address line 2
        val address2 = address?.address2
        if (address2 != null && !TextUtils.isEmpty(address2.trim())) {
            holder.itemView.findViewById<TextView>(R.id.textview_address_line_one).append(" " + address2)
            holder.itemView.findViewById<TextView>(R.id.textview_address_line_one).visibility = View.VISIBLE
        }
        // City, state and pin code each show their value when it has non-whitespace text.
        // Otherwise they go GONE without clearing the old text.
        val city = address?.city
        if (city != null && !TextUtils.isEmpty(city.trim())) {
            holder.itemView.findViewById<TextView>(R.id.textview_city).text = city
            holder.itemView.findViewById<TextView>(R.id.textview_city).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.textview_city).visibility = View.GONE
        }
        val province = address?.province
        if (province != null && !TextUtils.isEmpty(province.trim())) {
            holder.itemView.findViewById<TextView>(R.id.textview_state).text = province
            holder.itemView.findViewById<TextView>(R.id.textview_state).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.textview_state).visibility = View.GONE
        }

        val zip = address?.zip
        if (zip != null && !TextUtils.isEmpty(zip.trim())) {
            holder.itemView.findViewById<TextView>(R.id.textview_pin_code).text = zip
            holder.itemView.findViewById<TextView>(R.id.textview_pin_code).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.textview_pin_code).visibility = View.GONE
        }

        val phone = address?.phone
        if (phone != null && !TextUtils.isEmpty(phone.trim())) {
            // The phone gets a fixed prefix, so 12345 displays as "Phone No. 12345".
            holder.itemView.findViewById<TextView>(R.id.textview_phone_number).text = "Phone No. $phone"
            holder.itemView.findViewById<TextView>(R.id.textview_phone_number).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.textview_phone_number).visibility = View.GONE
        }

        // Tagging each button with the bound Address lets the shared listener find which address
        // to delete or edit; the row view gets no tag.
        holder.itemView.findViewById<Button>(R.id.btn_delete).setTag(R.string.tag_address, address)
        holder.itemView.findViewById<Button>(R.id.btn_edit).setTag(R.string.tag_address, address)
        holder.itemView.findViewById<Button>(R.id.btn_delete).setOnClickListener(addedAddreessActivity)
        holder.itemView.findViewById<Button>(R.id.btn_edit).setOnClickListener(addedAddreessActivity)
        holder.itemView.setOnClickListener(addedAddreessActivity)
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself; passing parent still lets
     * the layout's params apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_added_address, parent, false)
        return AddressViewHolder(view)
    }

}
