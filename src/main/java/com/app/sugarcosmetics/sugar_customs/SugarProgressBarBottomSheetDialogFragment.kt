/*
 * Shows a non-cancelable bottom sheet holding a progress layout, controlled through the
 * companion's show and dismiss. The companion keeps one current instance; show adds a fresh sheet
 * only when the current one is not added, and dismiss acts only when it is. onCreate also stores
 * its own instance there, so a sheet recreated by the fragment manager becomes the one that
 * dismiss closes.
 */
package com.app.sugarcosmetics.sugar_customs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.sugarcosmetics.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SugarProgressBarBottomSheetDialogFragment : BottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes a sheet restored by the system the current one, not only those created by show.
        progressDialogFragment = this
        // Back presses and outside taps do not close it; only dismiss does.
        isCancelable = false
        setStyle(
            STYLE_NORMAL,
            R.style.SugarBottomSheetDialogTheme
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        // The title feature has to be requested before the dialog's content is set.
        bottomSheetDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_sugar_progressbar_dialog, container, false)

        // Full width with a fixed height of 500 pixels, not density-independent units.
        val params = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            500
        )
        view.layoutParams = params
        return view
    }

    companion object {
        private val TAG = javaClass.name
        /**
         * The sheet currently in use, so show and dismiss always act on the same sheet.
         */
        private var progressDialogFragment = SugarProgressBarBottomSheetDialogFragment()
        fun show(
            appCompatActivity: AppCompatActivity
        ) {
            // Skips show while the sheet is already added, so it is not added twice.
            if (!progressDialogFragment.isAdded) {
                progressDialogFragment = SugarProgressBarBottomSheetDialogFragment()
                // showNow commits at once, so isAdded is already true and a second show in the
                // same frame adds nothing.
                progressDialogFragment.showNow(appCompatActivity.supportFragmentManager, null)
            }
        }

        fun dismiss() {
            // Does nothing when no sheet is showing.
            if (progressDialogFragment.isAdded) {
                progressDialogFragment.dismiss()
            }
        }
    }

}
