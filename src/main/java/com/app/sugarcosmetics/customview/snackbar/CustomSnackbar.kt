/*
 * Shows a transient bottom bar built from a custom layout that holds a title and an action button.
 * make inflates the layout without attaching it to the parent and pairs it with a fading content
 * callback. It then clears the bar's padding and sets the duration. setText and setAction fill the
 * bar in afterwards, and each returns the same instance so calls can be chained.
 */
package com.app.sugarcosmetics.customview.snackbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.login2.Navigator
import com.google.android.material.snackbar.BaseTransientBottomBar

class CustomSnackbar private constructor(
    parent: ViewGroup,
    content: View,
    contentViewCallback: SnackbarContentCallback
) : BaseTransientBottomBar<CustomSnackbar>(parent, content, contentViewCallback) {

    fun setAction(actionText: CharSequence?, context: AppCompatActivity, activityName: String): CustomSnackbar {
        val action: Button = view.findViewById(R.id.button_viewCart)
        // Any label other than "Shop More" shows the button with that text, but only "View Cart"
        // acts when clicked. For example, a "Checkout" label shows a button that ignores clicks.
        if (actionText == "Shop More") {
            action.visibility = View.GONE
        } else {
            action.text = actionText
            action.setBackgroundResource(R.drawable.pink_background_withcorner)
            action.visibility = View.VISIBLE
        }
        action.setOnClickListener {
            if (actionText != "Shop More") {
                if (actionText == "View Cart") {
                    Navigator.openHomeWithAddToCart(context, activityName)
                }
            }
        }
        return this
    }

    fun setText(actionText: CharSequence?): CustomSnackbar {
        val snackTitle: TextView = view.findViewById(R.id.textView_snackBar_Title)
        snackTitle.text = actionText
        return this
    }

    companion object SnackbarFactory {

        fun make(parent: ViewGroup, duration: Int): CustomSnackbar {
            val inflater = LayoutInflater.from(parent.context)

            // The layout is not attached here; the bar places the content inside its own view.
            val content = inflater.inflate(R.layout.snackbar_layout, parent, false)
            val callback =
                SnackbarContentCallback(
                    content
                )
            return CustomSnackbar(
                parent,
                content,
                callback
            ).also {
                it.view
                    .setPadding(0, 0, 0, 0)
                it.setDuration(duration)
            }
        }

    }
}
