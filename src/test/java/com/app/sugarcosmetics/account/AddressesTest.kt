/*
 * Drives the address book end to end against the test shop server. The seed customer signs in,
 * adds an address through the location and form screens, then edits and deletes it from a reopened
 * list. After each step the saved addresses are read straight from the server. Form screens are
 * finished through submit, which hands their result to the screen that opened them.
 */
package com.app.sugarcosmetics.account

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.AddedAddreessActivity
import com.app.sugarcosmetics.addresscreen.AddressActivity
import com.app.sugarcosmetics.addresscreen.CurrentLocationActivity
import com.app.sugarcosmetics.addresscreen.UpdateAddrssActivity
import com.app.sugarcosmetics.stubserver.ShopServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Under Addresses on the account tab the customer adds an address by hand, edits its first line and deletes it; the server and the list follow. */
@RunWith(RobolectricTestRunner::class)
class AddressesTest {

    /**
     * This asserts the list screen opened. It is called again after adding, to get a new list
     * screen to edit from.
     */
    private fun addresses(home: Activity): Activity {
        home.findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_my_account
        Account.tap(home, "Addresses")
        return AppRun.next().also { assertEquals(AddedAddreessActivity::class.java, it.javaClass) }
    }

    /**
     * Reads customer 9001's addresses from the server as raw text, the id Account.placeOrder also
     * uses, so the checks are substring tests.
     */
    private fun saved(server: ShopServer) = Account.post(server, "users/prod/getcustomersaddress", """{"customer_id":9001}""")

    /** Fills [form]'s fields (by id; the second phone field, which has none, by its hint), taps [button] and hands the form's result to [caller]. */
    private fun submit(caller: Activity, form: Activity, fields: Map<Int, String>, button: Int) {
        (AppRun.find(form.window.decorView) { it is EditText && it.hint == "Phone number" } as EditText).setText(Account.PHONE)
        fields.forEach { (id, text) -> form.findViewById<EditText>(id).setText(text) }
        form.findViewById<View>(button).performClick()
        // Robolectric does not pass a finished activity's result back on its own, so this waits
        // for the finish and delivers the result to the caller.
        AppRun.waitFor { form.isFinishing.takeIf { it } }
        shadowOf(caller).receiveResult(form.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
    }

    @Test
    fun addEditAndDeleteAnAddress() = AppRun.withShop { server ->
        val home = Account.home()
        Account.signedIn(home, server)
        addresses(home).findViewById<View>(R.id.fab_add_address).performClick()
        val location = AppRun.next() as CurrentLocationActivity
        // the map needs Google Play services, so the location never comes: the customer enters the address by hand
        location.navigateToNextScreen()
        val form = AppRun.next()
        assertEquals(AddressActivity::class.java, form.javaClass)
        // The location screen started the form, so it is the caller that receives the form's
        // result.
        submit(location, form, mapOf(R.id.editext_first_name to "Demo", R.id.edittext_phone_number to Account.PHONE,
            R.id.edittext_address1 to "12 Hill Road", R.id.edittext_address2 to "Bandra", R.id.edittext_pincode to "400001"), R.id.add_button)
        assertTrue(saved(server).contains("12 Hill Road"))

        val list = addresses(home)
        // Scoping the tap to the parent of this address's text makes it hit this row's Edit, not
        // the first one on screen.
        Account.tap(Account.see(list, "12 Hill Road").parent as View, "Edit")
        val edit = AppRun.next()
        assertEquals(UpdateAddrssActivity::class.java, edit.javaClass)
        assertEquals("12 Hill Road", edit.findViewById<EditText>(R.id.edittext_address1).text.toString())
        // This time the list started the editor, so the list gets the result; only the first line
        // changes.
        submit(list, edit, mapOf(R.id.edittext_address1 to "7 Marine Drive"), R.id.submit_button)
        assertTrue(saved(server).contains("7 Marine Drive"))

        Account.tap(Account.see(list, "7 Marine Drive").parent as View, "Delete")
        // The confirmation is found by its title string and accepted with its OK button.
        Account.dialog(list, list.getString(R.string.title_remove_item)).findViewById<View>(R.id.btn_ok).performClick()
        // Waiting for the empty state shows the screen updated, not only the server.
        AppRun.waitFor { list.findViewById<View>(R.id.layout_empty_state).takeIf { it.isShown } }
        // Checking the bare street name fails if any Marine Drive address is still saved.
        assertFalse(saved(server).contains("Marine Drive"))
    }
}
