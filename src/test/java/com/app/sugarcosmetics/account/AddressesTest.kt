package com.app.sugarcosmetics.account

import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.AddedAddreessActivity
import com.app.sugarcosmetics.addresscreen.UpdateAddrssActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J18: Addresses on the account tab lists the customer's saved address; its Edit form saves a changed line (server
 * and list), its Delete removes it. (Adding starts on the map screen, which needs Google Play services.)
 */
@RunWith(RobolectricTestRunner::class)
class AddressesTest {

    @Test
    fun editAndDeleteTheSavedAddress() = AppRun.withShop { server ->
        val home = Account.home()
        Account.signedIn(home, server)
        Account.post(server, "users/prod/createaddress", """{"customer_id":9001,"first_name":"Demo","last_name":"User","address1":"1 Marine Drive","address2":"Churchgate","city":"Mumbai","province":"Maharashtra","phone":"9999900001","zip":"400001"}""")
        home.findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_my_account
        Account.tap(home, "Addresses")
        val list = AppRun.next()
        assertEquals(AddedAddreessActivity::class.java, list.javaClass)
        Account.tap(Account.see(list, "1 Marine Drive").parent as View, "Edit")

        val edit = AppRun.next()
        assertEquals(UpdateAddrssActivity::class.java, edit.javaClass)
        val line1 = edit.findViewById<EditText>(R.id.edittext_address1)
        assertEquals("1 Marine Drive", line1.text.toString())
        line1.setText("7 Marine Drive")
        (AppRun.find(edit.window.decorView) { it is EditText && it.hint == "Enter text" } as EditText).setText("9999900001")
        edit.findViewById<View>(R.id.submit_button).performClick()
        AppRun.waitFor { edit.isFinishing.takeIf { it } }
        shadowOf(list).receiveResult(edit.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        assertTrue(Account.post(server, "users/prod/getcustomersaddress", """{"customer_id":9001}""").contains("7 Marine Drive"))

        Account.tap(Account.see(list, "7 Marine Drive").parent as View, "Delete")
        val dialog = AppRun.waitFor { (list as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstNotNullOfOrNull { it.dialog?.window?.decorView } }
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        AppRun.waitFor { list.findViewById<View>(R.id.layout_empty_state).takeIf { it.isShown } }
        assertFalse(Account.post(server, "users/prod/getcustomersaddress", """{"customer_id":9001}""").contains("Marine Drive"))
    }
}
