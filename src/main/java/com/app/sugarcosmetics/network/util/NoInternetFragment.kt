/*
 * Shows a no-internet screen whose retry button blinks on each press and forwards the click to the
 * listener registered with setRetryClickListener. Until onCreateView wires up the button and loads
 * the animator, blinkAnimator stays null.
 */
package com.app.sugarcosmetics.network.util

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.app.sugarcosmetics.R

class NoInternetFragment : Fragment() {

    var blinkAnimator: ObjectAnimator? = null

    var lastClickTime: Long = 0

    private val clickListener = object : View.OnClickListener {
        @Synchronized
        override fun onClick(v: View?) {
            if (v != null && v.id == R.id.button_retry) {
                blinkAnimator?.start()
                val currentTime = SystemClock.elapsedRealtime()
                // A click that comes less than 10 ms after the last accepted one is dropped, but
                // only after the blink has started. For example, if a click was accepted at 5000
                // ms, a click at 5004 is ignored and one at 5010 passes. lastClickTime starts at
                // 0, so the first click passes.
                if (currentTime - lastClickTime < 10) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                onRetryClickListener?.onClick(v)
            }
        }
    }

    interface OnRetryClickListener {
        fun onClick(view: View)
    }

    /**
     * Anyone can read this, but only setRetryClickListener writes it; with no listener set, a
     * retry click only blinks.
     */
    var onRetryClickListener: OnRetryClickListener? = null
        private set

    fun setRetryClickListener(onClickListener: OnRetryClickListener) {
        onRetryClickListener = onClickListener
    }

    companion object {
        fun newInstance() = NoInternetFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_no_internet, container, false)

        view.findViewById<AppCompatButton>(R.id.button_retry).setOnClickListener(clickListener)

        blinkAnimator = AnimatorInflater.loadAnimator(activity, R.animator.anim_blink) as ObjectAnimator
        blinkAnimator?.setTarget(view.findViewById<AppCompatButton>(R.id.button_retry))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
