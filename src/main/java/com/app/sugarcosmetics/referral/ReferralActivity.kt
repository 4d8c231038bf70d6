/*
 * Hosts the refer-a-friend screen. It turns the toolbar into the action bar with an up arrow and
 * sets the screen title. It then passes the launch extras, unchanged and possibly null, to a new
 * ReferralFragment, which FragmentNavigator shows in container_referral. Tapping the up arrow
 * closes the activity.
 */
package com.app.sugarcosmetics.referral

import android.os.Bundle
import android.view.MenuItem

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.login2.FragmentNavigator
import com.app.sugarcosmetics.sugar_customs.SugarActivity

import kotlinx.android.synthetic.main.activity_referral.*

class ReferralActivity : SugarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_referral)

        // Extras may be null; the same bundle is forwarded to the fragment below.
        val bundle=intent.extras

        if (bundle!=null)
        {
            val source_screen_name  = bundle.getString(Constants.source_Screen_Name)
        }

        // The toolbar must become the action bar before the display flags are set; the up arrow
        // then sends android.R.id.home to onOptionsItemSelected.
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false)
        }
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true)
        }
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        toolbar.setTitle(resources.getString(R.string.title_refer_a_friend))

        val referralFragment = ReferralFragment()
        FragmentNavigator.showReferralFragment(this,R.id.container_referral,referralFragment,bundle)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Closes this activity instead of starting a parent one, and returns true so the
                // menu event counts as handled.
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
