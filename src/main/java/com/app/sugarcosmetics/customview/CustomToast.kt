/*
 * Shows a long toast built from a custom layout, with the message placed in its text view. Any
 * failure while building or showing it is printed and swallowed.
 */
package com.app.sugarcosmetics.customview

import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.app.sugarcosmetics.R

class CustomToast (private val activity: AppCompatActivity): Toast(activity) {

    fun showMessage(string: String) {
        try {
            val inflater = activity.layoutInflater
            val view: View = inflater.inflate(R.layout.layout_toast_sugar, null)
            val tv_msg = view.findViewById<TextView>(R.id.textview_msg)
            tv_msg.text = string
            // The custom view is set before show() so the toast displays this layout.
            super.setView(view)
            super.setDuration(LENGTH_LONG)
            super.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
