package com.app.sugarcosmetics.catalog

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R

/** What the catalog tests share: the home screen reached from the launcher, scrolling to a text as a user does, taps. */
object CatalogRun {

    /** Starts the app from its launcher and gives the home screen once its feed shows. */
    fun home(): Activity = AppRun.launch().also { AppRun.waitForText(it, "Top offers") }

    /** From the launcher: the Categories tab, then the category [name]; gives the collection screen that it opens. */
    fun openCategory(name: String): Activity {
        val home = home()
        tap(AppRun.waitForText(home, "Categories"))
        tap(scrollListTo(home, AppRun.waitFor { home.findViewById<RecyclerView>(R.id.recycler_view_categories).takeIf { it.adapter != null } }, name))
        return AppRun.next()
    }

    /** Scrolls the home feed down, section by section, until [text] is on screen; gives its view. */
    fun scrollHomeTo(home: Activity, text: String): TextView =
        scrollListTo(home, AppRun.find(home.window.decorView) { it is RecyclerView && it.isShown } as RecyclerView, text)

    /** Scrolls [list] down, item by item, until [text] is on screen; gives its view. */
    fun scrollListTo(activity: Activity, list: RecyclerView, text: String): TextView {
        var position = 0
        while (text !in AppRun.texts(activity) && position < list.adapter!!.itemCount) {
            list.scrollToPosition(++position)
            AppRun.waitFor { true }
        }
        return AppRun.waitForText(activity, text)
    }

    /** Waits until a shown view of [activity] has [text] (trimmed), scrolls it onto the screen as a user would, and gives it. */
    fun scrollTo(activity: Activity, text: String): TextView = scrollTo(activity.window.decorView, text)

    /** The same within [root] (a dialog's or a sheet's window, for one). */
    fun scrollTo(root: View, text: String): TextView {
        val view = AppRun.waitFor {
            AppRun.find(root) { it is TextView && it.isShown && it.height > 0 && it.width > 0 && it.text.toString().trim() == text } as TextView?
        }
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        AppRun.waitFor { view.getGlobalVisibleRect(Rect()).takeIf { it } }
        return view
    }

    /** Waits until the bag count on [page]'s toolbar, from the server's bag, comes to [count]. */
    fun bagCount(page: Activity, count: String) {
        val bag = page.findViewById<TextView>(R.id.bagQuantity)
        AppRun.waitFor { bag.text.toString().takeIf { bag.isShown && it == count } }
    }

    /** Taps [view] the way a finger does: the nearest clickable view that holds it takes the click. */
    fun tap(view: View) {
        var target: View? = view
        while (target != null && !target.isClickable) target = target.parent as? View
        target!!.performClick()
        AppRun.waitFor { true }
    }
}
