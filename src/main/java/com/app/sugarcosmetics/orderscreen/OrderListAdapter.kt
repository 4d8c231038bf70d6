/*
 * Lists orders as cards showing the order date, item count, total price and payment mode, with a
 * nested list of status entries for each order. All binding sits in one try/catch, so a bad date
 * or other error only prints a message and leaves the card partly bound. Several labels and
 * buttons are hidden. Clicks on the row, Buy Again, view details and track order all go to the
 * activity, which can read the order from the tag_order_detail tag set on those views.
 */
package com.app.sugarcosmetics.orderscreen

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.orders.Resbody
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OrderListAdapter(
    private val activity: OrderDetailActivity,
    private val orders: ArrayList<Resbody>?
) : RecyclerView.Adapter<ItemViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_order_screen_v2_new, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list shows no rows.
        return orders?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Any exception stops binding at that point. Views set before it keep their values, and
        // later ones, including the click tags at the end, stay unset for this card.
        try {
            val resbody = orders?.get(position)
            resbody?.let { order ->
                val date = order.updated_at
                System.out.println("Date : $date")
                // SimpleDateFormat.parse reads only the leading year-month-day and ignores
                // trailing text, so a timestamp with a time part parses to midnight in the default
                // zone. A null or malformed date throws and is caught below.
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                // The English locale keeps day and month names fixed whatever the device language.
                // The text this produces is read back further down through the Date(String)
                // constructor.
                val sdf1 = SimpleDateFormat("E dd MMM yyyy", Locale.ENGLISH)
                val dateString: Date = sdf.parse(date)
                val datefromResponse = sdf1.format(dateString)

                val ss = SpannableString("Buy Again")
                // The underline covers the whole text, from index 0 to its length.
                ss.setSpan(UnderlineSpan(), 0, ss.length, 0)
                holder.itemView.findViewById<TextView>(R.id.textview_buy_again).text = ss
                holder.itemView.findViewById<TextView>(R.id.textview_buy_again).setOnClickListener(activity)
                holder.itemView.findViewById<TextView>(R.id.textview_order_id).text = order.name
                holder.itemView.findViewById<RelativeLayout>(R.id.layout_footer).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.textview_order_id).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.textview_order_number_label).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.button_change).visibility = View.GONE
                holder.itemView.findViewById<AppCompatButton>(R.id.button_track_order).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.textview_order_quantity).text =
                    "${order.line_items?.size} items"
                holder.itemView.findViewById<TextView>(R.id.textview_order_amount).text = "Rs.\t${order.total_price}"
                // Payment mode is set only for orders not marked exactly "CANCELLED"
                // (case-sensitive here). A pending status shows the cash-on-delivery text and a
                // paid status the online text. Any other non-null status leaves the label
                // unchanged, and a null status shows the na string wrapped in " (Payment : …)".
                if ("CANCELLED" != order.order_status) {
                    if (order.financial_status != null) {
                        val sCode = order.financial_status
                        if (sCode == Constants.FinancialStatus.PENDING) {
                            holder.itemView.findViewById<TextView>(R.id.textview_payment_mode).text =
                                holder.itemView.resources.getString(R.string.title_payment_cod_vone)
                        } else {
                            if (sCode == Constants.FinancialStatus.PAID) {
                                holder.itemView.findViewById<TextView>(R.id.textview_payment_mode).text =
                                    holder.itemView.resources.getString(R.string.title_payment_online_vone)
                            }
                        }
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.textview_payment_mode).text =
                            " (Payment : " + holder.itemView.resources.getString(R.string.title_payment_na_vone) + ")"
                    }
                }

                // The nested adapter and layout manager are created only the first time this
                // holder is bound, keeping the order passed then. The status list is resubmitted
                // on every bind.
                if (holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_order_status).adapter == null) {
                    val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                    holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_order_status).adapter =
                        OrderStatusAdapter2(activity, order)
                    holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_order_status).layoutManager =
                        linearLayoutManager
                }
                (holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_order_status).adapter as? OrderStatusAdapter2)?.submitList(
                    order.orders
                )
                // Every branch below sets the track button to GONE, so it stays hidden whatever
                // the status or the order's age.
                if (!order.order_status.equals("CANCELLED", ignoreCase = true)) {
                    if (!order.order_status.equals("RETURNED", ignoreCase = true)) {
                        // Unlike the checks above, this comparison is case-sensitive and matches
                        // only "DELIVERED".
                        val isDelivered = order.order_status != null && order.order_status == "DELIVERED"
                        val sdf1 = SimpleDateFormat("E dd MMM yyyy", Locale.ENGLISH)
                        val dateformat = sdf1.format(Date())
                        // Date(String) throws IllegalArgumentException on text it cannot parse.
                        // That jumps to the catch and skips the tags and listeners set at the end.
                        val d = Date(datefromResponse)
                        val d2 = Date(dateformat)
                        // Both dates come from day-only text, so time of day is dropped and the
                        // difference is roughly a whole number of days.
                        val millionSeconds = d2.time - d.time // milliseconds
                        // Integer division by the milliseconds in a day. For example, 864,000,000
                        // ms / 86,400,000 = 10 days; any remainder, as from a daylight-saving
                        // shift, is dropped.
                        val daysBetween = millionSeconds / (24 * 60 * 60 * 1000)
                        if (isDelivered) {
                            if (daysBetween > 15) {
                                holder.itemView.findViewById<AppCompatButton>(R.id.button_track_order).visibility =
                                    View.GONE
                            } else {
                                holder.itemView.findViewById<AppCompatButton>(R.id.button_track_order).visibility =
                                    View.GONE
                            }
                        } else {
                            holder.itemView.findViewById<AppCompatButton>(R.id.button_track_order).visibility =
                                View.GONE
                        }
                    } else {
                        holder.itemView.findViewById<AppCompatButton>(R.id.button_track_order).visibility = View.GONE
                    }
                } else {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_track_order).visibility = View.GONE
                }
                // Each clickable view carries the order under tag_order_detail, so the activity's
                // single onClick can find which order was tapped.
                holder.itemView.findViewById<AppCompatButton>(R.id.button_track_order).setOnClickListener(activity)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_track_order)
                    .setTag(R.string.tag_order_detail, order)
                holder.itemView.setTag(R.string.tag_order_detail, order)
                holder.itemView.setOnClickListener(activity)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_view_details).setOnClickListener(activity)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_view_details)
                    .setTag(R.string.tag_order_detail, order)
            }

        } catch (ex: Exception) {
            println("Exception : ${ex.message}")
        }

    }
}
