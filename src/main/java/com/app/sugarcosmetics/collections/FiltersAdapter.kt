package com.app.sugarcosmetics.collections

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import org.jetbrains.anko.backgroundColor

/**
 * Each row carries its filter string under tag_filters_key and sends clicks to filtersActivity.
 */
class FiltersAdapter(
        private val filtersActivity: FiltersActivity,
        private val filters: ArrayList<String>?) :
        RecyclerView.Adapter<CollectionViewHolder>() {

    /**
     * Null until setFilterQuery is called. While it is null, no row is highlighted.
     */
    private var filterQuery: String? = null


    /**
     * Inflates a filter row and wraps it in a CollectionViewHolder.
     *
     * @param viewGroup ViewGroup container for the item
     * @param viewType type of view to be inflated
     *
     * @return ViewHolder object to be inflated
     */
    override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            viewType: Int
    ): CollectionViewHolder {
        val view = LayoutInflater.from(filtersActivity).inflate(R.layout.adapter_filters_main,
                viewGroup, false)
        return CollectionViewHolder(view)
    }

    /**
     * Binds the filter at the given position, tags the row with it and highlights the row
     * when the current filter query contains it.
     *
     * @param holderMain The CollectionViewHolder which should be updated to represent the contents
     * of the item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(
            holderMain: CollectionViewHolder,
            position: Int
    ) {

        // A null list never reaches here, because getItemCount then reports 0.
        val filterItem = filters?.get(position)
        holderMain.itemView.findViewById<TextView>(R.id.textview_filter).text = filterItem
        holderMain.itemView.setTag(R.string.tag_filters_key, filterItem)
        holderMain.itemView.setOnClickListener(filtersActivity)
        // This is a substring match. With query "red,blue" and filter "red", the row turns white.
        // A null filter item becomes "", which any non-null query contains, so that row is
        // highlighted too.
        if(filterQuery?.contains(filterItem.orEmpty()) == true){
            holderMain.itemView.backgroundColor = filtersActivity.resources.getColor(R.color.colorWhite)
        }else{
            holderMain.itemView.backgroundColor =
                    filtersActivity.resources.getColor(R.color.colorAppBackGround)
        }

    }

    /**
     * Only stores the query. Rows already bound keep their colour until they are rebound, for
     * example by notifyDataSetChanged.
     */
    fun setFilterQuery(query:String?){
        this.filterQuery = query
    }


    /**
     * Returns the total number of items in the data set hold by the adapter.
     *
     * @return The total number of items in this adapter, or 0 when there are no filters.
     */
    override fun getItemCount(): Int {
        return filters?.size ?: 0
    }
}
