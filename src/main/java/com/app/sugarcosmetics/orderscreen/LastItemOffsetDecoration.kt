/*
 * Adds spacing around RecyclerView items: each item gets ten_dp of space above and below, and
 * ten_dp on the right. The item whose adapter position matches the precomputed last position gets
 * dimen_twenty on the right instead.
 */
package com.app.sugarcosmetics.orderscreen

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R

class LastItemOffsetDecoration(itemCount:Int?):RecyclerView.ItemDecoration() {
   /**
    * Fixed when the decoration is built, for example 5 items gives 4; a null count leaves it null,
    * so every item gets the ten_dp right offset.
    */
   private var lastPosition:Int?=itemCount?.minus(1)
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // A view with no adapter position never matches lastPosition, so it takes the default
        // ten_dp right offset.
        val pos=parent.getChildAdapterPosition(view)
        val offSet:Int
        // The last item gets a wider right offset
        if (lastPosition == null || lastPosition != pos){
           offSet=view.resources.getDimension(R.dimen.ten_dp).toInt()
        }else{
           offSet=view.resources.getDimension(R.dimen.dimen_twenty).toInt()
            }
            outRect.right=offSet
        // The left offset keeps the value set by the super call, and top and bottom are the same
        // for every item.
        outRect.top=view.resources.getDimension(R.dimen.ten_dp).toInt()
        outRect.bottom=view.resources.getDimension(R.dimen.ten_dp).toInt()
    }
}
