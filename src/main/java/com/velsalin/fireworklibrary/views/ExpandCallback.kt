/*
 * Reacts to expand-layout callbacks by showing or hiding the down arrow in the fragment's view and
 * flipping the pin text view's changed state.
 */
package com.velsalin.fireworklibrary.views

import android.view.View
import android.widget.ImageView
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.views.expandlayout.Callback
import com.velsalin.fireworklibrary.views.expandlayout.ExpandTextView

class ExpandCallback(val fragment: BaseVideoViewFragment<*>): Callback {
    override fun onExpandStart() {}

    override fun onExpandToggled() {
        toggleExpandPin()
    }

    override fun showArrow() {
        // Every handler looks its views up through fragment.view!!, so it throws if the fragment's
        // view has not been created.
        fragment.view!!.findViewById<ImageView>(R.id.im_arrow_down).visibility = View.VISIBLE
    }

    override fun hideArrow() {
        fragment.view!!.findViewById<ImageView>(R.id.im_arrow_down).visibility = View.GONE
    }

    override fun onExpandStateChanged() {
        toggleExpandPin()
    }

    private fun toggleExpandPin() {
        val tvPin = fragment.view!!.findViewById<ExpandTextView>(R.id.tv_pin)
        tvPin.setChanged(!tvPin.expandState)
    }
}
