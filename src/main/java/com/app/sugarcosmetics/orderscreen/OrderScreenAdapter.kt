/*
 * Binds each order of the paged list to a row: date, order number, item count, total, payment
 * mode, a nested status list and the track button. Each clickable view gets the activity as
 * listener and the order as a tag under R.string.tag_order_detail, which is how
 * OrderScreenActivity.onClick finds the order. Items are diffed with ResbodyDiffProvider.callback.
 * Any exception during binding is printed, and the rest of that row's binding is skipped.
 */
package com.app.sugarcosmetics.orderscreen

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.orders.Resbody
import kotlinx.android.synthetic.main.adapter_order_screen_v2_new.view.*
import java.text.SimpleDateFormat
import java.util.Date

class OrderScreenAdapter(
    private val orderScreenActivity: OrderScreenActivity
) :
    PagedListAdapter<Resbody, ItemViewHolder>(ResbodyDiffProvider.callback) {

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int
    ) {
        try {


        // Paging returns null for placeholder positions that are not loaded yet; such rows are
        // left as they are.
        var syncUp = getItem(position)

        if(syncUp!=null)
        {


            var dateString=syncUp.updated_at
            println("Date : "+dateString)

            // Only the leading yyyy-MM-dd of updated_at is read, and any text after the match is
            // ignored. A null or unparsable value throws, and the catch below skips the rest of
            // this row.
            val parser = SimpleDateFormat("yyyy-MM-dd")
            val date = parser.parse(dateString)
            var formatter = SimpleDateFormat("E dd MMM yyyy")
            var  updatedDate= formatter.format(date)

            val content = SpannableString("Buy Again")
            // The underline covers the whole text, from index 0 to its length of 9.
            content.setSpan(UnderlineSpan(), 0, content.length, 0)

            holder.itemView.textview_buy_again.setText(content)

            holder.itemView.textview_buy_again.setOnClickListener(orderScreenActivity)


            holder.itemView.textview_order_id.text="#"+syncUp.order_number.toString()
            holder.itemView.textview_order_quantity.text=""+syncUp.line_items?.size+" items"
            holder.itemView.textview_order_amount.text="Rs.\t"+syncUp.total_price.toString()

            // The gateway is matched exactly: "cash_on_delivery" shows COD, "Free" shows free, and
            // anything else, null included, shows prepaid.
            if(syncUp.gateway == "cash_on_delivery")
            {
                holder.itemView.textview_payment_mode.text=holder.itemView.resources.getString(R.string.title_payment_cod_vone)

            }
            else  if(syncUp.gateway == "Free")
            {
                holder.itemView.textview_payment_mode.text=holder.itemView.resources.getString(R.string.title_payment_free_vone)

            }
            else
            {
                holder.itemView.textview_payment_mode.text=holder.itemView.resources.getString(R.string.title_payment_prepaid_vone)

            }



                // The nested list gets its adapter and layout manager once per holder, and the
                // adapter keeps the order from that first bind. Later binds only submit the new
                // orders list, and since each position is its own view type, a holder is reused
                // only for that same position.
                if (holder.itemView.recycler_view_order_status.adapter==null)
                {
                    val layoutManager= LinearLayoutManager(orderScreenActivity, LinearLayoutManager.VERTICAL, false)

                    holder.itemView.recycler_view_order_status.adapter= OrderStatusAdapter(orderScreenActivity,syncUp)
                    holder.itemView.recycler_view_order_status.layoutManager=layoutManager
                }
                (holder.itemView.recycler_view_order_status.adapter as? OrderStatusAdapter)?.submitList(syncUp.orders)



            // A cancelled, returned or delivered status, in any letter case, hides the tracking
            // button.
            if( syncUp.order_status.equals("CANCELLED",true)==true || syncUp.order_status.equals("RETURNED",true)==true || syncUp.order_status.equals("DELIVERED",true)==true)
            {
                holder.itemView.button_track_order.visibility=View.GONE

            }
            else
            {
                // Both dates go through the same day-only pattern, so the time of day is dropped
                // before subtracting. For example, a diff of 1,728,000,000 ms divided by
                // 86,400,000 gives diffDays 20.
                val dateFormatter= SimpleDateFormat("E dd MMM yyyy")
                var date=Date()
                val dateInString: String=dateFormatter.format(date)

                var d1=dateFormatter.parse(updatedDate)
                var d2=dateFormatter.parse(dateInString)
                var diff: Long=0
                var diffDays: Long=0
                diff=d2.time-d1.time

                diffDays=diff/ (24*60*60*1000)
                var isDelivered: Boolean?=null
                if(syncUp.order_status!=null)
                {

                    isDelivered=syncUp.order_status == "DELIVERED"
                }

                if(isDelivered== true)
                {
                    if(diffDays > 15)
                    {
                        holder.itemView.button_track_order.visibility=View.GONE
                    }
                    else
                    {
                        holder.itemView.button_track_order.visibility=View.VISIBLE

                    }
                }
                else
                {
                    // A status that is null or not exactly "DELIVERED" shows the button.
                    holder.itemView.button_track_order.visibility=View.VISIBLE

                }
            }
            // The same order is tagged on the track button, the row and the details button, so
            // every click path in the activity reads it.
            holder.itemView.button_track_order.setOnClickListener(orderScreenActivity)
            holder.itemView.button_track_order.setTag(R.string.tag_order_detail,syncUp)

            holder.itemView.setTag(R.string.tag_order_detail,syncUp)

            holder.itemView.setOnClickListener(orderScreenActivity)

            holder.itemView.button_view_details.setOnClickListener(orderScreenActivity)
            holder.itemView.button_view_details.setTag(R.string.tag_order_detail,syncUp)

        }
        }catch (e:Exception)
        {
            println("Exception : "+e.message)
        }






    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_order_screen_v2_new, parent, false)
        return ItemViewHolder(
            inflatedView
        )
    }

    /**
     * Returning the position gives each row its own view type, so holders are never shared between
     * positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
