/*
 * Lists SubCategory entries in alternating left and right card layouts, with even positions using
 * the left layout and odd positions the right. Binding sets the title, loads the image with Glide,
 * and tags the image view with its position and the subcategory url. It also makes the fragment
 * the click listener on both the card and the image. Each bind registers a Zoomy zoom on the
 * image, with the fragment receiving tap, long-press and double-tap events. A null list yields
 * zero rows.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.category.SubCategory
import com.app.sugarcosmetics.homescreen.view.fragments.Fragment_1
import com.app.sugarcosmetics.homescreen.view.holder.SubCategoryViewHolder
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView

class SubCategoryAdapter(private val fragment: Fragment_1, private val subCategories: ArrayList<SubCategory>?) : RecyclerView.Adapter<SubCategoryViewHolder>() {

  /**
   * The last inflated row view, assigned in onCreateViewHolder just before it is wrapped in a
   * holder.
   */
  lateinit var  view : View

  private val leftViewType = 1
  private val rightViewType = 2

  init {
    fragment.resources?.getDisplayMetrics()
  }

  override fun onBindViewHolder(holder: SubCategoryViewHolder, i: Int) {

    //categoryName
    holder.itemView.findViewById<TextView>(R.id.textview_category_name1).text = subCategories?.get(i)?.title

    // The tags sit on the image view, not on the card, so a click that arrives through layoutBig
    // passes the listener a view without them.
    holder.itemView.findViewById<ImageView>(R.id.imageView_Category).setTag(R.string.tag_position, i)
    holder.itemView.findViewById<ImageView>(R.id.imageView_Category).setTag(R.string.tag_clicked_subcategory,subCategories?.get(i)?.url)
    holder.itemView.findViewById<MaterialCardView>(R.id.layoutBig).setOnClickListener(fragment)
    holder.itemView.findViewById<ImageView>(R.id.imageView_Category).setOnClickListener(fragment)

    //glideImage
    Glide.with(fragment.activity as AppCompatActivity)
        .load(subCategories?.get(i)?.image).skipMemoryCache(true)
        .placeholder(R.drawable.ic_placeholder)
        .into(holder.itemView.findViewById<ImageView>(R.id.imageView_Category))

    // zoom support on the category image
    val zoomBuilder = com.ablanco.zoomy.Zoomy.Builder(fragment.activity as AppCompatActivity)
    // Both the Glide call above and this Zoomy builder cast fragment.activity, so the fragment
    // must be attached to an AppCompatActivity whenever rows bind.
    zoomBuilder.target(holder.itemView.findViewById<ImageView>(R.id.imageView_Category))
    zoomBuilder.tapListener(fragment)
    zoomBuilder.longPressListener(fragment)
    zoomBuilder.doubleTapListener(fragment)
    zoomBuilder.register()


  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): SubCategoryViewHolder {

    if (i == leftViewType){
      val v = LayoutInflater.from(viewGroup.context)
              .inflate(R.layout.adapter_new_left_category, viewGroup, false)
      view = v
    }
    else if (i == rightViewType){
      val v = LayoutInflater.from(viewGroup.context)
              .inflate(R.layout.adapter_new_right_category, viewGroup, false)
      view = v
    }

    return SubCategoryViewHolder(view)

  }

  override fun getItemCount(): Int {
    return subCategories?.size ?: 0
  }

  override fun getItemViewType(position: Int): Int {
    return if (position%2 == 0)
      leftViewType
    else
      rightViewType
  }

}
