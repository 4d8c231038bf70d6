package com.app.sugarcosmetics.misc

import android.content.Intent
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.xmlpull.v1.XmlPullParser

/**
 * The launcher's "search" app shortcut (res/xml/shortcuts.xml, as the launcher reads it) opens the home
 * screen with the shortcut's action, and the home screen goes on to the search screen.
 */
@RunWith(RobolectricTestRunner::class)
class ShortcutTest {

    /** The intent of the shortcut [id] in the app's shortcuts.xml. */
    private fun shortcutIntent(id: String): Intent {
        val xml = RuntimeEnvironment.getApplication().resources.getXml(R.xml.shortcuts)
        val ns = "http://schemas.android.com/apk/res/android"
        var current: String? = null
        while (xml.next() != XmlPullParser.END_DOCUMENT) {
            if (xml.eventType != XmlPullParser.START_TAG) continue
            if (xml.name == "shortcut") current = xml.getAttributeValue(ns, "shortcutId")
            if (xml.name == "intent" && current == id)
                return Intent(xml.getAttributeValue(ns, "action"))
                    .setClassName(xml.getAttributeValue(ns, "targetPackage"), xml.getAttributeValue(ns, "targetClass"))
        }
        throw AssertionError("no shortcut $id")
    }

    @Test
    fun searchShortcutOpensTheSearchScreen() = AppRun.withShop<Unit> {
        AppRun.open(shortcutIntent("search"))
        val search = AppRun.next()
        println("[shortcut] ${search.javaClass.name}: ${AppRun.texts(search)}")
        assertEquals("com.app.sugarcosmetics.searchscreen.UpdateSearchScreenActivity", search.javaClass.name)
        AppRun.waitForText(search, "lipstick")
    }
}
