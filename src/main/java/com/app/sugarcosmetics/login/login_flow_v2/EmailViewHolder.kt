/*
 * Holds one inflated email row; the adapter binds it directly.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EmailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
