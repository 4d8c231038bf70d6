/*
 * Shows each saved address as a row with a name, an address block and a phone number, hiding the
 * name and phone views when those fields are blank. The delete button, edit button and radio
 * button of every row carry the row's Address as a tag and report clicks to the one shared
 * clickListener. The caller marks a row as chosen through setSelectedAddressId, and binding checks
 * the radio button whose address id matches that value. The same listener is also used as the
 * Context for the analytics call when a selected row is bound.
 */
package com.app.sugarcosmetics.mycartscreen.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.viewholder.AddressViewHolder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.firebase.AnalyticsTracker

class AddressAdapter(
        private var clickListener: View.OnClickListener,
        private val addresses: ArrayList<Address>?

) : RecyclerView.Adapter<AddressViewHolder>()  {

    /**
     * Starts as null and changes only through setSelectedAddressId, and each bind compares it with
     * the row's address id.
     */
    private var selectedAddressId: Long? = null

    /**
     * Id of the selected row for which an event was last logged.
     */
    private var loggedAddressId: Long? = null

    override fun onBindViewHolder(holder: AddressViewHolder, i: Int) {

        // A null list gives zero rows in getItemCount, so binding only runs when the list exists.
        val address = addresses?.get(i)

        // Name
        if (("${address?.first_name} ${address?.last_name}").trim().isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.textview_name).text = "${address?.first_name} ${address?.last_name}"
            holder.itemView.findViewById<TextView>(R.id.textview_name).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.textview_name).visibility = View.GONE
        }

        // Address Field
        holder.itemView.findViewById<TextView>(R.id.textview_address_line_one).text = ""
        // The text is cleared just above, so a recycled row never keeps the previous address. Each
        // part that is not blank is added with a trailing space. For example, address1 "12 Main
        // St", city "Pune" and zip "411001" give "12 Main St \nPune 411001 ".
        if (!address?.address1.isNullOrEmpty() && (address?.address1)!!.trim().isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.textview_address_line_one).text = "${address?.address1} "
            holder.itemView.findViewById<TextView>(R.id.textview_address_line_one).visibility = View.VISIBLE
        }
        // Append rather than set, so the second line joins the first on the same line.
        if (!address?.address2.isNullOrEmpty() && (address?.address2)!!.trim().isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.textview_address_line_one).append("${address?.address2} ")
            holder.itemView.findViewById<TextView>(R.id.textview_address_line_one).visibility = View.VISIBLE
        }
        if (!address?.city.isNullOrEmpty() && (address?.city)!!.trim().isNotEmpty()) {
            // Only city starts with a newline, so city, province and zip share a second line.
            holder.itemView.findViewById<TextView>(R.id.textview_address_line_one).append("\n${address?.city} ")
            holder.itemView.findViewById<TextView>(R.id.textview_address_line_one).visibility = View.VISIBLE
        }
        if (!address?.province.isNullOrEmpty() && (address?.province)!!.trim().isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.textview_address_line_one).append("${address?.province} ")
            holder.itemView.findViewById<TextView>(R.id.textview_address_line_one).visibility = View.VISIBLE
        }
        if (!address?.zip.isNullOrEmpty() && (address?.zip)!!.trim().isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.textview_address_line_one).append("${address?.zip} ")
            holder.itemView.findViewById<TextView>(R.id.textview_address_line_one).visibility = View.VISIBLE
        }

        // Phone Number
        if (!address?.phone.isNullOrEmpty() && (address?.phone)!!.trim().isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.textview_phone_number).text = address?.phone
            holder.itemView.findViewById<TextView>(R.id.textview_phone_number).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.textview_phone_number).visibility = View.GONE
        }

        // The tag is keyed by a resource id, so the listener can read back the Address of the row
        // that was clicked.
        holder.itemView.findViewById<Button>(R.id.btn_delete).setTag(R.string.tag_address, address)
        holder.itemView.findViewById<Button>(R.id.btn_edit).setTag(R.string.tag_address, address)

        // One listener takes clicks from delete, edit and the radio button. The clicked view and
        // its tag are what tell the control and the row apart.
        holder.itemView.findViewById<Button>(R.id.btn_delete).setOnClickListener(clickListener)
        holder.itemView.findViewById<Button>(R.id.btn_edit).setOnClickListener(clickListener)

        // Checkbox
        holder.itemView.findViewById<AppCompatRadioButton>(R.id.checkboxForAddress).setTag(R.string.tag_address, address)
        holder.itemView.findViewById<AppCompatRadioButton>(R.id.checkboxForAddress).setOnClickListener(clickListener)

        // Two nulls also match, so with no selection a row whose id is null is checked. The
        // selected row logs an event once per selected id, and the cast throws if clickListener
        // is not a Context.
        if (selectedAddressId == address?.id) {
            holder.itemView.findViewById<AppCompatRadioButton>(R.id.checkboxForAddress).isChecked = true
            if (loggedAddressId != address?.id) {
                AnalyticsTracker.logAddressSelectedSafe(clickListener as Context)
                loggedAddressId = address?.id
            }
        } else {
            // Recycled holders keep their last checked state, so rows that do not match must be
            // unchecked explicitly.
            holder.itemView.findViewById<AppCompatRadioButton>(R.id.checkboxForAddress).isChecked = false
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): AddressViewHolder {
        // The row is inflated with attachToRoot false because RecyclerView attaches the view
        // itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_added_address_choose_product_screen_, parent, false)
        return AddressViewHolder(view)
    }

    override fun getItemCount(): Int {
        return addresses?.size ?: 0
    }

    /**
     * Only stores the id. Rows show the new selection, and may log the event, only when they are
     * bound again.
     */
    fun setSelectedAddressId(selectedId: Long?) {
        selectedAddressId = selectedId
    }
}
