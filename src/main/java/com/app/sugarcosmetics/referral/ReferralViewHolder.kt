/*
 * Plain holder for a referral row; ReferralAdapter looks up the child views by id on each bind.
 */
package com.app.sugarcosmetics.referral

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ReferralViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
