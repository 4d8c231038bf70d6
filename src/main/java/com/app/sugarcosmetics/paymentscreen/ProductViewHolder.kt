/*
 * Plain row holder for ProductAdapter; it keeps no view references, so each bind looks its views
 * up.
 */
package com.app.sugarcosmetics.paymentscreen

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
