/*
 * Plain holder for wallet rows inflated and bound by WalletAdapter2.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class WalletViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView)
