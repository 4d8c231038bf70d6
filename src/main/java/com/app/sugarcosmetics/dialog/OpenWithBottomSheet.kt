/*
 * Shows a bottom sheet with a vertical, divider-separated list of open-with choices, whose adapter
 * is handed this fragment. onClick acts only on views with id constraintlayout_open_with_parent.
 * When such a view is tagged "Gallery" or "Camera", the matching callback on the shared listener
 * runs and the sheet closes. The listener sits in the companion object, so setListener must be
 * called before the sheet is shown, and it serves every instance until it is replaced.
 */
package com.app.sugarcosmetics.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.review.adapter.OpenWithAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.bottom_sheet_open_with.*

class OpenWithBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        /**
         * Static, so it outlives any single sheet. If it is null, a Gallery or Camera click still
         * dismisses the sheet but notifies no one.
         */
        private var listener: OpenWithListener? = null

        fun setListener(openWithListener: OpenWithListener?) {
            listener = openWithListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutInflater.from(requireContext())
            .inflate(R.layout.bottom_sheet_open_with, container, false)
    }

    // Called from onActivityCreated because the synthetic recycler_view_open_With lookup needs the
    // inflated layout to exist.
    private fun setupRecyclerView() {
        recycler_view_open_With.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recycler_view_open_With.addItemDecoration(
            DividerItemDecoration(
                activity, DividerItemDecoration.VERTICAL
            )
        )
        val adapter = OpenWithAdapter(this)
        recycler_view_open_With.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        setupRecyclerView()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.constraintlayout_open_with_parent -> {
                // Rows are identified by the tag stored under R.string.tag_open_with. Any other
                // tag, or none at all, leaves the sheet open with no callback.
                val openWithText = view.getTag(R.string.tag_open_with) as String?
                if (openWithText == "Gallery") {
                    listener?.onGalleryClick()
                    dismiss()
                } else if (openWithText == "Camera") {
                    listener?.onCameraClick()
                    dismiss()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OpenWithListener {
        fun onGalleryClick()
        fun onCameraClick()
    }

}
