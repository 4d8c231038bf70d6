/*
 * Shows menu entries as rows with an icon and a title, and hands every tap to one listener
 * supplied from outside. Each bound row carries its title, url and Menu object as view tags, so
 * that shared listener can tell which entry was tapped.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.homescreen.view.holder.MenuViewHolder

import kotlinx.android.synthetic.main.adapter_more_options.view.*
import org.jetbrains.anko.imageResource

class MenuAdapter(private val activity: FragmentActivity?, private val menuList: ArrayList<Menu>) : RecyclerView.Adapter<MenuViewHolder>() {
    /**
     * Must be set through setOnClickListener before the first row binds; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onClickListener: View.OnClickListener


    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val menu = menuList[position]
        if (menu.id != null) {
            holder.itemView.image_view_menu.imageResource = menu.id!!
        }
        holder.itemView.textview_menu.text = menu.title
        holder.itemView.root_main.setOnClickListener(onClickListener)
        // The three tags are keyed by string resource ids, and the click listener reads them back
        // from the tapped root_main view.
        holder.itemView.root_main.setTag(R.string.tag_menu_title, menu.title)
        holder.itemView.root_main.setTag(R.string.tag_url, menu.url)
        holder.itemView.root_main.setTag(R.string.tag_menu, menu)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val v = LayoutInflater.from(activity).inflate(R.layout.adapter_more_options, parent, false)
        return MenuViewHolder(v)
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        this.onClickListener = listener
    }

    override fun getItemCount(): Int {
        return menuList.size
    }
}
