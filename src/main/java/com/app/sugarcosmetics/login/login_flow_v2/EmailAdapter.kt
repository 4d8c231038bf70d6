/*
 * Shows a list of CustomerData entries as tappable email rows and colours the row whose id matches
 * the selected id. The owner passes the click listener, and after a tap it calls setSelectedId and
 * then refreshes the adapter so that the rows recolour. Each row stores its CustomerData as a view
 * tag for the listener to read.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.otp.CustomerData

class EmailAdapter(private val customerEmails:ArrayList<CustomerData>, private val clickListener: View.OnClickListener?):RecyclerView.Adapter<EmailViewHolder>(){
    /**
     * Only changed by setSelectedId, and rows recolour only when the owner then refreshes the
     * adapter.
     */
    private var selectedId: String? = ""
    override fun getItemCount() = customerEmails.size
    override fun onBindViewHolder(holder: EmailViewHolder, position: Int) {
        val customerData = customerEmails[position]
        holder.itemView.findViewById<TextView>(R.id.textview_email).text = customerData?.email
        holder.itemView.setOnClickListener(clickListener)
        // The shared click listener reads this tag to find out which entry was tapped.
        holder.itemView.setTag(R.string.tag_email,customerData)
        // The String equals extension treats two nulls as equal, so a null selection highlights
        // any entry whose id is null.
        if (selectedId.equals(customerData?.id)){
            holder.itemView.findViewById<TextView>(R.id.textview_email).setTextColor(holder.itemView.context.resources.getColor(R.color.colorPrimaryDark))
        }else{
            holder.itemView.findViewById<TextView>(R.id.textview_email).setTextColor(holder.itemView.context.resources.getColor(R.color.colorCircularCorener))
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_email,parent,false)
        return EmailViewHolder(view)
    }

    fun setSelectedId(id:String?) {
        selectedId = id
    }
}
