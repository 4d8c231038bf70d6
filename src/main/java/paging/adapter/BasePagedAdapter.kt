package paging.adapter

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Paged list adapter whose loaded rows can be read back as [items], e.g. to flip one row's flag
 * after a wishlist change and redraw.
 */
abstract class BasePagedAdapter<T : Any, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) :
    PagedListAdapter<T, VH>(diffCallback) {

    val items: List<T>?
        get() = currentList
}
