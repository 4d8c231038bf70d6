/*
 * Wraps a row view for RecyclerView and also keeps that view as a private property.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ViewItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view)
