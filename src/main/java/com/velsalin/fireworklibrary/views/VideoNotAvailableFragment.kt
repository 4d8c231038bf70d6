/*
 * Shows the video-not-available layout. Its back button sends a back key down and then up to the
 * host activity, so the activity handles the tap as it would a real back press.
 */
package com.velsalin.fireworklibrary.views

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velsalin.fireworklibrary.R

class VideoNotAvailableFragment : Fragment() {
    private fun VideoNotAvailableFragment.sendBackKey() {
        // activity!! throws if the fragment is no longer attached when the button is tapped.
        activity!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fw_fragment_video_not_available, container, false)
        val backBtn: View = view.findViewById(R.id.back)
        backBtn.setOnClickListener { sendBackKey() }
        return view
    }
}
