/*
 * Shows a list of Category items in a RecyclerView, alternating two row layouts so even positions
 * use the left layout and odd positions the right. getItemViewType picks the type and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills the image and name, tags
 * the row root with the category and its position, and makes the fragment its click listener. A
 * null list yields zero rows.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.category.Category
import com.app.sugarcosmetics.homescreen.view.fragments.CategoriesFragment
import com.app.sugarcosmetics.homescreen.view.holder.CategoryViewHolder
import com.bumptech.glide.Glide

class CategoryAdapter(private val fragment: CategoriesFragment,
                      private val categories: ArrayList<Category>?) : RecyclerView.Adapter<CategoryViewHolder>() {

  /**
   * Holds the most recently inflated row view; onCreateViewHolder assigns it just before wrapping
   * it in a holder.
   */
  lateinit var view : View
  private val leftViewType = 1
  private val rightViewType = 2

  override fun onBindViewHolder(holder: CategoryViewHolder, i: Int) {

    var category = categories?.get(i)

    // A null entry leaves the row with whatever content it was last bound with.
    if (category != null) {

      //glideImage category
      if(category.image != null) {
        // skipMemoryCache keeps the image out of Glide's memory cache, and the placeholder shows
        // until loading ends.
        Glide.with(fragment.activity as AppCompatActivity)
          .load(category.image).skipMemoryCache(true)
          .placeholder(R.drawable.ic_placeholder)
          .into(holder.itemView.findViewById<ImageView>(R.id.image_view_category_image))
      }

      if(category.text != null){
        //categoryName
        holder.itemView.findViewById<TextView>(R.id.textview_category_name).text= category.text
      }

      //click image position
      val root = holder.itemView.findViewById<ConstraintLayout>(R.id.root_main)
      // The click listener receives only the clicked root view, so these tags are how it recovers
      // which category and position were tapped.
      root.setTag(R.string.tag_clicked_category,category)
      holder.itemView.findViewById<ConstraintLayout>(R.id.root_main).setTag(R.string.tag_position, i)
      holder.itemView.findViewById<ConstraintLayout>(R.id.root_main).setOnClickListener(fragment)


    }
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): CategoryViewHolder {

    if (i == leftViewType){
      val v = LayoutInflater.from(viewGroup.context)
        .inflate(R.layout.adapter_category_left, viewGroup, false)
      view = v
    }
    else if (i == rightViewType){
      val v = LayoutInflater.from(viewGroup.context)
        .inflate(R.layout.adapter_category_right, viewGroup, false)
      view = v
    }
    return CategoryViewHolder(view)

  }

  override fun getItemCount(): Int {
    return categories?.size ?: 0
  }

  /**
   * Position 0 gives leftViewType 1 and position 3 gives rightViewType 2, so rows alternate and
   * onCreateViewHolder only ever sees these two values.
   */
  override fun getItemViewType(position: Int): Int {
    return if (position%2 == 0)
      leftViewType
    else
      rightViewType
  }

}
