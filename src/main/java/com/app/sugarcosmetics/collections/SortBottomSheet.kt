/*
 * Shows the collection sort options in a bottom sheet and reports the user's choice to the host
 * through listeners. create puts the options and current choice into the arguments;
 * onActivityCreated reads them back, underlines the clear link, wires clicks and builds the list
 * with the current choice marked. Picking an option logs an analytics event, marks it in the list
 * and calls DoneListener without closing the sheet. Only the cancel button dismisses it.
 */
package com.app.sugarcosmetics.collections

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.sort.SortType
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.dialog_collection_sort_layout.*

class SortBottomSheet : BottomSheetDialogFragment(), Toolbar.OnMenuItemClickListener, View.OnClickListener {

    private var sortList: ArrayList<SortType>? = null
    private var selectedSort: SortType? = null
    private var adapter: SortTypeAdapter? = null
    // Both listeners live only in fields and not in the arguments, so a sheet the system recreates
    // has none until the setters run again; calls on a null listener are skipped.
    private var doneListener: DoneListener? = null
    private var clearListener: ClearListener? = null

    companion object {
        /**
         * Builds a new sheet with these arguments on every call. When selectedSort is null its key
         * is left out, so onActivityCreated reads null for the choice.
         */
        fun create(sortList: ArrayList<SortType>, selectedSort: SortType?): SortBottomSheet {
            // Each call gets its own sheet and arguments.
            val instance = SortBottomSheet()
            with(Bundle()) {
                putParcelableArrayList(Constants.Bundle.sortList, sortList)
                selectedSort?.let { putParcelable(Constants.Bundle.selectedSort, selectedSort) }
                instance.arguments = this
            }
            return instance
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupRecycler(sortType: SortType?) {
        adapter = SortTypeAdapter(this, sortList)
        recycler_view_sort.adapter = adapter
        recycler_view_sort.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // Every call adds another decoration; here it runs once, from onActivityCreated. A null
        // sortList passes null, so no row gets the bottom gap.
        recycler_view_sort.addItemDecoration(
            BottomSpacingDecoration(
                sortList?.size?.minus(
                    1
                )
            )
        )
        // A null choice leaves every option unmarked.
        sortType?.let { updateSelected(it) }
    }

    private fun updateSelected(selected: SortType) {
        selectedSort = selected
        // The adapter is given only the label; notifyDataSetChanged then rebinds every row so the
        // new choice shows.
        adapter?.setSelectedLabel(selected.label)
        adapter?.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_collection_sort_layout, container, false)
    }

    fun setClearListener(clearListener: ClearListener) {
        this.clearListener = clearListener
    }

    fun setDoneListener(doneListener: DoneListener) {
        this.doneListener = doneListener
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            selectedSort =
                arguments?.getParcelable<SortType?>(Constants.Bundle.selectedSort)
            sortList = arguments?.getParcelableArrayList<SortType>(Constants.Bundle.sortList)
        }

        val content = SpannableString(resources.getString(R.string.clear_sort_by))
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        clear_sort.text = content

        clear_sort.setOnClickListener(this)
        btn_cancel.setOnClickListener(this)

        // Must follow the argument reads, since the adapter and decoration are built from
        // sortList.
        setupRecycler(selectedSort)
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.clear_sort -> {
                // Clearing only informs the listener; the sheet stays open and selectedSort is
                // unchanged.
                clearListener?.onClear()
            }

            R.id.btn_cancel -> {
                dismiss()
            }

            // The three option views behave the same way: their tag under tag_clicked_filter must
            // hold a SortType, or the cast throws.
            R.id.main -> {
                val selected = v.getTag(R.string.tag_clicked_filter) as SortType
                AnalyticsEvents.trackCollectionSort(activity, selected.label)
                updateSelected(selected)
                doneListener?.onDone(selected)
            }

            R.id.textview_filter -> {
                val selected = v.getTag(R.string.tag_clicked_filter) as SortType
                AnalyticsEvents.trackCollectionSort(activity, selected.label)
                updateSelected(selected)
                doneListener?.onDone(selected)
            }

            R.id.image_sort -> {
                val selected = v.getTag(R.string.tag_clicked_filter) as SortType
                AnalyticsEvents.trackCollectionSort(activity, selected.label)
                updateSelected(selected)
                doneListener?.onDone(selected)
            }
        }
    }

    // Returns true for every item, marking it handled without any action.
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        item?.itemId
        return true
    }

    abstract class ClearListener {
        abstract fun onClear()
    }

    abstract class DoneListener {
        abstract fun onDone(sortType: SortType)
    }
}
