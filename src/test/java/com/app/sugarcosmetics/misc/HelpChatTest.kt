package com.app.sugarcosmetics.misc

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.AppRun
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The account tab's "Help & support" row asks the shop for its customer care contacts and shows the help
 * sheet (call, mail, chat): "Call us" dials the shop's number; "Chat with us" goes to the chat SDK, which has
 * no account set up here.
 */
@RunWith(RobolectricTestRunner::class)
class HelpChatTest {

    /** Opens the help sheet from the account tab and taps its row [title]. */
    private fun tapHelpRow(home: Activity, title: String) {
        MiscRun.tapRow(home, "Help & support")
        // the sheet, not a progress dialog that a network call may be showing at the same time
        val root = AppRun.waitFor {
            (home as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .mapNotNull { it.dialog?.takeIf { d -> d.isShowing }?.window?.decorView }
                .firstOrNull { AppRun.find(it) { v -> v is TextView && v.text.toString() == title } != null }
        }
        println("[help] ${AppRun.texts(root)}")
        var row = AppRun.find(root) { it is TextView && it.text.toString() == title }!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
    }

    @Test
    fun helpSheetCallsTheShopAndOpensChat() = AppRun.withShop<Unit> { server ->
        val home = MiscRun.accountTab(server)
        tapHelpRow(home, "Call us")
        val dial = AppRun.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:1800-000-0000", dial.dataString)

        tapHelpRow(home, "Chat with us")
        assertEquals("Chat is not available", AppRun.waitFor { ShadowToast.getTextOfLatestToast() })
    }
}
